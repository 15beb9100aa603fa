/*
 * Shared constants: the crash log file name and two orientation flag values.
 */
package com.ab.ads.constans;

import com.XorDecoderG;

public class ABAdConstans {
    public static final String CRASH_LOG_NAME= "ab_crash.log";

    public static final int VERTICAL = 0x1;
    public static final int HORIZONTAL = 0x2;
}
