package com.quabelor.coreTwoUtil;

import android.content.Context;

/**
 * 屏幕尺寸（px）
 */
public class GScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
