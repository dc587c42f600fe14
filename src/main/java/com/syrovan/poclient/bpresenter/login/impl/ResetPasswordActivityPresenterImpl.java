/*
 * Drives the forgotten-password screen: it requests an SMS code, submits a new password together
 * with that code, and can sign the user in. Each step is an APIService request whose Call is kept
 * in a field. Every request first shows a progress dialog, and its callbacks hide it and report
 * the outcome by toast or through ResetPasswordActivityView. dismissProgress cancels whichever
 * calls are still held, so closing the dialog also abandons the requests. Sign-in also writes the
 * account to Treasure preferences and the profile through UserData before the view is notified.
 */
package com.syrovan.poclient.bpresenter.login.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.coreTwoUtil.GRegUtils;
import com.quabelor.xutil.ActionCallBackString;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.activity.login.ResetPasswordActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.common.util.FileUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.Authorization;
import com.syrovan.poclient.model.data.json.IMUser;
import com.syrovan.poclient.model.data.json.User;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.APIService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 重置密码的 presenter
 *
 */
public class ResetPasswordActivityPresenterImpl extends BasePresenter {
    private ResetPasswordActivityView resetView;
    private Context context;

    /**
     * Each field holds only the latest call of its kind; a new request replaces the reference, so
     * dismissProgress can cancel only that one.
     */
    private Call sendCodeCall;
    private Call resetPasswordCall;
    private Call loginCall;

    public ResetPasswordActivityPresenterImpl(ResetPasswordActivityView resetView, Context context) {
        this.resetView = resetView;
        this.context = context;
    }

    @Override
    public void dismissProgress() {
        // Runs the base dismissal first, then cancels every held call; the fields are never
        // cleared, so calls that already finished are cancelled again here.
        super.dismissProgress();
        if (sendCodeCall != null) {
            sendCodeCall.cancel();
        }
        if (resetPasswordCall != null) {
            resetPasswordCall.cancel();
        }
        if (loginCall != null) {
            loginCall.cancel();
        }
    }

    /**
     * 发送验证码
     *
     * @param account
     */
    public void sendVerificationCode(String account) {
        showProgress(context, "获取验证码中...");

        Map<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        // The SMS request sends the account exactly as given, without the +86 prefix that
        // resetPassword adds, together with type "2".
        params.put("type", "2");

        sendCodeCall = APIService.sendSms(context, params, new ActionCallBackString() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                hideProgress();
                showToast(context, "已发送验证码");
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

            // Raw responses are ignored for this request; only the other three callbacks hide the
            // dialog and give feedback.
            @Override
            public void onRawResponse(String rawResponse) {
            }
        });
    }


    /**
     * 重置密码
     *
     * @param account
     * @param code
     * @param password
     */
    public void resetPassword(String account, String code, String password, boolean isSocialAccount) {
        showProgress(context, "重置密码中...");

        Map<String, String> params = new HashMap<String, String>();
        // Social accounts send account and password unchanged; others prefix the account with +86
        // and send the password as a lowercase MD5 hex, e.g. 12345678901 becomes +8612345678901.
        if (isSocialAccount) {
            params.put("account", account);
            params.put("password", password);
        } else {
            params.put("account", "+86" + account);
            params.put("password", FileUtil.md5(password).toLowerCase());
        }
        // The SMS code is added in both cases.
        params.put("code", code);

        resetPasswordCall = APIService.resetPassword(context, params, new ActionCallBackString() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                hideProgress();
                // The success body must be a JSON object with a message field; that message is
                // shown before the view is told the reset finished.
                JSONObject json = GJSONUtil.parseJsonObject(responseBody);
                showToast(context, json.getString("message"));
                resetView.onPasswordReset();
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
                // On code "200" the authorization and object fields are parsed; otherwise only the
                // server message is shown.
                hideProgress();
                JSONObject json = GJSONUtil.parseJsonObject(rawResponse);

                if (json.getString("code").equals("200")) {
                    Authorization authorization = GJSONUtil.parseObject(json.getString("authorization"), Authorization.class);
                    UserModel userModel = GJSONUtil.parseObject(json.getString("object"), UserModel.class);

                    // Both models must parse to non-null; a 200 response missing either one is
                    // reported by toasting its message.
                    if (authorization != null && userModel != null) {
                        showToast(context, "修改密码成功");

                        Logger.d("register userModel", userModel.toString());

                        resetView.showAuthorizedUser(userModel, authorization);

                    } else {
                        showToast(context, json.getString("message"));
                    }

                } else {
                    showToast(context, json.getString("message"));
                }

            }

        });
    }


    /**
     * 登录
     */
    public void login(String phone, String password) {
        // Input is checked locally before any request is sent; a failing check only shows a toast.
        if (!GRegUtils.isPhoneNumber(phone)) {
            showToast(context, "请输入正确手机号码");
        } else if (!GRegUtils.isAlphanumeric(password)) {
            showToast(context, "密码至少为6位");
        } else {
            showProgress(context, "登录中...");

            // Unlike resetPassword, the phone and password are sent as entered, with no country
            // prefix and no MD5 hashing.
            Map<String, String> params = new HashMap<String, String>();
            params.put("account", phone);
            params.put("password", password);
            params.put("type", "1");
            params.put("device", "0");

            loginCall = APIService.login(context, params, new ActionCallBackString() {
                @Override
                public void onSuccess(int statusCode, String responseBody) {
                    // The body is only logged; the sign-in outcome is read in onRawResponse.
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
                        JSONObject json = GJSONUtil.parseJsonObject(rawResponse);
                        // On code "200" both IMUser and object must parse, or nothing is saved and
                        // the view is not called; this branch never hides the dialog, only the
                        // else branch does.
                        if (json.getString("code").equals("200")) {
                            IMUser imUser = GJSONUtil.parseObject(json.getString("IMUser"), IMUser.class);
                            User user = GJSONUtil.parseObject(json.getString("object"), User.class);

                            if (imUser != null && user != null) {
                                // Marks the stored account as logged in and copies the account
                                // name and token from the user's base record.
                                UserAccount userAccount = Treasure.get(context, UserAccount.class);
                                userAccount.setLogin(true);
                                userAccount.setAccount(user.getUserBase().getAccount());
                                userAccount.setToken(user.getUserBase().getToken());

                                UserInfo userInfo = new UserInfo();
                                // userId and headId must be numeric strings: parseInt throws
                                // NumberFormatException otherwise, and the catch below handles
                                // only JSONException.
                                userInfo.setUserId(Integer.parseInt(user.getUserId()));
                                userInfo.setIdentify(String.valueOf(user.getIdentify()));
                                userInfo.setHeadId(Integer.parseInt(user.getHeadId()));
                                userInfo.setHeadUrl(user.getHead().getUrl());
                                userInfo.setNickName(user.getNickName());
                                // The login response carries no description or location, so both
                                // are stored as empty strings.
                                userInfo.setDescription("");
                                userInfo.setSex(user.getSex());
                                userInfo.setBirthday(user.getBirthday());
                                userInfo.setLocation("");
                                userInfo.setImUserName(imUser.getUserName());
                                userInfo.setImPassword(imUser.getPassword());

                                // The profile is keyed by the account name set above, so saving
                                // must come after setAccount.
                                UserData.saveUserInfo(context, userAccount.getAccount(), userInfo);

                                resetView.showLoginInfo(user, imUser);
                            }
                        } else {
                            hideProgress();
                            showToast(context, json.getString("message"));
                        }
                    } catch (JSONException e) {
                        // Unparseable JSON only prints the trace; no toast is shown and the dialog
                        // stays open.
                        e.printStackTrace();
                    }

                }

            });
        }
    }
}
