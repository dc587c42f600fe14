package com.syrovan.poclient.aui.viewmodel.activity.setting;

/**
 * 类描述:修改密码界面View
 */

public interface PasswordChangeActivityView {

    /**密码修改成功
     */
    void onPasswordChanged();

}
