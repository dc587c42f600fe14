package com.syrovan.poclient.model.data.realm;

import io.realm.ChatHistoryModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

/**
 * Realm model of one row of the chat list (the latest word of a chat and its unread count), keyed
 * by id. The proxy accessor names do not follow the columns (see ChatHistoryModelRealmProxyInterface);
 * the app's names below say which column they read.
 */
public class ChatHistoryModel extends RealmObject implements ChatHistoryModelRealmProxyInterface {
    @PrimaryKey
    private Long id;
    private String headImgId;
    private String name;
    @Required
    private String lastWord;
    @Required
    private Date time;
    private int unReadCount;
    @Required
    private String otherHxAccount;
    @Required
    private String chatId;
    private String userId;
    private String sex;
    private String identify;
    private int chatType;

    public Long getId() {
        return getMessageId();
    }

    public String getChatId3() {
        return getChatName();
    }

    public void setChatId2(String chatId) {
        setContent(chatId);
    }

    public String getName() {
        return getAvatarUrl();
    }

    public String getDisplayName() {
        return getAvatarUrl();
    }

    public String getLastWord() {
        return getNickname();
    }

    public String getLastMessage() {
        return getNickname();
    }

    public void setLastWord(String lastWord) {
        setAvatar(lastWord);
    }

    public Date getTime() {
        return getCreateTime();
    }

    public int getUnReadCount() {
        return getMsgType();
    }

    public int getUnreadCount() {
        return getMsgType();
    }

    public String getHeadImgId() {
        return getContent();
    }

    /** 0 a one-to-one chat, 1 a team chat, 2 an activity chat. */
    public int getChatType() {
        return getStatus();
    }

    public String getUserId2() {
        return getAvatar();
    }

    public String getIdentify() {
        return getUserId();
    }

    /** The other side's IM account. */
    public String getUserName() {
        return getChatId();
    }

    /** Not stored in a chat list row. */
    public int getMemberCount() {
        return 0;
    }

    /** Not stored in a chat list row. */
    public String getAckContent() {
        return null;
    }

    @Override
    public String toString() {
        return "ChatHistoryModel{id=" + getMessageId() + ", chatId=" + getChatName() + ", name=" + getAvatarUrl()
                + ", lastWord=" + getNickname() + ", time=" + getCreateTime() + ", unReadCount=" + getMsgType()
                + ", chatType=" + getStatus() + "}";
    }

    // Field accessors used by the Realm proxy
    @Override
    public Long getMessageId() {
        return id;
    }

    public void setId2(Long value) {
        id = value;
    }

    @Override
    public String getContent() {
        return headImgId;
    }

    @Override
    public void setChatId(String value) {
        headImgId = value;
    }

    @Override
    public String getAvatarUrl() {
        return name;
    }

    @Override
    public void setChatName(String value) {
        name = value;
    }

    @Override
    public String getNickname() {
        return lastWord;
    }

    @Override
    public void setAvatar(String value) {
        lastWord = value;
    }

    @Override
    public Date getCreateTime() {
        return time;
    }

    @Override
    public void setCreateTime(Date value) {
        time = value;
    }

    @Override
    public int getMsgType() {
        return unReadCount;
    }

    @Override
    public void setMsgType(int value) {
        unReadCount = value;
    }

    @Override
    public String getChatId() {
        return otherHxAccount;
    }

    @Override
    public void setNickname(String value) {
        otherHxAccount = value;
    }

    @Override
    public String getChatName() {
        return chatId;
    }

    @Override
    public void setContent(String value) {
        chatId = value;
    }

    @Override
    public String getAvatar() {
        return userId;
    }

    @Override
    public void setAvatarUrl(String value) {
        userId = value;
    }

    @Override
    public String getNickname2() {
        return sex;
    }

    @Override
    public void setNickname2(String value) {
        sex = value;
    }

    @Override
    public String getUserId() {
        return identify;
    }

    @Override
    public void setUserId(String value) {
        identify = value;
    }

    @Override
    public int getStatus() {
        return chatType;
    }

    @Override
    public void setStatus(int value) {
        chatType = value;
    }
}
