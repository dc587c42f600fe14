/*
 * Chat history contract: it gets Realm query results of chat histories to list, or a call to show
 * an empty state.
 */
package com.syrovan.poclient.aui.viewmodel.fragment.chat;

import com.syrovan.poclient.model.data.realm.ChatHistoryModel;

import io.realm.RealmResults;

public interface ChatHistoryFragmentView {

    /**加载消息列表
     * @param chatHistories
     */
    void showChatHistory(RealmResults<ChatHistoryModel> chatHistories);

    /**加载空白消息列表
     */
    void showEmpty();

}
