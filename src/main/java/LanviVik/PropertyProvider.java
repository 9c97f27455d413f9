/*
 * A name-to-string view with reads, writes that may be refused, a list of the names and a scope
 * string.
 */
package LanviVik;

/**
 * Exposes named values to a script as an item of the given scope.
 */
interface PropertyProvider {
  public String get(String name);

  /** Sets the value; returns it, or null when the name cannot be written. */
  public String set(String name, String value);

  public String[] getNames();

  public String getScope();
}
