// Stand-in for MaryPopup (com.meetic.marypopup): shows a content view over the activity, on a
// coloured overlay, fading in; close() takes it away again (no drag, no grow-from-view animation).
package com.meetic.marypopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MaryPopup {

    private final Activity activity;
    private boolean cancellable;
    private boolean draggable;
    private boolean center;
    private long openDuration;
    private long closeDuration;
    private Integer backgroundColor;
    private View content;
    private View from;
    private FrameLayout overlay;

    private MaryPopup(Activity activity) {
        this.activity = activity;
    }

    public static MaryPopup with(Activity activity) {
        return new MaryPopup(activity);
    }

    // a tap beside the content closes the popup
    public MaryPopup cancellable(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    // the content is not dragged in this stand-in
    public MaryPopup draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    // the content is shown in the middle of the screen
    public MaryPopup center(boolean center) {
        this.center = center;
        return this;
    }

    public MaryPopup openDuration(long millis) {
        this.openDuration = millis;
        return this;
    }

    public MaryPopup closeDuration(long millis) {
        this.closeDuration = millis;
        return this;
    }

    public MaryPopup backgroundColor(Integer color) {
        this.backgroundColor = color;
        return this;
    }

    public MaryPopup content(View content) {
        this.content = content;
        return this;
    }

    // the view the popup opens from (kept; the stand-in only fades)
    public MaryPopup from(View from) {
        this.from = from;
        return this;
    }

    public MaryPopup show() {
        if (overlay != null) {
            remove();
        }
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(activity);
        overlay.setClickable(true);
        if (backgroundColor != null) {
            overlay.setBackgroundColor(backgroundColor);
        }
        if (cancellable) {
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close(true);
                }
            });
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = center ? Gravity.CENTER : Gravity.TOP;
        overlay.addView(content, params);
        root.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.setAlpha(0f);
        overlay.animate().alpha(1f).setDuration(openDuration).setListener(null).start();
        return this;
    }

    public boolean isOpened() {
        return overlay != null;
    }

    public void close(boolean animated) {
        if (overlay == null) {
            return;
        }
        final FrameLayout closing = overlay;
        overlay = null;
        if (!animated) {
            detach(closing);
            return;
        }
        closing.animate().alpha(0f).setDuration(closeDuration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                detach(closing);
            }
        }).start();
    }

    private void remove() {
        detach(overlay);
        overlay = null;
    }

    private void detach(FrameLayout view) {
        view.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
