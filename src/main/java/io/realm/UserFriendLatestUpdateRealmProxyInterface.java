package io.realm;

/**
 * Accessors for UserFriendLatestUpdate fields; the text fields are strings and the id, userId and
 * type fields are ints.
 */
public interface UserFriendLatestUpdateRealmProxyInterface {
    public int getUserId();
    public void setUserId(int value);
    public void setNickname(String value);
    public int getType();
    public void setType(int value);
    public void setAvatarUrl(String value);
    public String getNickname();
    public void setContent(String value);
    public int getId();
    public void setImageUrl(String value);
    public String getAvatarUrl();
    public void setCreateTime(String value);
    public String getContent();
    public void setUpdateTime(String value);
    public String getImageUrl();
    public String getCreateTime();
    public String getUpdateTime();
}
