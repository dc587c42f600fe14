/*
 * Binds the views of a PoAnimationFragment's layout to its fields and routes their clicks to the
 * fragment's onClick method. bind runs once against a source. For each view it looks the view up
 * by resource id, stores it in the matching target field and, for clickable views, attaches a
 * debouncing listener that forwards to target.onClick. unbind later clears the same fields. The
 * fields are assigned directly, so they must be visible to this class.
 */
package com.syrovan.poclient.aui.fragment.main;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;
import com.skyfishjy.library.RippleBackground;

/**
 * Typed on T so any subclass of PoAnimationFragment can be bound through this class, with every
 * field access resolved against PoAnimationFragment's members.
 */
public class PoAnimationFragment$$ViewBinder<T extends PoAnimationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds a view, casts it and, where needed, attaches a listener. A missing view or a
   * view of the wrong type stops bind with an exception, leaving the earlier fields set and the
   * later ones unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds only the view being processed and is overwritten by each lookup, so each listener must
    // be attached before the next findRequiredView call.
    View view;
    // The description string is used only in the error message when the id is absent from source,
    // so it names the field the failure concerns.
    view = finder.findRequiredView(source, R.id.iv_icon_left, "field 'ivIconLeft'");
    // castView converts the found View to the field's declared type, inferred from the assignment,
    // so a layout view of another class fails here instead of later in the fragment.
    target.ivIconLeft = finder.castView(view, R.id.iv_icon_left, "field 'ivIconLeft'");
    view = finder.findRequiredView(source, R.id.iv_icon_right, "field 'ivIconRight'");
    target.ivIconRight = finder.castView(view, R.id.iv_icon_right, "field 'ivIconRight'");
    // Views that also trigger a click name both the field and onClick in their lookup description,
    // while the cast description names only the field.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // All clickable views share target.onClick, so that method must tell them apart by the clicked
    // view. Debouncing drops a click that arrives before the previous click's reset has run, which
    // keeps a double tap from firing onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Display-only views like this one get no listener, so tapping them never reaches onClick.
    view = finder.findRequiredView(source, R.id.tv_unread, "field 'tvUnread'");
    target.tvUnread = finder.castView(view, R.id.tv_unread, "field 'tvUnread'");
    view = finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead' and method 'onClick'");
    target.tvTitleHead = finder.castView(view, R.id.tv_title_head, "field 'tvTitleHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    // The activity info container is clickable, while the area text, type text and type icon views
    // bound next are not.
    view = finder.findRequiredView(source, R.id.layout_activity_info, "field 'layoutActivityInfo' and method 'onClick'");
    target.layoutActivityInfo = finder.castView(view, R.id.layout_activity_info, "field 'layoutActivityInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_area, "field 'tvActivityArea'");
    target.tvActivityArea = finder.castView(view, R.id.tv_activity_area, "field 'tvActivityArea'");
    view = finder.findRequiredView(source, R.id.tv_activity_type, "field 'tvActivityType'");
    target.tvActivityType = finder.castView(view, R.id.tv_activity_type, "field 'tvActivityType'");
    view = finder.findRequiredView(source, R.id.iv_activity_type, "field 'ivActivityType'");
    target.ivActivityType = finder.castView(view, R.id.iv_activity_type, "field 'ivActivityType'");
    // The avatar group takes no clicks itself; each of the four avatar slots bound after it has
    // its own listener.
    view = finder.findRequiredView(source, R.id.layout_avatar_group, "field 'layoutAvatarGroup'");
    target.layoutAvatarGroup = finder.castView(view, R.id.layout_avatar_group, "field 'layoutAvatarGroup'");
    view = finder.findRequiredView(source, R.id.layout_avatar_1, "field 'layoutAvatar1' and method 'onClick'");
    target.layoutAvatar1 = finder.castView(view, R.id.layout_avatar_1, "field 'layoutAvatar1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_avatar_2, "field 'layoutAvatar2' and method 'onClick'");
    target.layoutAvatar2 = finder.castView(view, R.id.layout_avatar_2, "field 'layoutAvatar2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_avatar_3, "field 'layoutAvatar3' and method 'onClick'");
    target.layoutAvatar3 = finder.castView(view, R.id.layout_avatar_3, "field 'layoutAvatar3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_avatar_4, "field 'layoutAvatar4' and method 'onClick'");
    target.layoutAvatar4 = finder.castView(view, R.id.layout_avatar_4, "field 'layoutAvatar4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The avatar image views get no listener of their own, unlike the layoutAvatar slots bound
    // above.
    view = finder.findRequiredView(source, R.id.iv_avatar_1, "field 'ivAvatar1'");
    target.ivAvatar1 = finder.castView(view, R.id.iv_avatar_1, "field 'ivAvatar1'");
    view = finder.findRequiredView(source, R.id.iv_avatar_2, "field 'ivAvatar2'");
    target.ivAvatar2 = finder.castView(view, R.id.iv_avatar_2, "field 'ivAvatar2'");
    view = finder.findRequiredView(source, R.id.iv_avatar_3, "field 'ivAvatar3'");
    target.ivAvatar3 = finder.castView(view, R.id.iv_avatar_3, "field 'ivAvatar3'");
    view = finder.findRequiredView(source, R.id.iv_avatar_4, "field 'ivAvatar4'");
    target.ivAvatar4 = finder.castView(view, R.id.iv_avatar_4, "field 'ivAvatar4'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // btnMatching forwards to onClick like the other clickable views; layoutMatchAnim, bound next,
    // is only stored.
    view = finder.findRequiredView(source, R.id.btn_matching, "field 'btnMatching' and method 'onClick'");
    target.btnMatching = finder.castView(view, R.id.btn_matching, "field 'btnMatching'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_match_anim, "field 'layoutMatchAnim'");
    target.layoutMatchAnim = finder.castView(view, R.id.layout_match_anim, "field 'layoutMatchAnim'");
    // The two vote views are the last clickable views, and both go to the same onClick as every
    // other clickable view.
    view = finder.findRequiredView(source, R.id.iv_vote_pass, "field 'ivVotePass' and method 'onClick'");
    target.ivVotePass = finder.castView(view, R.id.iv_vote_pass, "field 'ivVotePass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_vote_like, "field 'ivVoteLike' and method 'onClick'");
    target.ivVoteLike = finder.castView(view, R.id.iv_vote_like, "field 'ivVoteLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Sets every field assigned in bind back to null, so the fragment holds no view references after
   * its views go away. The listeners attached in bind stay on the views and keep their reference
   * to target.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the order they were bound. A field added to bind needs a matching line
    // here, or it will keep its view.
    target.ivIconLeft = null;
    target.ivIconRight = null;
    target.ivTitleLeft = null;
    target.tvUnread = null;
    target.tvTitleHead = null;
    target.ivTitleRight = null;
    target.tvTitleRight = null;
    target.layoutActivityInfo = null;
    target.tvActivityArea = null;
    target.tvActivityType = null;
    target.ivActivityType = null;
    target.layoutAvatarGroup = null;
    target.layoutAvatar1 = null;
    target.layoutAvatar2 = null;
    target.layoutAvatar3 = null;
    target.layoutAvatar4 = null;
    target.ivAvatar1 = null;
    target.ivAvatar2 = null;
    target.ivAvatar3 = null;
    target.ivAvatar4 = null;
    target.ivAdd = null;
    target.btnMatching = null;
    target.layoutMatchAnim = null;
    target.ivVotePass = null;
    target.ivVoteLike = null;
  }
}
