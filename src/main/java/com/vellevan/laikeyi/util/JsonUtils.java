/*
 * Parses the text with fastjson and reads one key as a string; any top level other than an object
 * yields null.
 */
package com.vellevan.laikeyi.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON 取值工具。
 */
public class JsonUtils {

    /**
     * 从 JSON 对象文本中取出 key 对应的字符串值；文本不是对象或没有该 key 时返回 null。
     */
    public static String getString(String json, String key) {
        Object obj = JSON.parse(json);
        if (obj instanceof JSONObject) {
            return ((JSONObject) obj).getString(key);
        }
        return null;
    }
}
