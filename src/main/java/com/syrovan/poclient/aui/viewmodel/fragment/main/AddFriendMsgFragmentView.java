package com.syrovan.poclient.aui.viewmodel.fragment.main;

import com.syrovan.poclient.model.data.json.PushMsg;
import com.syrovan.poclient.model.data.json.UserModel;

import java.util.List;

/**
 * View contract for friend-request messages: paged list, friend lookup result, empty, loading,
 * network error and load-more states.
 */
public interface AddFriendMsgFragmentView {

    /**加载消息列表
     * @param pushMsgList
     * @param offset
     * @param limit
     */
    void showMessages(List<PushMsg> pushMsgList, int offset, int limit);

    /**加载详细信息
     * @param userModel
     * @param isFound
     */
    void showFriendInfo(UserModel userModel, boolean isFound);

    /**加载空白列表接口
     */
    void showEmptyMessages();

    /**加載狀態
     */
    void showLoading();

    /**显示网络错误
     */
    void showNetworkError();

    /**加载更多
     */
    void onLoadMore();

}
