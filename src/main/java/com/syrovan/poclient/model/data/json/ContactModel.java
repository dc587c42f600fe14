package com.syrovan.poclient.model.data.json;

/**
 * 手机通讯录里已注册的用户, parsed from "userList".
 */
public class ContactModel {

    private String phone;
    private boolean friend;
    private ContactUser user;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public ContactUser getUser() {
        return user;
    }

    public void setUser(ContactUser user) {
        this.user = user;
    }
}
