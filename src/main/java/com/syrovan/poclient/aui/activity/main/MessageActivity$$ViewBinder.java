/*
 * Connects a MessageActivity's views to its fields. bind finds each view by id in source, casts it
 * to the field's type and stores it on the target. For the back icon and the two tab labels, it
 * also adds a click listener that forwards to target.onClick. unbind clears the same fields.
 */
package com.syrovan.poclient.aui.activity.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class MessageActivity$$ViewBinder<T extends com.syrovan.poclient.aui.activity.main.MessageActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in a local because it is used twice, for the field and for the
    // listener. That is why the description text names both the field and the method.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'iv_title_left' and method 'onClick'");
    target.iv_title_left = finder.castView(view, R.id.iv_title_left, "field 'iv_title_left'");
    // The debouncing wrapper drops a click that arrives while an earlier one is still being
    // handled. onClick then applies its own fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This view gets no listener, so it is found and cast in a single expression.
    target.tv_title_head = finder.castView(finder.findRequiredView(source, R.id.tv_title_head, "field 'tv_title_head'"), R.id.tv_title_head, "field 'tv_title_head'");
    view = finder.findRequiredView(source, R.id.tv_tab_add_friend_msg, "field 'tabAddFriendMsg' and method 'onClick'");
    target.tabAddFriendMsg = finder.castView(view, R.id.tv_tab_add_friend_msg, "field 'tabAddFriendMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_announcement, "field 'tabAnnouncement' and method 'onClick'");
    target.tabAnnouncement = finder.castView(view, R.id.tv_tab_announcement, "field 'tabAnnouncement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.layout_container = finder.castView(finder.findRequiredView(source, R.id.layout_messge_container, "field 'layout_container'"), R.id.layout_messge_container, "field 'layout_container'");
  }

  /**
   * Only the fields are cleared. The listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.iv_title_left = null;
    target.tv_title_head = null;
    target.tabAddFriendMsg = null;
    target.tabAnnouncement = null;
    target.layout_container = null;
  }
}
