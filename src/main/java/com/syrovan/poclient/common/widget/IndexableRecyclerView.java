/*
 * A RecyclerView that hosts an IndexScrollerRecycler and, whenever one is set, passes drawing,
 * touches, adapter changes and size changes on to it.
 */
package com.syrovan.poclient.common.widget;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class IndexableRecyclerView extends RecyclerView {

    private IndexScrollerRecycler indexScroller;
    private GestureDetector gestureDetector;

    @Override
    public void draw(Canvas canvas) {
        // The index is drawn after the list, so it sits on top of the items.
        super.draw(canvas);

        if(indexScroller != null)
            indexScroller.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The index gets the first look at every touch; the list only scrolls when the index
        // declines the event.
        if (indexScroller != null && indexScroller.handleTouch(ev))
            return true;
        else{
            // The detector is created on first use, and its fling callback only defers to the
            // default listener.
            if(gestureDetector == null)
                gestureDetector = new GestureDetector(getContext(),new GestureDetector.SimpleOnGestureListener(){
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });
            gestureDetector.onTouchEvent(ev);
            return super.onTouchEvent(ev);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches landing on the index strip are taken away from child views, so they reach
        // onTouchEvent here.
        if(indexScroller != null && indexScroller.contains(ev.getX(), ev.getY()))
            return true;
        else
            return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if(indexScroller != null)
            indexScroller.setAdapter(adapter);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(indexScroller != null) {
            // Keeps the strip bounds in step with the view's new size.
            indexScroller.setSize(w, h, oldw, oldh);
        }
    }

    protected IndexableRecyclerView() {
        super(null);
    }
}
