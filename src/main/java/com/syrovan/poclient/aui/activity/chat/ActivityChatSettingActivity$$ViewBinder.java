package com.syrovan.poclient.aui.activity.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class ActivityChatSettingActivity$$ViewBinder<T extends com.syrovan.poclient.aui.activity.chat.ActivityChatSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.tvTitleHead = finder.castView(finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'"), R.id.tv_title_head, "field 'tvTitleHead'");
    target.gvMembers = finder.castView(finder.findRequiredView(source, R.id.gv_members, "field 'gvMembers'"), R.id.gv_members, "field 'gvMembers'");
    view = finder.findRequiredView(source, R.id.btn_quit_activity, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitleHead = null;
    target.gvMembers = null;
  }
}
