package com.syrovan.poclient.common.util.prelolipop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.quabelor.coreTwoUtil.GActivityManager;

/**
 * 进入动画的反向：过渡图片从大图的位置缩回缩略图的位置，结束后无转场地关闭页面。
 */
public class ExitScreenAnimations {
    private final ImageView animatedImage;
    private final ImageView imageTo;
    private final View background;

    public ExitScreenAnimations(ImageView animatedImage, ImageView imageTo, View background) {
        this.animatedImage = animatedImage;
        this.imageTo = imageTo;
        this.background = background;
    }

    /**
     * initialState、finalState 为进入动画的起止位置：从 finalState 回到 initialState。
     * 进入动画没有播放过（两者为 null）时，从当前位置回到缩略图在屏幕上的位置 (toLeft, toTop, toWidth, toHeight)。
     */
    public void playExitAnimations(int toTop, int toLeft, int toWidth, int toHeight,
                                   Rect initialState, Rect finalState) {
        final Activity activity = (Activity) background.getContext();
        if (animatedImage == null) {
            close(activity);
            return;
        }
        Rect from = finalState;
        Rect to = initialState;
        if (from == null || to == null) {
            int[] parentOnScreen = new int[2];
            ((View) animatedImage.getParent()).getLocationOnScreen(parentOnScreen);
            from = EnterScreenAnimations.frameOf(animatedImage);
            to = new Rect(toLeft - parentOnScreen[0], toTop - parentOnScreen[1],
                    toLeft - parentOnScreen[0] + toWidth, toTop - parentOnScreen[1] + toHeight);
        }
        imageTo.setVisibility(View.INVISIBLE);
        animatedImage.setVisibility(View.VISIBLE);
        Animator animator = EnterScreenAnimations.moveFrame(animatedImage, from, to);
        animator.setDuration(EnterScreenAnimations.DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                close(activity);
            }
        });
        animator.start();
    }

    private void close(Activity activity) {
        GActivityManager.getInstance().finishActivity(activity);
        activity.overridePendingTransition(0, 0);
    }
}
