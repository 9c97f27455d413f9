/*
 * Implements EOMONTH by shifting a date a whole number of months and returning the last day of the
 * resulting month as yyyy-MM-dd text. Any NULL argument yields NULL.
 */
package LanviVik;

import java.time.LocalDate;

/**
 * The EOMONTH function returns the last day of the month of a date, or of the month a number of
 * months after it (yyyy-MM-dd).
 */
public class EoMonthFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='EOMONTH(start_date [, month_to_add ])' desc='Returns the last day of the month containing the specified date, with an optional offset.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><input name='start_date' desc='The date.' req='true'/><input name='month_to_add' desc='The number of months to add to start_date.' default='0'/><output desc='The last day of the month.' xs:type='date'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 1, 2, "You must set one or two parameters.");
    if (anyNull(args))
      return null;
    // The month moves before the day is set. So 2024-01-31 plus 1 becomes 2024-02-29, because
    // plusMonths clamps to the shorter month, and the next line keeps it at the month's end. A
    // negative offset moves backward.
    LocalDate d = toDate(args[0]).toLocalDate().plusMonths(args.length == 2 ? toInt(args[1]) : 0);
    return d.withDayOfMonth(d.lengthOfMonth()).toString();
  }
}
