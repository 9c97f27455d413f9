/*
 * Implements LOG with one or two arguments. A null in either one gives null, and the logarithm is
 * computed on double values of the parsed numbers.
 */
package LanviVik;

/**
 * The LOG function returns the natural logarithm of a float value, or its logarithm to the base
 * given as the second argument.
 */
public class LogFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='LOG(float_expression [, base])' desc='Returns the natural logarithm of the specified float expression, or its logarithm to the specified base.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><input name='float_expression' desc='The float expression, greater than 0.' req='true'/><input name='base' desc='The base of the logarithm. If base is not specified, the natural logarithm is returned.'/><output desc='The logarithm.' xs:type='double'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 1, 2, "You must set one or two parameters.");
    if (anyNull(args))
      return null;
    // The natural logarithm is always computed first and reused for the base case.
    double log = Math.log(toNumber(args[0]).doubleValue());
    // With a base, the change-of-base rule divides by ln(base): LOG(8, 2) = ln 8 / ln 2 = 3.0.
    // With one argument the natural log is returned unchanged.
    return formatFloat(args.length == 1 ? log : log / Math.log(toNumber(args[1]).doubleValue()));
  }
}
