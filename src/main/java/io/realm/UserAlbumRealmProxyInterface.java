/*
 * Declares the getters and setters for UserAlbum fields, the type copy and update cast objects to
 * when moving values.
 */
package io.realm;

public interface UserAlbumRealmProxyInterface {
    public void setImageUrl(String value);
    public void setIsAvatar(boolean value);
    public long getId();
    public void setAlbumPhotoId(long value);
    public long getAlbumPhotoId();
    public void setImageId(long value);
    public long getImageId();
    public String getImageUrl();
    public boolean getIsAvatar();
}
