/*
 * Wires the six views of a PickTeamAdapter row, including the tvLetter section header, into its
 * ViewHolder fields by resource id, and clears them again. ButterKnife.bind in the holder's
 * constructor leads to bind, and unbind drops the references.
 */
package com.syrovan.poclient.aui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class PickTeamAdapter$ViewHolder$$ViewBinder<T extends PickTeamAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, citing the quoted field, when source lacks an id. castView checks each
   * view against its field's widget type. So item_pick_team must hold all six ids with matching
   * widget types.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'tvLetter'");
    target.tvLetter = (TextView) finder.castView(view, R.id.tv_letter, "field 'tvLetter'");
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
   * Nulls all six fields that bind set, so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.tvLetter = null;
    target.imgHead = null;
    target.tvName = null;
    target.ivSelect = null;
    target.tvNotFree = null;
    target.layoutContent = null;
  }
}
