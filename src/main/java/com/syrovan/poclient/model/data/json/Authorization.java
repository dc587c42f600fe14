package com.syrovan.poclient.model.data.json;

import com.syrovan.poclient.model.BaseModel;

/**
 * 认证信息, parsed from "authorization".
 */
public class Authorization extends BaseModel {

    private String token;
    private String account;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
