/*
 * Draws three coloured arcs on the left side of the view and a point on its right edge. It
 * measures itself to the given size, or to at most 200 pixels when no limit is given.
 */
package com.syrovan.poclient.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SoundAnimator extends View {

    private Paint paint;
    private int strokeWidth;

    public SoundAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(widthMeasureSpec, true);
        int height = measureDimension(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

    /**
     * AT_MOST and EXACTLY both return the spec size unchanged, so wrap_content fills all the space
     * offered.
     */
    private int measureDimension(int measureSpec, boolean isWidth){
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode){
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                break;
            default:
                // unspecified: at most 200, and 200 when no size is given
                size = Math.min(200, size);
                if (size == 0) {
                    size = 200;
                }
                break;
        }
        return size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int centreY = getHeight() / 2;
        int radius = centreY - strokeWidth;

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        int padding = 60;
        // All three arcs start at 120 degrees and sweep 122, running from lower left round the
        // left side to upper left, since Android angles run clockwise from three o'clock. Each
        // oval's left edge lies further right than the last, so the arcs stand side by side rather
        // than sharing a centre.
        RectF oval1 = new RectF(padding, padding / 3, getWidth() - 100, getHeight() - padding / 3);
        paint.setColor(Color.YELLOW);
        // The point is drawn at x = width, on the right edge, so only half of its round cap falls
        // inside the view.
        canvas.drawPoint(width, centreY, paint);
        canvas.drawArc(oval1, 120, 122, false, paint);

        RectF oval2 = new RectF(strokeWidth + padding + padding, padding, getWidth() - padding, getHeight() - padding);
        paint.setColor(Color.BLUE);
        canvas.drawArc(oval2, 120, 122, false, paint);

        RectF oval3 = new RectF(strokeWidth * 2 + padding + padding + padding, 100, getWidth(), getHeight() - 100);
        paint.setColor(Color.GREEN);
        canvas.drawArc(oval3, 120, 122, false, paint);
    }
}
