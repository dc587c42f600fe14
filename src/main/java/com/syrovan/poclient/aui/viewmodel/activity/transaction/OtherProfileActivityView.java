package com.syrovan.poclient.aui.viewmodel.activity.transaction;

/**
 * View contract for another user's profile screen; it shows the nickname and posts the system
 * dialog event.
 */
public interface OtherProfileActivityView{

    /**显示用户昵称
     * @param name
     */
    void showNickname(String name);

    /**发送系统消息
     */
    void postSystemDialogEvent();

}
