/*
 * Connects SysMsgDetailActivity's annotated fields to the views of its inflated layout and clears
 * them again. bind looks up each id in source, casts the view to the field's type and assigns it,
 * and also sends clicks on the back icon to the activity's onClick; unbind sets the same seven
 * fields back to null. bind needs the layout to exist, which the activity ensures by calling
 * ButterKnife.bind right after setContentView.
 */
package com.syrovan.poclient.aui.activity.transaction;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class SysMsgDetailActivity$$ViewBinder<T extends com.syrovan.poclient.aui.activity.transaction.SysMsgDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener, so the description names both;
    // ButterKnife puts this text in the exception it throws when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // DebouncingOnClickListener drops clicks that come too close together before doClick runs; the
    // activity adds its own fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'");
    target.tvTitleHead = finder.castView(view, R.id.tv_title_head, "field 'tvTitleHead'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.wv_sys_msg, "field 'wvSysMsg'");
    target.wvSysMsg = finder.castView(view, R.id.wv_sys_msg, "field 'wvSysMsg'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    // After this the activity's view fields are null, which is why onPageFinished checks
    // progressBar for null before using it.
    target.ivTitleLeft = null;
    target.tvTitleHead = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.wvSysMsg = null;
    target.progressBar = null;
  }
}
