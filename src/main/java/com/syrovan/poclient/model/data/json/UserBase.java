package com.syrovan.poclient.model.data.json;

/**
 * 账号 and token of a User.
 */
public class UserBase {

    private String account;
    private String token;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
