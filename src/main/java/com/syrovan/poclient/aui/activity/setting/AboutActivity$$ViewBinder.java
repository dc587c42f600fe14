/*
 * Wires AboutActivity's layout into its view fields and routes their clicks, for
 * ButterKnife.bind(this) in AboutActivity.onCreate. bind looks up each id under source through the
 * finder and casts it into the matching field. The back arrow and the four rows each get a
 * DebouncingOnClickListener that forwards to the single target.onClick, which switches on the view
 * id. unbind nulls the same seven fields, so the activity must not use them after
 * ButterKnife.unbind runs in onDestroy.
 */
package com.syrovan.poclient.aui.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so a renamed or removed view shows up at bind time instead of as a null field later.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'iv_title_left' and method 'onClick'");
    target.iv_title_left = finder.castView(view, R.id.iv_title_left, "field 'iv_title_left'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and version labels only show text, so they get a field but no listener.
    target.tv_title_head = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_head, "field 'tv_title_head'"), R.id.tv_title_head, "field 'tv_title_head'");
    target.tvVersion = finder.castView((View) finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.layout_agreement, "field 'layoutAgreement' and method 'onClick'");
    target.layoutAgreement = finder.castView(view, R.id.layout_agreement, "field 'layoutAgreement'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_check_version, "field 'layoutCheckVer' and method 'onClick'");
    target.layoutCheckVer = finder.castView(view, R.id.layout_check_version, "field 'layoutCheckVer'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_introduction, "field 'layoutIntroduction' and method 'onClick'");
    target.layoutIntroduction = finder.castView(view, R.id.layout_introduction, "field 'layoutIntroduction'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_contact_us, "field 'layoutContactUs' and method 'onClick'");
    target.layoutContactUs = finder.castView(view, R.id.layout_contact_us, "field 'layoutContactUs'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the activity's references are dropped here; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.iv_title_left = null;
    target.tv_title_head = null;
    target.tvVersion = null;
    target.layoutAgreement = null;
    target.layoutCheckVer = null;
    target.layoutIntroduction = null;
    target.layoutContactUs = null;
  }
}
