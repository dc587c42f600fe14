package com.syrovan.poclient.aui.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.vpWelcome = finder.castView((View) finder.findRequiredView(source, R.id.vp_welcome, "field 'vpWelcome'"), R.id.vp_welcome, "field 'vpWelcome'");
  }

  @Override public void unbind(T target) {
    target.vpWelcome = null;
  }
}
