/*
 * Looks up the chat_history view in a fragment's layout, assigns it to the fragment's chatHistory
 * field, and clears that field on unbind.
 */
package com.syrovan.poclient.aui.fragment.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class ChatHistoryFragment$$ViewBinder<T extends com.syrovan.poclient.aui.fragment.chat
        .ChatHistoryFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Required lookup: the description string labels the error raised when the view is absent.
        view = finder.findRequiredView(source, R.id.chat_history, "field 'chatHistory'");
        target.chatHistory = finder.castView(view, R.id.chat_history, "field 'chatHistory'");
    }

    @Override public void unbind(T target) {
        // Drops the view reference after unbinding.
        target.chatHistory = null;
    }
}
