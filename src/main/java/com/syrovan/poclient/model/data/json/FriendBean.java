package com.syrovan.poclient.model.data.json;

import com.alibaba.fastjson.JSON;

/**
 * 好友列表的一行, built from a ContactRealm.
 */
public class FriendBean {

    private Long id;
    private String userId;
    private String identify;
    private String account;
    private String nickName;
    private String nickNameChar;
    private int headImgId;
    private String headImgUrl;
    private String sex;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickNameChar() {
        return nickNameChar;
    }

    public void setNickNameChar(String nickNameChar) {
        this.nickNameChar = nickNameChar;
    }

    public int getHeadImgId() {
        return headImgId;
    }

    public void setHeadImgId(int headImgId) {
        this.headImgId = headImgId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
