/*
 * Checks for exactly two arguments, gives NULL when either is NULL, converts the count with toInt,
 * and repeats the text that many times.
 */
package LanviVik;

/**
 * The REPLICATE function repeats a text a number of times; a negative number gives NULL.
 */
public class ReplicateFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='REPLICATE(string_expression , integer_expression)' desc='Repeats a string value a specified number of times.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='string_expression' desc='The string expression.' req='true'/><input name='integer_expression' desc='The number of times to repeat the string. If it is negative, NULL is returned.' req='true'/><output desc='The repeated string.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 2, 2, "You must set two parameters.");
    if (anyNull(args))
      return null;
    int n = toInt(args[1]);
    // A count of 0 gives ""; REPLICATE('ab', 3) gives 'ababab'. When length times count exceeds
    // the int range, String.repeat throws OutOfMemoryError.
    return n < 0 ? null : args[0].repeat(n);
  }
}
