/*
 * Three constant fragments that AesCipherUtil.buildKey joins in first, second, third order. crypt
 * then uses the joined string as its IV.
 */
package com.ab.ads.support;

/**
 * Encoded segments of the key.
 */
public class EncodedKeyParts {

    public static String firstKeyPart() {
        return "Bellalor";
    }

    public static String secondKeyPart() {
        return "AdSdk";
    }

    public static String thirdKeyPart() {
        return "Key";
    }

}
