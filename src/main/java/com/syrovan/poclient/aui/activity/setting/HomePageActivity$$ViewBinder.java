/*
 * Looks up HomePageActivity's title arrow, title text, web view and progress bar and assigns them
 * to its fields. No listeners are attached here; the activity sets the back arrow's listener
 * itself in initViews. unbind nulls all four fields.
 */
package com.syrovan.poclient.aui.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class HomePageActivity$$ViewBinder<T extends HomePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ivTitleLeft = finder.castView((View) finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'"), R.id.iv_title_left, "field 'ivTitleLeft'");
    target.tvTitleHead = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'"), R.id.tv_title_head, "field 'tvTitleHead'");
    target.wvHomePage = finder.castView((View) finder.findRequiredView(source, R.id.wv_homepage, "field 'wvHomePage'"), R.id.wv_homepage, "field 'wvHomePage'");
    target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
  }

  /**
   * After this the fields are null, which is why onPageFinished checks progressBar before using
   * it.
   */
  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitleHead = null;
    target.wvHomePage = null;
    target.progressBar = null;
  }
}
