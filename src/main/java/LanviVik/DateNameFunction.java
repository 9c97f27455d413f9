/*
 * Extends DATEPART by overriding only value: month and weekday become names, and every other
 * datepart falls back to the inherited numeric text. Argument checks and parsing therefore stay in
 * DatePartFunction.evaluate.
 */
package LanviVik;

import java.time.LocalDateTime;
import java.time.format.TextStyle;
import java.util.Locale;

/**
 * The DATENAME function returns a datepart of a date as text: the name of the month (the
 * MonthName formatter's) or of the weekday, else the number DATEPART gives.
 */
public class DateNameFunction extends DatePartFunction {

  /**
   * One shared formatter instance serves every call.
   */
  private static final MonthNameFormatter monthName = new MonthNameFormatter();

  @Override
  public String getInfo() {
    return "<rsb:info title='DATENAME(datepart , date)' desc='Returns a character string that represents the specified datepart of the specified date.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><input name='datepart' desc='The part of the date: year, quarter, month, dayofyear, day, week, weekday, hour, minute, second, millisecond, microsecond or nanosecond, or one of their abbreviations.' req='true'/><input name='date' desc='The date.' req='true'/><output desc='The datepart as text.'/></rsb:info>";
  }

  @Override
  protected String value(DatePart part, LocalDateTime d, String date) throws OAuthException {
    if (part == DatePart.MONTH)
      return monthName.evaluate(String.valueOf(d.getMonthValue()), new String[0]);
    if (part == DatePart.WEEKDAY)
      return d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
    return super.value(part, d, date);
  }
}
