package com.syrovan.poclient.model.data.realm;

import io.realm.RealmObject;
import io.realm.UserAlbumRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm model of one photo of the user's album, keyed by a record id. Every accessor goes through
 * the proxy accessors, so a managed object reads and writes its row.
 */
public class UserAlbum extends RealmObject implements UserAlbumRealmProxyInterface {
    @PrimaryKey
    private long id;
    private long albumPhotoId;
    private long imageId;
    @Required
    private String imageUrl;
    private boolean isAvatar;

    public void setRecordId(int recordId) {
        setRecordIdDirect(recordId);
    }

    public long getAlbumPhotoId2() {
        return getAlbumPhotoId();
    }

    public long getAlbumId() {
        return getAlbumPhotoId();
    }

    public void setAlbumPhotoId2(long albumPhotoId) {
        setAlbumPhotoId(albumPhotoId);
    }

    public long getImageId2() {
        return getImageId();
    }

    public long getPhotoId() {
        return getImageId();
    }

    public void setImageId2(long imageId) {
        setImageId(imageId);
    }

    public String getImageUrl2() {
        return getImageUrl();
    }

    public String getUrl() {
        return getImageUrl();
    }

    public void setImageUrl2(String imageUrl) {
        setImageUrl(imageUrl);
    }

    public boolean isAvatar() {
        return getIsAvatar();
    }

    public boolean getAvatar() {
        return getIsAvatar();
    }

    public void setAvatar(boolean avatar) {
        setIsAvatar(avatar);
    }

    // Field accessors used by the Realm proxy
    @Override
    public long getId() {
        return id;
    }

    public void setRecordIdDirect(long value) {
        id = value;
    }

    @Override
    public long getAlbumPhotoId() {
        return albumPhotoId;
    }

    @Override
    public void setAlbumPhotoId(long value) {
        albumPhotoId = value;
    }

    @Override
    public long getImageId() {
        return imageId;
    }

    @Override
    public void setImageId(long value) {
        imageId = value;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setImageUrl(String value) {
        imageUrl = value;
    }

    @Override
    public boolean getIsAvatar() {
        return isAvatar;
    }

    @Override
    public void setIsAvatar(boolean value) {
        isAvatar = value;
    }
}
