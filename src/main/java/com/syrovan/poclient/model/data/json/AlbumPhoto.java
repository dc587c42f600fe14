package com.syrovan.poclient.model.data.json;

/**
 * One photo of a user's album as the server sends it (the "list" of an album response).
 */
public class AlbumPhoto implements java.io.Serializable {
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
