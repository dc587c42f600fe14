/*
 * Handles the sign-in screen: password login through APIService, navigation to sign-up and
 * password reset, and a WeChat login chain. The WeChat chain runs in order. loginWithWechat sends
 * an authorization request through the WeChat SDK, and the returned code goes to
 * fetchWxAccessToken. Its token and openid feed fetchWxUserInfo, which then calls loginWithWxUser.
 * Both login paths end in the same handling of a code 200 response: store the account and token in
 * Treasure preferences, decide whether contacts need refreshing, save the profile through UserData
 * and notify SignInActivityView. The two Call fields let dismissProgress cancel any outstanding
 * request.
 */
package com.syrovan.poclient.bpresenter.login.impl;

import android.content.Context;
import android.content.Intent;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.quabelor.xutil.GBaseHttpParams;
import com.quabelor.xutil.GXHttpManager;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.login.ResetPasswordActivity;
import com.syrovan.poclient.aui.activity.login.SignUpDetailActivity;
import com.syrovan.poclient.aui.viewmodel.activity.login.SignInActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.common.util.FileUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.Authorization;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.SystemInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.model.wechat.WxModel;
import com.syrovan.poclient.model.wechat.WxUser;
import com.syrovan.poclient.service.APIService;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录的 presenter
 *
 */
public class SignInActivityPresenterImpl extends BasePresenter {
    /**
     * Tag passed to Logger.t so log lines from the WeChat steps are grouped under this class's
     * simple name.
     */
    private static final String TAG = SignInActivityPresenterImpl.class.getSimpleName();

    private SignInActivityView view;
    private Context context;

    /**
     * WeChat SDK handle, created once per presenter and used for install checks and to send the
     * authorization request.
     */
    private IWXAPI wxApi;

    private Call loginCall;
    /**
     * Shared by the access-token and user-info requests, so it holds only whichever was started
     * last; loginCall is likewise shared by password and WeChat login.
     */
    private Call wxCall;

    public SignInActivityPresenterImpl(SignInActivityView view, Context context) {
        this.view = view;
        this.context = context;
        // Built on the application context and registered under the same app id that appears in
        // the token-exchange URL.
        wxApi = WXAPIFactory.createWXAPI(this.context.getApplicationContext(), "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void dismissProgress() {
        // Calls the base dismissal, then cancels any login and WeChat requests still referenced.
        super.dismissProgress();
        if (loginCall != null) {
            loginCall.cancel();
        }
        if (wxCall != null) {
            wxCall.cancel();
        }
    }

    /**
     * 注册用户登录
     *
     * @param phoneNumber
     * @param password
     */
    public void login(final String phoneNumber, String password, boolean isSocialAccount) {
        showProgress(context, null);

        Map<String, String> params = new HashMap<String, String>();

        // Social accounts pass through unchanged; phone accounts get the prefix "%2b86", the
        // percent-encoded form of "+86", and a lowercase MD5 hex password, e.g. 12345678901
        // becomes %2b8612345678901.
        if (isSocialAccount) {
            params.put("account", phoneNumber);
            params.put("password", password);
        } else {
            params.put("account", "%2b86" + phoneNumber);
            params.put("password", FileUtil.md5(password).toLowerCase());
        }

        // Password login sends type "1"; loginWithWxUser sends "2" with the same device value.
        params.put("type", "1");
        params.put("device", "0");

        loginCall = APIService.login(context, params, new ActionCallBackString() {

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                // The body is only logged; the outcome is read in onRawResponse.
                Logger.d(responseBody);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideProgress();
                showToast(context, error_msg);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }

            @Override
            public void onRawResponse(String rawResponse) {
                try {
                    JSONObject json = new JSONObject(rawResponse);
                    if (json.getString("code").equals("200")) {

                        // This branch expects authorization and object to be present and
                        // parseable; their getters are called below with no null checks.
                        Authorization authorization = Authorization.parseModel(json.optString("authorization"), Authorization.class);
                        UserModel userModel = UserModel.parseModel(json.optString("object"), UserModel.class);

                        UserAccount account = Treasure.get(context, UserAccount.class);
                        account.setLogin(true);
                        // The stored account name is the IM user name, not the phone; the phone is
                        // kept through setPhone and as SystemInfo's last account.
                        account.setAccount(userModel.getImUser().getUserName());
                        account.setToken(authorization.getToken());
                        // Defaults to true, so a missing local profile or a missing or unparseable
                        // timestamp still asks for a contact refresh.
                        account.setNeedUpdateContact(true);
                        SystemInfo systemInfo = Treasure.get(context, SystemInfo.class);
                        systemInfo.setLastAccount(phoneNumber);
                        // 获取本地保存的用户信息，判断通讯录是否需要更新
                        UserInfo userInfo = UserData.getUserInfo(context, account.getAccount());
                        // Must run before saveUserInfo below overwrites the profile, because it
                        // supplies the previous friend update time.
                        if (userInfo != null) {
                            String updateTime = userInfo.getFriendUpdateTime();
                            String friendUpdateTime = userModel.getFriendUpdateTime();
                            if (updateTime != null && friendUpdateTime != null) {
                                try {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date updateDate = format.parse(userModel.getFriendUpdateTime());
                                    Date localDate = format.parse(updateTime);
                                    // A refresh is kept only when the server time is strictly
                                    // later: server 10:00:01 against local 10:00:00 keeps true,
                                    // while equal times set false.
                                    if (updateDate.after(localDate)) {
                                        account.setNeedUpdateContact(true);
                                    } else {
                                        account.setNeedUpdateContact(false);
                                        Logger.d("no need to update contact");
                                    }
                                } catch (ParseException e) {
                                    // A parse failure leaves the flag at its true default.
                                    e.printStackTrace();
                                    Logger.d("ParseException", e.toString());
                                }
                            }
                        }

                        // Replaces the profile just compared with one converted from the server
                        // model, under the IM user name key.
                        account.setPhone(phoneNumber);
                        UserInfo info = UserData.convertToUserInfo(userModel);
                        UserData.saveUserInfo(context, account.getAccount(), info);

                        // The dialog is not hidden on this path before the view is notified; only
                        // the non-200 branch hides it.
                        view.onSignInSuccess(authorization, userModel);

                    } else {
                        hideProgress();
                        showToast(context, json.getString("message"));
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON or lacks a code field only prints the
                    // trace; no toast is shown and the dialog stays open.
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * 打开注册页面
     */
    public void openSignUp() {
        // Both navigation methods start their activity from the presenter's context without
        // extras.
        Intent intent = new Intent(context, SignUpDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开忘记密码界面
     */
    public void openResetPassword() {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        context.startActivity(intent);
    }

    public void onWxUnavailable() {
        // Notifies the view only when WeChat is absent; when it is installed, nothing happens.
        if (!wxApi.isWXAppInstalled()) {
            view.onWechatUnavailable();
        }
    }

    /**
     * 微信登录
     */
    public void loginWithWechat() {
        // Without WeChat installed no request is sent; the user sees a toast and the view is told
        // WeChat is unavailable.
        if (!wxApi.isWXAppInstalled()) {
            showToast(context, "请先安装Android微信客户端!");
            view.onWechatUnavailable();
        } else {
            sendWxAuthRequest();
        }
    }

    /**
     * 请求微信授权
     */
    private void sendWxAuthRequest() {

        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope is requested so the later token can call the userinfo endpoint
        // in fetchWxUserInfo; state is a fixed value sent with the request.
        req.scope = "snsapi_userinfo";
        req.state = "ppt_wechat";
        // The reply arrives outside this class; the authorization code it carries is what
        // fetchWxAccessToken takes.
        wxApi.sendReq(req);
    }

    /**
     * 获取微信的 Access_token
     *
     * @param apiCode
     */
    public void fetchWxAccessToken(String apiCode) {
        showProgress(context, "跳转中...");

        // Exchanges the authorization code for a token with a GET whose query string carries the
        // app id, app secret, code and grant_type=authorization_code.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token" +
                "?appid=" + "YOUR_WX_APP_ID" +
                "&secret=" + "YOUR_WX_APP_SECRET" +
                "&code=" + apiCode +
                "&grant_type=authorization_code";
        GBaseHttpParams params = new GBaseHttpParams(url);
        wxCall = GXHttpManager.request(context, GXHttpManager.METHOD_GET, params, new ActionCallBackString() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                hideProgress();
                Logger.t(TAG).d(responseBody);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideProgress();
                Logger.t(TAG).d(error_msg);
                showToast(context, error_msg);
            }

            @Override
            public void onError() {
                hideProgress();
                Logger.t(TAG).d("网络异常");
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }

            @Override
            public void onRawResponse(String rawResponse) {
                // The dialog is hidden before chaining, so fetchWxUserInfo runs without one until
                // loginWithWxUser shows it again.
                hideProgress();
                try {
                    WxModel model = GJSONUtil.parseObject(rawResponse, WxModel.class);
                    // The chain continues only if the model parses with both access_token and
                    // openid; otherwise it stops with a log line and no toast.
                    if (model != null && model.getAccess_token() != null && model.getOpenid() != null) {
                        fetchWxUserInfo(model);
                    } else {
                        Logger.t(TAG).d("getWxAccessToken is null");
                    }
                } catch (com.alibaba.fastjson.JSONException e) {
                    Logger.t(TAG).d(e.toString());
                }
            }
        });
    }

    /**
     * 获取微信用户信息
     *
     * @param model
     */
    public void fetchWxUserInfo(final WxModel model) {
        // Sends the token and openid from the exchange step as query parameters of a GET to the
        // userinfo endpoint.
        String url = "https://api.weixin.qq.com/sns/userinfo" +
                "?access_token=" + model.getAccess_token() +
                "&openid=" + model.getOpenid();
        GBaseHttpParams params = new GBaseHttpParams(url);
        // Overwrites the token request's reference in wxCall.
        wxCall = GXHttpManager.request(context, GXHttpManager.METHOD_GET, params, new ActionCallBackString() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                Logger.t(TAG).d(responseBody);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideProgress();
                Logger.t(TAG).d(error_msg);
                showToast(context, error_msg);
            }

            @Override
            public void onError() {
                hideProgress();
                Logger.t(TAG).d("网络异常");
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }

            @Override
            public void onRawResponse(String rawResponse) {
                Logger.t(TAG).json(rawResponse);
                // The parsed WxUser is passed on even if it is null; loginWithWxUser builds its
                // request only from wxModel's openid.
                WxUser wxUser = GJSONUtil.parseObject(rawResponse, WxUser.class);
                loginWithWxUser(model, wxUser);
            }
        });
    }

    /**
     * 微信登录
     *
     * @param wxModel
     * @param wxUser
     */
    public void loginWithWxUser(final WxModel wxModel, final WxUser wxUser) {

        showProgress(context, "登录中...");

        Map<String, String> params = new HashMap<String, String>();
        // The account is the lowercase MD5 hex of the WeChat openid and no password is sent; type
        // "2" replaces password login's "1".
        params.put("account", FileUtil.md5(wxModel.getOpenid()).toLowerCase());
        params.put("type", "2");
        params.put("device", "0");

        this.loginCall = APIService.login(context, params, new ActionCallBackString() {


            @Override
            public void onSuccess(int statusCode, String responseBody) {
                hideProgress();
                Logger.t(TAG).d(String.valueOf(statusCode));
                Logger.t(TAG).d(responseBody);
                // Status 714 is the only success code acted on: the server message is shown if
                // present, and the view receives the WeChat profile and the raw openid. Other
                // codes are only logged.
                if (statusCode == 714) {
                    hideProgress();
                    com.alibaba.fastjson.JSONObject json = GJSONUtil.parseJsonObject(responseBody);
                    if (json != null && json.getString("message") != null) {
                        showToast(context, json.getString("message"));
                    }
                    view.onWechatSignIn(wxUser, wxModel.getOpenid());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideProgress();
                Logger.t(TAG).d(error_msg);
                showToast(context, error_msg);
            }

            @Override
            public void onError() {
                hideProgress();
                Logger.t(TAG).d("网络异常");
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }

            @Override
            public void onRawResponse(String rawResponse) {
                try {
                    JSONObject json = new JSONObject(rawResponse);

                    // Same code 200 handling as login, except that no phone or last account is
                    // stored because this path has none.
                    if (json.getString("code").equals("200")) {

                        Authorization authorization = Authorization.parseModel(json.optString("authorization"), Authorization.class);
                        UserModel userModel = UserModel.parseModel(json.optString("object"), UserModel.class);

                        UserAccount account = Treasure.get(context, UserAccount.class);
                        account.setLogin(true);
                        account.setAccount(userModel.getImUser().getUserName());
                        account.setToken(authorization.getToken());
                        account.setNeedUpdateContact(true);
                        // 获取本地保存的用户信息，判断通讯录是否需要更新
                        UserInfo userInfo = UserData.getUserInfo(context, account.getAccount());
                        if (userInfo != null) {
                            String updateTime = userInfo.getFriendUpdateTime();
                            String friendUpdateTime = userModel.getFriendUpdateTime();
                            if (updateTime != null && friendUpdateTime != null) {
                                try {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date updateDate = format.parse(userModel.getFriendUpdateTime());
                                    Date localDate = format.parse(updateTime);
                                    if (updateDate.after(localDate)) {
                                        account.setNeedUpdateContact(true);
                                    } else {
                                        account.setNeedUpdateContact(false);
                                        Logger.d("no need to update contact");
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    Logger.d("ParseException", e.toString());
                                }
                            }
                        }

                        UserInfo info = UserData.convertToUserInfo(userModel);
                        UserData.saveUserInfo(context, account.getAccount(), info);

                        view.onSignInSuccess(authorization, userModel);

                    } else {
                        hideProgress();
                        Logger.t(TAG).d(json.getString("message"));
                        showToast(context, json.getString("message"));
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed and logged; the dialog stays open.
                    e.printStackTrace();
                    Logger.t(TAG).d(e.toString());
                }
            }

        });
    }

}
