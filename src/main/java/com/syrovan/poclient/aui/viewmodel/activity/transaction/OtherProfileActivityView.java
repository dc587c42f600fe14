package com.syrovan.poclient.aui.viewmodel.activity.transaction;

/**
 * View contract for another user's profile screen; it shows the nickname and closes once a friend
 * request is sent.
 */
public interface OtherProfileActivityView{

    /**显示用户昵称
     * @param name
     */
    void showNickname(String name);

    /**好友申请已发送
     */
    void onFriendRequestSent();

}
