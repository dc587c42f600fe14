package com.syrovan.poclient.model.wechat;

import java.io.Serializable;

/**
 * 微信用户信息 (sex: 1 male, 2 female).
 */
public class WxUser implements Serializable {

    private String nickname;
    private String headimgurl;
    private int sex;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
