/*
 * Splits one setting string at construction into a trimmed name and an optional trimmed value.
 * Callers test the name with is, tell a get from a set with isGet, and read the value as text or
 * as a boolean.
 */
package LanviVik;

/**
 * One configuration request: "name" asks for the value of an option, "name=value" sets it.
 */
public class OptionRequest {
  private final String name;
  private final String value;

  public OptionRequest(String setting) {
    // Only the first '=' splits, so "a=b=c" gives name "a" and value "b=c"; " x = " gives name "x"
    // and value "", which is a set and not a get.
    int eq = setting.indexOf('=');
    name = (eq < 0 ? setting : setting.substring(0, eq)).trim();
    value = eq < 0 ? null : setting.substring(eq + 1).trim();
  }

  /**
   * True when the request names the option given; case is ignored.
   */
  public boolean is(String option) {
    return name.equalsIgnoreCase(option);
  }

  /**
   * True when the request asks for the value rather than setting it.
   */
  public boolean isGet() {
    return value == null;
  }

  /**
   * The value as a boolean: "true" (any case) and "1" are true.
   */
  public boolean boolValue() {
    // A get has a null value, which reads as false, as does any text other than "true" and "1",
    // such as "yes".
    return "true".equalsIgnoreCase(value) || "1".equals(value);
  }

  public String stringValue() {
    return value == null ? "" : value;
  }

  public String getName() {
    return name;
  }
}
