/*
 * Callbacks for a group chat settings screen: showing a member, member removal and leaving the
 * group.
 */
package com.syrovan.poclient.aui.viewmodel.activity.chat;

import com.syrovan.poclient.model.data.json.UserModel;

public interface GroupChatSettingActivityView {

    void showMemberInfo(UserModel userModel, boolean isReloaded);

    void onMemberRemoved();

    void exitGroup();

}
