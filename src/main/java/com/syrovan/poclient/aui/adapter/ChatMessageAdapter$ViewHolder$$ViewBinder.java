/*
 * Copies the views of one chat row into the fields of a ChatMessageAdapter.ViewHolder, and later
 * clears those fields. The bind method finds each view by resource id under the given source
 * through the Finder. It casts each view to the field's declared type and stores it on the target.
 * The unbind method sets every one of those fields back to null. ButterKnife.bind in the holder's
 * constructor is what reaches this binder, so the ids and fields here must match the @Bind
 * annotations there.
 */
package com.syrovan.poclient.aui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

/**
 * The type bound lets the same binder fill ViewHolder or any subclass of it. ButterKnife finds
 * this class by its $$ViewBinder name.
 */
public class ChatMessageAdapter$ViewHolder$$ViewBinder<T extends ChatMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused as scratch for every lookup; only the target field keeps each result.
    View view;
    // The description string names the holder field, so it should be renamed along with the field
    // to keep error messages accurate.
    view = finder.findRequiredView(source, R.id.tv_sys_msg, "field 'tvSysMsg'");
    target.tvSysMsg = finder.castView(view, R.id.tv_sys_msg, "field 'tvSysMsg'");
    view = finder.findRequiredView(source, R.id.tv_timestamp, "field 'tvTimestamp'");
    target.tvTimestamp = finder.castView(view, R.id.tv_timestamp, "field 'tvTimestamp'");
    view = finder.findRequiredView(source, R.id.tv_name_left, "field 'tvNameLeft'");
    target.tvNameLeft = finder.castView(view, R.id.tv_name_left, "field 'tvNameLeft'");
    view = finder.findRequiredView(source, R.id.left_head, "field 'leftHead'");
    target.leftHead = finder.castView(view, R.id.left_head, "field 'leftHead'");
    view = finder.findRequiredView(source, R.id.tv_unknown, "field 'tvLeftUnknown'");
    target.tvLeftUnknown = finder.castView(view, R.id.tv_unknown, "field 'tvLeftUnknown'");
    view = finder.findRequiredView(source, R.id.left_tx, "field 'leftTx'");
    target.leftTx = finder.castView(view, R.id.left_tx, "field 'leftTx'");
    view = finder.findRequiredView(source, R.id.tt, "field 'tt'");
    target.tt = finder.castView(view, R.id.tt, "field 'tt'");
    view = finder.findRequiredView(source, R.id.iv_invite_img, "field 'ivInviteImg'");
    target.ivInviteImg = finder.castView(view, R.id.iv_invite_img, "field 'ivInviteImg'");
    view = finder.findRequiredView(source, R.id.tv_invite_where, "field 'tvInviteWhere'");
    target.tvInviteWhere = finder.castView(view, R.id.tv_invite_where, "field 'tvInviteWhere'");
    view = finder.findRequiredView(source, R.id.left_invite, "field 'leftInvite'");
    target.leftInvite = finder.castView(view, R.id.left_invite, "field 'leftInvite'");
    view = finder.findRequiredView(source, R.id.left_voice_anim, "field 'leftVoiceAnim'");
    target.leftVoiceAnim = finder.castView(view, R.id.left_voice_anim, "field 'leftVoiceAnim'");
    view = finder.findRequiredView(source, R.id.voice_content, "field 'voiceContent'");
    target.voiceContent = finder.castView(view, R.id.voice_content, "field 'voiceContent'");
    view = finder.findRequiredView(source, R.id.left_voice_length, "field 'leftVoiceLength'");
    target.leftVoiceLength = finder.castView(view, R.id.left_voice_length, "field 'leftVoiceLength'");
    // The holder declares viewVoiceUnRead as a plain View, so the found view is stored without a
    // castView step.
    view = finder.findRequiredView(source, R.id.view_voice_unread, "field 'viewVoiceUnRead'");
    target.viewVoiceUnRead = view;
    view = finder.findRequiredView(source, R.id.left_voice, "field 'leftVoice'");
    target.leftVoice = finder.castView(view, R.id.left_voice, "field 'leftVoice'");
    view = finder.findRequiredView(source, R.id.tv_time_left, "field 'tvTimeLeft'");
    target.tvTimeLeft = finder.castView(view, R.id.tv_time_left, "field 'tvTimeLeft'");
    view = finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeftMsg'");
    target.layoutLeftMsg = finder.castView(view, R.id.layout_left, "field 'layoutLeftMsg'");
    view = finder.findRequiredView(source, R.id.left_image, "field 'leftImage'");
    target.leftImage = finder.castView(view, R.id.left_image, "field 'leftImage'");
    view = finder.findRequiredView(source, R.id.left_layout_location, "field 'leftLayoutLocation'");
    target.leftLayoutLocation = finder.castView(view, R.id.left_layout_location, "field 'leftLayoutLocation'");
    view = finder.findRequiredView(source, R.id.left_iv_location, "field 'leftIvLocation'");
    target.leftIvLocation = finder.castView(view, R.id.left_iv_location, "field 'leftIvLocation'");
    view = finder.findRequiredView(source, R.id.left_tv_location, "field 'leftTvLocation'");
    target.leftTvLocation = finder.castView(view, R.id.left_tv_location, "field 'leftTvLocation'");
    view = finder.findRequiredView(source, R.id.tv_name_right, "field 'tvNameRight'");
    target.tvNameRight = finder.castView(view, R.id.tv_name_right, "field 'tvNameRight'");
    view = finder.findRequiredView(source, R.id.right_head, "field 'rightHead'");
    target.rightHead = finder.castView(view, R.id.right_head, "field 'rightHead'");
    view = finder.findRequiredView(source, R.id.right_tx, "field 'rightTx'");
    target.rightTx = finder.castView(view, R.id.right_tx, "field 'rightTx'");
    view = finder.findRequiredView(source, R.id.msg_status, "field 'msgStatus'");
    target.msgStatus = finder.castView(view, R.id.msg_status, "field 'msgStatus'");
    view = finder.findRequiredView(source, R.id.pb_sending, "field 'pbSending'");
    target.pbSending = finder.castView(view, R.id.pb_sending, "field 'pbSending'");
    view = finder.findRequiredView(source, R.id.right_voice_length, "field 'rightVoiceLength'");
    target.rightVoiceLength = finder.castView(view, R.id.right_voice_length, "field 'rightVoiceLength'");
    view = finder.findRequiredView(source, R.id.right_voice_anim, "field 'rightVoiceAnim'");
    target.rightVoiceAnim = finder.castView(view, R.id.right_voice_anim, "field 'rightVoiceAnim'");
    view = finder.findRequiredView(source, R.id.voice_content_right, "field 'voiceContentRight'");
    target.voiceContentRight = finder.castView(view, R.id.voice_content_right, "field 'voiceContentRight'");
    view = finder.findRequiredView(source, R.id.right_voice, "field 'rightVoice'");
    target.rightVoice = finder.castView(view, R.id.right_voice, "field 'rightVoice'");
    view = finder.findRequiredView(source, R.id.voice_msg_status, "field 'voiceMsgStatus'");
    target.voiceMsgStatus = finder.castView(view, R.id.voice_msg_status, "field 'voiceMsgStatus'");
    view = finder.findRequiredView(source, R.id.right_voice_progressbar, "field 'rightVoiceProgressbar'");
    target.rightVoiceProgressbar = finder.castView(view, R.id.right_voice_progressbar, "field 'rightVoiceProgressbar'");
    view = finder.findRequiredView(source, R.id.iv_invite_img_right, "field 'ivInviteImgRight'");
    target.ivInviteImgRight = finder.castView(view, R.id.iv_invite_img_right, "field 'ivInviteImgRight'");
    view = finder.findRequiredView(source, R.id.tt_right, "field 'ttRight'");
    target.ttRight = finder.castView(view, R.id.tt_right, "field 'ttRight'");
    view = finder.findRequiredView(source, R.id.tv_invite_where_right, "field 'tvInviteWhereRight'");
    target.tvInviteWhereRight = finder.castView(view, R.id.tv_invite_where_right, "field 'tvInviteWhereRight'");
    view = finder.findRequiredView(source, R.id.right_invite, "field 'rightInvite'");
    target.rightInvite = finder.castView(view, R.id.right_invite, "field 'rightInvite'");
    view = finder.findRequiredView(source, R.id.tv_time_right, "field 'tvTimeRight'");
    target.tvTimeRight = finder.castView(view, R.id.tv_time_right, "field 'tvTimeRight'");
    view = finder.findRequiredView(source, R.id.layout_right, "field 'layoutRightMsg'");
    target.layoutRightMsg = finder.castView(view, R.id.layout_right, "field 'layoutRightMsg'");
    view = finder.findRequiredView(source, R.id.right_image, "field 'rightImage'");
    target.rightImage = finder.castView(view, R.id.right_image, "field 'rightImage'");
    view = finder.findRequiredView(source, R.id.right_layout_location, "field 'rightLayoutLocation'");
    target.rightLayoutLocation = finder.castView(view, R.id.right_layout_location, "field 'rightLayoutLocation'");
    view = finder.findRequiredView(source, R.id.right_iv_location, "field 'rightIvLocation'");
    target.rightIvLocation = finder.castView(view, R.id.right_iv_location, "field 'rightIvLocation'");
    view = finder.findRequiredView(source, R.id.right_tv_location, "field 'rightTvLocation'");
    target.rightTvLocation = finder.castView(view, R.id.right_tv_location, "field 'rightTvLocation'");
    // rootlayout is cast to LinearLayout to match the holder field. A layout that gives this id
    // another view class fails here rather than later in the adapter's margin code.
    view = finder.findRequiredView(source, R.id.rootlayout, "field 'rootlayout'");
    target.rootlayout = finder.castView(view, R.id.rootlayout, "field 'rootlayout'");
  }

  /**
   * Drops every reference that bind set, one line per field and 43 in all, so the holder no longer
   * keeps the row's views reachable. A field added to bind needs a matching null assignment here.
   * After unbind, any adapter code that reads these fields would meet null.
   */
  @Override
  public void unbind(T target) {
    target.tvSysMsg = null;
    target.tvTimestamp = null;
    target.tvNameLeft = null;
    target.leftHead = null;
    target.tvLeftUnknown = null;
    target.leftTx = null;
    target.tt = null;
    target.ivInviteImg = null;
    target.tvInviteWhere = null;
    target.leftInvite = null;
    target.leftVoiceAnim = null;
    target.voiceContent = null;
    target.leftVoiceLength = null;
    target.viewVoiceUnRead = null;
    target.leftVoice = null;
    target.tvTimeLeft = null;
    target.layoutLeftMsg = null;
    target.leftImage = null;
    target.leftLayoutLocation = null;
    target.leftIvLocation = null;
    target.leftTvLocation = null;
    target.tvNameRight = null;
    target.rightHead = null;
    target.rightTx = null;
    target.msgStatus = null;
    target.pbSending = null;
    target.rightVoiceLength = null;
    target.rightVoiceAnim = null;
    target.voiceContentRight = null;
    target.rightVoice = null;
    target.voiceMsgStatus = null;
    target.rightVoiceProgressbar = null;
    target.ivInviteImgRight = null;
    target.ttRight = null;
    target.tvInviteWhereRight = null;
    target.rightInvite = null;
    target.tvTimeRight = null;
    target.layoutRightMsg = null;
    target.rightImage = null;
    target.rightLayoutLocation = null;
    target.rightIvLocation = null;
    target.rightTvLocation = null;
    target.rootlayout = null;
  }
}
