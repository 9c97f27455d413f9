/*
 * Formats a number as fixed-width, right-justified text for STR. Argument count and NULLs are
 * checked first, and length and decimals default to 10 and 0. The decimals then shrink to the room
 * the rounded whole part leaves, before the text is padded or replaced by stars.
 */
package LanviVik;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The STR function returns a number as text of a length (10 by default), right-justified, with a
 * number of decimal places (0 by default, at most 16). The decimal places are cut to fit the
 * length; a number whose whole part does not fit gives as many '*' as the length. A length below 1
 * or negative decimal places give NULL.
 */
public class StrFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='STR(float_expression [ , length [ , decimal ] ])' desc='Returns character data converted from numeric data, right-justified with a specified length and decimal precision.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='float_expression' desc='The numeric expression.' req='true'/><input name='length' desc='The total length, including the decimal point, the sign, the digits and the spaces.' default='10'/><input name='decimal' desc='The number of places to the right of the decimal point, at most 16.' default='0'/><output desc='The right-justified number.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 1, 3, "You must set one to three parameters.");
    if (anyNull(args))
      return null;
    BigDecimal n = toNumber(args[0]);
    int length = args.length > 1 ? toInt(args[1]) : 10;
    // A negative decimals value passes min unchanged and is refused on the next line; 20 becomes
    // 16.
    int decimals = args.length > 2 ? Math.min(toInt(args[2]), 16) : 0;
    if (length < 1 || decimals < 0)
      return null;
    String whole = n.setScale(0, RoundingMode.HALF_UP).toPlainString();
    // The decimals get the room left after the whole part and the point: for 123.456 with length 5
    // the whole part is 123, so min(2, 5-3-1) keeps one decimal and gives 123.5.
    decimals = Math.max(Math.min(decimals, length - whole.length() - 1), 0);
    String text = n.setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    // With length 2 the same number gives 123, which is three characters, so ** comes back.
    return text.length() > length ? "*".repeat(length) : " ".repeat(length - text.length()) + text;
  }
}
