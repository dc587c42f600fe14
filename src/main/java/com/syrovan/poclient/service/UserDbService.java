/*
 * Keeps the user's profile, interests, jobs, album photos and settings in one Realm database held
 * in static fields. init must run first: it creates the single instance, builds the configuration
 * from the given directory and file name, and opens the Realm that every other method uses. Each
 * save method runs one write transaction, and the list savers replace stored rows while numbering
 * new ones from the current highest id. Getters query all rows of a type and return the first one,
 * a list, or null when nothing is stored.
 */
package com.syrovan.poclient.service;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.syrovan.poclient.model.data.json.AlbumPhoto;
import com.syrovan.poclient.model.data.realm.UserAlbum;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.data.realm.UserInterest;
import com.syrovan.poclient.model.data.realm.UserJob;
import com.syrovan.poclient.model.data.realm.UserSetting;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 管理用户数据库的功能
 */

public class UserDbService {
    private static final String logTag = UserDbService.class.getSimpleName();

    private static Realm realm;
    private static RealmConfiguration realmConfig;

    private static volatile UserDbService instance = null;

    private UserDbService() {
    }

    /**
     * The instance is created once, but the configuration and the open Realm are rebuilt on every
     * call, so a later call switches all methods to the new directory and file.
     */
    public static UserDbService init(Context context, String dbDirPath, String dbFileName) {
        Logger.t(logTag).d("ThreadName: " + Thread.currentThread().getName());

        //创建单例实例
        if (instance == null) {
            synchronized (UserDbService.class) {
                if (instance == null) {
                    instance = new UserDbService();
                }
            }
        }

        File path = new File(dbDirPath);
        // If the stored schema no longer matches the model classes, the file is deleted and
        // recreated empty instead of being migrated, so stored user data is lost.
        realmConfig = new RealmConfiguration.Builder()
                .directory(path)
                .name(dbFileName)
                .deleteRealmIfMigrationNeeded()
                .build();

        // A Realm instance may only be used on the thread that opened it, so later calls must come
        // from the thread that ran init, whose name is logged above.
        realm = Realm.getInstance(realmConfig);

        return instance;
    }

    /**
     * 保存用户基本信息
     */
    public void saveUserInfo(UserInfo userInfo) {
        // A failure is logged and its transaction cancelled.
        try {
            realm.beginTransaction();
            // Inserts the object, or overwrites the stored row that has the same primary key.
            realm.copyToRealmOrUpdate(userInfo);
            realm.commitTransaction();
            realm.close();
        } catch (Exception e) {
            Logger.d("realm exception", e.toString());
            // A failure while the transaction is open cancels it, so no partial write is kept; a
            // failure with no open transaction is only logged.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
                realm.close();
            }
        }
    }

    /**
     * 获取用户基本信息
     *
     * @return UserInfo
     */
    public UserInfo getUserInfo() {
        // Returns the first stored row as a Realm-managed object, or null when the table is empty.
        RealmResults<UserInfo> results = realm.where(UserInfo.class).findAll();
        if (results.size() > 0) {
            return results.first();
        } else {
            return null;
        }
    }

    /**
     * 更新用户信息
     *
     * @param friendUpdate 好友信息更新时间
     */
    public void updateUserInfo(String friendUpdate) {
        // When no UserInfo row exists, the transaction commits without changes.
        realm.beginTransaction();
        RealmResults<UserInfo> results = realm.where(UserInfo.class).findAll();
        if (results.size() > 0) {
            UserInfo userInfo = results.first();
            userInfo.setFriendUpdateTime(friendUpdate);
            realm.copyToRealmOrUpdate(userInfo);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 保存用户兴趣列表
     */
    public void saveUserInterests(List<UserInterest> interests) {
        try {
            realm.beginTransaction();
            realm.deleteAll();
            for (int i = 0; i < interests.size(); i++) {
                // Ids continue from the highest stored value, which is read again on each pass
                // because the previous copy has already raised it. On an empty table max gives
                // null, which becomes 0, so the first item gets 1; the second sees a max of 1 and
                // gets 2.
                Number maxId = realm.where(UserInterest.class).max("id");
                AtomicInteger pkId = new AtomicInteger(maxId == null ? 0 : maxId.intValue());

                // The id is set on the caller's object before it is copied, so the passed-in items
                // carry the new ids too.
                interests.get(i).updateId(pkId.incrementAndGet());

                realm.copyToRealm(interests.get(i));
            }
            realm.commitTransaction();
            realm.close();
        } catch (Exception e) {
            Logger.d("saveMessageError", e.toString());
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
                realm.close();
            }
        }
    }

    /**
     * 获取用户兴趣列表
     *
     * @return UserInterest List
     */
    public List<UserInterest> getUserInterests() {
        List<UserInterest> result = null;
        RealmResults<UserInterest> results = realm.where(UserInterest.class).findAll();
        if (results.size() > 0) {
            // The sublist covers every result; an empty table gives null, not an empty list, so
            // callers must check for null.
            result = results.subList(0, results.size());
        }

        return result;
    }

    /**
     * 保存用户工作列表
     */
    public void saveUserJobs(List<UserJob> jobs) {
        try {
            realm.beginTransaction();
            realm.deleteAll();
            for (int i = 0; i < jobs.size(); i++) {
                Number maxId = realm.where(UserJob.class).max("id");
                AtomicInteger pkId = new AtomicInteger(maxId == null ? 0 : maxId.intValue());

                jobs.get(i).updateId(pkId.incrementAndGet());

                realm.copyToRealm(jobs.get(i));
            }
            realm.commitTransaction();
            realm.close();
        } catch (Exception e) {
            Logger.d("saveMessageError", e.toString());
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
                realm.close();
            }
        }
    }

    /**
     * 获取用户工作列表
     *
     * @return UserJob List
     */
    public List<UserJob> getUserJobs() {
        List<UserJob> result = null;
        RealmResults<UserJob> results = realm.where(UserJob.class).findAll();
        if (results.size() > 0) {
            result = results.subList(0, results.size());
        }

        return result;
    }

    /**
     * 保存用户相册照片列表
     */
    public void saveAlbumPhotos(List<AlbumPhoto> albumPhotos) {
        try {
            // A null or empty list returns without opening a transaction, so existing album rows
            // are kept; saveUserAlbums instead clears them even for an empty list.
            if (albumPhotos != null && albumPhotos.size() > 0) {
                realm.beginTransaction();

                // Only UserAlbum rows are removed before the new ones are written, within the same
                // transaction.
                RealmResults<UserAlbum> records = realm.where(UserAlbum.class).findAll();
                if (records.size() > 0) {
                    records.deleteAllFromRealm();
                }

                for (AlbumPhoto albumPhoto : albumPhotos) {
                    Number maxId = realm.where(UserAlbum.class).max("id");
                    AtomicInteger pkId = new AtomicInteger(maxId == null ? 0 : maxId.intValue());

                    // Each AlbumPhoto is copied field by field into a new UserAlbum that gets the
                    // next record id.
                    UserAlbum userAlbum = new UserAlbum();
                    userAlbum.setRecordId(pkId.incrementAndGet());
                    userAlbum.setAlbumPhotoId2(albumPhoto.getAlbumPhotoId());
                    userAlbum.setImageId2(albumPhoto.getImageId());
                    userAlbum.setImageUrl2(albumPhoto.getImageUrl());
                    userAlbum.setAvatar(albumPhoto.isAvatar());

                    realm.copyToRealm(userAlbum);
                }
                realm.commitTransaction();
                realm.close();
            }
        } catch (Exception e) {
            Logger.d("saveUserAlbumPhoto Error", e.toString());
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
                realm.close();
            }
        }
    }

    /**
     * 获取用户相册列表
     *
     * @return AlbumPhoto List
     */
    public List<AlbumPhoto> getAlbumPhotos() {
        List<AlbumPhoto> result = null;
        RealmResults<UserAlbum> results = realm.where(UserAlbum.class).findAll();
        if (results.size() > 0) {
            // Results are copied into plain AlbumPhoto objects rather than returned as managed
            // rows; with no rows the method returns null.
            result = new ArrayList<>();
            for (UserAlbum ua : results) {
                AlbumPhoto ap = new AlbumPhoto();
                ap.setAlbumPhotoId(ua.getAlbumPhotoId2());
                ap.setImageId(ua.getImageId2());
                ap.setImageUrl(ua.getImageUrl2());
                ap.setAvatar(ua.isAvatar());
                result.add(ap);
            }
        }

        return result;
    }

    /**
     * 保存用户相册列表
     */
    public void saveUserAlbums(List<UserAlbum> userAlbums) {
        try {
            realm.beginTransaction();
            RealmResults<UserAlbum> records = realm.where(UserAlbum.class).findAll();
            if (records.size() > 0) {
                records.deleteAllFromRealm();
            }

            // A null list throws here after the old rows have been deleted; the catch cancels the
            // transaction, so the deletion is rolled back and the old albums remain.
            for (int i = 0; i < userAlbums.size(); i++) {
                Number maxId = realm.where(UserAlbum.class).max("id");
                AtomicInteger pkId = new AtomicInteger(maxId == null ? 0 : maxId.intValue());

                userAlbums.get(i).setRecordId(pkId.incrementAndGet());

                realm.copyToRealm(userAlbums.get(i));
            }

            realm.commitTransaction();
            realm.close();
        } catch (Exception e) {
            Logger.d("saveUserAlbum Error", e.toString());
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
                realm.close();
            }
        }
    }

    /**
     * 获取用户相册列表
     *
     * @return List<UserAlbum>
     */
    public List<UserAlbum> getUserAlbums() {
        List<UserAlbum> result = null;
        RealmResults<UserAlbum> results = realm.where(UserAlbum.class).findAll();
        if (results.size() > 0) {
            result = results.subList(0, results.size());
        }

        return result;
    }

    /**
     * 保存用户设置
     */
    public void saveUserSetting(UserSetting userSetting) {
        try {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(userSetting);
            realm.commitTransaction();
            realm.close();
        } catch (Exception e) {
            Logger.d("realm exception", e.toString());
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
                realm.close();
            }
        }
    }

    /**
     * 获取用户设置
     *
     * @return UserSetting
     */
    public UserSetting getUserSetting() {
        RealmResults<UserSetting> results = realm.where(UserSetting.class).findAll();
        if (results.size() > 0) {
            return results.first();
        } else {
            return null;
        }
    }

    /**
     * 更新用户头像
     */
    public void updateUserInfoAt(int avatarId, String avatarUrl) {
        realm.beginTransaction();
        // first() needs at least one stored UserInfo row; with none it throws while the
        // transaction is still open.
        UserInfo userInfo = realm.where(UserInfo.class).findAll().first();
        userInfo.setAvatarId(avatarId);
        userInfo.setAvatarUrl(avatarUrl);
        realm.copyToRealmOrUpdate(userInfo);
        realm.commitTransaction();
        realm.close();
    }
}
