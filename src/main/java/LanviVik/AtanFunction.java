/*
 * Computes the arc tangent of the one numeric argument in double precision and formats it; a null
 * argument gives null.
 */
package LanviVik;

import java.math.BigDecimal;

/**
 * The ATAN function returns the arc tangent of a float value.
 */
public class AtanFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='ATAN(float_expression)' desc='Returns the angle, in radians, whose tangent is the specified float value.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><input name='float_expression' desc='The tangent of the angle.' req='true'/><output desc='The angle in radians.' xs:type='double'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    BigDecimal n = numberArgument(args);
    // Any finite input is in range, and the result lies between -π/2 and π/2. ATAN(1) gives π/4,
    // about 0.7854.
    return n == null ? null : formatFloat(Math.atan(n.doubleValue()));
  }
}
