package io.realm;

import java.util.Date;

/**
 * Field accessors shared by ChatHistoryModel and its proxy. The names do not follow the columns:
 * getMessageId reads id, getContent/setChatId headImgId, getAvatarUrl/setChatName name,
 * getNickname/setAvatar lastWord, getCreateTime/setCreateTime time, getMsgType/setMsgType
 * unReadCount, getChatId/setNickname otherHxAccount, getChatName/setContent chatId,
 * getAvatar/setAvatarUrl userId, getNickname2/setNickname2 sex, getUserId/setUserId identify and
 * getStatus/setStatus chatType.
 */
public interface ChatHistoryModelRealmProxyInterface {
    public Long getMessageId();
    public String getContent();
    public void setChatId(String value);
    public String getAvatarUrl();
    public void setChatName(String value);
    public String getNickname();
    public void setAvatar(String value);
    public Date getCreateTime();
    public void setCreateTime(Date value);
    public int getMsgType();
    public void setMsgType(int value);
    public String getChatId();
    public void setNickname(String value);
    public String getChatName();
    public void setContent(String value);
    public String getAvatar();
    public void setAvatarUrl(String value);
    public String getNickname2();
    public void setNickname2(String value);
    public String getUserId();
    public void setUserId(String value);
    public int getStatus();
    public void setStatus(int value);
}
