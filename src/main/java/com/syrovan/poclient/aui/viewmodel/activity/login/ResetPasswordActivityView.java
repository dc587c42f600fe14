/*
 * Callbacks for the password reset screen: the reset succeeded, show the user model with its
 * Authorization, or show the user and IM user login info.
 */
package com.syrovan.poclient.aui.viewmodel.activity.login;

import com.syrovan.poclient.model.data.json.Authorization;
import com.syrovan.poclient.model.data.json.IMUser;
import com.syrovan.poclient.model.data.json.User;
import com.syrovan.poclient.model.data.json.UserModel;

public interface ResetPasswordActivityView {

    void onPasswordReset();

    void showAuthorizedUser(UserModel userModel, Authorization authorization);

    void showLoginInfo(User userInfo, IMUser imUserInfo);
}
