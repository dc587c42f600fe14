package com.syrovan.poclient.model.data.json;

import java.util.List;

/**
 * 同城的队伍, parsed from "localGroupList".
 */
public class LocalGroup {

    private GroupModel group;
    private List<LocalMember> groupMemberList;

    public GroupModel getGroup() {
        return group;
    }

    public void setGroup(GroupModel group) {
        this.group = group;
    }

    public List<LocalMember> getGroupMemberList() {
        return groupMemberList;
    }

    public void setGroupMemberList(List<LocalMember> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }
}
