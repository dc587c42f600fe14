/*
 * Fills the row views of PushMsgAdapter.ViewHolder from an inflated item layout and clears them
 * again. bind runs once per holder, reached through ButterKnife.bind in the holder's constructor;
 * each of the twelve fields is found by its resource id in source and then cast to the field's
 * declared type. unbind resets the same twelve fields to null, so both methods must change
 * together when a field is added or removed.
 */
package com.syrovan.poclient.aui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class PushMsgAdapter$ViewHolder$$ViewBinder<T extends PushMsgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the layout, so every id here must exist in
   * the row layout; the quoted field text only feeds that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_action, "field 'tvAction'");
    target.tvAction = finder.castView(view, R.id.tv_action, "field 'tvAction'");
    view = finder.findRequiredView(source, R.id.tv_action2, "field 'tvAction2'");
    target.tvAction2 = finder.castView(view, R.id.tv_action2, "field 'tvAction2'");
    view = finder.findRequiredView(source, R.id.layout_friend, "field 'layoutFriend'");
    target.layoutFriend = finder.castView(view, R.id.layout_friend, "field 'layoutFriend'");
    view = finder.findRequiredView(source, R.id.aa, "field 'aa'");
    target.aa = finder.castView(view, R.id.aa, "field 'aa'");
    view = finder.findRequiredView(source, R.id.tv_time_notify, "field 'tvTimeNotify'");
    target.tvTimeNotify = finder.castView(view, R.id.tv_time_notify, "field 'tvTimeNotify'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.sys_content, "field 'SysContent'");
    target.SysContent = finder.castView(view, R.id.sys_content, "field 'SysContent'");
    view = finder.findRequiredView(source, R.id.layout_notify, "field 'layoutNotify'");
    target.layoutNotify = finder.castView(view, R.id.layout_notify, "field 'layoutNotify'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views; the holder must be bound
   * again before it is used.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvAction = null;
    target.tvAction2 = null;
    target.layoutFriend = null;
    target.aa = null;
    target.tvTimeNotify = null;
    target.tvDetail = null;
    target.SysContent = null;
    target.layoutNotify = null;
  }
}
