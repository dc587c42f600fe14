package com.syrovan.poclient.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时提示（Toast）
 */
public class ToastUtil {
    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }
}
