/*
 * Binds the group member row holder: bind finds the required avatar image, nickname text and
 * delete icon by id in the source view and casts each into the holder's field, and unbind sets all
 * three fields back to null, so the holder no longer points at the views.
 */
package com.syrovan.poclient.aui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class GroupChatSettingAdapter$ViewHolder$$ViewBinder<T extends GroupChatSettingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.iv_del_member, "field 'ivDelMember'");
    target.ivDelMember = finder.castView(view, R.id.iv_del_member, "field 'ivDelMember'");
  }

  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvNickName = null;
    target.ivDelMember = null;
  }
}
