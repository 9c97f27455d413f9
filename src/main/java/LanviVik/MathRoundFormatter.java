/*
 * Rounds a numeric string to a chosen number of decimal places, defaulting to two, and formats the
 * result through DbUtils.
 */
package LanviVik;

public class MathRoundFormatter extends FunctionBase implements PlainFormatter {

  public String getInfo() {
    return new StringBuilder().append("<rsb:info title='[rss:attr | ").append(DbUtils.getFunctionName(this)).append("([value])]' desc='Returns the numeric attribute value rounded to the number of decimal places specified by the parameter.'>").append("<ns prefix=Math             name=http://www.vendor.example/formatters/math />").append("<input name='value' desc='Number of decimal places.' default='2' />").append("<output desc='Result of rounding the attribute value to the specified number of decimal places.'/>").append("</rsb:info>").toString();
  }

  @Override
  public String evaluate(String value, String[] args) throws FunctionException {
    int decimalPlaces = 2;

    if (args != null && args.length > 0) {
      decimalPlaces = DbUtils.parseInt(args[0], 2);
    }
    // The value is scaled, rounded to a long and scaled back: value 3.14159 with argument 3 gives
    // 3141.59, which rounds to 3142 and then becomes 3.142. A value that cannot be read as a
    // number is taken as 0.0.
    return DbUtils.formatNumber(Math.round(DbUtils.toDouble(value, 0.0) * Math.pow(10, decimalPlaces)) / Math.pow(10, decimalPlaces));
  }

}
