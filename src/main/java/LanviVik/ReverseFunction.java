package LanviVik;

/**
 * The REVERSE function returns a text with its characters in reverse order.
 */
public class ReverseFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='REVERSE(string_expression)' desc='Returns the reverse order of a string value.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='string_expression' desc='The string expression.' req='true'/><output desc='The reversed string.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 1, 1, "You must set one parameter.");
    // A null argument yields null; StringBuilder.reverse keeps surrogate pairs together, and "abc"
    // gives "cba".
    return args[0] == null ? null : new StringBuilder(args[0]).reverse().toString();
  }
}
