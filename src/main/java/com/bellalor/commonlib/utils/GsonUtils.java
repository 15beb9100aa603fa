/*
 * Hands out one Gson instance, created once when the class loads.
 */
package com.bellalor.commonlib.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson gson = new Gson();

    public static Gson getInstance() {
        return gson;
    }
}
