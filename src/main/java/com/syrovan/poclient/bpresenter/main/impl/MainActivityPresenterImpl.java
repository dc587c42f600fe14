/*
 * Presenter for the main screen: it fetches the signed-in user's profile, checks for a newer app
 * build, and caches the Po type list and the super-like counts. Only loadProfile shows a progress
 * dialog. The version check reports through a view alert. The other two store their results
 * silently in Treasure preference objects. All four requests are held in fields so dismissProgress
 * can cancel any still pending.
 */
package com.syrovan.poclient.bpresenter.main.impl;

import android.app.Activity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.activity.main.MainActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.AppVersionBean;
import com.syrovan.poclient.model.data.json.PoTypeBean;
import com.syrovan.poclient.model.data.json.PoTypeInfo;
import com.syrovan.poclient.model.preference.PoType;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.APIService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * M-V-P
 * presenter-impl mainActivity
 */
public class MainActivityPresenterImpl extends BasePresenter {
    private Activity activity;
    private MainActivityView view;
    /**
     * Latest call from each of the four loaders; each is null until started.
     */
    private Call profileCall, versionCall, poTypeCall,superLikeCall;

    public MainActivityPresenterImpl(MainActivityView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * Closes the dialog, then cancels all four calls, including the background ones that never
     * opened a dialog.
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (profileCall != null) profileCall.cancel();
        if (versionCall != null) versionCall.cancel();
        if (poTypeCall != null) poTypeCall.cancel();
        if (superLikeCall != null) superLikeCall.cancel();
    }

    /**
     * Fetches the profile and, on code 200, hands the "object" part to UserData.parseAndSaveUser.
     * The view is told only of errors, never of success.
     */
    public void
    loadProfile() {
        showProgress(activity, "加载中...");
        profileCall = APIService.getInfo(activity, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {
                hideProgress();
                JSONObject json;
                try {
                    json = GJSONUtil.parseJsonObject(response);
                    if (json != null && json.getString("code").equals("200")) {
                        UserData.parseAndSaveUser(activity, json.getString("object"));
                    } else {
                        // A non-200 code is routed into onError, so it shows the same
                        // network-error toast as a lost connection, and hideProgress runs a second
                        // time.
                        onError();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d("get profile JSONException", e.toString());
                }

            }

            @Override
            public void onSuccess(int errorCode, String responseString) {
                hideProgress();
                showToast(activity, responseString);
            }

            @Override
            public void onFailure(int errorCode, String responseString) {
                hideProgress();
                // Error code 402 gets its own view state through showError; every other failure
                // shows the server text as a toast.
                if (errorCode == 402) {
                    view.showError();
                } else {
                    showToast(activity, responseString);
                }
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(activity, activity.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }

    /**
     * Sends the running version to searchAppVersion. An update is offered only for a code-200
     * reply whose "appVersion" has a version above zero and a non-null url. Every other outcome is
     * only logged.
     */
    public void checkVersion(String version) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", version);
        versionCall = APIService.searchAppVersion(activity, params, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {
                try {
                    // Parses with org.json rather than fastjson. Its constructor and getString
                    // throw JSONException on malformed text or a missing key, and the catch below
                    // turns that into a log line.
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    if (json.getString("code").equals("200")) {
                        AppVersionBean appVersion =
                                GJSONUtil.parseObject(json.getString("appVersion"), AppVersionBean.class);
                        if (appVersion != null) {
                            Logger.t("MainActivityPresenterImpl").d("AppVersionBean: " + appVersion.toString());
                            int version = appVersion.getVersion();
                            String url = appVersion.getUrl();
                            String content = appVersion.getContent();
                            if (version > 0 && url != null) {
                                String downUrl = "http://" + url;
                                view.showAlert(downUrl, content);
                            } else {
                                Logger.t("MainActivityPresenterImpl").d("no valid new app info");
                            }
                        }
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                    Logger.t("MainActivityPresenterImpl").d("JSONException: " + e.toString());
                }
            }

            @Override
            public void onSuccess(int errorCode, String responseString) {
                Logger.t("MainActivityPresenterImpl").d("checkVersion go onSuccess: " + responseString);
            }

            @Override
            public void onFailure(int errorCode, String responseString) {
                Logger.t("MainActivityPresenterImpl").d("checkVersion go onFailure: " + responseString);
            }

            @Override
            public void onError() {
                Logger.t("MainActivityPresenterImpl").d("checkVersion go onNetWorkError");
            }
        });

    }

    /**
     * Fetches the Po type list from searchBar. When "barList" is non-empty, it is wrapped in a
     * PoTypeInfo and stored in the PoType preference object. An empty or missing list leaves what
     * was stored before.
     */
    public void loadPoTypes() {

        poTypeCall = APIService.searchBar(activity, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {
                JSONObject object = GJSONUtil.parseJsonObject(response);
                if (object != null && object.getString("code").equals("200")) {
                    List<PoTypeBean> poTypeList = GJSONUtil.parseArray(object.getString("barList"), PoTypeBean.class);
                    if (poTypeList != null && poTypeList.size() > 0) {
                        PoType poTypeFT = Treasure.get(activity, PoType.class);
                        PoTypeInfo poTypeInfo = new PoTypeInfo();
                        poTypeInfo.setPoTypeList(poTypeList);
                        poTypeFT.setPoTypeInfo(poTypeInfo);
                    }
                }
            }

            // A plain success is ignored; failures and network errors only toast, since there is
            // no progress to close.
            @Override
            public void onSuccess(int errorCode, String responseString) {

            }

            @Override
            public void onFailure(int errorCode, String responseString) {
                showToast(activity, responseString);
            }

            @Override
            public void onError() {
                showToast(activity, activity.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }

    /**
     * Reads the super-like settings and stores "superLikeConfig" and "userSuperLike" as ints in
     * the UserAccount preference object. Nothing is written unless the code is 200.
     */
    public void loadSuperLikeConfig() {
        superLikeCall = APIService.searchUserSuperLikeTimes(activity, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {
                JSONObject object = GJSONUtil.parseJsonObject(response);
                if (object != null && object.getString("code").equals("200")) {
                    int superLikeConfig = object.getInteger("superLikeConfig");
                    int userSuperLike = object.getInteger("userSuperLike");
                    UserAccount userAccount = Treasure.get(activity,UserAccount.class);
                    userAccount.setSuperLikeConfig(superLikeConfig);
                    userAccount.setUserSuperLike(userSuperLike);
                }
            }

            @Override
            public void onSuccess(int errorCode, String responseString) {

            }

            @Override
            public void onFailure(int errorCode, String responseString) {
                showToast(activity, responseString);
            }

            @Override
            public void onError() {
                showToast(activity, activity.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }

}
