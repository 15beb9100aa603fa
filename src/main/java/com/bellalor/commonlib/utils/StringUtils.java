/*
 * Tests strings for emptiness and splits them after removing two markers. isEmpty counts null,
 * whitespace-only text and one fixed string as empty; isEmptyForReport also counts a second fixed
 * string.
 */
package com.bellalor.commonlib.utils;

import com.XorDecoderF;

/**
 * 分割字符串
 */
public class StringUtils {

    private final static String TAG = XorDecoderF.decrypt(new byte[]{}, "");

    /**
     * 字符串是否是空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || str.equals(XorDecoderF.decrypt(new byte[]{}, "")) ;
    }

    public static boolean isEmptyForReport(String str) {
        return str == null || str.trim().length() == 0 || str.equals(XorDecoderF.decrypt(new byte[]{}, "")) || str.equals(XorDecoderF.decrypt(new byte[]{}, ""));
    }

    /**
     * 去除两种标记后分割字符串，为空时返回null
     */
    public static String[] replaceAndSplit(String str){
        // Empty input gives null, not an empty array.
        if(isEmpty(str)) return null;
        str = str.replace(XorDecoderF.decrypt(new byte[]{}, ""), "").replace(XorDecoderF.decrypt(new byte[]{}, ""), "");
        // split takes a regular expression, so the separator is read as a pattern.
        String result[] = str.split(XorDecoderF.decrypt(new byte[]{}, ""));
        return result;
    }

}
