/*
 * Decodes UTF-8 bytes into strings, either a slice by offset and length or a whole array, the
 * reverse of ByteArrays.toBytes.
 */
package LanviVik;

import java.nio.charset.StandardCharsets;

/**
 * Static helpers that read text from bytes, the reverse of ByteArrays.toBytes.
 */
final class ByteUtil {

  private ByteUtil() {
  }

  /**
   * Returns the text held in length UTF-8 bytes of data from offset.
   */
  static String decode(byte[] data, int offset, int length) {
    // As the String constructor does, malformed UTF-8 turns into replacement characters instead of
    // raising an exception.
    return new String(data, offset, length, StandardCharsets.UTF_8);
  }

  /**
   * Returns the text held in the UTF-8 bytes of data.
   */
  static String toText(byte[] data) {
    return decode(data, 0, data.length);
  }
}
