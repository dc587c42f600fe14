package com.syrovan.poclient.model.data.json;

import com.alibaba.fastjson.JSON;
import com.syrovan.poclient.model.BaseModel;

import java.util.List;

/**
 * 用户信息, parsed from "object" / "list".
 */
public class UserModel extends BaseModel {

    private String userId;
    private String identify;
    private String nickName;
    private String nickNameChar;
    private String sex;
    private String birthday;
    private String constellation;
    private String sign;
    private int avatarId;
    private String avatarUrl;
    private ComeFrom comeFrom;
    private String friendUpdateTime;
    private boolean haveBindedWeChat;
    private List<InterestList> interestList;
    private List<JobList> jobList;
    private List<AlbumPhoto> album;
    private IMUser imUser;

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

    public String getNickNameChar() {
        return nickNameChar;
    }

    public void setNickNameChar(String nickNameChar) {
        this.nickNameChar = nickNameChar;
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

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(int avatarId) {
        this.avatarId = avatarId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public ComeFrom getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(ComeFrom comeFrom) {
        this.comeFrom = comeFrom;
    }

    public String getFriendUpdateTime() {
        return friendUpdateTime;
    }

    public void setFriendUpdateTime(String friendUpdateTime) {
        this.friendUpdateTime = friendUpdateTime;
    }

    public boolean isHaveBindedWeChat() {
        return haveBindedWeChat;
    }

    public void setHaveBindedWeChat(boolean haveBindedWeChat) {
        this.haveBindedWeChat = haveBindedWeChat;
    }

    public List<InterestList> getInterestList() {
        return interestList;
    }

    public void setInterestList(List<InterestList> interestList) {
        this.interestList = interestList;
    }

    public List<JobList> getJobList() {
        return jobList;
    }

    public void setJobList(List<JobList> jobList) {
        this.jobList = jobList;
    }

    public List<AlbumPhoto> getAlbum() {
        return album;
    }

    public void setAlbum(List<AlbumPhoto> album) {
        this.album = album;
    }

    public IMUser getImUser() {
        return imUser;
    }

    public void setImUser(IMUser imUser) {
        this.imUser = imUser;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
