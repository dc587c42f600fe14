/*
 * Sign-in screen callbacks: success with the authorization and user model, WeChat not available,
 * or a WeChat user with its open id.
 */
package com.syrovan.poclient.aui.viewmodel.activity.login;

import com.syrovan.poclient.model.data.json.Authorization;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.wechat.WxUser;

public interface SignInActivityView {

    void onSignInSuccess(Authorization authorization, UserModel userModel);

    void onWechatUnavailable();

    void onWechatSignIn(WxUser wxUser, String openId);

}
