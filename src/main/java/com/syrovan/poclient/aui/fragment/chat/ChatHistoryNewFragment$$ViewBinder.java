/*
 * Binds the fragment's chat list view from the inflated layout into its field and clears that
 * field on unbind.
 */
package com.syrovan.poclient.aui.fragment.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.syrovan.poclient.R;

public class ChatHistoryNewFragment$$ViewBinder<T extends ChatHistoryNewFragment> implements ButterKnife.ViewBinder<T>  {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error naming the field when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.chat_history, "field 'chatHistory'");
    target.chatHistory = (SwipeMenuListView) finder.castView(view, R.id.chat_history, "field 'chatHistory'");
  }

  @Override
  public void unbind(T target) {
    target.chatHistory = null;
  }
}
