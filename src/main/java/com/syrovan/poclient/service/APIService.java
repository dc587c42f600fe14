/*
 * Builds and sends every HTTP request the client makes to its app server, with one static method
 * per endpoint. Each method joins the current baseUrl with an endpoint path and wraps the result
 * in a GBaseHttpParams. All but login and register then add an Authorization header holding the
 * token stored in the UserAccount preference. The method attaches the caller's data and hands the
 * params to GXHttpManager, returning the okhttp Call for the request. Reads use GET with the map
 * as query parameters, and writes use POST with the map as body parameters, or with an okhttp
 * FormBody built by hand when a list must go out as repeated fields. The class also fixes the
 * external-storage folders where the app keeps its voice, thumbnail and image files.
 */
package com.syrovan.poclient.service;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.baoyz.treasure.Treasure;
import com.quabelor.xutil.ActionCallBackString;
import com.quabelor.xutil.ActionFileCallBack;
import com.quabelor.xutil.GBaseHttpParams;
import com.quabelor.xutil.GXHttpManager;
import com.quabelor.xutil.UpLoadFile;
import com.syrovan.poclient.model.data.json.PickModel;
import com.syrovan.poclient.model.preference.UserAccount;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;

public class APIService {

    /**
     * These paths are built once, when the class loads, from the external storage root. Every path
     * ends in a slash, so a file name can be appended directly, and the voice, thumbnail and image
     * folders all sit inside appDir.
     */
    public static final String appDir = Environment.getExternalStorageDirectory().getPath() + "/exampleapp/";
    public static final String voiceDir = Environment.getExternalStorageDirectory().getPath() + "/exampleapp/voice/";
    public static final String thumbnailDir = Environment.getExternalStorageDirectory().getPath() + "/exampleapp/thumbnail/";
    public static final String imageDir = Environment.getExternalStorageDirectory().getPath() + "/exampleapp/image/";

    /**
     * Server root that every request method reads at the moment it runs. Change it through
     * setBaseUrl before requests are built.
     */
    private static String baseUrl = "http://www.appserver.example:8080";

    /**
     * These endpoint strings are joined with baseUrl once, at class initialization, so they keep
     * the starting server root even after setBaseUrl is called. The request methods below build
     * their URLs afresh from baseUrl on each call instead.
     */
    private final static String districtUrl = baseUrl + "/app/common/getDistrict";
    private final static String releasePhotoUrl = baseUrl + "/app/photo/release";
    private final static String likePhotoUrl = baseUrl + "/app/photo/likePhotoOrNot";
    private final static String complainPhotoUrl = baseUrl + "/app/photo/complain";
    private final static String searchLikeUrl = baseUrl + "/app/photo/searchLike";
    private final static String signActivityUrl = baseUrl + "/app/activity/sign";
    private final static String userSettingUrl = baseUrl + "/app/user/setting";
    private final static String updateSettingUrl = baseUrl + "/app/user/updateSetting";
    private final static String photoDetailUrl = baseUrl + "/app/photo/detail";
    private final static String searchLikeUserUrl = baseUrl + "/app/photo/searchLikeUser";

    /**
     * Affects only requests built after this call, because each method reads baseUrl when it runs.
     * Calls already returned keep the URL they were given.
     */
    public static void setBaseUrl(String baseUrl) {
        APIService.baseUrl = baseUrl;
    }

    /**
     * Sets the params' headers to a fresh map that holds only Authorization. Its value is the
     * token read from the UserAccount preference through Treasure, sent exactly as stored with no
     * scheme prefix in front of it.
     */
    private static void addAuthHeader(Context context, GBaseHttpParams params) {
        Map<String, String> headers = new HashMap<String, String>();
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        headers.put("Authorization", userAccount.getToken());
        params.setHeaders(headers);
    }

    /**
     * login
     */
    public static Call login(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        // No auth header is added here, because the token is only stored after a successful login.
        // The credential map goes out as the query string of a GET.
        String url = baseUrl + "/app/user/login";
        GBaseHttpParams params = new GBaseHttpParams(url);
        params.setQueryParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }

    /**
     * register
     */
    public static Call register(Context context, GBaseHttpParams params, ActionCallBackString callBack) {
        // The caller builds the params, including their body, and this method only sets the URL,
        // overwriting any URL already in them. No auth header is added, and the request goes
        // through executeRequest rather than sendRequest.
        params.setUrl(baseUrl + "/app/user/register");
        return GXHttpManager.executeRequest(context, params, callBack);
    }

    /**
     * get user info
     */
    public static Call getInfo(Context context, ActionCallBackString callBack) {
        // GET with no parameters, so which user's info comes back rests entirely on the token in
        // the auth header.
        String url = baseUrl + "/app/user/getInfo";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);

        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }

    /**
     * update user info
     */
    public static Call updateInfo(Context context, Map<String, String> parameters, List<PickModel> jobs, List<PickModel> interests, ActionCallBackString callBack) {
        String url = baseUrl + "/app/user/updateInfo";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);

        // A hand-built FormBody is used because jobs and interests go out as repeated fields under
        // one name, which a String map can't hold.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // parameters must not be null. Entries with a null key or value are skipped, because
        // okhttp's FormBody.Builder.add rejects null. For example, {nick: "a", sign: null} sends
        // only nick=a.
        for (String key : parameters.keySet()) {
            String value = parameters.get(key);
            if (key == null || value == null)
                continue;

            formBodyBuilder.add(key, value);
        }

        // Each job's title becomes its own jobStrings field, so two picked jobs give
        // jobStrings=first&jobStrings=second. A null or empty list adds nothing, and the field is
        // then absent rather than empty.
        if (jobs != null && jobs.size() > 0) {
            for (PickModel job : jobs) {
                formBodyBuilder.add("jobStrings", job.getTitle());
            }
        }

        // Interests use the same repeated-field scheme under the name interestStrings.
        if (interests != null && interests.size() > 0) {
            for (PickModel interest : interests){
                formBodyBuilder.add("interestStrings", interest.getTitle());
            }
        }

        params.setFormBody(formBodyBuilder.build());
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * search users
     */
    public static Call searchUser(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        // GET whose filters travel in the query string, with the token header alongside.
        String url = baseUrl + "/app/user/search";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setQueryParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }

    /**
     * get friend list
     */
    public static Call searchFriend(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        // The friend list comes back from a GET, narrowed by whatever query fields the caller puts
        // in the map.
        String url = baseUrl + "/app/friend/search";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setQueryParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }

    /**
     * apply for friendship
     */
    public static Call applyFriend(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        // Unlike the search methods, this POST sends the map as body parameters rather than in the
        // URL.
        String url = baseUrl + "/app/friend/apply";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setBodyParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * agree with the friend application or not
     */
    public static Call agreeFriendApply(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        // Both the accept-or-refuse choice and the application it answers are carried only in the
        // caller's body map. Nothing is checked or added here.
        String url = baseUrl + "/app/friend/agreeApplyOrNot";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setBodyParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * delete friend
     */
    public static Call deleteFriend(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        // Which friend is removed is decided solely by the fields in the body map.
        String url = baseUrl + "/app/friend/delete";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setBodyParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * search photos
     */
    public static Call searchPhoto(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        // Same query-string GET shape as searchUser, sent to the photo search endpoint.
        String url = baseUrl + "/app/photo/search";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setQueryParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }

    /**
     * upload photos
     */
    public static Call releasePhoto(Context context, List<String> filePaths, ActionFileCallBack callBack) {
        // Goes through GXHttpManager.uploadFiles with an ActionFileCallBack rather than
        // sendRequest, because the payload is file content instead of a string map.
        String url = baseUrl + "/app/photo/release";
        GBaseHttpParams params = new GBaseHttpParams(url);
        // getInstance is called on a freshly constructed FileBuilder. reset then empties the
        // builder, so this request starts with no files before any are added.
        GBaseHttpParams.FileBuilder fileBuilder = new GBaseHttpParams.FileBuilder().getInstance();
        fileBuilder.reset();
        // A null or empty list still sends the request, just with no files attached.
        if (filePaths != null && filePaths.size() > 0) {
            for (int i = 0; i < filePaths.size(); i++) {
                File f = new File(filePaths.get(i));
                UpLoadFile upLoadFile = null;
                // Only paths that name an existing regular file are uploaded. Missing paths and
                // directories are skipped silently, so the callback can't tell which ones were
                // dropped.
                if (f.isFile()) {
                    // Every file goes under the form field uploadfiles. Its name is the current
                    // millisecond clock followed by img.jpg, for example 12345img.jpg, whatever
                    // the file's real name or type.
                    upLoadFile = new UpLoadFile("uploadfiles", System.currentTimeMillis() + "img.jpg", f);
                }

                if (upLoadFile != null) {
                    fileBuilder.addFile(upLoadFile);
                }
            }
        }
        // The file list is fixed into the params first, then the header is added and the upload
        // starts.
        params.applyFileBuilder(fileBuilder.build());
        addAuthHeader(context, params);
        return GXHttpManager.uploadFiles(context, params, callBack);
    }

    /**
     * delete photos
     */
    public static Call deletePhoto(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        // POST whose body map names the photos to delete.
        String url = baseUrl + "/app/photo/delete";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setBodyParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * search groups
     */
    public static Call searchGroup(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        // Group search GET, with the caller's filters in the query string.
        String url = baseUrl + "/app/group/search";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setQueryParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }

    /**
     * search running group
     */
    public static Call getRunningGroup(Context context, ActionCallBackString callBack) {
        // No parameters are sent, so the server picks the running group from the token alone.
        String url = baseUrl + "/app/group/runningGroup";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }

    /**
     * create group
     */
    public static Call createGroup(
            Context context,
            List<String> identifys,
            String provinceId,
            String province,
            String cityId,
            String city,
            String areaId,
            String area,
            String barId,
            ActionCallBackString callBack
    ) {
        // identifys must not be null, because the loop dereferences it. An empty list sends no
        // identifys field at all.
        String url = baseUrl + "/app/group/create";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);

        // A form body is used so that each member identify can repeat under the name identifys.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (String identify : identifys) {
            // Null entries are sent as empty strings instead of being dropped, because
            // FormBody.Builder.add rejects null. So ["a", null] sends identifys=a&identifys=, and
            // the server still sees two entries.
            formBodyBuilder.add("identifys", identify == null ? "" : identify);
        }

        // Every location field is always present, with null turned into an empty value. For
        // example, a null areaId is sent as areaId=.
        formBodyBuilder.add("provinceId", provinceId == null ? "" : provinceId);
        formBodyBuilder.add("province", province == null ? "" : province);
        formBodyBuilder.add("cityId", cityId == null ? "" : cityId);
        formBodyBuilder.add("city", city == null ? "" : city);
        formBodyBuilder.add("areaId", areaId == null ? "" : areaId);
        formBodyBuilder.add("area", area == null ? "" : area);
        formBodyBuilder.add("barId", barId == null ? "" : barId);

        params.setFormBody(formBodyBuilder.build());

        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * Posts to the same create endpoint as createGroup but adds disliked and liked group filters.
     * It also treats the province pair differently: province1 fills provinceId and province2 fills
     * province, and each is left out entirely when null rather than sent empty.
     */
    public static Call createGroupWithFilters(Context context,
                                              List<String> identifys,
                                              String province1,
                                              String province2,
                                              String cityId,
                                              String city,
                                              String areaId,
                                              String area,
                                              String barId,
                                              ArrayList<String> disLikeGroups,
                                              String likeGroupId,
                                              ActionCallBackString callBackString) {
        String url = baseUrl + "/app/group/create";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // Here identifys and every entry in it must be non-null, because the entries reach
        // FormBody.Builder.add unchanged.
        for (String identify : identifys) {
            formBodyBuilder.add("identifys", identify);
        }

        if (province1 != null) {
            formBodyBuilder.add("provinceId", province1);
        }

        if (province2 != null) {
            formBodyBuilder.add("province", province2);
        }

        // Unlike the province pair, these fields are always sent, as empty values when null.
        formBodyBuilder.add("cityId", cityId == null ? "" : cityId);
        formBodyBuilder.add("city", city == null ? "" : city);
        formBodyBuilder.add("areaId", areaId == null ? "" : areaId);
        formBodyBuilder.add("area", area == null ? "" : area);
        formBodyBuilder.add("barId", barId == null ? "" : barId);

        // Each disliked group id becomes its own disLikeGroups field. Entries are added unchanged,
        // so none may be null.
        if (disLikeGroups != null && disLikeGroups.size() > 0) {
            for (String group : disLikeGroups) {
                formBodyBuilder.add("disLikeGroups", group);
            }
        }

        // likeGroupId is sent only when it has text. A null value gives false at once, and an
        // empty string gives true & false = false, so both leave the field out.
        boolean isGroupId = likeGroupId != null;
        isGroupId = isGroupId & !TextUtils.isEmpty(likeGroupId);
        if (isGroupId) {
            formBodyBuilder.add("likeGroupId", likeGroupId);
        }

        params.setFormBody(formBodyBuilder.build());

        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBackString);
    }


    public static Call updateGroup(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        // POST whose body map carries the group fields to change.
        String url = baseUrl + "/app/group/updateGroup";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setBodyParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * Sends the invitees as repeated identifys fields of a form body. The list and its entries
     * must be non-null, and an empty list posts an empty form.
     */
    public static Call inviteToGroup(Context context, List<String> identifys, ActionCallBackString callBack) {
        String url = baseUrl + "/app/group/invite";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (String identify : identifys) {
            formBodyBuilder.add("identifys", identify);
        }

        params.setFormBody(formBodyBuilder.build());

        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * A GET with no parameters changes state here. The group that is left is whichever one the
     * server ties to the token in the header.
     */
    public static Call quitGroup(Context context, ActionCallBackString callBack) {
        String url = baseUrl + "/app/group/quit";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }

    /**
     * Uses the same repeated-identifys form as inviteToGroup, sent to the remove-member endpoint.
     * The list and its entries must be non-null.
     */
    public static Call removeGroupMembers(Context context, List<String> identifys, ActionCallBackString callBack) {
        String url = baseUrl + "/app/group/removeMember";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (String identify : identifys) {
            formBodyBuilder.add("identifys", identify);
        }

        params.setFormBody(formBodyBuilder.build());

        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * The vote is carried in the body map of a POST.
     */
    public static Call voteGroup(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        String url = baseUrl + "/app/group/vote";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setBodyParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * Parameterless GET, so all context comes from the token header.
     */
    public static Call startGroupMatch(Context context, ActionCallBackString callBack) {
        String url = baseUrl + "/app/group/startMatch";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }

    /**
     * Announcements are paged or filtered by the query map, in the same way as searchMessage
     * below.
     */
    public static Call searchAnnouncement(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        String url = baseUrl + "/app/message/searchAnnouncement";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setQueryParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }

    public static Call searchMessage(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        String url = baseUrl + "/app/message/search";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setQueryParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }

    /**
     * Even this request carries the Authorization header, with whatever token the UserAccount
     * preference holds at that moment. The phone number and other fields come from the body map.
     */
    public static Call sendSms(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        String url = baseUrl + "/app/sms/send";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setBodyParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * POST whose body map holds the password fields. The token header identifies the account.
     */
    public static Call updatePassword(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        String url = baseUrl + "/app/user/updatePassword";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setBodyParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * Like updatePassword, this sends the token header too, with the reset fields in the body map.
     */
    public static Call resetPassword(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        String url = baseUrl + "/app/user/resetPassword";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setBodyParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * search recommended groups, with the given parameters if there are any
     */
    public static Call searchRecommendTeam(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        // Query parameters are attached only when the map has entries. A null or empty map makes
        // this exactly the same request as searchRecommendTeamDefault.
        String url = baseUrl + "/app/group/searchRecommendTeam";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        if (parameters != null && parameters.size() > 0) {
            params.setQueryParams(parameters);
        }
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }

    /**
     * search recommended groups without parameters
     */
    public static Call searchRecommendTeamDefault(Context context, ActionCallBackString callBack) {
        String url = baseUrl + "/app/group/searchRecommendTeam";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }


    /**
     * POST whose body map names the messages to mark as read.
     */
    public static Call setMessageRead(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        String url = baseUrl + "/app/message/setRead";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setBodyParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * The phone number and its verification fields travel in the body map.
     */
    public static Call bindPhone(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        String url = baseUrl + "/app/user/bindPhone";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setBodyParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * Binds an outside login account, using the fields in the body map.
     */
    public static Call bindWeChat(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        String url = baseUrl + "/app/user/bindWeChat";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setBodyParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * Hits the same endpoint as updateInfo, but the map goes out through setBodyParams and no
     * repeated job or interest fields are added. Use updateInfo when lists must be sent.
     */
    public static Call updateUserInfo(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        String url = baseUrl + "/app/user/updateInfo";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setBodyParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * POST whose body map names the user complained about and the complaint details.
     */
    public static Call complainUser(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        String url = baseUrl + "/app/user/complain";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setBodyParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * GET with the query map, aimed at the running-activity endpoint.
     */
    public static Call searchRunningActivity(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        String url = baseUrl + "/app/activity/runningActivity";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setQueryParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }

    public static Call searchActivity(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        String url = baseUrl + "/app/activity/searchActivity";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setQueryParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }

    /**
     * POST whose body map names the activity to leave.
     */
    public static Call quitActivity(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        String url = baseUrl + "/app/activity/quit";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setBodyParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * Parameterless GET, like quitGroup, so the group is taken from the token.
     */
    public static Call dissolveGroup(Context context, ActionCallBackString callBack) {
        String url = baseUrl + "/app/group/dissolution";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }

    /**
     * Here the caller's map is named params and the request object httpParams. The map is sent as
     * query parameters.
     */
    public static Call searchNotice(Context context, Map<String, String> params, ActionCallBackString callBack) {
        String url = baseUrl + "/app/notice/search";
        GBaseHttpParams httpParams = new GBaseHttpParams(url);
        addAuthHeader(context, httpParams);
        httpParams.setQueryParams(params);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, httpParams, callBack);
    }

    /**
     * POST whose body map carries the shield setting.
     */
    public static Call shieldPhoneOn(Context context, Map<String, String> params, ActionCallBackString callBack) {
        String url = baseUrl + "/app/user/shieldPhoneOn";
        GBaseHttpParams httpParams = new GBaseHttpParams(url);
        addAuthHeader(context, httpParams);
        httpParams.setBodyParams(params);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, httpParams, callBack);
    }

    /**
     * Although it only asks for a setting, this is a POST with no body parameters. Only the token
     * header identifies the user.
     */
    public static Call ifShieldPhoneOn(Context context, ActionCallBackString callBack) {
        String url = baseUrl + "/app/user/ifShieldPhoneOn";
        GBaseHttpParams httpParams = new GBaseHttpParams(url);
        addAuthHeader(context, httpParams);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, httpParams, callBack);
    }

    /**
     * Each phone number becomes a repeated phones field. phones and its entries must be non-null,
     * and an empty list posts an empty form.
     */
    public static Call searchUserByPhones(Context context, List<String> phones, ActionCallBackString callBack) {
        String url = baseUrl + "/app/user/searchUserByPhones";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (String phone : phones) {
            formBodyBuilder.add("phones", phone);
        }

        params.setFormBody(formBodyBuilder.build());

        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * POST whose body map names the message to delete.
     */
    public static Call deleteMessage(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        String url = baseUrl + "/app/message/delMsg";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setBodyParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_POST, params, callBack);
    }

    /**
     * GET with the query map, aimed at the local-group search endpoint.
     */
    public static Call searchLocalGroup(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        String url = baseUrl + "/app/group/searchLocalGroup";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setQueryParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }

    /**
     * Sent as a GET with the map in the query string, not as a POST body like the other group
     * actions such as voteGroup.
     */
    public static Call superLikeGroup(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        String url = baseUrl + "/app/group/superLike";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setQueryParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }

    /**
     * The query map goes along with the version lookup, and the token header is attached even
     * here.
     */
    public static Call searchAppVersion(Context context, Map<String, String> parameters, ActionCallBackString callBack) {
        String url = baseUrl + "/app/setting/searchAppVersion";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        params.setQueryParams(parameters);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }

    /**
     * Parameterless GET, so the result depends only on the token.
     */
    public static Call searchBar(Context context, ActionCallBackString callBackString) {
        String url = baseUrl + "/app/setting/searchBar";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBackString);
    }

    /**
     * Parameterless GET for the token holder's super-like count.
     */
    public static Call searchUserSuperLikeTimes(Context context, ActionCallBackString callBack) {
        String url = baseUrl + "/app/user/searchUserSuperLikeTimes";
        GBaseHttpParams params = new GBaseHttpParams(url);
        addAuthHeader(context, params);
        return GXHttpManager.sendRequest(context, GXHttpManager.METHOD_GET, params, callBack);
    }
}
