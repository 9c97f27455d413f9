/*
 * Returns its single argument unchanged for TOSTRING.
 */
package LanviVik;

/**
 * The TOSTRING function returns its value as text: the arguments are text already, so the value
 * as it is; NULL stays NULL.
 */
public class ToStringFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='TOSTRING(expression)' desc='Returns the value of the expression converted to a string.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='expression' desc='The expression.' req='true'/><output desc='The value as a string.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    // Exactly one argument is allowed, since both bounds are 1.
    requireArgs(args, 1, 1, "You must set one parameter.");
    // No conversion is needed because arguments arrive as strings; a null argument comes back as
    // null, which gives NULL.
    return args[0];
  }
}
