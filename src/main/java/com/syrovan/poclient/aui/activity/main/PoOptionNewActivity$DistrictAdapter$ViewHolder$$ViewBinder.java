/*
 * Binds the item row's area-name text view into the ViewHolder field by id and clears it on
 * unbind; DistrictAdapter's ViewHolder constructor triggers this through ButterKnife.bind(this,
 * view).
 */
package com.syrovan.poclient.aui.activity.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class PoOptionNewActivity$DistrictAdapter$ViewHolder$$ViewBinder<T extends com.syrovan.poclient.aui.activity.main.PoOptionNewActivity.DistrictAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_area_name, "field 'tvAreaName'");
    target.tvAreaName = finder.castView(view, R.id.tv_area_name, "field 'tvAreaName'");
  }

  @Override public void unbind(T target) {
    target.tvAreaName = null;
  }
}
