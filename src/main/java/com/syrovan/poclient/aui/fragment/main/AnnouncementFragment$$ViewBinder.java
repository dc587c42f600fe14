/*
 * Binds the announcement fragment's list field to the lv_msg view when ButterKnife binds it, and
 * sets the field to null on unbind.
 */
package com.syrovan.poclient.aui.fragment.main;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

// Generated code from Butter Knife. Do not modify!
public class AnnouncementFragment$$ViewBinder<T extends AnnouncementFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_msg, "field 'lvMsg'");
    target.lvMsg = finder.castView(view, R.id.lv_msg, "field 'lvMsg'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference means the fragment no longer holds the destroyed view.
    target.lvMsg = null;
  }
}
