/*
 * Connects the activity's layout to its fields. bind looks up each view by resource id in source,
 * casts it to the field's declared type and stores it on target. For the six views in the
 * activity's @OnClick list, it also installs a click listener that forwards to target.onClick.
 * unbind clears the same 21 fields, so the activity stops referencing the view tree. bind must run
 * after the layout is set, because every lookup is required.
 */
package com.syrovan.poclient.aui.activity.user;

import android.view.View;

import com.syrovan.poclient.R;

public class UserProfileEditActivity$$ViewBinder<T extends com.syrovan.poclient.aui.activity.user.UserProfileEditActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * Finder hides where views come from, such as an activity, a view or a dialog, and source is
   * that container. The quoted description strings only feed error messages. findRequiredView
   * fails with them when an id is absent from the layout, and castView fails with them when the
   * view is not the field's type.
   */
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A view that needs both a field and a click handler is looked up once into the shared local
    // view. It is then cast for the field and given a listener, so the same instance serves both.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // DebouncingOnClickListener drops further clicks until the main thread runs its re-enable
    // post, so a quick double tap reaches onClick once. doClick passes on the clicked view, whose
    // id onClick switches on.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // A field-only binding needs no listener, so the lookup result is cast inline and the local
    // view is left untouched.
    target.ivIconRight = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon_right, "field 'ivIconRight'"), R.id.iv_icon_right, "field 'ivIconRight'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvTitleRight = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'"), R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleHead = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'"), R.id.tv_title_head, "field 'tvTitleHead'");
    target.swipyRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshlayout_user_profile, "field 'swipyRefreshLayout'"), R.id.refreshlayout_user_profile, "field 'swipyRefreshLayout'");
    target.layoutGrid = finder.castView((View) finder.findRequiredView(source, R.id.layout_grid, "field 'layoutGrid'"), R.id.layout_grid, "field 'layoutGrid'");
    target.grid_gallery = finder.castView((View) finder.findRequiredView(source, R.id.grid_gallery, "field 'grid_gallery'"), R.id.grid_gallery, "field 'grid_gallery'");
    target.layoutNickname = finder.castView((View) finder.findRequiredView(source, R.id.layout_nickname, "field 'layoutNickname'"), R.id.layout_nickname, "field 'layoutNickname'");
    target.edtNickName = finder.castView((View) finder.findRequiredView(source, R.id.edt_nickname, "field 'edtNickName'"), R.id.edt_nickname, "field 'edtNickName'");
    view = finder.findRequiredView(source, R.id.layout_birthday, "field 'layoutBirthday' and method 'onClick'");
    target.layoutBirthday = finder.castView(view, R.id.layout_birthday, "field 'layoutBirthday'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvBirthday = finder.castView((View) finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'"), R.id.tv_birthday, "field 'tvBirthday'");
    target.tvConstellation = finder.castView((View) finder.findRequiredView(source, R.id.tv_constellation, "field 'tvConstellation'"), R.id.tv_constellation, "field 'tvConstellation'");
    view = finder.findRequiredView(source, R.id.layout_from, "field 'layoutFrom' and method 'onClick'");
    target.layoutFrom = finder.castView(view, R.id.layout_from, "field 'layoutFrom'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvFrom = finder.castView((View) finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'"), R.id.tv_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.layout_interest, "field 'layoutInterest' and method 'onClick'");
    target.layoutInterest = finder.castView(view, R.id.layout_interest, "field 'layoutInterest'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvInterest = finder.castView((View) finder.findRequiredView(source, R.id.tv_interest, "field 'tvInterest'"), R.id.tv_interest, "field 'tvInterest'");
    view = finder.findRequiredView(source, R.id.layout_job, "field 'layoutJob' and method 'onClick'");
    target.layoutJob = finder.castView(view, R.id.layout_job, "field 'layoutJob'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvJob = finder.castView((View) finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'"), R.id.tv_job, "field 'tvJob'");
    target.layoutSign = finder.castView((View) finder.findRequiredView(source, R.id.layout_sign, "field 'layoutSign'"), R.id.layout_sign, "field 'layoutSign'");
    target.edtSign = finder.castView((View) finder.findRequiredView(source, R.id.edt_sign, "field 'edtSign'"), R.id.edt_sign, "field 'edtSign'");
  }

  /**
   * Nulling each field is what the activity's null checks on swipyRefreshLayout inside delayed
   * runnables rely on. Listeners set in bind stay attached to the views themselves.
   */
  public void unbind(T target) {
    target.ivTitleLeft = null;
    target.ivIconRight = null;
    target.ivTitleRight = null;
    target.tvTitleRight = null;
    target.tvTitleHead = null;
    target.swipyRefreshLayout = null;
    target.layoutGrid = null;
    target.grid_gallery = null;
    target.layoutNickname = null;
    target.edtNickName = null;
    target.layoutBirthday = null;
    target.tvBirthday = null;
    target.tvConstellation = null;
    target.layoutFrom = null;
    target.tvFrom = null;
    target.layoutInterest = null;
    target.tvInterest = null;
    target.layoutJob = null;
    target.tvJob = null;
    target.layoutSign = null;
    target.edtSign = null;
  }
}
