/*
 * Formatter for MONTH: evaluate reads its single argument as a date and returns the month number
 * as text, and getInfo supplies the catalog description.
 */
package LanviVik;

/**
 * The MONTH function returns the month of a date as an integer.
 */
public class MonthFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='MONTH(date)' desc='Returns an integer that represents the month of the specified date.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><input name='date' desc='The date.' req='true'/><output desc='The month.' xs:type='int'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 1, 1, "You must set one parameter.");
    // A null argument gives null, not an error; otherwise the month runs 1 to 12, so a date in
    // March gives "3".
    return args[0] == null ? null : String.valueOf(toDate(args[0]).getMonthValue());
  }
}
