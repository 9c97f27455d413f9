/*
 * Implements EXP: takes one numeric argument and returns e raised to it, formatted as a float.
 * When numberArgument yields null the result is NULL.
 */
package LanviVik;

import java.math.BigDecimal;

/**
 * The EXP function returns the exponential of a float value.
 */
public class ExpFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='EXP(float_expression)' desc='Returns the exponential value (e raised to the power) of the specified float value.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><input name='float_expression' desc='The float expression.' req='true'/><output desc='The exponential value.' xs:type='double'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    BigDecimal n = numberArgument(args);
    // The value passes through double, so digits beyond double precision are lost, and Math.exp
    // returns Infinity for inputs above about 709.78.
    return n == null ? null : formatFloat(Math.exp(n.doubleValue()));
  }
}
