/*
 * Wires AccountSecureActivity's layout into its six view fields. The back arrow and the WeChat,
 * phone and password rows each get a DebouncingOnClickListener that forwards to target.onClick,
 * which dispatches on the view id. unbind clears the same fields, so the activity must not use
 * them after ButterKnife.unbind in onDestroy.
 */
package com.syrovan.poclient.aui.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class AccountSecureActivity$$ViewBinder<T extends AccountSecureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with this description at bind time, and the same
    // view becomes both the field and the click source.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and the WeChat status label only display text, so they get no listener.
    target.tvTitleHead = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'"), R.id.tv_title_head, "field 'tvTitleHead'");
    view = finder.findRequiredView(source, R.id.layout_bind_weixin, "field 'layoutBindWx' and method 'onClick'");
    target.layoutBindWx = finder.castView(view, R.id.layout_bind_weixin, "field 'layoutBindWx'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvBindWx is the label onCreate switches to the rebind text when the stored user already has
    // WeChat bound.
    target.tvBindWx = finder.castView((View) finder.findRequiredView(source, R.id.tv_bind_weixin, "field 'tvBindWx'"), R.id.tv_bind_weixin, "field 'tvBindWx'");
    view = finder.findRequiredView(source, R.id.layout_bind_phone, "field 'layoutBindPhone' and method 'onClick'");
    target.layoutBindPhone = finder.castView(view, R.id.layout_bind_phone, "field 'layoutBindPhone'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_change_pwd, "field 'layoutChangePwd' and method 'onClick'");
    target.layoutChangePwd = finder.castView(view, R.id.layout_change_pwd, "field 'layoutChangePwd'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are released here; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitleHead = null;
    target.layoutBindWx = null;
    target.tvBindWx = null;
    target.layoutBindPhone = null;
    target.layoutChangePwd = null;
  }
}
