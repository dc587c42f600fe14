/*
 * Binds the one area-name text view of a district grid cell into a GroupOptionActivity.ViewHolder
 * and nulls it on unbind. The lookup is required, so a cell layout without that id fails as soon
 * as the holder is bound.
 */
package com.syrovan.poclient.aui.activity.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class GroupOptionActivity$ViewHolder$$ViewBinder<T extends GroupOptionActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_area_name, "field 'tvAreaName'");
        target.tvAreaName = finder.castView(view, R.id.tv_area_name, "field 'tvAreaName'");
    }

    @Override public void unbind(T target) {
        target.tvAreaName = null;
    }
}
