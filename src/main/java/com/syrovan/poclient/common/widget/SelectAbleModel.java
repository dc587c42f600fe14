/*
 * Pairs a group member with an index and a position, both starting at -1.
 */
package com.syrovan.poclient.common.widget;

import com.syrovan.poclient.model.data.json.GroupMember;

public class SelectAbleModel {
    private GroupMember member;
    private int index = -1;
    private int position = -1;

    public GroupMember getMember() {
        return member;
    }
}
