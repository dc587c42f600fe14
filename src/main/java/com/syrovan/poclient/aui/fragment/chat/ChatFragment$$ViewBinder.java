package com.syrovan.poclient.aui.fragment.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_history, "field 'tvTabHistory' and method 'onClick'");
    target.tvTabHistory = finder.castView(view, R.id.tv_tab_history, "field 'tvTabHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_friend, "field 'tvTabFriend' and method 'onClick'");
    target.tvTabFriend = finder.castView(view, R.id.tv_tab_friend, "field 'tvTabFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTabHistory = null;
    target.tvTabFriend = null;
  }
}
