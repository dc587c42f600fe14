/*
 * View that, on every onDraw, draws the particles of each ExplosionAnimator in its list over its
 * own content.
 */
package com.syrovan.poclient.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ExplosionField extends View {
    private static final Canvas scratchCanvas = new Canvas();
    private static final float density = Resources.getSystem().getDisplayMetrics().density;

    private List<ExplosionAnimator> animators = new ArrayList<>();

    public ExplosionField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Animators that are not started draw nothing; a started one invalidates its own target
        // view to request more frames.
        super.onDraw(canvas);
        for (ExplosionAnimator i : animators)
            i.drawParticles(canvas);
    }
}
