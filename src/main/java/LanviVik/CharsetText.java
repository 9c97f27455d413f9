/*
 * Non-instantiable helpers that turn bytes into text; decodeAll covers the whole array through
 * decode. The charset is looked up by name on every call, so an unknown name throws.
 */
package LanviVik;

import java.nio.charset.Charset;

/**
 * Static helpers that read text from bytes in a named charset.
 */
final class CharsetText {

  private CharsetText() {
  }

  /**
   * Returns the text held in length bytes of data from offset, read in the given charset.
   */
  static String decode(byte[] data, int offset, int length, String charset) {
    return new String(data, offset, length, Charset.forName(charset));
  }

  /**
   * Returns the text held in data, read in the given charset.
   */
  static String decodeAll(byte[] data, String charset) {
    return decode(data, 0, data.length, charset);
  }
}
