package com.syrovan.poclient.model.data.json;

import com.alibaba.fastjson.JSON;

/**
 * 系统消息的 "object" 扩展字段.
 */
public class HxExtra {

    private String account;
    private String headId;
    private String nickName;
    private String userId;
    private String groupId;
    private String activityId;
    private String roomId;
    private boolean ifReset;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHeadId() {
        return headId;
    }

    public void setHeadId(String headId) {
        this.headId = headId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isIfReset() {
        return ifReset;
    }

    public void setIfReset(boolean ifReset) {
        this.ifReset = ifReset;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
