/*
 * Connects the fields of ComplainActivity to the views in its layout and sends clicks on the two
 * title images to the activity's onClick. bind finds each required view by resource id through the
 * Finder, casts it to the field's type and stores it on the target. It also attaches click
 * listeners to the left and right title images. unbind sets the same twelve fields back to null,
 * so the activity no longer refers to the views after teardown.
 */
package com.syrovan.poclient.aui.activity.transaction;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class ComplainActivity$$ViewBinder<T extends com.syrovan.poclient.aui.activity.transaction.ComplainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the activity's content view is set, because each lookup expects the view to
   * already exist under source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails at once if the id is absent from the layout, and the quoted text
    // names the field and method in that error. The same view is then cast once and also used for
    // the listener.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // ButterKnife's debouncing listener filters repeated rapid clicks before forwarding the
    // surviving click to target.onClick with the clicked view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.tvTitleHead = finder.castView(finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'"), R.id.tv_title_head, "field 'tvTitleHead'");
    target.tvTitleRight = finder.castView(finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'"), R.id.tv_title_right, "field 'tvTitleRight'");
    target.ivIconRight = finder.castView(finder.findRequiredView(source, R.id.iv_icon_right, "field 'ivIconRight'"), R.id.iv_icon_right, "field 'ivIconRight'");
    // The right title image is both a field and a click source, so it gets the same find, cast and
    // listener sequence as the left one.
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The layout id layout_btn is bound to the field radioGroup. The activity attaches its
    // checked-change listener to this field.
    target.radioGroup = finder.castView(finder.findRequiredView(source, R.id.layout_btn, "field 'radioGroup'"), R.id.layout_btn, "field 'radioGroup'");
    target.btnType1 = finder.castView(finder.findRequiredView(source, R.id.btn_type_1, "field 'btnType1'"), R.id.btn_type_1, "field 'btnType1'");
    target.btnType2 = finder.castView(finder.findRequiredView(source, R.id.btn_type_2, "field 'btnType2'"), R.id.btn_type_2, "field 'btnType2'");
    target.btnType3 = finder.castView(finder.findRequiredView(source, R.id.btn_type_3, "field 'btnType3'"), R.id.btn_type_3, "field 'btnType3'");
    target.btnType4 = finder.castView(finder.findRequiredView(source, R.id.btn_type_4, "field 'btnType4'"), R.id.btn_type_4, "field 'btnType4'");
    target.btnType5 = finder.castView(finder.findRequiredView(source, R.id.btn_type_5, "field 'btnType5'"), R.id.btn_type_5, "field 'btnType5'");
    target.edtContent = finder.castView(finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'"), R.id.edt_content, "field 'edtContent'");
  }

  /**
   * Clears exactly the fields that bind assigned. The click listeners stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitleHead = null;
    target.tvTitleRight = null;
    target.ivIconRight = null;
    target.ivTitleRight = null;
    target.radioGroup = null;
    target.btnType1 = null;
    target.btnType2 = null;
    target.btnType3 = null;
    target.btnType4 = null;
    target.btnType5 = null;
    target.edtContent = null;
  }
}
