package com.ralsato.material.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Shared Gson instances: gson for the app's own JSON, gson2 (lenient) for cached and remote JSON.
 */
public class TypeTokenUtils {
    public static final Gson gson = new Gson();
    public static final Gson gson2 = new GsonBuilder().setLenient().create();

    public static Gson getGson() {
        return gson;
    }

    public static Gson getGson2() {
        return gson2;
    }
}
