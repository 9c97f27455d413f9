/*
 * Resolves a formatter by fully qualified class name with Class.forName. The class must implement
 * one of the three formatter interfaces, and the class itself is returned, not an instance.
 */
package LanviVik;

/**
 * Finds a formatter that FormatterRegistry does not hold: the name is taken as the name of a
 * formatter class on the class path (e.g. LanviVik.CenterFormatter).
 */
class FormatterLoader {

  private FormatterLoader() {
  }

  /**
   * The formatter class of that name; a name that is no class, or a class that is no formatter,
   * is refused.
   */
  static Class findFormatter(String name) {
    Class type;
    try {
      type = Class.forName(name);
    } catch (ClassNotFoundException | LinkageError e) {
      throw new RsbRuntimeException("The formatter [" + name + "] was not found.");
    }
    if (!PlainFormatter.class.isAssignableFrom(type) && !GridFormatter.class.isAssignableFrom(type)
        && !ScriptFormatter.class.isAssignableFrom(type))
      throw new RsbRuntimeException("The class [" + name + "] is not a formatter.");
    return type;
  }
}
