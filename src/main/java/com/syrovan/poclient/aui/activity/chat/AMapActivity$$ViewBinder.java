/*
 * Wires the views of AMapActivity's layout into its fields, routes clicks on the two title-bar
 * images to its onClick, and later clears those fields. bind looks up each view by id from the
 * given source, requires it to exist, casts it to the field's type and assigns it. unbind nulls
 * the same seven fields so the activity stops holding the views.
 */
package com.syrovan.poclient.aui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.syrovan.poclient.R;

public class AMapActivity$$ViewBinder<T extends com.syrovan.poclient.aui.activity.chat.AMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // Clicks go through ButterKnife's debouncing listener, which ignores further clicks until the
    // main thread has handled the first one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'");
    target.tvTitleHead = finder.castView(view, R.id.tv_title_head, "field 'tvTitleHead'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    view = finder.findRequiredView(source, R.id.iv_icon_right, "field 'ivIconRight'");
    target.ivIconRight = finder.castView(view, R.id.iv_icon_right, "field 'ivIconRight'");
    // The right title image shares onClick with the back image; onClick tells the two apart by
    // view id.
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.iv_center_mark, "field 'ivCenterMark'");
    target.ivCenterMark = finder.castView(view, R.id.iv_center_mark, "field 'ivCenterMark'");
  }

  /**
   * Must mirror bind: any field bound there needs a null here, or the activity keeps a reference
   * to the old view.
   */
  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitleHead = null;
    target.tvTitleRight = null;
    target.ivIconRight = null;
    target.ivTitleRight = null;
    target.mapView = null;
    target.ivCenterMark = null;
  }
}
