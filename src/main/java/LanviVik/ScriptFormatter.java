package LanviVik;

/**
 * A formatter the catalog loads as formatter type 4.
 */
public interface ScriptFormatter {

  /**
   * The info markup of the formatter.
   */
  String getInfo();
}
