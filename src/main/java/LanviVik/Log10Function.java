/*
 * Implements LOG10: it reads the single numeric argument through numberArgument, returns null when
 * that yields null, and otherwise formats Math.log10 of its double value.
 */
package LanviVik;

import java.math.BigDecimal;

/**
 * The LOG10 function returns the base-10 logarithm of a float value.
 */
public class Log10Function extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='LOG10(float_expression)' desc='Returns the base-10 logarithm of the specified float value.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><input name='float_expression' desc='The float expression, greater than 0.' req='true'/><output desc='The base-10 logarithm.' xs:type='double'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    BigDecimal n = numberArgument(args);
    // The BigDecimal is narrowed to double before the logarithm, so 1000 gives 3.0 before
    // formatFloat turns it into text.
    return n == null ? null : formatFloat(Math.log10(n.doubleValue()));
  }
}
