package com.syrovan.poclient.model.data.json;

/**
 * The applicant in a friend application message ("userBase" of PushMsg.param).
 */
public class UserBean {

    private String nickName;
    private String avatarUrl;
    private String identify;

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

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }
}
