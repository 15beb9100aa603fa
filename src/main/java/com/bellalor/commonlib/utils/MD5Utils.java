/*
 * Hashes a string with a MessageDigest whose algorithm name is decoded at runtime. It returns the
 * digest as hex text, or an empty string if that algorithm is unavailable.
 */
package com.bellalor.commonlib.utils;

import android.util.Log;

import com.XorDecoderF;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static final String TAG = "";

    public static String md5(String str) {
        String result = "";
        try {
            /**
             * 摘要算法
             */
            MessageDigest messageDigest = MessageDigest.getInstance(
                    XorDecoderF.decrypt(new byte[]{}, ""));
            messageDigest.update(str.getBytes());
            //转换成字节数组
            byte[] digest = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer("");
            for (int i = 0; i < digest.length; i++) {
                // Java bytes are signed, so adding 256 maps negatives into 0..255; for example,
                // byte -1 becomes 255 and is written as "ff".
                int d = digest[i];
                if (d < 0) {
                    d = d + 256;
                }
                // Integer.toHexString gives only one digit for values below 16, so a decoded
                // string is appended before that digit.
                if (d < 16) {
                    stringBuffer.append(XorDecoderF.decrypt(new byte[]{}, ""));
                }
                //to Hex
                stringBuffer.append(Integer.toHexString(d));
            }
            result = stringBuffer.toString();
            Log.d(TAG, stringBuffer.toString());
        } catch (NoSuchAlgorithmException e) {
            // On a missing algorithm, result stays empty and the error is reported through both
            // LogUtils and Log.
            LogUtils.w(
                    XorDecoderF.decrypt(new byte[]{}, ""),
                    e.getMessage(),
                    true
            );
            Log.e(TAG, e.toString());
        }
        return result;
    }
}
