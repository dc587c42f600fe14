/*
 * A ViewPager whose scrolling stays off until setScanScroll(true) is called.
 */
package com.syrovan.poclient.common.widget;

import android.support.v4.view.ViewPager;

public class StopViewPager extends ViewPager {
    private boolean scanScroll;

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        // While scanScroll is false, scroll requests are dropped and the pager keeps its current
        // offset.
        if(scanScroll)
            super.scrollTo(x, y);
    }

    protected StopViewPager() {
        super(null);
    }
}
