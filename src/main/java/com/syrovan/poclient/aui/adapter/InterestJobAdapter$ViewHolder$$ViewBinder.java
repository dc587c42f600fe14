/*
 * Binds the pick row holder: bind finds the required name text and selection image by id in the
 * source view and casts them into the holder's fields, and unbind sets both fields back to null.
 */
package com.syrovan.poclient.aui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class InterestJobAdapter$ViewHolder$$ViewBinder<T extends InterestJobAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.ivSelect = null;
  }
}
