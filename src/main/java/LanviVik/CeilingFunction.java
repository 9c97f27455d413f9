/*
 * Implements the CEILING formatter. evaluate takes the number that numberArgument reads from args,
 * rounds it up to scale 0 and returns plain digits. getInfo returns the formatter's description
 * markup.
 */
package LanviVik;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The CEILING function returns the smallest integer greater than or equal to a number,
 * kept in the number's exact digits.
 */
public class CeilingFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='CEILING(numeric_expression)' desc='Returns the smallest integer greater than or equal to the specified numeric expression.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><input name='numeric_expression' desc='The numeric expression.' req='true'/><output desc='The smallest integer greater than or equal to the value.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    BigDecimal n = numberArgument(args);
    // A null number gives null. CEILING rounds toward positive infinity, so 2.1 gives 3 and -2.1
    // gives -2. toPlainString avoids exponent form, so 1E+3 prints as 1000.
    return n == null ? null : n.setScale(0, RoundingMode.CEILING).toPlainString();
  }
}
