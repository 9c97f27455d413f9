/*
 * Evaluates DATEPART: evaluate requires two arguments and returns null when either is null. It
 * then hands the datepart, the parsed date and the original date text to value, which subclasses
 * override to change how a part is rendered.
 */
package LanviVik;

import java.time.LocalDateTime;

/**
 * The DATEPART function returns a datepart of a date as an integer. Weeks start on Sunday and the
 * week of January 1 is week 1; weekday 1 is Sunday.
 */
public class DatePartFunction extends BaseStringFunction implements PlainFormatter {

  /**
   * Shared instance used for the day-of-year count.
   */
  private static final DayOfYearFunction dayOfYear = new DayOfYearFunction();

  public String getInfo() {
    return "<rsb:info title='DATEPART(datepart , date)' desc='Returns an integer that represents the specified datepart of the specified date.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><input name='datepart' desc='The part of the date: year, quarter, month, dayofyear, day, week, weekday, hour, minute, second, millisecond, microsecond or nanosecond, or one of their abbreviations.' req='true'/><input name='date' desc='The date.' req='true'/><output desc='The datepart.' xs:type='int'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws OAuthException {
    requireArgs(args, 2, 2, "You must set two parameters.");
    if (anyNull(args))
      return null;
    return value(DatePart.of(this, args[0]), toDate(args[1]), args[1]);
  }

  /**
   * The datepart of the date, read from the text given.
   */
  protected String value(DatePart part, LocalDateTime d, String date) throws OAuthException {
    switch (part) {
      case YEAR: return String.valueOf(d.getYear());
      // Integer division groups the months in threes: November gives (11+2)/3 = 4.
      case QUARTER: return String.valueOf((d.getMonthValue() + 2) / 3);
      case MONTH: return String.valueOf(d.getMonthValue());
      // The day of year is computed by DayOfYearFunction from the original text, which is why
      // value receives that text.
      case DAYOFYEAR: return dayOfYear.evaluate(date, new String[0]);
      case DAY: return String.valueOf(d.getDayOfMonth());
      // Shifts the day number by the weekday of January 1 (Sunday 0 to Saturday 6) and counts
      // sevens. When January 1 is a Wednesday (3), January 4 gives (4+3-1)/7+1 = 1 and Sunday
      // January 5 gives 2.
      case WEEK: return String.valueOf((d.getDayOfYear() + d.withDayOfYear(1).getDayOfWeek().getValue() % 7 - 1) / 7 + 1);
      // Monday's ISO value 1 becomes 2, and Sunday's 7 becomes 7%7+1 = 1.
      case WEEKDAY: return String.valueOf(d.getDayOfWeek().getValue() % 7 + 1);
      case HOUR: return String.valueOf(d.getHour());
      case MINUTE: return String.valueOf(d.getMinute());
      case SECOND: return String.valueOf(d.getSecond());
      case MILLISECOND: return String.valueOf(d.getNano() / 1000000);
      case MICROSECOND: return String.valueOf(d.getNano() / 1000);
      default: return String.valueOf(d.getNano());
    }
  }
}
