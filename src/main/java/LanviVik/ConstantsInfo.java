/*
 * Builds one rsb prefix declaration from RsbConnection's namespace URI.
 */
package LanviVik;

/**
 * The namespace declarations every operation's description starts with.
 */
public class ConstantsInfo {
  public static final String NAMESPACES = "<ns prefix='rsb' name='" + RsbConnection.NS_URI + "' />";
}
