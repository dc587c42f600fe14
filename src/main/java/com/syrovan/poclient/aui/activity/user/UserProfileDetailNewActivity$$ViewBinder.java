/*
 * Connects each view field of the profile activity to the view with the matching id found in the
 * source, and clears those fields again. For each field, bind looks the view up, casts it to the
 * field's declared type and assigns it. The two title image buttons also get a debounced click
 * listener that forwards to the activity's onClick. unbind nulls the same twenty-three fields, so
 * it belongs after bind, once the views are no longer used.
 */
package com.syrovan.poclient.aui.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

/**
 * T only has to extend the activity, so a subclass of it can be bound by this same class.
 */
public class UserProfileDetailNewActivity$$ViewBinder<T extends UserProfileDetailNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the description string when the id is absent
   * from the source, and castView fails when the view's class does not match the field's type. So
   * the inflated layout must contain all twenty-three ids, with matching widget types. The single
   * local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_title, "field 'globalTitle'");
    target.globalTitle = finder.castView(view, R.id.include_title, "field 'globalTitle'");
    view = finder.findRequiredView(source, R.id.iv_icon_right, "field 'ivIconRight'");
    target.ivIconRight = finder.castView(view, R.id.iv_icon_right, "field 'ivIconRight'");
    // The description names both the field and onClick, so a missing view is reported against both
    // of its uses.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // Butterknife's debouncing listener ignores further clicks on debounced views until the main
    // thread runs its re-enable post. A double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Both title buttons forward to the same onClick, which tells them apart by the clicked view's
    // id.
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    view = finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'");
    target.tvTitleHead = finder.castView(view, R.id.tv_title_head, "field 'tvTitleHead'");
    view = finder.findRequiredView(source, R.id.layout_gallery, "field 'layoutGallery'");
    target.layoutGallery = finder.castView(view, R.id.layout_gallery, "field 'layoutGallery'");
    view = finder.findRequiredView(source, R.id.banner_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.banner_viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.banner_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.banner_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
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
  }

  /**
   * Nulls the fields in the same order bind set them; the activity calls this from onDestroy
   * through ButterKnife.unbind. Any code that runs afterwards and reads these fields gets null.
   */
  @Override public void unbind(T target) {
    target.globalTitle = null;
    target.ivIconRight = null;
    target.ivTitleLeft = null;
    target.ivTitleRight = null;
    target.tvTitleRight = null;
    target.tvTitleHead = null;
    target.layoutGallery = null;
    target.viewPager = null;
    target.indicator = null;
    target.tvNickName = null;
    target.tvAge = null;
    target.tvSex = null;
    target.tvId = null;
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
  }
}
