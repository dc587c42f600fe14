/*
 * Abstract adapter for PoTeamView: createImageView builds a centre-cropped CornerImageView and can
 * be overridden, bindImage fills a view during each layout, and bindThumbnail runs when a view is
 * tapped.
 */
package com.syrovan.poclient.aui.custom;

import android.content.Context;
import android.widget.ImageView;

public abstract class PoTeamViewAdapter<T> {

    protected  CornerImageView createImageView(Context context) {
        CornerImageView imageView = new CornerImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected  abstract void bindImage(Context context, CornerImageView imageView, T item, int position);

    protected abstract void bindThumbnail(T item, ImageView thumb, int position);

}
