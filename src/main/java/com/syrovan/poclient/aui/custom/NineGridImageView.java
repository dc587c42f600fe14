package com.syrovan.poclient.aui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The nine-grid avatar view is PoTeamView: this only lets it take a NineGridImageViewAdapter,
 * whose loadImage fills each tile.
 */
public class NineGridImageView<T> extends PoTeamView<T> {

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final NineGridImageViewAdapter<T> adapter) {
        setAdapter(new PoTeamViewAdapter<T>() {
            @Override
            protected void bindImage(Context context, CornerImageView imageView, T item, int position) {
                adapter.loadImage(context, imageView, item);
            }

            @Override
            protected void bindThumbnail(T item, ImageView thumb, int position) {
            }
        });
    }
}
