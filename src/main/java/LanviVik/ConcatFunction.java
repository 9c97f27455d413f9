/*
 * Implements the CONCAT string function. getInfo returns its description markup, and evaluate
 * hands the arguments to requireArgs with a lower bound of two before appending each non-null
 * argument in order.
 */
package LanviVik;

/**
 * The CONCAT function joins two or more texts; a NULL is joined as an empty text.
 */
public class ConcatFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='CONCAT(string_value1, string_value2 [, string_valueN])' desc='Returns a string that is the result of concatenating two or more string values.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='string_value' desc='The values to concatenate. A NULL value is taken as an empty string.' req='true'/><output desc='The concatenated string.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 2, Integer.MAX_VALUE, "You must set two or more parameters.");
    StringBuilder sb = new StringBuilder();
    // Null arguments are skipped rather than written as text, so CONCAT('a', NULL, 'b') gives
    // "ab"; if every argument is null the result is "".
    for (int i = 0; i < args.length; i++)
      if (args[i] != null)
        sb.append(args[i]);
    return sb.toString();
  }
}
