/*
 * XORs each array element in place with key.charAt(i % keyLen) and converts the result to a UTF-8
 * string. The argument array is mutated.
 */
package com;

import java.io.UnsupportedEncodingException;

public class XorDecoderF {
    public static String decrypt(byte[] bytes, String key) {
        try {
            int len = bytes.length;
            int keyLen = key.length();
            for (int i = 0; i < len; i++) {
                bytes[i] ^= key.charAt(i % keyLen);
            }
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The checked exception leaves through sneakyThrow unwrapped, so decrypt needs no
            // throws clause.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
