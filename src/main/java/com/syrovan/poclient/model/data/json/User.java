package com.syrovan.poclient.model.data.json;

/**
 * 用户 (short form, also for pickers).
 */
public class User {

    private String userId;
    private String identify;
    private String nickName;
    private String nickNameChr;
    private String sex;
    private String birthday;
    private String province;
    private String city;
    private String headId;
    private PhotoModel head;
    private UserBase userBase;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickNameChr() {
        return nickNameChr;
    }

    public void setNickNameChr(String nickNameChr) {
        this.nickNameChr = nickNameChr;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHeadId() {
        return headId;
    }

    public void setHeadId(String headId) {
        this.headId = headId;
    }

    public PhotoModel getHead() {
        return head;
    }

    public void setHead(PhotoModel head) {
        this.head = head;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }
}
