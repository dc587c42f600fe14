/*
 * Binds each view of the chat screen's layout to the matching field of a ChatActivity and routes
 * taps on nine of those views to its onClick. bind looks up each id in the source, casts the view
 * to the field's type and stores it, adding a debouncing click listener wherever a method is also
 * bound; unbind sets the same fields back to null.
 */
package com.syrovan.poclient.aui.activity.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

/**
 * ButterKnife.bind(this) in ChatActivity reaches this binder, and the type bound lets a subclass
 * of ChatActivity reuse it.
 */
public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the source, and castView throws when the
   * view is not the field's type; the quoted description in each call names the field, so a layout
   * lacking any of these ids fails the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The local is reused only for views that need both a field and a listener, so the listener
    // goes on the same instance the field holds.
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // The debouncing listener drops a second click that comes before the main thread has handled
    // the first, then forwards to target.onClick, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bindings written in one expression like this set the field only and attach no listener.
    target.tvTitleHead = finder.castView(finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'"), R.id.tv_title_head, "field 'tvTitleHead'");
    target.ivIconRight = finder.castView(finder.findRequiredView(source, R.id.iv_icon_right, "field 'ivIconRight'"), R.id.iv_icon_right, "field 'ivIconRight'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvChatList = finder.castView(finder.findRequiredView(source, R.id.rv_chat_list, "field 'rvChatList'"), R.id.rv_chat_list, "field 'rvChatList'");
    target.layoutInputArea = finder.castView(finder.findRequiredView(source, R.id.layout_input_area, "field 'layoutInputArea'"), R.id.layout_input_area, "field 'layoutInputArea'");
    target.layoutPanel = finder.castView(finder.findRequiredView(source, R.id.layout_panel, "field 'layoutPanel'"), R.id.layout_panel, "field 'layoutPanel'");
    view = finder.findRequiredView(source, R.id.iv_text_voice, "field 'ivTextVoice' and method 'onClick'");
    target.ivTextVoice = finder.castView(view, R.id.iv_text_voice, "field 'ivTextVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_input_area, "field 'edtInputArea' and method 'onClick'");
    target.edtInputArea = finder.castView(view, R.id.edt_input_area, "field 'edtInputArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_voice, "field 'btnVoice' and method 'onClick'");
    target.btnVoice = finder.castView(view, R.id.btn_voice, "field 'btnVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivEmoji = finder.castView(finder.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji'"), R.id.iv_emoji, "field 'ivEmoji'");
    target.ivMenuSend = finder.castView(finder.findRequiredView(source, R.id.iv_menu_send, "field 'ivMenuSend'"), R.id.iv_menu_send, "field 'ivMenuSend'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutEmoji = finder.castView(finder.findRequiredView(source, R.id.layout_emojicons, "field 'layoutEmoji'"), R.id.layout_emojicons, "field 'layoutEmoji'");
    target.layoutExpandMenu = finder.castView(finder.findRequiredView(source, R.id.layout_expand_menu, "field 'layoutExpandMenu'"), R.id.layout_expand_menu, "field 'layoutExpandMenu'");
    view = finder.findRequiredView(source, R.id.iv_input_photo, "field 'ivInputPhoto' and method 'onClick'");
    target.ivInputPhoto = finder.castView(view, R.id.iv_input_photo, "field 'ivInputPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_input_locate, "field 'ivInputLocate' and method 'onClick'");
    target.ivInputLocate = finder.castView(view, R.id.iv_input_locate, "field 'ivInputLocate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The listener calls target.onClick here as it does for the other eight clickable ids.
    view = finder.findRequiredView(source, R.id.iv_test_unknown, "field 'ivTestUnknown' and method 'onClick'");
    target.ivTestUnknown = finder.castView(view, R.id.iv_test_unknown, "field 'ivTestUnknown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id keeps its capitalised name as declared in the R class.
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.micImage = finder.castView(finder.findRequiredView(source, R.id.mic_image, "field 'micImage'"), R.id.mic_image, "field 'micImage'");
    target.recordingHint = finder.castView(finder.findRequiredView(source, R.id.recording_hint, "field 'recordingHint'"), R.id.recording_hint, "field 'recordingHint'");
    target.recordingContainer = finder.castView(finder.findRequiredView(source, R.id.recording_container, "field 'recordingContainer'"), R.id.recording_container, "field 'recordingContainer'");
  }

  /**
   * Nulls the 22 fields that bind set, in the same order; the click listeners stay on the views,
   * and code that reads these fields after this call gets null.
   */
  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitleHead = null;
    target.ivIconRight = null;
    target.ivTitleRight = null;
    target.rvChatList = null;
    target.layoutInputArea = null;
    target.layoutPanel = null;
    target.ivTextVoice = null;
    target.edtInputArea = null;
    target.btnVoice = null;
    target.ivEmoji = null;
    target.ivMenuSend = null;
    target.tvSend = null;
    target.layoutEmoji = null;
    target.layoutExpandMenu = null;
    target.ivInputPhoto = null;
    target.ivInputLocate = null;
    target.ivTestUnknown = null;
    target.mSwipeRefreshLayout = null;
    target.micImage = null;
    target.recordingHint = null;
    target.recordingContainer = null;
  }
}
