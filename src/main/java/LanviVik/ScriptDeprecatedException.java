/*
 * Extends FunctionException with a ScriptContext that is set at construction and read back through
 * getContext; the code and message go to the superclass.
 */
package LanviVik;

/**
 * An error of a script: a keyword that may not be used, or used where it may not stand. It
 * carries the place in the script.
 */
public class ScriptDeprecatedException extends FunctionException {
  private ScriptContext context;

  public ScriptDeprecatedException(String code, String message, ScriptContext context) {
    super(code, message);
    this.context = context;
  }

  public ScriptContext getContext() {
    return context;
  }
}
