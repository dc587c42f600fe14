package com.syrovan.poclient.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏颜色与深色字体
 */
public class StatusBarUtil {
    /**
     * 状态栏设为颜色资源 colorResId 的颜色（5.0 及以上）
     */
    public static void setStatusBarColor(Activity activity, int colorResId) {
        setColorValue(activity, activity.getResources().getColor(colorResId));
    }

    public static void setColor(Activity activity, int colorResId) {
        setStatusBarColor(activity, colorResId);
    }

    /**
     * 白色状态栏配深色字体
     */
    public static void setStatusBar(Activity activity) {
        setColorValue(activity, Color.WHITE);
        statusBarLightMode(activity);
    }

    /**
     * 设置状态栏深色字体。返回 3：Android 6.0 以上，已设置；0：无法设置
     * （1 MIUI、2 FlyMe 是厂商各自的接口，这里不用）
     */
    public static int statusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return 3;
        }
        return 0;
    }

    private static void setColorValue(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
