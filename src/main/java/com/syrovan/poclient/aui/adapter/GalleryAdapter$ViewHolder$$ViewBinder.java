/*
 * Binds the two image views of GalleryAdapter.ViewHolder to R.id.img_gallery and R.id.img_chosen
 * in an inflated row, for the ButterKnife.bind call in the holder's constructor; a missing view
 * fails with a message naming the field.
 */
package com.syrovan.poclient.aui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class GalleryAdapter$ViewHolder$$ViewBinder<T extends GalleryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.imgGallery = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_gallery, "field 'imgGallery'"), R.id.img_gallery, "field 'imgGallery'");
        target.imgChosen = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_chosen, "field 'imgChosen'"), R.id.img_chosen, "field 'imgChosen'");
    }

    @Override
    public void unbind(T target) {
        // Clears both references so the holder no longer points at the row views.
        target.imgGallery = null;
        target.imgChosen = null;
    }
}
