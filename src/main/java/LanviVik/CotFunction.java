/*
 * Computes COT as the reciprocal of the tangent: the numeric argument from numberArgument is
 * converted to double, inverted through Math.tan and given to formatFloat.
 */
package LanviVik;

import java.math.BigDecimal;

/**
 * The COT function returns the cotangent of a float value.
 */
public class CotFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='COT(float_expression)' desc='Returns the cotangent of the specified angle in radians.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><input name='float_expression' desc='The angle in radians.' req='true'/><output desc='The cotangent of the angle.' xs:type='double'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    BigDecimal n = numberArgument(args);
    // An angle of 0 gives 1 / 0.0, which double arithmetic turns into positive infinity rather
    // than an exception; a null argument gives null.
    return n == null ? null : formatFloat(1 / Math.tan(n.doubleValue()));
  }
}
