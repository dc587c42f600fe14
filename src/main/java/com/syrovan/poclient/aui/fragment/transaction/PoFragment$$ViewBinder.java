/*
 * Attaches the views of a PoFragment's layout to its fields and click handler. In bind, each view
 * is looked up by id in the source and cast into its field. Four of these views also get a
 * debouncing listener that forwards taps to the fragment's single onClick method. Unbind clears
 * the same fields again. The fragment can only use these fields between bind and unbind.
 */
package com.syrovan.poclient.aui.fragment.transaction;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class PoFragment$$ViewBinder<T extends PoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView insists that every listed id exists in the source. The description string is
   * what ButterKnife puts in the error it raises when a view is missing. A layout without any of
   * these ids therefore fails here, not later inside the fragment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon_left, "field 'ivIconLeft'");
    target.ivIconLeft = finder.castView(view, R.id.iv_icon_left, "field 'ivIconLeft'");
    view = finder.findRequiredView(source, R.id.iv_icon_right, "field 'ivIconRight'");
    target.ivIconRight = finder.castView(view, R.id.iv_icon_right, "field 'ivIconRight'");
    // The same view lookup serves both the field and the click handler, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // DebouncingOnClickListener drops a repeated click that arrives before the first one has been
    // dispatched. Only then does it call doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // All four clickable views funnel into the same target.onClick, which tells them apart by
        // view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead' and method 'onClick'");
    target.tvTitleHead = finder.castView(view, R.id.tv_title_head, "field 'tvTitleHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    view = finder.findRequiredView(source, R.id.layout_activity_info, "field 'layoutActivityInfo'");
    target.layoutActivityInfo = finder.castView(view, R.id.layout_activity_info, "field 'layoutActivityInfo'");
    view = finder.findRequiredView(source, R.id.tv_activity_area, "field 'tvActivityArea'");
    target.tvActivityArea = finder.castView(view, R.id.tv_activity_area, "field 'tvActivityArea'");
    view = finder.findRequiredView(source, R.id.tv_activity_type, "field 'tvActivityType'");
    target.tvActivityType = finder.castView(view, R.id.tv_activity_type, "field 'tvActivityType'");
    view = finder.findRequiredView(source, R.id.iv_activity_type, "field 'ivActivityType'");
    target.ivActivityType = finder.castView(view, R.id.iv_activity_type, "field 'ivActivityType'");
    view = finder.findRequiredView(source, R.id.iv_avatar_1, "field 'ivAvatar1'");
    target.ivAvatar1 = finder.castView(view, R.id.iv_avatar_1, "field 'ivAvatar1'");
    view = finder.findRequiredView(source, R.id.iv_avatar_2, "field 'ivAvatar2'");
    target.ivAvatar2 = finder.castView(view, R.id.iv_avatar_2, "field 'ivAvatar2'");
    view = finder.findRequiredView(source, R.id.iv_avatar_3, "field 'ivAvatar3'");
    target.ivAvatar3 = finder.castView(view, R.id.iv_avatar_3, "field 'ivAvatar3'");
    view = finder.findRequiredView(source, R.id.iv_avatar_4, "field 'ivAvatar4'");
    target.ivAvatar4 = finder.castView(view, R.id.iv_avatar_4, "field 'ivAvatar4'");
    // The matching button is the last view bound. Its click reaches onClick, which hands it to
    // switchDateStatus.
    view = finder.findRequiredView(source, R.id.btn_matching, "field 'btnMatching' and method 'onClick'");
    target.btnMatching = finder.castView(view, R.id.btn_matching, "field 'btnMatching'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fifteen bound fields are nulled here. The click listeners stay attached to the views
   * themselves. The fragment must not read any of these fields after unbind runs.
   */
  @Override public void unbind(T target) {
    target.ivIconLeft = null;
    target.ivIconRight = null;
    target.ivTitleLeft = null;
    target.tvTitleHead = null;
    target.ivTitleRight = null;
    target.tvTitleRight = null;
    target.layoutActivityInfo = null;
    target.tvActivityArea = null;
    target.tvActivityType = null;
    target.ivActivityType = null;
    target.ivAvatar1 = null;
    target.ivAvatar2 = null;
    target.ivAvatar3 = null;
    target.ivAvatar4 = null;
    target.btnMatching = null;
  }
}
