/*
 * Converts one numeric argument from radians to degrees and returns it as formatted float text.
 */
package LanviVik;

import java.math.BigDecimal;

/**
 * The DEGREES function returns the angle in degrees of a float value.
 */
public class DegreesFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='DEGREES(float_expression)' desc='Returns the angle in degrees for the specified angle in radians.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><input name='float_expression' desc='The angle in radians.' req='true'/><output desc='The angle in degrees.' xs:type='double'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    BigDecimal n = numberArgument(args);
    // A null argument gives null rather than an error; for example 3.141592653589793 becomes about
    // 180 before formatFloat.
    return n == null ? null : formatFloat(Math.toDegrees(n.doubleValue()));
  }
}
