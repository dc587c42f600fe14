/*
 * Debounces clicks app-wide through one static timestamp: a call within 300 ms of the last
 * accepted call is reported as fast.
 */
package com.syrovan.poclient.common.util;

import android.os.SystemClock;

/**
 * 防止按钮疯狂点击
 */

public class CrazyClick {
    private static long lastClickTime = 0;

    public static boolean isFastClick() {

        boolean fastClick;

        if (SystemClock.elapsedRealtime() - lastClickTime < 300) {
            fastClick = true;
        } else {
            fastClick = false;
            // Only accepted clicks move the timestamp, so rapid repeated taps cannot extend the
            // blocking window.
            lastClickTime = SystemClock.elapsedRealtime();
        }

        return fastClick;
    }
}
