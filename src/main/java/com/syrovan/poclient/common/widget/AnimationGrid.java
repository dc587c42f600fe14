/*
 * Grid that animates removing a cell: a bitmap copy of the cell flies from its place to the last
 * cell, shrinking to half size and fading out, and then the adapter deletes the item and the
 * following cells slide from their old slots into their new ones. setRelativeLayout must be called
 * first, because the flying copy is added to that layout. Common.isAnimationIdle is cleared when
 * the fly starts and set again when the slide ends, so other code can tell that the two-stage
 * animation is still running. When its layout height is WRAP_CONTENT, it measures all rows.
 */
package com.syrovan.poclient.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrovan.poclient.aui.adapter.AnimationGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnimationGrid extends GridView {
    /**
     * The slide uses this to find column edges; it is not read from the grid.
     */
    private int columnCount = 3;
    private Context context;

    private RelativeLayout overlayLayout;

    public AnimationGrid(Context context) {
        super(context);
        this.context = context;
    }

    public AnimationGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AnimationGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With WRAP_CONTENT the height spec becomes AT_MOST Integer.MAX_VALUE >> 2, so every row
        // is measured; the shift keeps the size clear of the two mode bits of a MeasureSpec.
        // getLayoutParams() must be non-null at this point.
        int expandSpec = heightMeasureSpec;
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setRelativeLayout(RelativeLayout layout) {
        this.overlayLayout = layout;
    }

    /**
     * Moves v by translation from (fromX, fromY) to (toX, toY) on both axes at once; duration and
     * interpolator come from the enclosing set.
     */
    private AnimatorSet createTranslateAnimator(View v, float fromX, float toX,
                                                float fromY, float toY) {
        ObjectAnimator translateX = ObjectAnimator.ofFloat(v, "translationX",
                fromX, toX);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(v, "translationY",
                fromY, toY);
        AnimatorSet move = new AnimatorSet();
        move.playTogether(translateX, translateY);

        return move;
    }

    /**
     * Runs after the adapter has dropped item empty; hole is the old last index. Each cell from
     * empty up to hole-1 now shows the item that was one slot later, so it starts translated back
     * to that old slot and animates to zero offset.
     */
    private void animateItemsShift(int empty, int hole) {
        boolean shiftLeft = hole > empty;
        final List<Animator> animators = new ArrayList<Animator>();

        if (shiftLeft)
            for (int i = empty; i < hole; i++) {
                View v = getChildAt(i - getFirstVisiblePosition());
                // Column-end slot: its item came from the first column of the next row, so it
                // starts columnCount-1 widths left and one height down. With 3 columns, removing
                // item 1 of 6 makes slot 2 start at (-2w, +h) and slots 1, 3 and 4 at (+w, 0).
                if ((i + 1) % columnCount == 0)
                    animators.add(createTranslateAnimator(v, -v.getWidth()
                                    * (columnCount - 1), 0, v.getHeight(),
                            0));
                else
                    animators.add(createTranslateAnimator(v, v.getWidth(), 0,
                            0, 0));
            }
        else
            for (int i = empty; i > hole; i--) {
                // When hole is before empty, cells from empty down to hole+1 start one slot
                // earlier; a first-column cell starts at the last column of the row above,
                // (columnCount-1) widths right and one height up.
                View v = getChildAt(i - getFirstVisiblePosition());
                if ((i + columnCount) % columnCount == 0)
                    animators.add(createTranslateAnimator(v, v.getWidth()
                                    * (columnCount - 1), 0, -v.getHeight(),
                            0));
                else
                    animators.add(createTranslateAnimator(v, -v.getWidth(), 0,
                            0, 0));
            }

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animators);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // 300 ms; the end listener marks the grid idle again, which finishes the removal begun in
        // animateRemoveItem.
        animSet.setDuration(300);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Common.isAnimationIdle = true;
            }
        });
        animSet.start();
    }

    /**
     * cellIndex is used as a child index. The copy moves from view's top-left to that child's
     * top-left while scaling to 0.5 and fading to 0.
     */
    private AnimatorSet createFlyAnimator(int cellIndex, View view,
                                          ImageView animateView) {
        int xFrom = view.getLeft();
        int yFrom = view.getTop();

        View gv = getChildAt(cellIndex);

        int xTo = gv.getLeft();
        int yTo = gv.getTop();

        ObjectAnimator trX = ObjectAnimator.ofFloat(animateView, "translationX",
                xFrom, xTo);

        ObjectAnimator trY = ObjectAnimator.ofFloat(animateView, "translationY",
                yFrom, yTo);

        ObjectAnimator scX = ObjectAnimator.ofFloat(animateView, "scaleX",
                1.f, 0.5f);

        ObjectAnimator scY = ObjectAnimator.ofFloat(animateView, "scaleY",
                1.f, 0.5f);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(animateView, "alpha",
                1f, 0f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(trX, trY, scX, scY, alpha);

        return animSet;
    }

    /**
     * itemIndex serves both as the child index for the snapshot and as the adapter index to
     * delete; overlayLayout must already be set.
     */
    public void animateRemoveItem(final int itemIndex) {
        final ImageView animationItem;

        final View removedView = getChildAt(itemIndex);

        // The cache is destroyed only after createBitmap has read it.
        removedView.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(removedView.getDrawingCache());
        removedView.destroyDrawingCache();

        animationItem = new ImageView(context);
        animationItem.setImageBitmap(cache);
        animationItem.setLayoutParams(new LayoutParams(Common.cellSize / 7, Common.cellSize / 7));

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Taken before deleteGallery shrinks the adapter, so it names the old last cell, which is
        // both the fly target and the end of the slide.
        final int lastItem = getCount() - 1;
        overlayLayout.addView(animationItem, params);

        AnimatorSet animSet = createFlyAnimator(lastItem, removedView,
                animationItem);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.setDuration(500);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                ((AnimationGridAdapter) getAdapter())
                        .setSelectedPosition(itemIndex);
                // Marks the grid busy until animateItemsShift ends.
                Common.isAnimationIdle = false;

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                animationItem.setVisibility(View.GONE);
                animationItem.clearAnimation();
                overlayLayout.removeView(animationItem);

                ((AnimationGridAdapter) AnimationGrid.this.getAdapter())
                        .deleteGallery(itemIndex);

                // Waits for the first pre-draw after the deletion, when the children show the new
                // data, and removes itself so the slide starts once; returning false skips that
                // frame, so cells are not drawn at their final places before the offsets apply.
                final ViewTreeObserver observer = getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        observer.removeOnPreDrawListener(this);
                        animateItemsShift(itemIndex, lastItem);
                        return false;
                    }
                });
            }
        });
        animSet.start();
    }
}
