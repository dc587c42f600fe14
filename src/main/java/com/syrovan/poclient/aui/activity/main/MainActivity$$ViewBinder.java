package com.syrovan.poclient.aui.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_po, "field 'tvTabPo' and method 'onClick'");
    target.tvTabPo = finder.castView(view, R.id.tv_tab_po, "field 'tvTabPo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_chat, "field 'tvTabChat' and method 'onClick'");
    target.tvTabChat = finder.castView(view, R.id.tv_tab_chat, "field 'tvTabChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_me, "field 'tvTabMe' and method 'onClick'");
    target.tvTabMe = finder.castView(view, R.id.tv_tab_me, "field 'tvTabMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUnread = finder.castView((View) finder.findRequiredView(source, R.id.tv_unread, "field 'tvUnread'"), R.id.tv_unread, "field 'tvUnread'");
  }

  @Override public void unbind(T target) {
    target.tvTabPo = null;
    target.tvTabChat = null;
    target.tvTabMe = null;
    target.tvUnread = null;
  }
}
