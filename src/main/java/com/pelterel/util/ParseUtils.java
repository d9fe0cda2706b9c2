/*
 * Parses JSON with one shared Gson instance into an object, or into a list of a given element
 * class. Syntax and type errors are caught, logged and turned into null.
 */
package com.pelterel.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson 解析；数据为空或格式不对时返回 null
 */
public class ParseUtils {
    private static final Gson GSON = new Gson();

    public static <T> T parseJsonObject(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> parseJsonArray(String json, Class<T> clazz) {
        try {
            // TypeToken.getParameterized builds the List<clazz> type at runtime, which erased
            // generics cannot supply; e.g. clazz String gives List<String>.
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
