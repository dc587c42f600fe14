package com.syrovan.poclient.common.util;

import android.text.TextUtils;
import android.widget.EditText;

public class Util {
    /**
     * 输入框里没有任何文字
     */
    public static boolean isEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText());
    }
}
