/*
 * Binds the two image views of a gallery cell holder: bind finds the required img_gallery and
 * img_chosen views by id in the source view and casts them into the holder's fields, and unbind
 * sets both fields back to null.
 */
package com.syrovan.poclient.aui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class GalleryNewAdapter$ViewHolder$$ViewBinder<T extends GalleryNewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_gallery, "field 'imgGallery'");
    target.imgGallery = finder.castView(view, R.id.img_gallery, "field 'imgGallery'");
    view = finder.findRequiredView(source, R.id.img_chosen, "field 'imgChosen'");
    target.imgChosen = finder.castView(view, R.id.img_chosen, "field 'imgChosen'");
  }

  @Override public void unbind(T target) {
    target.imgGallery = null;
    target.imgChosen = null;
  }
}
