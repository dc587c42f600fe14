/*
 * Callbacks a chat settings screen implements: loading indicator, showing a user, clearing chat
 * history.
 */
package com.syrovan.poclient.aui.viewmodel.activity.chat;

import com.syrovan.poclient.model.data.json.UserModel;

public interface ActivityChatSettingActivityView {

    void showLoading();

    void hideLoading();

    void showUserInfo(UserModel userModel, boolean isReloaded);

    void clearChatHistory();

}
