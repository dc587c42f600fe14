/*
 * Reads and writes the signed-in user's profile data through two layers. The first is a set of
 * in-memory singletons; the second is a per-account database under the app's data directory, in
 * ppt_db/ followed by the MD5 hex of the account. Each get method returns the cached value when
 * there is one; otherwise it loads from the database and caches any non-null result. Each save
 * method sets the cache and then writes the database, while the cache methods touch memory only.
 * parseAndSaveUser turns a server JSON reply into these records and stores all of them under the
 * IM user name.
 */
package com.syrovan.poclient.model.data;

import android.content.Context;
import android.text.TextUtils;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.syrovan.poclient.model.data.json.AlbumPhoto;
import com.syrovan.poclient.model.data.json.ComeFrom;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.InterestList;
import com.syrovan.poclient.model.data.json.JobList;
import com.syrovan.poclient.model.data.json.PushMsg;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.ChatUserMap;
import com.syrovan.poclient.model.data.realm.UserAlbum;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.data.realm.UserInterest;
import com.syrovan.poclient.model.data.realm.UserJob;
import com.syrovan.poclient.model.data.realm.UserSetting;
import com.syrovan.poclient.model.data.singleton.PushMsgSingleton;
import com.syrovan.poclient.model.data.singleton.UserExtraInfoSingleton;
import com.syrovan.poclient.model.data.singleton.UserInfoSingleton;
import com.syrovan.poclient.model.data.singleton.UserSettingSingleton;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.ContactDbService;
import com.syrovan.poclient.service.UserDbService;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class UserData {

    /**
     * A cached UserInfo is returned whatever account is passed, even a null one. Only an empty
     * cache together with a null or empty account returns null without touching disk.
     */
    public static UserInfo getUserInfo(Context context, String account){
        UserInfo info = UserInfoSingleton.getInstance().getUserInfo();
        if(info == null){
            if(account == null || TextUtils.isEmpty(account)){
                return null;
            }else{
                String tableName = "userInfo";
                String path = context.getApplicationInfo().dataDir + "/ppt_db/" + hashMd5(account) + "/";
                // The folder is created before UserDbService.init, so the database has a directory
                // to live in.
                ensureUserDirectory(context, account, tableName);
                UserDbService userDbService = UserDbService.init(context, path, tableName);
                info = userDbService.getUserInfo();
                // Only a non-null result is cached, so a missing record makes the next call read
                // the database again.
                if(info != null)
                    cacheUserInfo(info);
                else
                    info = null;
            }
        }
        return info;
    }

    public static void saveUserInfo(Context context, String account, UserInfo info){
        // A null account skips both the cache and the database write.
        if(account != null) {
            UserInfoSingleton.getInstance().setUserInfo(info);
            String tableName = "userInfo";
            String path = context.getApplicationInfo().dataDir + "/ppt_db/" + hashMd5(account) + "/";
            ensureUserDirectory(context, account, tableName);
            UserDbService userDbService = UserDbService.init(context, path, tableName);
            userDbService.saveUserInfo(info);
        }
    }

    public static void cacheUserInfo(UserInfo info){
        UserInfoSingleton.getInstance().setUserInfo(info);
    }

    /**
     * Unlike saveUserInfo, this neither checks the account for null nor sets the cache. It only
     * hands the index and value to the database service.
     */
    public static void updateUserInfo(Context context, String account, int index, String value){
        String tableName = "userInfo";
        String path = context.getApplicationInfo().dataDir + "/ppt_db/" + hashMd5(account) + "/";
        ensureUserDirectory(context, account, tableName);
        UserDbService userDbService = UserDbService.init(context, path, tableName);
        userDbService.updateUserInfoAt(index, value);
    }

    /**
     * Hands the sign text to the database service; the cache is not set here.
     */
    public static void updateUserInfoText(Context context, String account, String signText){
        String tableName = "userInfo";
        String path = context.getApplicationInfo().dataDir + "/ppt_db/" + hashMd5(account) + "/";
        ensureUserDirectory(context, account,tableName);
        UserDbService userDbService = UserDbService.init(context, path, tableName);
        userDbService.updateUserInfo(signText);
    }

    /**
     * Follows the same cache-then-database lookup as getUserInfo, but without the account check. A
     * null list stays uncached, so the next call reads the database again.
     */
    public static List<UserInterest> getUserInterests(Context context, String account){
        List<UserInterest> ints = UserInfoSingleton.getInstance().getInterests();
        if(ints == null){
            String tableName = "userInterest";
            String path = context.getApplicationInfo().dataDir + "/ppt_db/" + hashMd5(account) + "/";
            ensureUserDirectory(context, account, tableName);
            UserDbService userDbService = UserDbService.init(context, path, tableName);
            ints = userDbService.getUserInterests();
            if(ints != null)
                cacheUserInterests(ints);
            else {
                ensureUserDirectory(context, account, tableName);
                ints = null;
            }
        }
        return ints;
    }

    public static void saveUserInterests(Context context, String account, List<UserInterest> ints){
        UserInfoSingleton.getInstance().setInterests(ints);
        String tableName = "userInterest";
        String path = context.getApplicationInfo().dataDir + "/ppt_db/" + hashMd5(account) + "/";
        ensureUserDirectory(context, account, tableName);
        UserDbService userDbService = UserDbService.init(context, path, tableName);
        userDbService.saveUserInterests(ints);
    }

    public static void cacheUserInterests(List<UserInterest> ints){
        UserInfoSingleton.getInstance().setInterests(ints);
    }

    /**
     * Mirrors getUserInterests for the userJob table.
     */
    public static List<UserJob> getUserJobs(Context context, String account){
        List<UserJob> jobs = UserInfoSingleton.getInstance().getJobs();
        if(jobs == null){
            String tableName = "userJob";
            String path = context.getApplicationInfo().dataDir + "/ppt_db/" + hashMd5(account) + "/";
            ensureUserDirectory(context, account, tableName);
            UserDbService userDbService = UserDbService.init(context, path, tableName);
            jobs = userDbService.getUserJobs();
            if(jobs != null)
                cacheUserJobs(jobs);
            else {
                ensureUserDirectory(context, account, tableName);
                jobs = null;
            }
        }
        return jobs;
    }

    public static void saveUserJobs(Context context, String account, List<UserJob> jobs){
        UserInfoSingleton.getInstance().setJobs(jobs);
        String tableName = "userJob";
        String path = context.getApplicationInfo().dataDir + "/ppt_db/" + hashMd5(account) + "/";
        ensureUserDirectory(context, account, tableName);
        UserDbService userDbService = UserDbService.init(context, path, tableName);
        userDbService.saveUserJobs(jobs);
    }

    public static void cacheUserJobs(List<UserJob> jobs){
        UserInfoSingleton.getInstance().setJobs(jobs);
    }

    /**
     * Albums and photos both use the userPic table but are cached in separate fields of
     * UserExtraInfoSingleton, so loading one does not fill the other. Here the folder is only
     * ensured after the service returns null.
     */
    public static List<UserAlbum> getUserAlbums(Context context, String account){
        List<UserAlbum> albums = UserExtraInfoSingleton.getInstance().getAlbums();
        if(albums == null){
            String tableName = "userPic";
            String path = context.getApplicationInfo().dataDir + "/ppt_db/" + hashMd5(account) + "/";
            UserDbService userDbService = UserDbService.init(context, path, tableName);
            albums = userDbService.getUserAlbums();
            if(albums != null)
                cacheUserAlbums(albums);
            else {
                ensureUserDirectory(context, account, tableName);
                albums = null;
            }
        }
        return albums;
    }

    public static void saveUserAlbums(Context context, String account, List<UserAlbum> albums){
        UserExtraInfoSingleton.getInstance().setAlbums(albums);
        String tableName = "userPic";
        String path = context.getApplicationInfo().dataDir + "/ppt_db/" + hashMd5(account) + "/";
        ensureUserDirectory(context, account, tableName);
        UserDbService userDbService = UserDbService.init(context, path, tableName);
        userDbService.saveUserAlbums(albums);
    }

    public static void cacheUserAlbums(List<UserAlbum> albums){
        UserExtraInfoSingleton.getInstance().setAlbums(albums);
    }

    public static List<AlbumPhoto> getAlbumPhotos(Context context, String account){
        List<AlbumPhoto> photos = UserExtraInfoSingleton.getInstance().getPhotos();
        if(photos == null){
            String tableName = "userPic";
            String path = context.getApplicationInfo().dataDir + "/ppt_db/" + hashMd5(account) + "/";
            UserDbService userDbService = UserDbService.init(context, path, tableName);
            photos = userDbService.getAlbumPhotos();
            if(photos != null)
                cacheAlbumPhotos(photos);
            else {
                ensureUserDirectory(context, account, tableName);
                photos = null;
            }
        }
        return photos;
    }

    public static void saveAlbumPhotos(Context context, String account, List<AlbumPhoto> photos){
        UserExtraInfoSingleton.getInstance().setPhotos(photos);
        String tableName = "userPic";
        String path = context.getApplicationInfo().dataDir + "/ppt_db/" + hashMd5(account) + "/";
        ensureUserDirectory(context, account, tableName);
        UserDbService userDbService = UserDbService.init(context, path, tableName);
        userDbService.saveAlbumPhotos(photos);
    }

    public static void cacheAlbumPhotos(List<AlbumPhoto> photos){
        UserExtraInfoSingleton.getInstance().setPhotos(photos);
    }

    /**
     * Settings have their own singleton. As with albums, the folder check runs only after a read
     * that returns null.
     */
    public static UserSetting getUserSetting(Context context, String account){
        UserSetting userSetting = UserSettingSingleton.getInstance().getUserSetting();
        if(userSetting == null){
            String tableName = "userSetting";
            String path = context.getApplicationInfo().dataDir + "/ppt_db/" + hashMd5(account) + "/";
            UserDbService userDbService = UserDbService.init(context, path, tableName);
            userSetting = userDbService.getUserSetting();
            if(userSetting != null)
                cacheUserSetting(userSetting);
            else {
                ensureUserDirectory(context, account, tableName);
                userSetting = null;
            }
        }
        return userSetting;
    }

    public static void saveUserSetting(Context context, String account, UserSetting userSetting){
        UserSettingSingleton.getInstance().setUserSetting(userSetting);
        String tableName = "userSetting";
        String path = context.getApplicationInfo().dataDir + "/ppt_db/" + hashMd5(account) + "/";
        ensureUserDirectory(context, account, tableName);
        UserDbService userDbService = UserDbService.init(context, path, tableName);
        userDbService.saveUserSetting(userSetting);
    }

    public static void cacheUserSetting(UserSetting setting){
        UserSettingSingleton.getInstance().setUserSetting(setting);
    }

    /**
     * The date model and push messages live in memory only; nothing in this class reads or writes
     * them on disk.
     */
    public static void cacheDateModel(DateModel dateModel){
        UserExtraInfoSingleton.getInstance().setDateModel(dateModel);
    }

    public static DateModel getDateModel(){
        return UserExtraInfoSingleton.getInstance().getDateModel();
    }

    public static void cachePushMessages(List<PushMsg> pushMsgs){
        PushMsgSingleton.getInstance().setPushMsgs(pushMsgs);
    }

    public static List<PushMsg> getPushMessages(){
        return PushMsgSingleton.getInstance().getPushMsgs();
    }

    /**
     * tableName does not affect the path, so one folder per account serves every table. Returns
     * true when the folder already exists or mkdirs creates it, and false when creation fails;
     * callers in this class ignore the result.
     */
    public static boolean ensureUserDirectory(Context context, String account, String tableName){
        String path = context.getApplicationInfo().dataDir + "/ppt_db/" + hashMd5(account) + "/";
        File file = new File(path);
        if(!file.exists()){
            return file.mkdirs();
        }
        return true;
    }

    /**
     * Hashes the string's bytes, in the platform default charset, with MD5 and returns 32
     * uppercase hex characters. On any exception, including a null input, it prints the stack
     * trace and returns the empty string.
     */
    public static String hashMd5(String pwd){
        String s = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bs = digest.digest(pwd.getBytes());
            s = bytesToHex(bs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String bytesToHex(byte[] bytes){
        StringBuffer stringBuffer = new StringBuffer();
        for(int i=0;i<bytes.length;i++){
            int bt = bytes[i];
            // Java bytes are signed, so adding 256 maps -1 to 255 and keeps every value in 0..255.
            if(bt < 0){
                bt += 256;
            }
            // Values below 16 get a leading zero to keep two digits per byte; for example, {-1,
            // 10} gives ff and 0a, returned as FF0A.
            if(bt < 16){
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(bt));
        }
        return stringBuffer.toString().toUpperCase();
    }

    /**
     * Copies server fields into a new UserInfo. userId must be a decimal string or parseInt throws
     * NumberFormatException, and getImUser must not return null. A null constellation or sign
     * becomes an empty string.
     */
    public static UserInfo convertToUserInfo(UserModel userModel){
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(Integer.parseInt(userModel.getUserId()));
        userInfo.setIdentify(userModel.getIdentify());
        userInfo.setAvatarId(userModel.getAvatarId());
        userInfo.setAvatarUrl(userModel.getAvatarUrl());
        userInfo.setNickName(userModel.getNickName());
        userInfo.setNickNameChar(userModel.getNickNameChar());
        userInfo.setSex(userModel.getSex());
        userInfo.setBirthday(userModel.getBirthday());
        userInfo.setConstellation(userModel.getConstellation() == null ? "" : userModel.getConstellation());
        userInfo.setImUserName(userModel.getImUser().getUserName());
        userInfo.setImUserPsw(userModel.getImUser().getPassword());
        userInfo.setSign(userModel.getSign() == null ? "" : userModel.getSign());
        userInfo.setFriendUpdateTime(userModel.getFriendUpdateTime());
        userInfo.setHaveBindedWeChat(userModel.isHaveBindedWeChat());

        ComeFrom comeFrom = userModel.getComeFrom();
        // Without comeFrom, the province, city and area are left unset rather than set to empty
        // strings.
        if(comeFrom != null){
            userInfo.setProvince(comeFrom.getProvince() == null ? "" : comeFrom.getProvince());
            userInfo.setCity(comeFrom.getCity() == null ? "" : comeFrom.getCity());
            userInfo.setArea(comeFrom.getArea() == null ? "" : comeFrom.getArea());
        }
        return userInfo;
    }

    /**
     * Returns null, and writes nothing, when the JSON does not parse to a UserModel.
     */
    public static UserInfo parseAndSaveUser(Context context, String result){
        UserInfo userInfo = null;
        UserModel gUser = GJSONUtil.parseObject(result, UserModel.class);
        if (gUser != null) {
            UserAccount ua = Treasure.get(context, UserAccount.class);
            // The IM user name becomes the account before any save, because every write that
            // follows takes its folder from ua.getAccount().
            ua.setAccount(gUser.getImUser().getUserName());

            userInfo = UserData.convertToUserInfo(gUser);
            UserData.saveUserInfo(context, ua.getAccount(), userInfo);

            // Stores the user's own id, nickname, avatar and identify in a ChatUserMap in the
            // account's contact database.
            ChatUserMap map = new ChatUserMap();
            map.setChatId3(ua.getAccount());
            map.setChatName3(userInfo.getNickName());
            map.setAvatarUrl2(userInfo.getAvatarUrl());
            map.setAvatarId2(userInfo.getAvatarId());
            map.setIdentify2(userInfo.getIdentify());
            map.setUserId3(String.valueOf(userInfo.getUserId()));
            ContactDbService.getInstance(context, ua.getAccount()).saveChatUserMap(map);

            // A missing or empty list skips the save, so the database and cache keep whatever list
            // was stored before; the same holds for jobs and albums below.
            if(gUser.getInterestList() != null && gUser.getInterestList().size() > 0){
                List<UserInterest> ints = new ArrayList<>();
                for (InterestList interestList : gUser.getInterestList()) {
                    UserInterest ui = new UserInterest();
                    ui.updateIndexId(interestList.getId());
                    // The boolean selection flag is stored as 1 or 0; jobs follow the same rule.
                    ui.updateSelected(interestList.getIsSelected() ? 1 : 0);
                    ui.updateName(interestList.getName());
                    ints.add(ui);
                }
                UserData.saveUserInterests(context, ua.getAccount(), ints);
            }

            if(gUser.getJobList() != null && gUser.getJobList().size() > 0){
                List<UserJob> jobs = new ArrayList<>();
                for (JobList jobList : gUser.getJobList()) {
                    UserJob uj = new UserJob();
                    uj.updateIndexId(jobList.getId());
                    uj.updateSelected(jobList.getIsSelected() ? 1 : 0);
                    uj.updateName(jobList.getName());
                    jobs.add(uj);
                }
                UserData.saveUserJobs(context, ua.getAccount(), jobs);
            }

            if(gUser.getAlbum() != null && gUser.getAlbum().size() > 0){
                // Album photos already come in the stored type and are saved as received.
                UserData.saveAlbumPhotos(context, ua.getAccount(), gUser.getAlbum());
            }
        }
        return userInfo;
    }
}
