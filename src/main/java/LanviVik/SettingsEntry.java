/*
 * Holds one listing entry: five values set once by the package-private constructor and only read
 * through getters, so an entry never changes after it is built.
 */
package LanviVik;

/**
 * One entry of a remote directory listing.
 */
public class SettingsEntry
{
  private String name;
  private String value;
  private long size;
  private String path;
  private boolean flagged;

  /**
   * Values are stored exactly as passed, null strings included, and size is not checked.
   */
  SettingsEntry(String name, String value, long size, String path, boolean flagged)
  {
    this.name = name;
    this.value = value;
    this.size = size;
    this.path = path;
    this.flagged = flagged;
  }

  /**
   * The entry's file or folder name.
   */
  public String getName()
  {
    return this.name;
  }

  /**
   * The listing line the server sent for the entry.
   */
  public String getValue()
  {
    return this.value;
  }

  public long getSize()
  {
    return this.size;
  }

  /**
   * The entry's full remote path.
   */
  public String getPath()
  {
    return this.path;
  }

  /**
   * True for a folder.
   */
  public boolean isFlagged()
  {
    return this.flagged;
  }
}
