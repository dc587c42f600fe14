/*
 * ViewPager whose swiping can be switched off with setPagingEnabled. When it is off, both touch
 * handlers return false, so the pager neither takes drags from its pages nor handles touches
 * itself.
 */
package com.syrovan.poclient.aui.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true; // true if swiping should be enabled, false otherwise

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ---------------------------------------
    // event handler methods
    // ---------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !this.pagingEnabled ? false : super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves every gesture to the child page, which is what stops the pager
        // from swiping.
        return !this.pagingEnabled ? false : super.onInterceptTouchEvent(event);
    }

    // ---------------------------------------
    // public methods
    // ---------------------------------------

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
