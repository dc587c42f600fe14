package com.syrovan.poclient.model.data.json;

/**
 * 队伍成员, parsed from "groupMemberList" (status 0: not joined yet).
 */
public class GroupMember {

    private int userId;
    private int status;
    private UserModel user;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }
}
