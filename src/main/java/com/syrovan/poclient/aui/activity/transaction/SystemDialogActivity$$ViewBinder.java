/*
 * Connects SystemDialogActivity's six annotated fields to the views of its dialog layout and
 * clears them again. bind finds each id in source, casts the view and assigns it. It adds no click
 * handling, because the activity attaches one shared listener to the three buttons itself. unbind
 * sets the six fields back to null, which the activity triggers from onDestroy.
 */
package com.syrovan.poclient.aui.activity.transaction;

import android.view.View;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class SystemDialogActivity$$ViewBinder<T extends com.syrovan.poclient.aui.activity.transaction.SystemDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes ButterKnife throw with this description, so the layout must contain every
    // one of these views.
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_bg, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.iv_sheep, "field 'ivSheep'");
    target.ivSheep = finder.castView(view, R.id.iv_sheep, "field 'ivSheep'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    view = finder.findRequiredView(source, R.id.btn_positive, "field 'btnPositive'");
    target.btnPositive = finder.castView(view, R.id.btn_positive, "field 'btnPositive'");
    view = finder.findRequiredView(source, R.id.btn_negative, "field 'btnNegative'");
    target.btnNegative = finder.castView(view, R.id.btn_negative, "field 'btnNegative'");
  }

  @Override
  public void unbind(T target) {
    target.ivBackground = null;
    target.ivSheep = null;
    target.tvContent = null;
    target.btnAction = null;
    target.btnPositive = null;
    target.btnNegative = null;
  }
}
