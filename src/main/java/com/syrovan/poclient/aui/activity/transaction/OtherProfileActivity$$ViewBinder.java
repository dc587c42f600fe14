/*
 * Wires OtherProfileActivity's sixteen view fields to their layout views, and its two title-bar
 * images to its onClick handler. bind looks up each id in source through the ButterKnife finder,
 * casts the view to the field's type and stores it on the target. unbind sets the same fields back
 * to null. ButterKnife.bind in the activity's onCreate runs bind, so the fields can be used only
 * after that call.
 */
package com.syrovan.poclient.aui.activity.transaction;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;
import com.shizhefei.view.indicator.Indicator;

public class OtherProfileActivity$$ViewBinder<T extends OtherProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names what
    // needed it. The found view is kept in view so that the listener below attaches to the same
    // instance.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // Sends the click to target.onClick through ButterKnife's debouncing listener; target is final
    // so the anonymous class can hold it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIconRight = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon_right, "field 'ivIconRight'"), R.id.iv_icon_right, "field 'ivIconRight'");
    // Follows the same pattern as the left image: both title images share one onClick, which tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleHead = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'"), R.id.tv_title_head, "field 'tvTitleHead'");
    target.layoutGallery = finder.castView((View) finder.findRequiredView(source, R.id.layout_gallery, "field 'layoutGallery'"), R.id.layout_gallery, "field 'layoutGallery'");
    // castView throws if the view found for this id is not of the field's type, for example a
    // banner_viewPager that is not a ViewPager.
    target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.banner_viewPager, "field 'viewPager'"), R.id.banner_viewPager, "field 'viewPager'");
    target.indicator = finder.castView((View) finder.findRequiredView(source, R.id.banner_indicator, "field 'indicator'"), R.id.banner_indicator, "field 'indicator'");
    target.tvNickName = finder.castView((View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickName'"), R.id.tv_nickname, "field 'tvNickName'");
    target.tvIdentify = finder.castView((View) finder.findRequiredView(source, R.id.tv_id, "field 'tvIdentify'"), R.id.tv_id, "field 'tvIdentify'");
    target.tvBirthday = finder.castView((View) finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'"), R.id.tv_birthday, "field 'tvBirthday'");
    target.tvConstellation = finder.castView((View) finder.findRequiredView(source, R.id.tv_constellation, "field 'tvConstellation'"), R.id.tv_constellation, "field 'tvConstellation'");
    target.tvFrom = finder.castView((View) finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'"), R.id.tv_from, "field 'tvFrom'");
    target.tvInterest = finder.castView((View) finder.findRequiredView(source, R.id.tv_interest, "field 'tvInterest'"), R.id.tv_interest, "field 'tvInterest'");
    target.tvJob = finder.castView((View) finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'"), R.id.tv_job, "field 'tvJob'");
    target.tvSign = finder.castView((View) finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'"), R.id.tv_sign, "field 'tvSign'");
    target.btnCommunicate = finder.castView((View) finder.findRequiredView(source, R.id.btn_communicate, "field 'btnCommunicate'"), R.id.btn_communicate, "field 'btnCommunicate'");
  }

  /**
   * Only nulls the fields; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.ivIconRight = null;
    target.ivTitleRight = null;
    target.tvTitleHead = null;
    target.layoutGallery = null;
    target.viewPager = null;
    target.indicator = null;
    target.tvNickName = null;
    target.tvIdentify = null;
    target.tvBirthday = null;
    target.tvConstellation = null;
    target.tvFrom = null;
    target.tvInterest = null;
    target.tvJob = null;
    target.tvSign = null;
    target.btnCommunicate = null;
  }
}
