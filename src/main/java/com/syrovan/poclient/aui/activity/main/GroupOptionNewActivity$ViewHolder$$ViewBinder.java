/*
 * Puts the area-name TextView of a district grid cell into its holder, failing if the cell layout
 * lacks that id, and clears it again on unbind.
 */
package com.syrovan.poclient.aui.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class GroupOptionNewActivity$ViewHolder$$ViewBinder<T extends com.syrovan.poclient.aui.activity.main.GroupOptionNewActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_area_name, "field 'tvAreaName'");
    target.tvAreaName = finder.castView(view, R.id.tv_area_name, "field 'tvAreaName'");
  }

  @Override
  public void unbind(T target) {
    target.tvAreaName = null;
  }
}
