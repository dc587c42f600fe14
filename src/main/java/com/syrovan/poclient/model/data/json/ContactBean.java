package com.syrovan.poclient.model.data.json;

/**
 * 手机通讯录联系人. ContactActivity fills it with the setters and ContactAdapter shows it with the
 * getters, which name the same fields by what the row shows: name = nickName (the name in the
 * address book), nickname = account (the app nickname), avatarUrl = headImgUrl, username = sex
 * (the identify to add as friend), sortKey = identify (the pinyin of the name).
 */
public class ContactBean {

    private String userId;
    private String nickName;
    private String nickNameChar;
    private String identify;
    private String headImgUrl;
    private String account;
    private String sex;
    private boolean friend;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return nickName;
    }

    /**
     * The "+86" phone number.
     */
    public String getNickNameChar() {
        return nickNameChar;
    }

    public void setNickNameChar(String nickNameChar) {
        this.nickNameChar = nickNameChar;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getSortKey() {
        return identify;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getAvatarUrl() {
        return headImgUrl;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return account;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUsername() {
        return sex;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }
}
