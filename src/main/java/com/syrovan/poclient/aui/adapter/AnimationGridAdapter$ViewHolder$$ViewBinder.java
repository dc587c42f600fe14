/*
 * Implements ButterKnife's ViewBinder for the gallery cell holder. bind finds the photo image and
 * the marker image by id and casts them into the holder, and unbind nulls both fields.
 */
package com.syrovan.poclient.aui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class AnimationGridAdapter$ViewHolder$$ViewBinder<T extends AnimationGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a cell layout missing either id fails during binding.
    view = finder.findRequiredView(source, R.id.img_gallery, "field 'imgGallery'");
    target.imgGallery = (ImageView) finder.castView(view, R.id.img_gallery, "field 'imgGallery'");
    view = finder.findRequiredView(source, R.id.img_chosen, "field 'imgChosen'");
    target.imgChosen = (ImageView) finder.castView(view, R.id.img_chosen, "field 'imgChosen'");
  }

  @Override public void unbind(T target) {
    target.imgGallery = null;
    target.imgChosen = null;
  }
}
