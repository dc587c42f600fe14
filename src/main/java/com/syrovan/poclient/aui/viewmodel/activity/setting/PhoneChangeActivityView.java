package com.syrovan.poclient.aui.viewmodel.activity.setting;

/**
 * 类描述: 修改手机号界面
 */

public interface PhoneChangeActivityView {

    /**手机号绑定成功
     */
    void onPhoneBound();

}
