/*
 * Computes MD5 digests as lowercase hex strings. hashFile hashes a whole file through a read-only
 * memory map, using one digest created at class load. hashString hashes a string's bytes with a
 * fresh digest each call and then left-pads the hex with zeros.
 */
package com.ab.ads.support;

import com.XorDecoderA;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

  /**
   * Shared by hashFile. digest() resets it after each hash, so every file starts from an empty
   * state.
   */
  protected static MessageDigest digest = null;

  static {
    try {
      digest = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException nsae) {

    }
  }

  protected static char HEX_CHARS[] = {
      '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

  public static String hashFile(File file) {
    try (FileInputStream input = new FileInputStream(file)) {
      // Maps the file's full length, so the whole content reaches the digest in a single update.
      MappedByteBuffer byteBuffer = input.getChannel()
          .map(FileChannel.MapMode.READ_ONLY, 0, file.length());
      digest.update(byteBuffer);
      return toHex(digest.digest());
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  private static String toHex(byte[] array) {
    return toHex(array, 0, array.length);
  }

  private static String toHex(byte[] array, int offset, int len) {
    StringBuffer buf = new StringBuffer(len * 2);
    int end = offset + len;
    for (int i = offset; i < end; i++) {
      DigestUtil.appendHexByte(array[i], buf);
    }

    return buf.toString();
  }

  private static void appendHexByte(byte b, StringBuffer buffer) {
    // Masking with 0xf0 before shifting keeps sign extension out of the index. For example, byte
    // -1 (0xff) gives 'f' then 'f'.
    char high = HEX_CHARS[(b & 0xf0) >> 4];
    char low = HEX_CHARS[b & 0xf];
    buffer.append(high);
    buffer.append(low);
  }

  public static String hashString(String message) {

    byte[] hash = null;
    try {
      hash = MessageDigest.getInstance("MD5")
          .digest(message.getBytes());
    } catch (NoSuchAlgorithmException e) {
    }
    // Signum 1 reads the digest as a positive number. BigInteger drops leading zeros, so a digest
    // starting 0x0a prints as "a...", which is why the loop below prepends zeros.
    String result = new BigInteger(1, hash).toString(16);

    for (int i = 0; i < (32 - result.length()); i++) {
      result = "0" + result;
    }
    return result;
  }

  // Rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
