package com.syrovan.poclient.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Picasso 变换：圆角图片（聊天中的图片消息），圆角半径 5dp
 */
public class RoundTransform implements Transformation {
    private final float radius;

    public RoundTransform(Context context) {
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap rounded = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(rounded).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        source.recycle();
        return rounded;
    }

    @Override
    public String key() {
        return "round" + radius;
    }
}
