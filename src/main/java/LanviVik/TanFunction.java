/*
 * Computes the tangent for TAN by converting the numeric argument to double and formatting the
 * result.
 */
package LanviVik;

import java.math.BigDecimal;

/**
 * The TAN function returns the tangent of a float value.
 */
public class TanFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='TAN(float_expression)' desc='Returns the tangent of the specified angle in radians.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><input name='float_expression' desc='The angle in radians.' req='true'/><output desc='The tangent of the angle.' xs:type='double'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    BigDecimal n = numberArgument(args);
    // A null from numberArgument gives NULL; doubleValue may round a BigDecimal that has more
    // digits than a double holds.
    return n == null ? null : formatFloat(Math.tan(n.doubleValue()));
  }
}
