package io.realm;

/**
 * Accessors for UserFriendLatestUpdate fields; the text fields are strings and the id, userId and
 * avatarId fields are ints.
 */
public interface UserFriendLatestUpdateRealmProxyInterface {
    public int getUserId();
    public void setUserId(int value);
    public String getIdentify();
    public void setIdentify(String value);
    public int getAvatarId();
    public void setAvatarId(int value);
    public void setAvatarUrl(String value);
    public String getNickName();
    public void setNickName(String value);
    public int getId();
    public String getNickNameChar();
    public void setNickNameChar(String value);
    public String getAvatarUrl();
    public String getSex();
    public void setSex(String value);
    public String getImUserName();
    public void setImUserName(String value);
}
