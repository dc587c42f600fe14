/*
 * Implements ButterKnife's ViewBinder for the chat-setting row holder. bind looks up the avatar
 * image, the nickname text and the delete-member image by id in the source view and casts each one
 * into the holder's fields. unbind sets those fields back to null.
 */
package com.syrovan.poclient.aui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class ActivityChatSettingAdapter$ViewHolder$$ViewBinder<T extends ActivityChatSettingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is the required-view lookup, so a row layout that lacks any of these three
    // ids fails here, with an error naming the field.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickName'");
    target.tvNickName = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.iv_del_member, "field 'ivDelMember'");
    target.ivDelMember = (ImageView) finder.castView(view, R.id.iv_del_member, "field 'ivDelMember'");
  }

  /**
   * Only the holder's references are cleared; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvNickName = null;
    target.ivDelMember = null;
  }
}
