/*
 * Draws a circular progress ring with a percentage label in its middle. progress is an angle in
 * degrees, swept clockwise from the top over a full track circle, and the same value is turned
 * into the percent text. inverted swaps the track and progress colours.
 */
package com.syrovan.poclient.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressText extends View {

    private Paint paint;
    private int strokeWidth;
    private int textColorValue;
    private int trackColor;
    private int progressColor;
    private boolean inverted;
    private String progressText;
    private int progress;
    private Paint textPaint;
    private Rect textBounds;

    public ProgressText(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        textPaint = new Paint();
        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centre = getWidth() / 2;
        // The radius keeps half the stroke inside the width so the ring is not clipped. The
        // vertical centre also uses half the width, so in a view taller than it is wide the ring
        // sits at the top.
        int radius = centre - strokeWidth / 2;

        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);

        if (!inverted) {
            paint.setColor(trackColor);
            canvas.drawCircle(centre, centre, radius, paint);
            paint.setColor(progressColor);
            canvas.drawArc(oval, -90, progress, false, paint);  //根据进度画圆弧
        }else{
            paint.setColor(progressColor);
            canvas.drawCircle(centre, centre, radius, paint);
            paint.setColor(trackColor);
            canvas.drawArc(oval, -90, progress, false, paint);  //根据进度画圆弧
        }

        // Integer division turns degrees into percent; for example, 180 gives 50% and 100 gives
        // 27%.
        progressText = progress * 100 / 360 + "%";
        textPaint.setColor(textColorValue);
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        // Shifts by half the measured text box so the label is centred on the view.
        canvas.drawText(progressText, getWidth() / 2 - textBounds.width() / 2, getHeight() / 2 + textBounds.height() / 2 , textPaint);
    }
}
