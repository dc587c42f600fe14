package com.syrovan.poclient.model.data.json;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 当前的队伍与活动 (the running team, its members and the running activities).
 */
public class DateModel {

    private GroupModel group;
    private List<GroupMember> groupMemberList;
    private boolean haveRunningGroup;
    private boolean isLeader;
    private ActivityModel activity;
    private List<ActivityModel> activityModelList;
    private List<ActivityMember> activityMemberList;
    private boolean haveRunningActivity;

    public GroupModel getGroup() {
        return group;
    }

    public void setGroup(GroupModel group) {
        this.group = group;
    }

    public List<GroupMember> getGroupMemberList() {
        return groupMemberList;
    }

    public void setGroupMemberList(List<GroupMember> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }

    public boolean isHaveRunningGroup() {
        return haveRunningGroup;
    }

    public void setHaveRunningGroup(boolean haveRunningGroup) {
        this.haveRunningGroup = haveRunningGroup;
    }

    public boolean isIsLeader() {
        return isLeader;
    }

    public void setIsLeader(boolean isLeader) {
        this.isLeader = isLeader;
    }

    public ActivityModel getActivity() {
        return activity;
    }

    public void setActivity(ActivityModel activity) {
        this.activity = activity;
    }

    public List<ActivityModel> getActivityModelList() {
        return activityModelList;
    }

    public void setActivityModelList(List<ActivityModel> activityModelList) {
        this.activityModelList = activityModelList;
    }

    public List<ActivityMember> getActivityMemberList() {
        return activityMemberList;
    }

    public void setActivityMemberList(List<ActivityMember> activityMemberList) {
        this.activityMemberList = activityMemberList;
    }

    public boolean isHaveRunningActivity() {
        return haveRunningActivity;
    }

    public void setHaveRunningActivity(boolean haveRunningActivity) {
        this.haveRunningActivity = haveRunningActivity;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
