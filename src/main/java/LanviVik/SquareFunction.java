/*
 * Squares one numeric argument by delegating to a shared PowerFunction with no exponent argument.
 * numberArgument is used only to check the argument and to turn null into a null result. The
 * argument's original text in args[0] is what is passed on.
 */
package LanviVik;

import java.math.BigDecimal;

/**
 * The SQUARE function returns the square of a float value: the POWER formatter with its default
 * exponent of 2.
 */
public class SquareFunction extends BaseStringFunction implements PlainFormatter {

  private static final PowerFunction power = new PowerFunction();

  public String getInfo() {
    return "<rsb:info title='SQUARE(float_expression)' desc='Returns the square of the specified float value.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><input name='float_expression' desc='The float expression.' req='true'/><output desc='The square of the value.' xs:type='double'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws OAuthException {
    BigDecimal n = numberArgument(args);
    return n == null ? null : power.evaluate(args[0], new String[0]);
  }
}
