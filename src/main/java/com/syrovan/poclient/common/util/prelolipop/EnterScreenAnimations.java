package com.syrovan.poclient.common.util.prelolipop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 5.0 以下没有共享元素转场，这里自己做进入动画：盖在内容上的过渡图片（animatedImage，
 * 放在缩略图的位置）移动并缩放到目标图片（imageTo）的位置，背景由透明渐变为白色；
 * 结束后显示 imageTo、隐藏过渡图片。
 */
public class EnterScreenAnimations {
    static final long DURATION = 300;

    private ImageView animatedImage;
    private ImageView imageTo;
    private final View background;
    private EnterAnimationListener listener;
    private Animator runningAnimator;
    /** 进入动画开始、结束时过渡图片在父布局中的位置 */
    private Rect initialState;
    private Rect finalState;

    public interface EnterAnimationListener {
        void onEnterAnimationComplete();
    }

    public EnterScreenAnimations(ImageView animatedImage, ImageView imageTo, View background) {
        this.animatedImage = animatedImage;
        this.imageTo = imageTo;
        this.background = background;
    }

    public void setAnimatedImage(ImageView animatedImage) {
        this.animatedImage = animatedImage;
    }

    public void setImageTo(ImageView imageTo) {
        this.imageTo = imageTo;
    }

    public void setOnEnterAnimationListener(EnterAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * 过渡图片从当前位置移到 (left, top, width, height)（父布局中的坐标）
     */
    public void playEnteringAnimation(int left, int top, int width, int height) {
        initialState = frameOf(animatedImage);
        finalState = new Rect(left, top, left + width, top + height);
        imageTo.setVisibility(View.INVISIBLE);
        animatedImage.setVisibility(View.VISIBLE);

        ValueAnimator fade = ValueAnimator.ofObject(new ArgbEvaluator(), Color.TRANSPARENT, Color.WHITE);
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                background.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(moveFrame(animatedImage, initialState, finalState), fade);
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageTo.setVisibility(View.VISIBLE);
                animatedImage.setVisibility(View.INVISIBLE);
                if (!cancelled && listener != null) {
                    listener.onEnterAnimationComplete();
                }
            }
        });
        runningAnimator = set;
        set.start();
    }

    public void cancelRunningAnimations() {
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }
    }

    public Rect getInitialState() {
        return initialState;
    }

    public Rect getFinalState() {
        return finalState;
    }

    static Rect frameOf(View view) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return new Rect(lp.leftMargin, lp.topMargin, lp.leftMargin + lp.width, lp.topMargin + lp.height);
    }

    /**
     * 通过布局参数（外边距与宽高）把 view 从 from 移到 to
     */
    static Animator moveFrame(final View view, final Rect from, final Rect to) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                lp.leftMargin = Math.round(from.left + (to.left - from.left) * f);
                lp.topMargin = Math.round(from.top + (to.top - from.top) * f);
                lp.width = Math.round(from.width() + (to.width() - from.width()) * f);
                lp.height = Math.round(from.height() + (to.height() - from.height()) * f);
                view.setLayoutParams(lp);
            }
        });
        return animator;
    }
}
