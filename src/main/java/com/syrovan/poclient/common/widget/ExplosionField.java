package com.syrovan.poclient.common.widget;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.View;

import java.util.List;

/**
 * View that paints every ExplosionAnimator's particles over its own content on each draw.
 */
@SuppressLint("NewApi")
public class ExplosionField extends View {
    private static final Canvas scratchCanvas = new Canvas();
    private static final float density = Resources.getSystem().getDisplayMetrics().density;

    private List<ExplosionAnimator> animators;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ExplosionAnimator i : animators)
            i.drawParticles(canvas);
    }
}
