/*
 * Returns the first of exactly two arguments, falling back to the second when the first is null; a
 * wrong argument count fails in requireArgs.
 */
package LanviVik;

/**
 * The ISNULL function returns its first value, or the replacement when that is NULL.
 */
public class IsNullFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='ISNULL(check_expression , replacement_value)' desc='Replaces NULL with the specified replacement value.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='check_expression' desc='The expression to be checked for NULL.' req='true'/><input name='replacement_value' desc='The expression to be returned if check_expression is NULL.' req='true'/><output desc='The value of check_expression if it is not NULL, otherwise replacement_value.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 2, 2, "You must set two parameters.");
    // Only a Java null triggers the fallback; an empty string is returned as is, and a null
    // replacement yields null.
    return args[0] != null ? args[0] : args[1];
  }
}
