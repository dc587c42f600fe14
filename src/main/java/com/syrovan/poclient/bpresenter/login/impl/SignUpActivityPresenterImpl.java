/*
 * Drives the sign-up screen's network work: requesting an SMS code, submitting a registration with
 * optional photo files, resetting the password of an already-registered number, and uploading an
 * avatar and then updating the profile with it. Each action shows a progress dialog and stores its
 * okhttp Call in a field. Every callback branch hides the progress before it shows a toast or
 * notifies the view. uploadAvatar calls updateProfile on success, so the profile update always
 * runs after the upload. dismissProgress cancels all stored calls, but resetPassword and
 * updateProfile share accountCall, so only the later of the two stays cancellable.
 */
package com.syrovan.poclient.bpresenter.login.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.coreTwoUtil.GRegUtils;
import com.quabelor.xutil.ActionCallBackString;
import com.quabelor.xutil.ActionFileCallBack;
import com.quabelor.xutil.GBaseHttpParams;
import com.quabelor.xutil.UpLoadFile;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.activity.login.SignUpActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.common.util.FileUtil;
import com.syrovan.poclient.model.data.json.AlbumPhoto;
import com.syrovan.poclient.model.data.json.Authorization;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.preference.SystemInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.APIService;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SignUpActivityPresenterImpl extends BasePresenter {

    private Context context;
    private SignUpActivityView view;

    /**
     * Holds the Call of resetPassword or updateProfile, whichever ran last; each assignment
     * replaces the other.
     */
    private Call accountCall;
    private Call registerCall;
    private Call sendCodeCall;
    /**
     * Only the upload is kept here; the profile update that follows it is stored in accountCall.
     */
    private Call avatarCall;

    public SignUpActivityPresenterImpl(SignUpActivityView view, Context context) {
        this.view = view;
        this.context = context;
    }


    /**
     * After the base dismissal, cancels every request this presenter still holds a Call for, so
     * closing the progress also stops pending replies; the null checks cover actions that were
     * never started.
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (registerCall != null) {
            registerCall.cancel();
        }
        if (sendCodeCall != null) {
            sendCodeCall.cancel();
        }
        if (accountCall != null) {
            accountCall.cancel();
        }
        if (avatarCall != null) {
            avatarCall.cancel();
        }
    }

    /**
     * 传递手机号码到服务器，发送验证码
     */
    public void sendVerificationCode(final String account) {
        showProgress(context, "获取验证码中...");
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("type", "1");
        // The returned Call is kept so that dismissProgress can cancel the SMS request.
        sendCodeCall = APIService.sendSms(context, params, new ActionCallBackString() {
            @Override
            public void onRawResponse(String rawResponse) {

            }

            @Override
            public void onSuccess(int code, String message) {
                // Only a toast confirms the send; the view is not notified.
                hideProgress();
                showToast(context, "已发送验证码");

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                hideProgress();
                showToast(context, errorMessage);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }

    /**
     * @param phoneNum        电话号码
     * @param psd             密码
     * @param vrCode          验证码
     * @param nickName        昵称
     * @param sex             性别
     * @param birth           生日
     * @param mSelectPath     路径
     * @param weChatNumString 微信号
     */
    public void register(final String phoneNum, String psd, final String vrCode,
                         final String nickName, String sex, final String birth, final List<String> mSelectPath,
                         final String weChatNumString) {
        showProgress(context, "注册中");
        GBaseHttpParams params = new GBaseHttpParams();
        final Map<String, String> map = new HashMap<>();
        // The birthday is sent with a midnight time appended, e.g. "1990-05-01" becomes
        // "1990-05-01 00:00:00".
        map.put("birthday", birth + " 00:00:00");
        map.put("sex", sex);
        map.put("nickName", nickName);
        // The account is sent with the +86 prefix, e.g. "13800000000" becomes "+8613800000000",
        // while setLastAccount later stores the bare number.
        map.put("account", "+86" + phoneNum);
        // The password is sent as FileUtil.md5 of the typed text, not as the text itself.
        map.put("password", FileUtil.md5(psd));
        map.put("code", vrCode);
        // The WeChat id is optional and, when present, is also sent md5-hashed; null or empty
        // input leaves the key out.
        if (weChatNumString != null && !TextUtils.isEmpty(weChatNumString)) {
            map.put("wechatId", FileUtil.md5(weChatNumString));
        }

        // reset runs before any params or files are added for this request.
        GBaseHttpParams.FileBuilder builder = new GBaseHttpParams.FileBuilder().getInstance();
        builder.reset();
        builder.addParams(map);
        if (mSelectPath != null && mSelectPath.size() > 0) {

            // Each path that is a regular file becomes one "uploadfiles" part named by the current
            // milliseconds plus "img.jpg"; missing paths and directories are skipped without
            // notice, and a null or empty list sends no files.
            for (String picPath : mSelectPath) {
                File file = new File(picPath);
                UpLoadFile upLoadFile = null;
                if (file.isFile()) {
                    upLoadFile = new UpLoadFile("uploadfiles", System.currentTimeMillis() + "img.jpg", file);
                }
                if (upLoadFile != null) {
                    builder.addFile(upLoadFile);
                }
            }
        }

        params.applyFileBuilder(builder.build());
        // The reply is parsed in onRawResponse: a "code" of "200" with both authorization and
        // object parsed remembers the phone number and hands both to the view; any other outcome
        // shows the server's message.
        registerCall = APIService.register(context, params, new ActionCallBackString() {
            @Override
            public void onRawResponse(String rawResponse) {

                hideProgress();
                JSONObject jsonObject = null;
                try {
                    jsonObject = GJSONUtil.parseJsonObject(rawResponse);
                    if (jsonObject.getString("code").equals("200")) {
                        // 认证信息
                        Authorization authorization = GJSONUtil.parseObject(jsonObject.getString("authorization"), Authorization.class);
                        // 用户信息
                        UserModel userModel = GJSONUtil.parseObject(jsonObject.getString("object"), UserModel.class);
                        if (authorization != null &&
                                userModel != null) {
                            Logger.d("register userModel", userModel.toString());
                            // Stores the number without the +86 prefix, as it was passed in.
                            Treasure.get(context, SystemInfo.class).setLastAccount(phoneNum);
                            view.onUserRegistered(userModel, authorization);
                        } else {
                            showToast(context, jsonObject.getString("message"));
                        }
                    } else {
                        showToast(context, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed; the progress is already hidden at the top,
                    // but the user gets no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int code, String message) {
                hideProgress();
                showToast(context, "Register CallBack OnSuccess" + message);

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                hideProgress();

                // 702: 号码已被注册
                if (errorCode == 702) {
                    Logger.d("手机号已注册，选择是否重置", new Object[0]);
                    // The view receives the whole request map, including the prefixed account and
                    // the md5 password, instead of a toast.
                    view.showFormErrors(map);
                } else {
                    showToast(context, errorMessage);
                }
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }


    /**
     * 重置密码 : 在注册时 遇到已经注册的手机号码选择是否重置密码
     */
    public void resetPassword(final Map<String, String> params) {
        // 传递参数验证
        String phoneNum = params.get("account");
        String psd = params.get("password");
        String vrCode = params.get("code");

        if (!GRegUtils.isPhoneNumber(phoneNum)
                && !GRegUtils.isAlphanumeric(psd)
                && !GRegUtils.isFourDigitCode(vrCode)) {
            return;
        }
        // 开始传值
        showProgress(context, "重置密码中");
        // The values are posted exactly as found in params, without the +86 prefix or md5 step
        // that register applies.
        Map<String, String> mPostMap = new HashMap<>();
        mPostMap.put("account", phoneNum);
        mPostMap.put("password", psd);
        mPostMap.put("code", vrCode);
        accountCall = APIService.resetPassword(context, mPostMap, new ActionCallBackString() {
            @Override
            public void onRawResponse(String rawResponse) {
                hideProgress();
                JSONObject jsonObject = GJSONUtil.parseJsonObject(rawResponse);
                if (jsonObject.getString("code").equals("200")) {
                    Authorization authorization = GJSONUtil.parseObject(jsonObject.getString("authorization"), Authorization.class);
                    UserModel userModel = GJSONUtil.parseObject(jsonObject.getString("object"), UserModel.class);

                    if (authorization != null && userModel != null) {
                        // 存储认证信息，供其他页面使用
                        UserAccount userAccount = Treasure.get(context, UserAccount.class);
                        userAccount.setAccount(authorization.getAccount());
                        userAccount.setToken(authorization.getToken());
                        // The caller's params map, not data from the response, is passed back to
                        // the view.
                        view.onSignUpSuccess(authorization, params);
                    } else {
                        showToast(context, jsonObject.getString("message"));
                    }
                } else {
                    showToast(context, jsonObject.getString("message"));
                }
            }

            @Override
            public void onSuccess(int code, String message) {
                hideProgress();
                showToast(context, "密码已重置！");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                hideProgress();
                showToast(context, errorMessage);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }

    /**
     * 上传头像，成功后用最后一张图片的 id 更新资料
     * 这个上传的参数和更新的资料一样
     */
    public void uploadAvatar(final Authorization authorization, final Map<String, String> params, List<String> pathList) {
        showProgress(context, "上传头像中");
        // The server's reply arrives as the message argument of onSuccess and is parsed as JSON
        // there.
        avatarCall = APIService.releasePhoto(context, pathList, new ActionFileCallBack() {
            @Override
            public void onStreamReceived(InputStream inputStream) {

            }

            @Override
            public void onSuccess(int code, String message) {
                hideProgress();
                JSONObject jsonObject = GJSONUtil.parseJsonObject(message);
                // A non-200 code ends the flow with no toast; the progress is already hidden.
                if (jsonObject.getString("code").equals("200")) {
                    List<AlbumPhoto> photos = JSON.parseArray(jsonObject.getString("list"), AlbumPhoto.class);
                    // Only the last photo in the returned list becomes the avatar; for photos with
                    // ids 10, 11 and 12, the id sent is "12".
                    String id = String.valueOf(photos.get(photos.size() - 1).getAlbumPhotoId());
                    // updateProfile shows its own progress, so the dialog is hidden and shown
                    // again between the two requests.
                    updateProfile(authorization, params, id);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                hideProgress();
                showToast(context, errorMessage);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }

    /**
     * 用来更新资料 : 昵称、生日和头像
     */
    public void updateProfile(final Authorization authorization, final Map<String, String> user, String avatarId) {
        showProgress(context, "重置信息中");
        Map<String, String> mPostMap = new HashMap<>();
        // Only nickName and birthday are read from the map, and the birthday goes out as stored,
        // without the time suffix that register adds.
        mPostMap.put("nickName", user.get("nickName"));
        mPostMap.put("birthday", user.get("birthday"));
        mPostMap.put("avatarId", avatarId);
        // Storing the Call in accountCall replaces any reset-password Call held there.
        accountCall = APIService.updateInfo(context, mPostMap, null, null, new ActionCallBackString() {
            @Override
            public void onRawResponse(String rawResponse) {
                hideProgress();
                JSONObject jsonObject = GJSONUtil.parseJsonObject(rawResponse);
                if (jsonObject.getString("code").equals("200")) {
                    UserModel userModel = GJSONUtil.parseObject(jsonObject.getString("object"), UserModel.class);

                    // A 200 reply whose object fails to parse gives no toast and no callback.
                    if (userModel != null) {
                        showToast(context, jsonObject.getString("message"));
                        // Success reuses onUserRegistered with the authorization given to
                        // uploadAvatar, so the view continues as it does after registration.
                        view.onUserRegistered(userModel, authorization);
                    }
                } else {
                    showToast(context, "更新个人信息失败！");
                }
            }

            @Override
            public void onSuccess(int code, String message) {
                hideProgress();
                showToast(context, "资料保存成功");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                hideProgress();
                showToast(context, errorMessage);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }
}
