/*
 * Sign-up screen callbacks: success with the authorization and submitted params, form errors as a
 * string map, and a registered user with its authorization.
 */
package com.syrovan.poclient.aui.viewmodel.activity.login;

import com.syrovan.poclient.model.data.json.Authorization;
import com.syrovan.poclient.model.data.json.UserModel;

import java.util.Map;

public interface SignUpActivityView {

    void onSignUpSuccess(Authorization authorization, Map<String, String> params);

    void showFormErrors(Map<String, String> errors);

    void onUserRegistered(UserModel user, Authorization authorization);

}
