package com.quabelor.xutil.utils;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class GraphicTool {
    public static int dip2px(Context context, float dp) {
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
