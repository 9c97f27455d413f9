/*
 * Collects the byte array helpers the components share: an empty constant, copies of a range by
 * offset and length, and UTF-8 encoding.
 */
package LanviVik;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Static byte array helpers shared by the components: range copies and text to bytes.
 */
final class ByteArrays {

  /** The empty array. */
  static final byte[] EMPTY = new byte[0];

  private ByteArrays() {
  }

  /**
   * Returns a new array holding length bytes of src from offset.
   */
  static byte[] copyRange(byte[] src, int offset, int length) {
    // Takes a length rather than an end index, so offset 2 and length 3 copy indices 2, 3 and 4.
    return Arrays.copyOfRange(src, offset, offset + length);
  }

  /**
   * Returns the UTF-8 bytes of text.
   */
  static byte[] toBytes(String text) {
    return text.getBytes(StandardCharsets.UTF_8);
  }
}
