/*
 * Implements SIGN, returning the sign of its numeric argument as the text "-1", "0" or "1".
 */
package LanviVik;

import java.math.BigDecimal;

/**
 * The SIGN function returns the sign of a number: -1, 0 or 1.
 */
public class SignFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='SIGN(numeric_expression)' desc='Returns the positive (+1), zero (0), or negative (-1) sign of the specified expression.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><input name='numeric_expression' desc='The numeric expression.' req='true'/><output desc='The sign of the value: -1, 0 or 1.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    BigDecimal n = numberArgument(args);
    // A null numeric argument yields null; otherwise signum gives the result, e.g. -3.5 gives "-1"
    // and 0.00 gives "0".
    return n == null ? null : Integer.toString(n.signum());
  }
}
