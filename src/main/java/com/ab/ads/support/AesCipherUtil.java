/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns Base64. encrypt converts text
 * and key to UTF-8, crypt runs the cipher with an IV taken from buildKey, and Base64Encoder turns
 * the ciphertext into text.
 */
package com.ab.ads.support;

import com.bellalor.commonlib.utils.LogUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static com.XorDecoderA.decrypt;

public class AesCipherUtil {
    private static final String charsetName = "UTF-8";

    public static String buildKey() {
        return EncodedKeyParts.firstKeyPart() + EncodedKeyParts.secondKeyPart() + EncodedKeyParts.thirdKeyPart();
    }

    public static String encrypt(String plain, String key) {
        try {
            // The key's UTF-8 length must be 16, 24 or 32 bytes for AES. Any other length, a null
            // argument or a cipher failure ends in the catch, which logs and returns null.
            return Base64Encoder.encode(crypt(plain.getBytes(charsetName), key.getBytes(charsetName), Cipher.ENCRYPT_MODE));
        } catch (Exception e) {
            LogUtils.e(decrypt(new byte[]{},"") + e.getMessage(),true);
            return null;
        }
    }

    private static byte[] crypt(byte[] bytes, byte[] key, int mode) {
        try {
            SecretKeySpec skey = new SecretKeySpec(key, "AES");

            // the IV is built from the concatenated key parts
            byte[] ivBytes = buildKey().getBytes(charsetName);
            // The three key parts give 8 + 5 + 3 = 16 ASCII bytes, which is the IV length that AES
            // in CBC mode requires.
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, skey, iv);
            return cipher.doFinal(bytes);
        } catch (Throwable Throwable) {
            // Checked crypto exceptions leave crypt unwrapped and are caught by encrypt.
            throw propagate(Throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException propagate(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
