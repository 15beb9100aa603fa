/*
 * Encodes bytes as standard padded Base64, turning each 3 input bytes into 4 characters and
 * padding a 1- or 2-byte tail with = signs.
 */
package com.ab.ads.support;

public class Base64Encoder {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] in) {
        int iLen = in.length;
        StringBuffer out = new StringBuffer(in.length * 3 / 2);
        int ip = 0;
        // Empty input makes iEnd -3, so the loop and both tail branches are skipped and an empty
        // string is returned.
        int iEnd = iLen - 3;
        int i = 0;
        int n = 0;
        while (ip <= iEnd) {
            // Packs three bytes into 24 bits. The & 0xff stops negative bytes from sign-extending,
            // and four 6-bit slices then index ALPHABET.
            i = ((in[ip] & 0xff) << 16) | ((in[ip + 1] & 0xff) << 8) | ((in[ip + 2] & 0xff));
            out.append((ALPHABET[(i >> 18) & 0x3f]));
            out.append((ALPHABET[(i >> 12) & 0x3f]));
            out.append((ALPHABET[(i >> 6) & 0x3f]));
            out.append((ALPHABET[i & 0x3f]));
            ip += 3;
            if (n++ >= 14) {
                n = 0;
                out.append("");
            }
        }
        // Two leftover bytes give three characters and one =. For example, 5 input bytes leave ip
        // at 3 after the loop.
        if (ip == iLen - 2) {
            i = ((in[ip++] & 0xff) << 16) | ((in[ip++] & 0xff) << 8);

            out.append((ALPHABET[(i >> 18) & 0x3f]));
            out.append((ALPHABET[(i >> 12) & 0x3f]));
            out.append((ALPHABET[(i >> 6) & 0x3f]));
            out.append("=");
        } else if (ip == iLen - 1) {
            i = ((in[ip++] & 0xff) << 16);
            out.append((ALPHABET[(i >> 18) & 0x3f]));
            out.append((ALPHABET[(i >> 12) & 0x3f]));
            out.append("==");
        }
        return out.toString();
    }
}
