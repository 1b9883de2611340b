/*
 * Wraps one shared Gson in a singleton. toObject maps a JSON string onto the given class by field
 * name.
 */
package com.cytato.liveclass.utils;

import com.google.gson.Gson;

/**
 * JSON to and from objects.
 */
public class Json {

    private static final Json instance = new Json();
    private final Gson gson = new Gson();

    public static Json get() {
        return instance;
    }

    public <T> T toObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
