package com.syrovan.poclient.aui.viewmodel.fragment.main;

import com.syrovan.poclient.model.data.json.PushMsg;

import java.util.List;

/**
 * View contract for push messages: a paged list, plus refresh and load-more triggers.
 */
public interface PushMsgFragmentView {

    /**加载消息列表
     * @param pushMsgList
     * @param offset
     * @param limit
     */
    void showMessages(List<PushMsg> pushMsgList, int offset, int limit);

    /**刷新
     */
    void onRefresh();

    /**加载更多
     */
    void onLoadMore();
}
