/*
 * Computes the square root of one numeric argument with Math.sqrt on its double value, and
 * formatFloat turns the result into text. A null argument gives null, and a negative value gives
 * NaN from Math.sqrt before formatting.
 */
package LanviVik;

import java.math.BigDecimal;

/**
 * The SQRT function returns the square root of a float value.
 */
public class SqrtFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='SQRT(float_expression)' desc='Returns the square root of the specified float value.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><input name='float_expression' desc='The float expression, 0 or greater.' req='true'/><output desc='The square root.' xs:type='double'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    BigDecimal n = numberArgument(args);
    return n == null ? null : formatFloat(Math.sqrt(n.doubleValue()));
  }
}
