package LanviVik;

/**
 * Receives a range of bytes.
 */
public interface ByteSink {
  /**
   * Receives length bytes of data, starting at offset.
   */
  public void write(byte[] data, int offset, int length);
}
