/*
 * Wires the five views of a PickGroupAdapter row into its ViewHolder fields by resource id, and
 * clears them again. ButterKnife.bind in the holder's constructor leads to bind, and unbind drops
 * the references.
 */
package com.syrovan.poclient.aui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class PickGroupAdapter$ViewHolder$$ViewBinder<T extends PickGroupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails, citing the quoted field, when source lacks the id. castView
   * then checks the view against the field's widget type. So item_pick_group must contain all five
   * ids with matching widget types.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'imgHead'");
    target.imgHead = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = (ImageView) finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    view = finder.findRequiredView(source, R.id.tv_no_free, "field 'tvNotFree'");
    target.tvNotFree = (TextView) finder.castView(view, R.id.tv_no_free, "field 'tvNotFree'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = (RelativeLayout) finder.castView(view, R.id.layout_content, "field 'layoutContent'");
  }

  /**
   * Nulls every field that bind set, so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.imgHead = null;
    target.tvName = null;
    target.ivSelect = null;
    target.tvNotFree = null;
    target.layoutContent = null;
  }
}
