package com.syrovan.poclient.model.data.realm;

import io.realm.RealmObject;
import io.realm.UserFriendLatestUpdateRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm model of a friend's latest profile, keyed by id; it has the columns of UserFriends.
 */
public class UserFriendLatestUpdate extends RealmObject implements UserFriendLatestUpdateRealmProxyInterface {
    @PrimaryKey
    private int id;
    private int userId;
    @Required
    private String identify;
    private int avatarId;
    private String avatarUrl;
    @Required
    private String nickName;
    @Required
    private String nickNameChar;
    @Required
    private String sex;
    @Required
    private String imUserName;

    // Field accessors used by the Realm proxy
    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public void setUserId(int value) {
        userId = value;
    }

    @Override
    public String getIdentify() {
        return identify;
    }

    @Override
    public void setIdentify(String value) {
        identify = value;
    }

    @Override
    public int getAvatarId() {
        return avatarId;
    }

    @Override
    public void setAvatarId(int value) {
        avatarId = value;
    }

    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public void setAvatarUrl(String value) {
        avatarUrl = value;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public void setNickName(String value) {
        nickName = value;
    }

    @Override
    public String getNickNameChar() {
        return nickNameChar;
    }

    @Override
    public void setNickNameChar(String value) {
        nickNameChar = value;
    }

    @Override
    public String getSex() {
        return sex;
    }

    @Override
    public void setSex(String value) {
        sex = value;
    }

    @Override
    public String getImUserName() {
        return imUserName;
    }

    @Override
    public void setImUserName(String value) {
        imUserName = value;
    }
}
