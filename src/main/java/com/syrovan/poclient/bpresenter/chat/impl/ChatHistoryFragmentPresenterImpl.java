/*
 * Loads the chat history list for one account from that account's message database and hands it to
 * the view.
 */
package com.syrovan.poclient.bpresenter.chat.impl;

import android.content.Context;

import com.syrovan.poclient.aui.viewmodel.fragment.chat.ChatHistoryFragmentView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.model.data.realm.ChatHistoryModel;
import com.syrovan.poclient.service.MessageDbService;

import io.realm.RealmResults;

public class ChatHistoryFragmentPresenterImpl extends BasePresenter {

    private ChatHistoryFragmentView view;
    private Context context;

    public ChatHistoryFragmentPresenterImpl(ChatHistoryFragmentView view, Context context){
        this.view = view;
        this.context = context;
    }

    public void loadHistory(String account){

        // The database is opened for the account on each call. A null result shows the empty
        // state, while any non-null result, even one with no rows, goes to showChatHistory.
        MessageDbService messageDbService = MessageDbService.openForUser(context,account);
        RealmResults<ChatHistoryModel> chatHistories = messageDbService.getChatHistories();
        if (chatHistories != null){
            view.showChatHistory(chatHistories);
        } else {
            view.showEmpty();
        }

    }

}
