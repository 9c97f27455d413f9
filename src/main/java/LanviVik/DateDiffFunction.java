/*
 * Evaluates DATEDIFF by counting boundaries, not elapsed time. Year, quarter and month compare
 * calendar indexes, week compares Sunday-based week numbers, and the other dateparts truncate both
 * dates to the unit before measuring.
 */
package LanviVik;

import java.time.LocalDateTime;

/**
 * The DATEDIFF function returns the number of datepart boundaries crossed from a start date to an
 * end date: DATEDIFF(year, '2023-12-31', '2024-01-01') is 1. Weeks start on Sunday.
 */
public class DateDiffFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='DATEDIFF(datepart , startdate , enddate)' desc='Returns the count of the specified datepart boundaries crossed between the specified startdate and enddate.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><input name='datepart' desc='The units in which the difference is reported: year, quarter, month, dayofyear, day, week, weekday, hour, minute, second, millisecond, microsecond or nanosecond, or one of their abbreviations.' req='true'/><input name='startdate' desc='The start date.' req='true'/><input name='enddate' desc='The end date.' req='true'/><output desc='The number of boundaries crossed.' xs:type='long'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 3, 3, "You must set three parameters.");
    if (anyNull(args))
      return null;
    DatePart part = DatePart.of(this, args[0]);
    LocalDateTime start = toDate(args[1]);
    LocalDateTime end = toDate(args[2]);
    // Counts months from year 0: December 2023 is 2023*12+11 = 24287 and January 2024 is 24288, a
    // difference of 1.
    long startMonth = start.getYear() * 12L + start.getMonthValue() - 1;
    long endMonth = end.getYear() * 12L + end.getMonthValue() - 1;
    switch (part) {
      case YEAR: return String.valueOf(end.getYear() - start.getYear());
      // floorDiv also keeps quarters aligned for negative indexes; 24287/3 gives 8095 and 24288/3
      // gives 8096, so crossing a year crosses one quarter.
      case QUARTER: return String.valueOf(Math.floorDiv(endMonth, 3) - Math.floorDiv(startMonth, 3));
      case MONTH: return String.valueOf(endMonth - startMonth);
      // Epoch day 0 is a Thursday, and adding 4 makes each group of seven start on a Sunday:
      // Saturday, epoch day 2, gives 6/7 = 0 and Sunday, epoch day 3, gives 7/7 = 1.
      case WEEK: return String.valueOf(Math.floorDiv(end.toLocalDate().toEpochDay() + 4, 7)
          - Math.floorDiv(start.toLocalDate().toEpochDay() + 4, 7));
      // Because both dates are truncated first, 23:59 to 00:01 of the next day counts as 1 day; an
      // end before the start gives a negative count.
      default: return String.valueOf(part.unit.between(start.truncatedTo(part.unit), end.truncatedTo(part.unit)));
    }
  }
}
