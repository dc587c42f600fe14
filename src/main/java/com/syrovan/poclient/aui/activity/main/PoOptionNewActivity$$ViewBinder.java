/*
 * Looks up the activity's title bar views, city label and two grid views in the source view by id
 * and assigns each to the matching target field. The finder fails when a required view is absent
 * or has the wrong type. Both icon views also get click listeners that forward to target.onClick,
 * which tells them apart by view id. unbind clears every field that bind set, so the target no
 * longer holds the views.
 */
package com.syrovan.poclient.aui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;
import com.syrovan.poclient.common.widget.FixRowGridView;

public class PoOptionNewActivity$$ViewBinder<T extends com.syrovan.poclient.aui.activity.main.PoOptionNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'");
    target.tvTitleHead = finder.castView(view, R.id.tv_title_head, "field 'tvTitleHead'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    // Both icons share one handler, and DebouncingOnClickListener drops repeated clicks that
    // arrive in quick succession, so a fast double tap on the confirm icon is forwarded once.
    view = finder.findRequiredView(source, R.id.iv_icon_left, "field 'ivIconLeft' and method 'onClick'");
    target.ivIconLeft = finder.castView(view, R.id.iv_icon_left, "field 'ivIconLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icon_right, "field 'ivIconRight' and method 'onClick'");
    target.ivIconRight = finder.castView(view, R.id.iv_icon_right, "field 'ivIconRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.gv_area, "field 'gvArea'");
    target.gvArea = finder.castView(view, R.id.gv_area, "field 'gvArea'");
    view = finder.findRequiredView(source, R.id.gv_type, "field 'gvType'");
    target.gvType = finder.castView(view, R.id.gv_type, "field 'gvType'");
  }

  /**
   * Only the fields are cleared here; the click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitleHead = null;
    target.tvTitleRight = null;
    target.ivIconLeft = null;
    target.ivIconRight = null;
    target.tvCity = null;
    target.gvArea = null;
    target.gvType = null;
  }
}
