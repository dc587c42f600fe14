/*
 * Looks up each view PasswordChangeActivity needs in the given source, casts it into the matching
 * activity field, and sends clicks on the back arrow and the complete button to the activity's
 * OnClick. bind must run before the activity reads any of these fields, and unbind sets them back
 * to null.
 */
package com.syrovan.poclient.aui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class PasswordChangeActivity$$ViewBinder<T extends PasswordChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error that includes this description when the id is absent from
    // the layout, so binding cannot finish without the back arrow.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'OnClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // The debouncing listener collapses rapid repeated taps, so OnClick gets one call per burst
    // rather than one per touch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'");
    target.tvTitleHead = finder.castView(view, R.id.tv_title_head, "field 'tvTitleHead'");
    view = finder.findRequiredView(source, R.id.edt_old_password, "field 'edtOldPsw'");
    target.edtOldPsw = finder.castView(view, R.id.edt_old_password, "field 'edtOldPsw'");
    view = finder.findRequiredView(source, R.id.edt_new_password, "field 'edtNewPsw'");
    target.edtNewPsw = finder.castView(view, R.id.edt_new_password, "field 'edtNewPsw'");
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'OnClick'");
    target.btnComplete = finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Every field set in bind is cleared here, so a read after unbind sees null.
    target.ivTitleLeft = null;
    target.tvTitleHead = null;
    target.edtOldPsw = null;
    target.edtNewPsw = null;
    target.btnComplete = null;
  }
}
