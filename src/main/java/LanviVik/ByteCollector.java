/*
 * Extends ByteArrayOutputStream with an append alias for write and a static prefix test on byte
 * arrays.
 */
package LanviVik;

import java.io.ByteArrayOutputStream;

/**
 * A byte buffer that grows as data is appended.
 */
public class ByteCollector extends ByteArrayOutputStream {

  public void append(byte[] data, int offset, int length) {
    write(data, offset, length);
  }

  /**
   * True when data begins with all the bytes of prefix.
   */
  public static boolean startsWith(byte[] data, byte[] prefix) {
    // A prefix longer than the data never matches, and an empty prefix always does.
    if (data.length < prefix.length) return false;
    for (int i = 0; i < prefix.length; i++) {
      if (data[i] != prefix[i]) return false;
    }
    return true;
  }
}
