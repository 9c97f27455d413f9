/*
 * Adapts a scalar function to the formatter call by putting the formatted value in front of the
 * parameters and evaluating the combined array.
 */
package LanviVik;

/**
 * The base of the SQL scalar functions (`NAME(arg, ...)`) that FormatterRegistry names. The
 * arguments are text, null for NULL, and so is the result. Used as an attribute formatter, the
 * attribute value is the first argument.
 */
public abstract class BaseStringFunction extends FunctionBase {

  /**
   * Evaluates the function on its arguments.
   */
  @Override
  public abstract String evaluate(String[] args) throws OAuthException;

  /**
   * Evaluates the function with the value as its first argument and the parameters after it.
   */
  @Override
  public String evaluate(String value, String[] params) throws OAuthException {
    // Null params counts as none: value "a" with params {"b","c"} gives args {"a","b","c"}, and
    // with null it gives {"a"}.
    String[] args = new String[params == null ? 1 : params.length + 1];
    args[0] = value;
    for (int i = 1; i < args.length; i++)
      args[i] = params[i - 1];
    return evaluate(args);
  }
}
