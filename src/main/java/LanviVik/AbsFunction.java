/*
 * Returns the absolute value of the one numeric argument as plain decimal text. A null from
 * numberArgument becomes a null answer.
 */
package LanviVik;

import java.math.BigDecimal;

/**
 * The ABS function returns the absolute value of a number,
 * kept in the number's exact digits.
 */
public class AbsFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='ABS(numeric_expression)' desc='Returns the absolute (positive) value of the specified numeric expression.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><input name='numeric_expression' desc='The numeric expression.' req='true'/><output desc='The absolute value.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    BigDecimal n = numberArgument(args);
    // toPlainString writes every digit with no exponent, so -1E+3 comes out as 1000, and -2.50
    // keeps its scale as 2.50 rather than 2.5.
    return n == null ? null : n.abs().toPlainString();
  }
}
