/*
 * Connects SignInActivity's fields and click handling to the views of its inflated layout, using
 * ButterKnife's ViewBinder contract. bind looks up each view by id, stores it in the matching
 * field, and attaches a click listener to eight of them, all of which forward to the one
 * target.OnClick method, which then switches on the view id. unbind later clears the same fourteen
 * fields, so it pairs with bind and must list exactly the fields bind set.
 */
package com.syrovan.poclient.aui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves ids against source. For an activity, that is the activity's own view
   * hierarchy. findRequiredView fails with the quoted description if an id is missing, so every
   * view named here must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView turns the found View into the field's declared type. The description string is used
    // only in the error raised when the view has a different class.
    view = finder.findRequiredView(source, R.id.edt_username, "field 'edt_username'");
    target.edt_username = finder.castView(view, R.id.edt_username, "field 'edt_username'");
    view = finder.findRequiredView(source, R.id.iv_clear_username, "field 'ivClearAccount' and method 'OnClick'");
    target.ivClearAccount = finder.castView(view, R.id.iv_clear_username, "field 'ivClearAccount'");
    // The DebouncingOnClickListener drops rapid repeated taps, so one burst of clicks reaches
    // OnClick only once. All listeners send the view itself, so OnClick must tell the buttons
    // apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_password, "field 'edt_password'");
    target.edt_password = finder.castView(view, R.id.edt_password, "field 'edt_password'");
    view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'btn_sign_in' and method 'OnClick'");
    target.btn_sign_in = finder.castView(view, R.id.btn_sign_in, "field 'btn_sign_in'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tv_forget_password' and method 'OnClick'");
    target.tv_forget_password = finder.castView(view, R.id.tv_forget_password, "field 'tv_forget_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'OnClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_weixin, "field 'btnLoginWeChat' and method 'OnClick'");
    target.btnLoginWeChat = finder.castView(view, R.id.btn_login_weixin, "field 'btnLoginWeChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.img_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.view_test, "field 'viewTest' and method 'OnClick'");
    // The viewTest field is declared as a plain View, so the found view is stored without a cast.
    target.viewTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_test, "field 'layoutTest'");
    target.layoutTest = finder.castView(view, R.id.layout_test, "field 'layoutTest'");
    view = finder.findRequiredView(source, R.id.edt_url, "field 'edtUrl'");
    target.edtUrl = finder.castView(view, R.id.edt_url, "field 'edtUrl'");
    view = finder.findRequiredView(source, R.id.btn_url, "field 'btnUrl' and method 'OnClick'");
    target.btnUrl = finder.castView(view, R.id.btn_url, "field 'btnUrl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.btn_spinner, "field 'btnSpinner' and method 'OnClick'");
    target.btnSpinner = finder.castView(view, R.id.btn_spinner, "field 'btnSpinner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Only the field references are set to null. The click listeners attached in bind stay on the
   * views, and each one still holds target.
   */
  @Override public void unbind(T target) {
    target.edt_username = null;
    target.ivClearAccount = null;
    target.edt_password = null;
    target.btn_sign_in = null;
    target.tv_forget_password = null;
    target.btnRegister = null;
    target.btnLoginWeChat = null;
    target.ivLogo = null;
    target.viewTest = null;
    target.layoutTest = null;
    target.edtUrl = null;
    target.btnUrl = null;
    target.spinner = null;
    target.btnSpinner = null;
  }
}
