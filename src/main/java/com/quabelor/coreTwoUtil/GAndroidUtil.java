package com.quabelor.coreTwoUtil;

import android.content.Context;

public class GAndroidUtil {
    /**
     * dp 转 px
     */
    public static int dip2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
