/*
 * Computes COS for the expression language: evaluate reads one numeric argument through
 * numberArgument, takes its cosine as a double and passes the result to formatFloat for its text
 * form.
 */
package LanviVik;

import java.math.BigDecimal;

/**
 * The COS function returns the cosine of a float value.
 */
public class CosFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='COS(float_expression)' desc='Returns the cosine of the specified angle in radians.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><input name='float_expression' desc='The angle in radians.' req='true'/><output desc='The cosine of the angle.' xs:type='double'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    BigDecimal n = numberArgument(args);
    // A null from numberArgument yields null instead of a formatted value.
    return n == null ? null : formatFloat(Math.cos(n.doubleValue()));
  }
}
