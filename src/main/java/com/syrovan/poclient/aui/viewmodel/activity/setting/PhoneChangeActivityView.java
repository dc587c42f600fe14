package com.syrovan.poclient.aui.viewmodel.activity.setting;

/**
 * 类描述: 修改手机号界面
 */

public interface PhoneChangeActivityView {

    /**发送系统消息
     */
    void postSystemDialogEvent();

}
