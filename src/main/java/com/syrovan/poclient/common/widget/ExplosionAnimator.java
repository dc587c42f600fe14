/*
 * ValueAnimator that drives the particle circles of an explosion effect: the animated value, read
 * as a Float, is the shared progress that each Particle maps to position, size and alpha. A host
 * view calls drawParticles from its onDraw; while the animator is started, each call draws the
 * visible particles and invalidates targetView to request the next frame. Sizes are pixels scaled
 * by the system display density.
 */
package com.syrovan.poclient.common.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

@SuppressLint("NewApi")
public class ExplosionAnimator extends ValueAnimator {

    public static long duration = 2304L;
    private static final float density = Resources.getSystem().getDisplayMetrics().density;

    private static final Interpolator interpolator = new AccelerateInterpolator(0.6f);
    /**
     * At density 2 these give a maximum radius of 10 px, a distance of 40 px, a minimum radius of
     * 4 px and an offset of 2 px.
     */
    private static final float particleMaxRadius = Math.round(5 * density);
    private static final float particleMaxDistance = Math.round(20 * density);
    private static final float particleMinRadius = Math.round(2 * density);
    private static final float particleMinOffset = Math.round(1 * density);

    private Paint paint;
    private Rect bounds;
    private View targetView;
    private Particle[] particles;

    public boolean drawParticles(Canvas canvas) {
        if (this.isStarted()) {
            for (Particle i : particles) {
                i.updateProgress((Float) getAnimatedValue());
                if (i.alpha > 0) {
                    paint.setColor(i.color);
                    paint.setAlpha((int) (Color.alpha(i.color) * i.alpha));
                    canvas.drawCircle(i.x, i.y, i.radius, paint);
                }
            }
            // Invalidating the target keeps frames coming while started; once stopped, false is
            // returned and nothing is drawn.
            targetView.invalidate();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void start() {
        super.start();
        // A single invalidation of bounds triggers the first frame.
        targetView.invalidate(bounds);
    }

    private class Particle {
        int color;
        float x, y, radius;
        float startX, startY;
        float endRadius;
        float speedX, speedY, gravity;
        float alpha;
        float delayFraction, fadeFraction;

        /**
         * Progress is divided by 1.4, and a particle shows only between delayFraction and 1 -
         * fadeFraction of that. Example: value 0.7 gives 0.5; with delay 0.1 and fade 0.2 the
         * local progress is 0.4/0.7 ≈ 0.571, so alpha stays 1 (it falls from 1 at 0.7 to 0 at 1)
         * and scaled progress is 0.8.
         */
        public void updateProgress(float progress) {
            progress = progress / 1.4f;

            if (progress < delayFraction || progress > 1 - fadeFraction)
                this.alpha = 0;
            else {
                progress = (progress - delayFraction)
                        / (1f - delayFraction - fadeFraction);
                float scaledProgress = 1.4f * progress;
                this.alpha = 1f - (progress >= 0.7f ? (progress - 0.7f) / 0.3f
                        : 0f);

                // y is startY minus gravity times distance squared minus speedY times distance;
                // the radius grows linearly from particleMinRadius toward endRadius.
                float distance = speedX * scaledProgress;
                this.x = startX + distance;
                this.y = (float) (startY - this.gravity * Math.pow(distance, 2)) - distance * speedY;
                this.radius = particleMinRadius + (endRadius - particleMinRadius)
                        * scaledProgress;
            }
        }

    }
}
