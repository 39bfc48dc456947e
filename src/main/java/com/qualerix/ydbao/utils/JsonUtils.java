/*
 * Serializes any object or map to a JSON string with Gson, using a new Gson on each call.
 */
package com.qualerix.ydbao.utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 对象转JSON字符串
 */
public class JsonUtils {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    public static String map2Json(Map<String, Object> map) {
        return new Gson().toJson(map);
    }
}
