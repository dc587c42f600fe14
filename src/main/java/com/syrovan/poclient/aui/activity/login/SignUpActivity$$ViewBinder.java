/*
 * Wires the sign-up screen's views into a SignUpActivity. bind looks up each view by id through
 * the Finder and assigns it to the matching activity field. Clicks on the back icon, the get-code
 * button and the sign-up button are forwarded to the activity's onClick. unbind clears the same
 * fields, so bind must have run before the activity touches any bound view.
 */
package com.syrovan.poclient.aui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView treats a missing id as an error, and the description text passed with it
   * names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is reused for two things: it is cast into the field and it receives the click
    // listener, so both refer to the same widget.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which then
    // hands the view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // These views have fields only and get no listeners.
    target.tvTitleHead = finder.castView(finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'"), R.id.tv_title_head, "field 'tvTitleHead'");
    target.edtPhone = finder.castView(finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'"), R.id.edt_phone, "field 'edtPhone'");
    target.edtPassword = finder.castView(finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword'"), R.id.edt_password, "field 'edtPassword'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'onClick'");
    target.btn_get_code = finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.edtCode = finder.castView(finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'"), R.id.edt_code, "field 'edtCode'");
    view = finder.findRequiredView(source, R.id.btn_sign_up, "field 'btn_sign_up' and method 'onClick'");
    target.btn_sign_up = finder.castView(view, R.id.btn_sign_up, "field 'btn_sign_up'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Sets every field that bind assigned back to null. The click listeners stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitleHead = null;
    target.edtPhone = null;
    target.edtPassword = null;
    target.btn_get_code = null;
    target.edtCode = null;
    target.btn_sign_up = null;
  }
}
