package com.syrovan.poclient.model.data.json;

/**
 * A member of a LocalGroup.
 */
public class LocalMember {

    private UserModel user;

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }
}
