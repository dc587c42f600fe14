// Stand-in for the Hyphenate (Easemob) IM SDK, which cannot run here: an IM group (room).
package com.hyphenate.chat;

public class EMGroup {

    private final String groupName;

    EMGroup(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
