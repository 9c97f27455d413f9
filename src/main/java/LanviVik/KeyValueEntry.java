/*
 * Holds a key and a value as strings, plus a flag that marks the value as an element written out
 * as XML.
 */
package LanviVik;

/**
 * A key and its value: an element of an RSS channel (its name and its text, or the whole element
 * written out as XML where it holds more than text).
 */
public class KeyValueEntry
{
  private String key = "";

  private String value = "";

  /** True when the value is the element written out as XML. */
  boolean xml = false;

  public KeyValueEntry(String key, String value)
  {
    this.key = key;
    this.value = value;
  }

  public String getKey()
  {
    return this.key;
  }

  public void setKey(String value)
  {
    this.key = value;
  }

  public String getValue()
  {
    return this.value;
  }

  public void setValue(String value)
  {
    this.value = value;
    // A value given through the setter counts as plain text, so the flag drops.
    this.xml = false;
  }
}
