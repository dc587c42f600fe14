package com.quabelor.coreTwoUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class GJSONUtil {

    /**
     * 解析生成jsonobject
     * @param str
     * @return
     */
    public static JSONObject parseJsonObject(String str) {
        // On a parse exception the error is printed and null is returned, so callers must check
        // for null.
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 解析生成model
     * @param rstJSON
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T parseObject(String rstJSON, Class<T> cls) {
        // Unlike parseJsonObject, parse errors here propagate to the caller.
        return JSON.parseObject(rstJSON, cls);
    }

    /**
     * 解析生成model list
     * @param str
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> List<T> parseArray(String str, Class<T> cls) {
        return JSON.parseArray(str, cls);
    }

    /**
     * 转化成字符串
     * @param o
     * @return
     */
    public static String toJsonString(Object o) {
        return JSON.toJSONString(o);
    }

}
