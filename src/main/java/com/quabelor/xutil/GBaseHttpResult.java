/*
 * Turns a JSON string into an instance of the given class with fastjson.
 */
package com.quabelor.xutil;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class GBaseHttpResult implements Serializable {

    public static <T> T parseModel(String httpResult, Class<T> cls) {
        return JSON.parseObject(httpResult, cls);
    }
}
