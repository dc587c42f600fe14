/*
 * Binds the district grid cell's tvAreaName field to the tv_area_name view inside the inflated
 * item layout, and unbind sets it back to null.
 */
package com.syrovan.poclient.aui.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class PoOptionActivity$DistrictAdapter$ViewHolder$$ViewBinder<T extends com.syrovan.poclient.aui.activity.main.PoOptionActivity.DistrictAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
