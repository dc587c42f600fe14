package com.syrovan.poclient.model.data.json;

import java.io.Serializable;

/**
 * 环信账号.
 */
public class IMUser implements Serializable {

    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
