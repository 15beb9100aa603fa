package com.bellalor.commonlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ABDateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Minutes a cached entry stays fresh in getTimeMinDef. */
    private static final long LIMIT_MINUTES = 30;

    public static String getNowTime() {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date());
    }

    /** Whole days from start to end (times as getNowTime gives them); 0 when either can't be read. */
    public static long getTimeDef(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
        try {
            return (format.parse(end).getTime() - format.parse(start).getTime()) / (24 * 60 * 60 * 1000L);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Whether more than the limit in minutes lies between the two times (in milliseconds). */
    public static boolean getTimeMinDef(long start, long end) {
        return (end - start) / (60 * 1000L) > LIMIT_MINUTES;
    }
}
