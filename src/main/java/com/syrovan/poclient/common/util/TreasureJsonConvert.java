package com.syrovan.poclient.common.util;

import com.alibaba.fastjson.JSON;
import com.baoyz.treasure.Converter;

import java.lang.reflect.Type;

/**
 * Treasure 的转换器: 对象以 fastjson 的 JSON 字符串保存
 */
public class TreasureJsonConvert implements Converter.Factory {

    @Override
    public Converter<Object, String> fromType(Type type) {
        return new Converter<Object, String>() {
            @Override
            public String convert(Object value) {
                return JSON.toJSONString(value);
            }
        };
    }

    @Override
    public Converter<String, ?> toType(final Type type) {
        return new Converter<String, Object>() {
            @Override
            public Object convert(String value) {
                return JSON.parseObject(value, type);
            }
        };
    }
}
