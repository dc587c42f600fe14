/*
 * Wires a PoCardFragment's view fields to views found by id in a layout source, and clears them
 * again. bind looks up each required view through the ButterKnife Finder, casts it to the target's
 * field type and stores it. The two title-bar image views also send their clicks to the fragment's
 * single onClick handler. unbind nulls the same ten fields.
 */
package com.syrovan.poclient.aui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.custom.MyRelativeLayout;
import com.skyfishjy.library.RippleBackground;

public class PoCardFragment$$ViewBinder<T extends PoCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two calls: findRequiredView fails with the quoted description when the id
    // is absent, and castView names the same field if the view has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_icon_left, "field 'ivIconLeft'");
    target.ivIconLeft = finder.castView(view, R.id.iv_icon_left, "field 'ivIconLeft'");
    view = finder.findRequiredView(source, R.id.iv_icon_right, "field 'ivIconRight'");
    target.ivIconRight = finder.castView(view, R.id.iv_icon_right, "field 'ivIconRight'");
    // The description mentions onClick because this view is also bound to that method. The view
    // variable is reused, so the listener must be set before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both title-bar listeners pass the clicked view, leaving onClick to tell iv_title_left
        // from iv_title_right.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_msg_unread, "field 'tvUnread'");
    target.tvUnread = finder.castView(view, R.id.tv_msg_unread, "field 'tvUnread'");
    view = finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'");
    target.tvTitleHead = finder.castView(view, R.id.tv_title_head, "field 'tvTitleHead'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
    view = finder.findRequiredView(source, R.id.layout_match_anim, "field 'layoutMatchAnim'");
    target.layoutMatchAnim = finder.castView(view, R.id.layout_match_anim, "field 'layoutMatchAnim'");
    view = finder.findRequiredView(source, R.id.layout_main, "field 'layoutMain'");
    target.layoutMain = finder.castView(view, R.id.layout_main, "field 'layoutMain'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set, so the fragment keeps no reference to a released view.
    target.ivIconLeft = null;
    target.ivIconRight = null;
    target.ivTitleLeft = null;
    target.tvUnread = null;
    target.tvTitleHead = null;
    target.ivTitleRight = null;
    target.tvTitleRight = null;
    target.layoutRoot = null;
    target.layoutMatchAnim = null;
    target.layoutMain = null;
  }
}
