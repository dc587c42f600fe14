package com.syrovan.poclient.model.data.json;

import java.io.Serializable;

/**
 * 活动成员, parsed from "activityMemberList".
 */
public class ActivityMember implements Serializable {

    private String userId;
    private String nickName;
    private String avatarUrl;
    private String sex;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
