/*
 * Removes a value's leading white space; params are not used.
 */
package LanviVik;

/**
 * Removes the leading white space of a value (the mirror of TrimFormatter, which removes the
 * trailing one).
 */
public class StringTrimmer {

  /**
   * The value without its leading white space; null stays null.
   */
  public String evaluate(String value, String[] params) {
    // stripLeading removes every Character.isWhitespace character, not only those up to U+0020 as
    // trim does.
    return value == null ? null : value.stripLeading();
  }
}
