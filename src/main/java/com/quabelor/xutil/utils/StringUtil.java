package com.quabelor.xutil.utils;

public class StringUtil {
    /**
     * null 或 ""
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否为网络地址（http:// 或 https:// 开头），否则当作本地图片路径
     */
    public static boolean isUrl(String str) {
        return str != null && (str.startsWith("http://") || str.startsWith("https://"));
    }
}
