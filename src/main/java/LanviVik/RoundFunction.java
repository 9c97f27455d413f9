/*
 * Implements ROUND over BigDecimal. evaluate checks for two or three arguments, picks a rounding
 * mode from the third, rounds to the requested scale, and then restores the input's scale.
 */
package LanviVik;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The ROUND function rounds a number to a length of decimal places, half away from zero, or
 * truncates it when a third argument other than 0 is given. A negative length rounds to the left
 * of the decimal point. The result keeps the number's decimal places: ROUND(123.4545, 2) gives
 * 123.4500 and ROUND(748.58, -1) gives 750.00.
 */
public class RoundFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='ROUND(numeric_expression , length [, function])' desc='Returns a numeric value, rounded to the specified length or precision.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><input name='numeric_expression' desc='The numeric expression.' req='true'/><input name='length' desc='The precision to which numeric_expression is to be rounded. A negative length rounds numeric_expression on the left side of the decimal point.' req='true'/><input name='function' desc='The type of operation to perform. If function is omitted or has a value of 0, numeric_expression is rounded. When a value other than 0 is specified, numeric_expression is truncated.'/><output desc='The rounded value.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 2, 3, "You must set two or three parameters.");
    if (anyNull(args))
      return null;
    BigDecimal n = toNumber(args[0]);
    // DOWN truncates toward zero; HALF_UP rounds halves away from zero, so 2.5 gives 3 and -2.5
    // gives -3.
    RoundingMode mode = args.length == 3 && toInt(args[2]) != 0 ? RoundingMode.DOWN : RoundingMode.HALF_UP;
    // ROUND(2.5, 0) rounds to 3 and is then widened to 3.0. A negative input scale is raised to 0.
    // When the length exceeds the input's scale, the extra digits are zeros, so UNNECESSARY can
    // drop them without error.
    return n.setScale(toInt(args[1]), mode).setScale(Math.max(n.scale(), 0), RoundingMode.UNNECESSARY).toPlainString();
  }
}
