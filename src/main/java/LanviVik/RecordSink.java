/*
 * Declares write operations for raw bytes, text and structured pieces such as names, key-value
 * pairs, indexed values, lists, headers, footers and comments.
 */
package LanviVik;

public abstract interface RecordSink
{
  public abstract void writeBytes(byte[] data);

  public abstract void writeText(String text);

  public abstract void writeEntry(String key, String value, String extra, boolean flag);

  public abstract void writeName(String name);

  public abstract void writeIndexed(int index, String value);

  public abstract void writeList(String name, String[] values);

  public abstract void writeHeader(String header);

  public abstract void writeFooter(String footer);

  public abstract void writeComment(String comment);

  public abstract void writeKeyValue(String key, String value);

  /**
   * Has the same four parameters as writeEntry; the interface itself draws no distinction between
   * the two.
   */
  public abstract void writeRecord(String key, String value, String extra, boolean flag);

  public abstract void writePair(String first, String second);
}
