package com.syrovan.poclient.model.data.json;

import java.io.Serializable;
import java.util.List;

/**
 * 活动 (the chat room of two matched teams), parsed from "activity" / "activityList".
 */
public class ActivityModel implements Serializable {

    private String id;
    private String roomId;
    private String name;
    private List<ActivityMember> activityMemberList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ActivityMember> getActivityMemberList() {
        return activityMemberList;
    }

    public void setActivityMemberList(List<ActivityMember> activityMemberList) {
        this.activityMemberList = activityMemberList;
    }
}
