/*
 * Base for adapters that supply grid images: subclasses load each item into an ImageView, and
 * createImageView makes cells that crop to fill.
 */
package com.syrovan.poclient.aui.custom;

import android.content.Context;
import android.widget.ImageView;

/**
 * nine grid image view adapter class
 */
public abstract class NineGridImageViewAdapter<T>
{
    /**
     * 加载image，可能使用图片加载框架picasso等
     */
    protected abstract void loadImage(Context context, ImageView imageView, T item);

    /**
     * 创建图片imageview对象
     */
    protected ImageView createImageView(Context context)
    {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

}
