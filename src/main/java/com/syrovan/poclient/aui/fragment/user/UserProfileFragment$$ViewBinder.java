/*
 * Looks up each view the profile fragment needs in its inflated layout by resource id, casts it to
 * the type of the matching field and stores it on the fragment, while unbind clears those same
 * fields. The profile and setting rows also get a click listener that forwards to the fragment's
 * single onClick. bind has to run on an already inflated view, and the fragment does this in
 * onCreateView; it calls unbind in onDestroyView.
 */
package com.syrovan.poclient.aui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class UserProfileFragment$$ViewBinder<T extends UserProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes this description string if the id is not
    // in the source view, so a layout missing a view is caught at bind time rather than later as a
    // null field.
    view = finder.findRequiredView(source, R.id.iv_icon_left, "field 'ivIconLeft'");
    // castView casts the found view to the declared type of the field it is assigned to, here
    // ImageView.
    target.ivIconLeft = finder.castView(view, R.id.iv_icon_left, "field 'ivIconLeft'");
    view = finder.findRequiredView(source, R.id.iv_icon_right, "field 'ivIconRight'");
    target.ivIconRight = finder.castView(view, R.id.iv_icon_right, "field 'ivIconRight'");
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'");
    target.tvTitleHead = finder.castView(view, R.id.tv_title_head, "field 'tvTitleHead'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_identify, "field 'tvIdentify'");
    target.tvIdentify = finder.castView(view, R.id.tv_identify, "field 'tvIdentify'");
    // The description names both the field and the click method, so an error for a missing row
    // points at both uses of the view.
    view = finder.findRequiredView(source, R.id.layout_profile, "field 'layoutProfile' and method 'onClick'");
    target.layoutProfile = finder.castView(view, R.id.layout_profile, "field 'layoutProfile'");
    // DebouncingOnClickListener ignores clicks that follow one another too quickly and only then
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Both rows send their clicks to the same method, which tells them apart by view id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_setting, "field 'layoutSetting' and method 'onClick'");
    target.layoutSetting = finder.castView(view, R.id.layout_setting, "field 'layoutSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every field that bind set, so the fragment keeps no references into a destroyed view
   * tree; the click listeners set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.ivIconLeft = null;
    target.ivIconRight = null;
    target.ivTitleLeft = null;
    target.ivTitleRight = null;
    target.tvTitleHead = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvIdentify = null;
    target.layoutProfile = null;
    target.layoutSetting = null;
  }
}
