/*
 * numberArgument reads the single argument as a BigDecimal. A null from it gives NULL; otherwise
 * the degrees go through a double into Math.toRadians and then formatFloat, so 180 gives pi in
 * formatFloat's form.
 */
package LanviVik;

import java.math.BigDecimal;

/**
 * The RADIANS function returns the angle in radians of a float value.
 */
public class RadiansFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='RADIANS(float_expression)' desc='Returns the angle in radians for the specified angle in degrees.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><input name='float_expression' desc='The angle in degrees.' req='true'/><output desc='The angle in radians.' xs:type='double'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    BigDecimal n = numberArgument(args);
    // The conversion to double can drop digits of a very long decimal before the angle is
    // converted.
    return n == null ? null : formatFloat(Math.toRadians(n.doubleValue()));
  }
}
