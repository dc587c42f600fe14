/*
 * Presenter for the chat fragment that only keeps the view and context it is given; it declares no
 * methods of its own beyond what BasePresenter provides.
 */
package com.syrovan.poclient.bpresenter.chat.impl;

import android.content.Context;

import com.syrovan.poclient.aui.viewmodel.fragment.chat.ChatFragmentView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.bpresenter.chat.ChatFragmentPresenter;

public class ChatFragmentPresenterImpl extends BasePresenter implements ChatFragmentPresenter {

    private ChatFragmentView view;
    private Context context;

    public ChatFragmentPresenterImpl(ChatFragmentView chatFragmentView, Context context) {
        this.view = chatFragmentView;
        this.context = context;
    }
}
