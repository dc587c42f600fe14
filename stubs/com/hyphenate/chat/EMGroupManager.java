// Stand-in for the Hyphenate (Easemob) IM SDK, which cannot run here: the groups (rooms) the IM
// relay has told this client about.
package com.hyphenate.chat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMGroupManager {

    private final Map<String, EMGroup> groups = new ConcurrentHashMap<>();

    /**
     * null for a group not (yet) known.
     */
    public EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    void putGroup(String groupId, String name) {
        groups.put(groupId, new EMGroup(name));
    }
}
