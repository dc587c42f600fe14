package com.syrovan.poclient.aui.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

/**
 * Binds SettingActivity's views and sends clicks on the title and on every row to onClick.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.layout_account_secure, "field 'layoutAccountSecure' and method 'onClick'");
    target.layoutAccountSecure = finder.castView(view, R.id.layout_account_secure, "field 'layoutAccountSecure'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_preferences, "field 'layoutPreferences' and method 'onClick'");
    target.layoutPreferences = finder.castView(view, R.id.layout_preferences, "field 'layoutPreferences'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_notify_sound, "field 'layoutNotifySound' and method 'onClick'");
    target.layoutNotifySound = finder.castView(view, R.id.layout_notify_sound, "field 'layoutNotifySound'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swNotifySound = finder.castView((View) finder.findRequiredView(source, R.id.sw_notify_sound, "field 'swNotifySound'"), R.id.sw_notify_sound, "field 'swNotifySound'");
    view = finder.findRequiredView(source, R.id.layout_notify_vibration, "field 'layoutNotifyVibration' and method 'onClick'");
    target.layoutNotifyVibration = finder.castView(view, R.id.layout_notify_vibration, "field 'layoutNotifyVibration'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swNotifyVibration = finder.castView((View) finder.findRequiredView(source, R.id.sw_notify_vibration, "field 'swNotifyVibration'"), R.id.sw_notify_vibration, "field 'swNotifyVibration'");
    view = finder.findRequiredView(source, R.id.layout_clear_cache, "field 'layoutClearCache' and method 'onClick'");
    target.layoutClearCache = finder.castView(view, R.id.layout_clear_cache, "field 'layoutClearCache'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCacheSize = finder.castView((View) finder.findRequiredView(source, R.id.tv_cache_size, "field 'tvCacheSize'"), R.id.tv_cache_size, "field 'tvCacheSize'");
    view = finder.findRequiredView(source, R.id.layout_about, "field 'layoutAbout' and method 'onClick'");
    target.layoutAbout = finder.castView(view, R.id.layout_about, "field 'layoutAbout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitleHead = null;
    target.layoutAccountSecure = null;
    target.layoutPreferences = null;
    target.layoutNotifySound = null;
    target.swNotifySound = null;
    target.layoutNotifyVibration = null;
    target.swNotifyVibration = null;
    target.layoutClearCache = null;
    target.tvCacheSize = null;
    target.layoutAbout = null;
    target.btnLogout = null;
  }
}
