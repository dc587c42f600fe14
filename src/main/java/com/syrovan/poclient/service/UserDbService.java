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

    /**
     * A single static Realm, opened by init on the calling thread, is shared by every method.
     */
    private static Realm realm;
    private static RealmConfiguration realmConfig;

    private static volatile UserDbService instance = null;

    private UserDbService() {
    }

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
        realmConfig = new RealmConfiguration.Builder()
                .a(path)
                .a(dbFileName)
                .a()
                .b();

        // Each save or update method closes this realm when it succeeds. A later call without a
        // new init will use the closed instance.
        realm = Realm.getInstance(realmConfig);

        return instance;
    }

    /**
     * 保存用户基本信息
     */
    public void saveUserInfo(UserInfo userInfo) {
        // A failure is only logged; the transaction opened by realm.b() is neither committed nor
        // rolled back here.
        try {
            realm.b();
            realm.b(userInfo);
            realm.c();
            realm.close();
        } catch (Exception e) {
            Logger.d("realm exception", e.toString());
        }
    }

    /**
     * 获取用户基本信息
     *
     * @return UserInfo
     */
    public UserInfo getUserInfo() {
        RealmResults<UserInfo> results = realm.a(UserInfo.class).b();
        // Only the first stored UserInfo is returned; null is returned when none are stored.
        if (results.size() > 0) {
            return results.c();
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
        // Unlike the save methods, this method has no try/catch, so any exception reaches the
        // caller.
        realm.b();
        RealmResults<UserInfo> results = realm.a(UserInfo.class).b();
        if (results.size() > 0) {
            UserInfo userInfo = results.c();
            userInfo.setFriendUpdateTime(friendUpdate);
            realm.b(userInfo);
        }
        realm.c();
        realm.close();
    }

    /**
     * 保存用户兴趣列表
     */
    public void saveUserInterests(List<UserInterest> interests) {
        try {
            realm.b();
            // The table is cleared before insertion, so the passed list replaces all stored
            // interests.
            realm.k();
            for (int i = 0; i < interests.size(); i++) {
                // The maximum id is queried again on every iteration, so each row gets max + 1.
                // Starting from an empty table, the ids run 1, 2, 3 and so on.
                Number maxId = realm.a(UserInterest.class).a("id");
                AtomicInteger pkId = new AtomicInteger(maxId == null ? 0 : maxId.intValue());

                interests.get(i).updateId(pkId.incrementAndGet());

                realm.a(interests.get(i));
            }
            realm.c();
            realm.close();
        } catch (Exception e) {
            Logger.d("saveMessageError", e.toString());
        }
    }

    /**
     * 获取用户兴趣列表
     *
     * @return UserInterest List
     */
    public List<UserInterest> getUserInterests() {
        // Returns null, not an empty list, when nothing is stored.
        List<UserInterest> result = null;
        RealmResults<UserInterest> results = realm.a(UserInterest.class).b();
        if (results.size() > 0) {
            result = results.subList(0, results.size());
        }

        return result;
    }

    /**
     * 保存用户工作列表
     */
    public void saveUserJobs(List<UserJob> jobs) {
        try {
            realm.b();
            realm.k();
            for (int i = 0; i < jobs.size(); i++) {
                Number maxId = realm.a(UserJob.class).a("id");
                AtomicInteger pkId = new AtomicInteger(maxId == null ? 0 : maxId.intValue());

                jobs.get(i).updateId(pkId.incrementAndGet());

                realm.a(jobs.get(i));
            }
            realm.c();
            realm.close();
        } catch (Exception e) {
            Logger.d("saveMessageError", e.toString());
        }
    }

    /**
     * 获取用户工作列表
     *
     * @return UserJob List
     */
    public List<UserJob> getUserJobs() {
        List<UserJob> result = null;
        RealmResults<UserJob> results = realm.a(UserJob.class).b();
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
            // A null or empty list leaves the existing album untouched and skips the transaction
            // entirely.
            if (albumPhotos != null && albumPhotos.size() > 0) {
                realm.b();

                RealmResults<UserAlbum> records = realm.a(UserAlbum.class).b();
                if (records.size() > 0) {
                    // Existing album rows are removed before the new list is written, so the
                    // stored album mirrors the input.
                    records.e();
                }

                for (AlbumPhoto albumPhoto : albumPhotos) {
                    Number maxId = realm.a(UserAlbum.class).a("id");
                    AtomicInteger pkId = new AtomicInteger(maxId == null ? 0 : maxId.intValue());

                    UserAlbum userAlbum = new UserAlbum();
                    // The record id comes from max("id") + 1 within this same transaction, so it
                    // increases with each photo.
                    userAlbum.setRecordId(pkId.incrementAndGet());
                    userAlbum.setAlbumPhotoId2(albumPhoto.getAlbumPhotoId());
                    userAlbum.setImageId2(albumPhoto.getImageId());
                    userAlbum.setImageUrl2(albumPhoto.getImageUrl());
                    userAlbum.setAvatar(albumPhoto.isAvatar());

                    realm.a(userAlbum);
                }
                realm.c();
                realm.close();
            }
        } catch (Exception e) {
            Logger.d("saveUserAlbumPhoto Error", e.toString());
        }
    }

    /**
     * 获取用户相册列表
     *
     * @return AlbumPhoto List
     */
    public List<AlbumPhoto> getAlbumPhotos() {
        // Stored rows are copied into new AlbumPhoto objects. The result is null when nothing is
        // stored.
        List<AlbumPhoto> result = null;
        RealmResults<UserAlbum> results = realm.a(UserAlbum.class).b();
        if (results.size() > 0) {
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
            realm.b();
            // Unlike saveAlbumPhotos, an empty list still clears every album row.
            RealmResults<UserAlbum> records = realm.a(UserAlbum.class).b();
            if (records.size() > 0) {
                records.e();
            }

            for (int i = 0; i < userAlbums.size(); i++) {
                Number maxId = realm.a(UserAlbum.class).a("id");
                AtomicInteger pkId = new AtomicInteger(maxId == null ? 0 : maxId.intValue());

                userAlbums.get(i).setRecordId(pkId.incrementAndGet());

                realm.a(userAlbums.get(i));
            }

            realm.c();
            realm.close();
        } catch (Exception e) {
            Logger.d("saveUserAlbum Error", e.toString());
        }
    }

    /**
     * 获取用户相册列表
     *
     * @return List<UserAlbum>
     */
    public List<UserAlbum> getUserAlbums() {
        List<UserAlbum> result = null;
        RealmResults<UserAlbum> results = realm.a(UserAlbum.class).b();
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
            realm.b();
            realm.b(userSetting);
            realm.c();
            realm.close();
        } catch (Exception e) {
            Logger.d("realm exception", e.toString());
        }
    }

    /**
     * 获取用户设置
     *
     * @return UserSetting
     */
    public UserSetting getUserSetting() {
        RealmResults<UserSetting> results = realm.a(UserSetting.class).b();
        if (results.size() > 0) {
            return results.c();
        } else {
            return null;
        }
    }

    /**
     * 更新用户头像
     */
    public void updateUserInfoAt(int avatarId, String avatarUrl) {
        realm.b();
        // This assumes a UserInfo row exists; if none does, the result is dereferenced without a
        // check.
        UserInfo userInfo = realm.a(UserInfo.class).b().c();
        userInfo.setAvatarId(avatarId);
        userInfo.setAvatarUrl(avatarUrl);
        realm.b(userInfo);
        realm.c();
        realm.close();
    }
}
