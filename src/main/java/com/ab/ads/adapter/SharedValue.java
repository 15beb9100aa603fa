/*
 * Holds one process-wide String, null until it is set. Reads and writes synchronize on the class,
 * so each thread sees the latest value.
 */
package com.ab.ads.adapter;

public class SharedValue {

    private static String value;

    public static synchronized void setValue(String value) {
        SharedValue.value = value;
    }

    public static synchronized String getValue() {
        return value;
    }
}
