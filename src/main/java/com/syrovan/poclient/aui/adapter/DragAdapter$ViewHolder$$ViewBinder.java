/*
 * Assigns the three view fields of a drag item holder from an inflated view, failing at bind time
 * if an id is missing. unbind nulls the same three fields so the holder drops its views.
 */
package com.syrovan.poclient.aui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class DragAdapter$ViewHolder$$ViewBinder<T extends DragAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.dragImg = finder.castView((View) finder.findRequiredView(source, R.id.drag_img, "field 'dragImg'"), R.id.drag_img, "field 'dragImg'");
        target.diu = finder.castView((View) finder.findRequiredView(source, R.id.diu, "field 'diu'"), R.id.diu, "field 'diu'");
        target.tvDragName = finder.castView((View) finder.findRequiredView(source, R.id.tv_drag_name, "field 'tvDragName'"), R.id.tv_drag_name, "field 'tvDragName'");
    }

    @Override
    public void unbind(T target) {
        target.dragImg = null;
        target.diu = null;
        target.tvDragName = null;
    }
}
