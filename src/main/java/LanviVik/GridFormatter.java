package LanviVik;

/**
 * A formatter the catalog loads as formatter type 3.
 */
public interface GridFormatter {

  /**
   * The info markup of the formatter.
   */
  String getInfo();
}
