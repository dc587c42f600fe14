package com.syrovan.poclient.model.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model mapping a chat id (a user's IM account) to the name and avatar its chat shows, keyed
 * by id. It has no generated proxy: the Realm stand-in stores its fields, and an object read back
 * is a copy, so a change is kept by saving it again (ContactDbService does).
 */
public class ChatUserMap extends RealmObject {
    @PrimaryKey
    private long id;
    private String chatId;
    private String chatName;
    private String avatarUrl;
    private int avatarId;
    private String identify;
    private String userId;
    private String gender;

    public void setId(long id) {
        this.id = id;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChatId3(String chatId) {
        this.chatId = chatId;
    }

    public String getChatName() {
        return chatName;
    }

    public String getChatName3() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setChatName3(String chatName) {
        this.chatName = chatName;
    }

    public void setTitle(String title) {
        this.chatName = title;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatarUrl2() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setAvatarUrl2(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setAvatar(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setAvatarId(int avatarId) {
        this.avatarId = avatarId;
    }

    public void setAvatarId2(int avatarId) {
        this.avatarId = avatarId;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setIdentify2(String identify) {
        this.identify = identify;
    }

    public void setIdentifier(String identify) {
        this.identify = identify;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserId3(String userId) {
        this.userId = userId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public String toString() {
        return "ChatUserMap{id=" + id + ", chatId=" + chatId + ", chatName=" + chatName + ", avatarUrl=" + avatarUrl
                + ", avatarId=" + avatarId + ", identify=" + identify + ", userId=" + userId + ", gender=" + gender + "}";
    }
}
