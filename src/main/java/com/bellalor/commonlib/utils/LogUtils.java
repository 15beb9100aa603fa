/*
 * Thin wrapper over android.util.Log that uses a fixed SDK tag unless one is given, and that drops
 * debug-only messages while DEBUG_MODE is off. Each level has a form without a tag that forwards
 * to the tagged form, and the tagged form checks show before logging.
 */
package com.bellalor.commonlib.utils;

import android.util.Log;

/**
 * SDK log. A message marked debugOnly is printed only while DEBUG_MODE is on; the others always.
 */
public class LogUtils {

    private static final String TAG = "ABAdSDK";

    /**
     * Public and mutable, so enable or a direct assignment switches debug output for the whole
     * process.
     */
    public static boolean DEBUG_MODE = false;

    public static void enable(boolean debug) {
        DEBUG_MODE = debug;
    }

    private static boolean show(boolean debugOnly) {
        // With debugOnly false a message prints regardless, and with debugOnly true it prints only
        // when DEBUG_MODE is true.
        return DEBUG_MODE || !debugOnly;
    }

    public static void d(String msg, boolean debugOnly) {
        d(TAG, msg, debugOnly);
    }

    public static void d(String tag, String msg, boolean debugOnly) {
        // String.valueOf turns a null message into the text null, so Log never receives null.
        if (show(debugOnly)) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg, boolean debugOnly) {
        i(TAG, msg, debugOnly);
    }

    public static void i(String tag, String msg, boolean debugOnly) {
        if (show(debugOnly)) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg, boolean debugOnly) {
        w(TAG, msg, debugOnly);
    }

    public static void w(String tag, String msg, boolean debugOnly) {
        if (show(debugOnly)) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg, boolean debugOnly) {
        e(TAG, msg, debugOnly);
    }

    public static void e(String tag, String msg, boolean debugOnly) {
        if (show(debugOnly)) Log.e(tag, String.valueOf(msg));
    }
}
