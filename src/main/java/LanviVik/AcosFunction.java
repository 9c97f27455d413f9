/*
 * Computes the arc cosine of the one numeric argument in double precision and formats it with
 * formatFloat; a null argument gives null.
 */
package LanviVik;

import java.math.BigDecimal;

/**
 * The ACOS function returns the arc cosine of a float value.
 */
public class AcosFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='ACOS(float_expression)' desc='Returns the angle, in radians, whose cosine is the specified float value.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><input name='float_expression' desc='The cosine of the angle, from -1 through 1.' req='true'/><output desc='The angle in radians.' xs:type='double'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    BigDecimal n = numberArgument(args);
    // doubleValue may round a long decimal. Values outside -1 through 1 make Math.acos return NaN,
    // which goes on to formatFloat. ACOS(0) gives π/2, about 1.5708.
    return n == null ? null : formatFloat(Math.acos(n.doubleValue()));
  }
}
