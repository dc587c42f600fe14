/*
 * Wires the profile activity's view fields to its layout and sends clicks on the two title-bar
 * icons to the activity's onClick. bind looks up each id with findRequiredView and casts the
 * result to the type of the field it fills. unbind nulls the same 27 fields, so the activity stops
 * holding views once it is torn down. bind must run after the activity's content view is set, and
 * ButterKnife calls unbind when the activity calls ButterKnife.unbind in onDestroy.
 */
package com.syrovan.poclient.aui.activity.transaction;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class OtherProfileAnimActivity$$ViewBinder<T extends com.syrovan.poclient.aui.activity.transaction.OtherProfileAnimActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * When the activity calls ButterKnife.bind(this), source and target are the activity itself, so
   * ids resolve against its content view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every view listed here has to exist.
    view = finder.findRequiredView(source, R.id.include_title, "field 'globalTitle'");
    // castView converts the found view to the field's declared type; a view of another type fails
    // with the same description.
    target.globalTitle = finder.castView(view, R.id.include_title, "field 'globalTitle'");
    // The description names both the field and the click method, because this one view serves
    // both.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // ButterKnife's DebouncingOnClickListener filters rapid repeat taps before forwarding them, so
    // a double tap on the icon reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Both title icons call the same onClick, which tells them apart by view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_icon_right, "field 'ivIconRight'");
    target.ivIconRight = finder.castView(view, R.id.iv_icon_right, "field 'ivIconRight'");
    // Wired like the left icon: same debounced listener, same onClick target.
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'");
    target.tvTitleHead = finder.castView(view, R.id.tv_title_head, "field 'tvTitleHead'");
    view = finder.findRequiredView(source, R.id.layout_gallery, "field 'layoutGallery'");
    target.layoutGallery = finder.castView(view, R.id.layout_gallery, "field 'layoutGallery'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.banner_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.banner_viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.banner_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.banner_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.layout_profile, "field 'layoutProfile'");
    target.layoutProfile = finder.castView(view, R.id.layout_profile, "field 'layoutProfile'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvIdentify'");
    target.tvIdentify = finder.castView(view, R.id.tv_id, "field 'tvIdentify'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_constellation, "field 'tvConstellation'");
    target.tvConstellation = finder.castView(view, R.id.tv_constellation, "field 'tvConstellation'");
    view = finder.findRequiredView(source, R.id.layout_from, "field 'layoutFrom'");
    target.layoutFrom = finder.castView(view, R.id.layout_from, "field 'layoutFrom'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.layout_job, "field 'layoutJob'");
    target.layoutJob = finder.castView(view, R.id.layout_job, "field 'layoutJob'");
    view = finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'");
    target.tvJob = finder.castView(view, R.id.tv_job, "field 'tvJob'");
    view = finder.findRequiredView(source, R.id.layout_sign, "field 'layoutSign'");
    target.layoutSign = finder.castView(view, R.id.layout_sign, "field 'layoutSign'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.layout_tag, "field 'layoutTag'");
    target.layoutTag = finder.castView(view, R.id.layout_tag, "field 'layoutTag'");
    view = finder.findRequiredView(source, R.id.btn_communicate, "field 'btnCommunicate'");
    target.btnCommunicate = finder.castView(view, R.id.btn_communicate, "field 'btnCommunicate'");
    // viewPlaceHolder is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_placeholder, "field 'viewPlaceHolder'");
    target.viewPlaceHolder = view;
  }

  /**
   * Clears exactly the fields bind set.
   */
  @Override public void unbind(T target) {
    target.globalTitle = null;
    target.ivTitleLeft = null;
    target.ivIconRight = null;
    target.ivTitleRight = null;
    target.tvTitleHead = null;
    target.layoutGallery = null;
    target.ivAvatar = null;
    target.viewPager = null;
    target.indicator = null;
    target.scrollView = null;
    target.layoutProfile = null;
    target.tvNickName = null;
    target.tvAge = null;
    target.tvSex = null;
    target.tvIdentify = null;
    target.tvBirthday = null;
    target.tvConstellation = null;
    target.layoutFrom = null;
    target.tvFrom = null;
    target.layoutJob = null;
    target.tvJob = null;
    target.layoutSign = null;
    target.tvSign = null;
    target.tvTag = null;
    target.layoutTag = null;
    target.btnCommunicate = null;
    target.viewPlaceHolder = null;
  }
}
