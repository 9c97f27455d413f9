/*
 * Computes the sine of one numeric argument. numberArgument parses it as a BigDecimal, its double
 * value is taken as an angle in radians for Math.sin, and formatFloat turns the result into text.
 * A null argument gives null.
 */
package LanviVik;

import java.math.BigDecimal;

/**
 * The SIN function returns the sine of a float value.
 */
public class SinFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='SIN(float_expression)' desc='Returns the sine of the specified angle in radians.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><input name='float_expression' desc='The angle in radians.' req='true'/><output desc='The sine of the angle.' xs:type='double'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    BigDecimal n = numberArgument(args);
    return n == null ? null : formatFloat(Math.sin(n.doubleValue()));
  }
}
