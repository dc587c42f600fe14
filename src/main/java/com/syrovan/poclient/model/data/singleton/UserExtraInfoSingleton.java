/*
 * Keeps one shared holder for a user's album list, album photos and date data, created on the
 * first call to getInstance. Only getInstance is synchronized; the getters and setters are not. A
 * write on one thread is therefore not guaranteed to be visible on another without outside
 * ordering.
 */
package com.syrovan.poclient.model.data.singleton;

import com.syrovan.poclient.model.data.json.AlbumPhoto;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.realm.UserAlbum;

import java.util.List;

public class UserExtraInfoSingleton {
    private static UserExtraInfoSingleton instance;

    private List<UserAlbum> albums;
    private List<AlbumPhoto> photos;
    /**
     * Each field stays null until its setter runs. The getters hand back the very reference
     * stored, so a change to a returned list shows to every other caller.
     */
    private DateModel dateModel;

    private UserExtraInfoSingleton() {
    }

    public static synchronized UserExtraInfoSingleton getInstance() {
        if (instance == null) {
            instance = new UserExtraInfoSingleton();
        }
        return instance;
    }

    public List<UserAlbum> getAlbums() {
        return albums;
    }

    public void setAlbums(List<UserAlbum> albums) {
        this.albums = albums;
    }

    public List<AlbumPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<AlbumPhoto> photos) {
        this.photos = photos;
    }

    public DateModel getDateModel() {
        return dateModel;
    }

    public void setDateModel(DateModel dateModel) {
        this.dateModel = dateModel;
    }
}
