/*
 * Converts dp to pixels and reads the screen width in pixels. Adding 0.5 before truncating rounds
 * to the nearest pixel.
 */
package com.bellalor.commonlib.utils;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        // Example: 10dp at density 2.75 gives 27.5 + 0.5, so 28 px; negative values round toward
        // zero instead.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dpValue) {
        // Uses the system resources' density, so no Context is needed.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Width of the screen in pixels. */
    public static int getMetricsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
