package com.syrovan.poclient.model.data.json;

import java.io.Serializable;

/**
 * 相册照片 of a user, parsed from "album" / "list".
 */
public class AlbumPhoto implements Serializable {

    private long albumPhotoId;
    private long imageId;
    private String imageUrl;
    private boolean avatar;

    public long getAlbumPhotoId() {
        return albumPhotoId;
    }

    public void setAlbumPhotoId(long albumPhotoId) {
        this.albumPhotoId = albumPhotoId;
    }

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isAvatar() {
        return avatar;
    }

    public void setAvatar(boolean avatar) {
        this.avatar = avatar;
    }
}
