package com.syrovan.poclient.aui.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

/**
 * Binds PreferencesActivity's views and sends clicks on the title and the switch row to onClick.
 */
public class PreferencesActivity$$ViewBinder<T extends PreferencesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleHead = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'"), R.id.tv_title_head, "field 'tvTitleHead'");
    view = finder.findRequiredView(source, R.id.layout_shield_phone, "field 'layoutShieldPhone' and method 'onClick'");
    target.layoutShieldPhone = finder.castView(view, R.id.layout_shield_phone, "field 'layoutShieldPhone'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swShieldPhone = finder.castView((View) finder.findRequiredView(source, R.id.sw_shield_phone, "field 'swShieldPhone'"), R.id.sw_shield_phone, "field 'swShieldPhone'");
  }

  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitleHead = null;
    target.layoutShieldPhone = null;
    target.swShieldPhone = null;
  }
}
