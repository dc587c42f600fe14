/*
 * Puts each of the group-option activity's fourteen views into its matching field. Clicks on the
 * complete button, the type-selection row and the match button all go to the activity's
 * onClick(View). bind looks up every view as required, so a layout missing any of these ids fails
 * while binding. unbind clears the same fourteen fields, so the activity holds no view references
 * after it is torn down.
 */
package com.syrovan.poclient.aui.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class GroupOptionNewActivity$$ViewBinder<T extends com.syrovan.poclient.aui.activity.main.GroupOptionNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and then cast in turn. The quoted description names the field in the error
   * raised when a view is missing or has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_option, "field 'layoutOption'");
    target.layoutOption = finder.castView(view, R.id.layout_option, "field 'layoutOption'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.gv_area, "field 'gvArea'");
    target.gvArea = finder.castView(view, R.id.gv_area, "field 'gvArea'");
    view = finder.findRequiredView(source, R.id.gv_type, "field 'gvType'");
    target.gvType = finder.castView(view, R.id.gv_type, "field 'gvType'");
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
    // Clicks pass through a debouncing listener, so repeated taps that arrive before it re-enables
    // itself never reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_pick, "field 'layoutPick'");
    target.layoutPick = finder.castView(view, R.id.layout_pick, "field 'layoutPick'");
    view = finder.findRequiredView(source, R.id.tv_bg, "field 'tvBg'");
    target.tvBg = finder.castView(view, R.id.tv_bg, "field 'tvBg'");
    view = finder.findRequiredView(source, R.id.layout_select_type, "field 'layoutSelectType' and method 'onClick'");
    target.layoutSelectType = finder.castView(view, R.id.layout_select_type, "field 'layoutSelectType'");
    // The type-selection row uses the same onClick(View) handler, which tells the three click
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_locate_status, "field 'tvLocateStatus'");
    target.tvLocateStatus = finder.castView(view, R.id.tv_locate_status, "field 'tvLocateStatus'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_pick, "field 'tvPick'");
    target.tvPick = finder.castView(view, R.id.tv_pick, "field 'tvPick'");
    view = finder.findRequiredView(source, R.id.lv_contacts, "field 'lvContacts'");
    target.lvContacts = finder.castView(view, R.id.lv_contacts, "field 'lvContacts'");
    view = finder.findRequiredView(source, R.id.btn_match, "field 'btnMatch' and method 'onClick'");
    target.btnMatch = finder.castView(view, R.id.btn_match, "field 'btnMatch'");
    // The match button is the third click source and ends up in the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields set in bind. The click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.layoutOption = null;
    target.tvCity = null;
    target.gvArea = null;
    target.gvType = null;
    target.btnComplete = null;
    target.layoutPick = null;
    target.tvBg = null;
    target.layoutSelectType = null;
    target.tvType = null;
    target.tvLocateStatus = null;
    target.ivIcon = null;
    target.tvPick = null;
    target.lvContacts = null;
    target.btnMatch = null;
  }
}
