package com.ab.ads.support;

import static com.EncryptedStrings.decrypt;

/**
 * Encoded segments of the key.
 */
public class EncodedKeyParts {

    public static String firstKeyPart() {
        return decrypt(new byte[]{},"");
    }

    public static String secondKeyPart() {
        return decrypt(new byte[]{},"");
    }

    public static String thirdKeyPart() {
        return decrypt(new byte[]{},"");
    }

}
