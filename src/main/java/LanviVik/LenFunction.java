/*
 * Implements LEN: it checks for exactly one argument, passes null through, and otherwise counts
 * the characters left after the trailing blanks are cut.
 */
package LanviVik;

/**
 * The LEN function returns the number of characters of a text without its trailing blanks.
 */
public class LenFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='LEN(string_expression)' desc='Returns the number of characters of the specified string expression, excluding trailing blanks.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='string_expression' desc='The string expression.' req='true'/><output desc='The number of characters.' xs:type='int'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 1, 1, "You must set one parameter.");
    // Only the end is trimmed, so leading blanks still count: '  ab  ' gives 4.
    return args[0] == null ? null : String.valueOf(DbUtils.trimEnd(args[0]).length());
  }
}
