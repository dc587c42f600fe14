/*
 * Binds PoOptionActivity's view fields to views found by id in the given source, and clears them
 * again on unbind. bind looks up each id with findRequiredView, which fails when the id is
 * missing, then casts the view to the field's declared type with castView. The four clickArea
 * fields are plain View, so they skip the cast. The two title icons also get debounced click
 * listeners that forward to the target's onClick, which tells them apart by view id.
 */
package com.syrovan.poclient.aui.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class PoOptionActivity$$ViewBinder<T extends com.syrovan.poclient.aui.activity.main.PoOptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after each findRequiredView it holds the view that the
    // following cast, and for the icons the listener, applies to.
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'");
    target.tvTitleHead = finder.castView(view, R.id.tv_title_head, "field 'tvTitleHead'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    // The description names both the field and onClick, so a failed lookup reports that the click
    // handler needs the view as well.
    view = finder.findRequiredView(source, R.id.iv_icon_left, "field 'ivIconLeft' and method 'onClick'");
    target.ivIconLeft = finder.castView(view, R.id.iv_icon_left, "field 'ivIconLeft'");
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap on the tick icon does not submit twice; doClick is called only for an accepted click.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Same pattern as the left icon, so both icons share the target's single onClick.
    view = finder.findRequiredView(source, R.id.iv_icon_right, "field 'ivIconRight' and method 'onClick'");
    target.ivIconRight = finder.castView(view, R.id.iv_icon_right, "field 'ivIconRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.gv_area, "field 'gvArea'");
    target.gvArea = finder.castView(view, R.id.gv_area, "field 'gvArea'");
    view = finder.findRequiredView(source, R.id.layout_type, "field 'LayoutType'");
    target.LayoutType = finder.castView(view, R.id.layout_type, "field 'LayoutType'");
    view = finder.findRequiredView(source, R.id.iv_icon_1, "field 'ivType1'");
    target.ivType1 = finder.castView(view, R.id.iv_icon_1, "field 'ivType1'");
    view = finder.findRequiredView(source, R.id.iv_icon_2, "field 'ivType2'");
    target.ivType2 = finder.castView(view, R.id.iv_icon_2, "field 'ivType2'");
    view = finder.findRequiredView(source, R.id.iv_icon_3, "field 'ivType3'");
    target.ivType3 = finder.castView(view, R.id.iv_icon_3, "field 'ivType3'");
    view = finder.findRequiredView(source, R.id.iv_icon_4, "field 'ivType4'");
    target.ivType4 = finder.castView(view, R.id.iv_icon_4, "field 'ivType4'");
    view = finder.findRequiredView(source, R.id.type_click_area_1, "field 'clickArea1'");
    // clickArea fields are typed View, so the found view is assigned directly without castView.
    target.clickArea1 = view;
    view = finder.findRequiredView(source, R.id.type_click_area_2, "field 'clickArea2'");
    target.clickArea2 = view;
    view = finder.findRequiredView(source, R.id.type_click_area_3, "field 'clickArea3'");
    target.clickArea3 = view;
    view = finder.findRequiredView(source, R.id.type_click_area_4, "field 'clickArea4'");
    target.clickArea4 = view;
    view = finder.findRequiredView(source, R.id.tv_type_1, "field 'tvType1'");
    target.tvType1 = finder.castView(view, R.id.tv_type_1, "field 'tvType1'");
    view = finder.findRequiredView(source, R.id.tv_type_2, "field 'tvType2'");
    target.tvType2 = finder.castView(view, R.id.tv_type_2, "field 'tvType2'");
    view = finder.findRequiredView(source, R.id.tv_type_3, "field 'tvType3'");
    target.tvType3 = finder.castView(view, R.id.tv_type_3, "field 'tvType3'");
    view = finder.findRequiredView(source, R.id.tv_type_4, "field 'tvType4'");
    target.tvType4 = finder.castView(view, R.id.tv_type_4, "field 'tvType4'");
  }

  @Override
  public void unbind(T target) {
    // Nulling mirrors bind field for field, so the activity stops holding its views; the click
    // listeners set in bind are not removed here.
    target.ivTitleLeft = null;
    target.tvTitleHead = null;
    target.tvTitleRight = null;
    target.ivIconLeft = null;
    target.ivIconRight = null;
    target.tvCity = null;
    target.gvArea = null;
    target.LayoutType = null;
    target.ivType1 = null;
    target.ivType2 = null;
    target.ivType3 = null;
    target.ivType4 = null;
    target.clickArea1 = null;
    target.clickArea2 = null;
    target.clickArea3 = null;
    target.clickArea4 = null;
    target.tvType1 = null;
    target.tvType2 = null;
    target.tvType3 = null;
    target.tvType4 = null;
  }
}
