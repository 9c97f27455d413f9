/*
 * Builds a DATEFROMPARTS result from the three integer parts that FromPartsFunction passes in
 * argument order: year, month, day.
 */
package LanviVik;

import java.time.LocalDate;

/**
 * The DATEFROMPARTS function returns the date of a year, a month and a day (yyyy-MM-dd).
 */
public class DateFromPartsFunction extends FromPartsFunction {

  public DateFromPartsFunction() {
    super("date", 3, "You must set three parameters.");
  }

  public String getInfo() {
    return "<rsb:info title='DATEFROMPARTS(year, month, day)' desc='Returns a date value for the specified year, month, and day.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><input name='year' desc='The year.' req='true'/><input name='month' desc='The month, from 1 to 12.' req='true'/><input name='day' desc='The day.' req='true'/><output desc='The date.' xs:type='date'/></rsb:info>";
  }

  @Override
  protected String build(int[] p) {
    // LocalDate.of throws DateTimeException for impossible parts such as month 13 or February 30;
    // years past 9999 print with a leading plus sign.
    return LocalDate.of(p[0], p[1], p[2]).toString();
  }
}
