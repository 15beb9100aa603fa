package com.bellalor.commonlib.utils;

import android.os.SystemClock;

public class ClickUtils {

    private static long lastClickTime;

    /** Whether this click follows the last one within the interval (in milliseconds). */
    public static synchronized boolean isDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean doubleClick = now - lastClickTime < interval;
        lastClickTime = now;
        return doubleClick;
    }
}
