package com.syrovan.poclient.model.data.json;

/**
 * 推荐队伍的成员, parsed from "matchGroupMemberList".
 */
public class MatchGroupMember {

    private String identify;
    private String avatarId;
    private String avatarUrl;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
