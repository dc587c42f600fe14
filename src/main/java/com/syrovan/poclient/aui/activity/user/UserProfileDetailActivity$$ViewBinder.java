/*
 * Connects UserProfileDetailActivity's view fields to the views in its layout, and later detaches
 * them. bind looks up each id in source through the Finder, casts the view to the field's type and
 * assigns it to target. The left and right title icons also get click listeners that forward to
 * target.onClick. unbind sets all fourteen fields back to null, so bind must run before any field
 * is read, and the views must not be touched after unbind.
 */
package com.syrovan.poclient.aui.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class UserProfileDetailActivity$$ViewBinder<T extends com.syrovan.poclient.aui.activity.user.UserProfileDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws an exception carrying the quoted description
   * when the id is absent from source. A layout that lacks any of these ids therefore stops
   * binding at that line.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon_right, "field 'ivIconRight'");
    target.ivIconRight = finder.castView(view, R.id.iv_icon_right, "field 'ivIconRight'");
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // The debouncing listener drops further clicks that arrive before the previous one has been
    // released. It then hands the view to target.onClick, where the view's id decides what
    // happens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // This icon shares target.onClick with the left icon; onClick switches on the clicked view's
    // id to tell the two apart.
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    view = finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'");
    target.tvTitleHead = finder.castView(view, R.id.tv_title_head, "field 'tvTitleHead'");
    view = finder.findRequiredView(source, R.id.refreshlayout_user_profile, "field 'swipyRefreshLayout'");
    target.swipyRefreshLayout = finder.castView(view, R.id.refreshlayout_user_profile, "field 'swipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.grid_gallery, "field 'grid_gallery'");
    target.grid_gallery = finder.castView(view, R.id.grid_gallery, "field 'grid_gallery'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_constellation, "field 'tvConstellation'");
    target.tvConstellation = finder.castView(view, R.id.tv_constellation, "field 'tvConstellation'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.tv_interest, "field 'tvInterest'");
    target.tvInterest = finder.castView(view, R.id.tv_interest, "field 'tvInterest'");
    view = finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'");
    target.tvJob = finder.castView(view, R.id.tv_job, "field 'tvJob'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
  }

  /**
   * Clears the activity's references to its views; the click listeners set in bind stay attached
   * to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivIconRight = null;
    target.ivTitleLeft = null;
    target.ivTitleRight = null;
    target.tvTitleRight = null;
    target.tvTitleHead = null;
    target.swipyRefreshLayout = null;
    target.grid_gallery = null;
    target.tvNickName = null;
    target.tvBirthday = null;
    target.tvConstellation = null;
    target.tvFrom = null;
    target.tvInterest = null;
    target.tvJob = null;
    target.tvSign = null;
  }
}
