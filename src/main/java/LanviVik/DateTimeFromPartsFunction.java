/*
 * Builds a DATETIMEFROMPARTS result from seven integer parts supplied by FromPartsFunction,
 * formats the first six through SECONDS and appends the milliseconds through fraction.
 */
package LanviVik;

import java.time.LocalDateTime;

/**
 * The DATETIMEFROMPARTS function returns the date and time of its parts down to the millisecond
 * (yyyy-MM-dd HH:mm:ss.fff).
 */
public class DateTimeFromPartsFunction extends FromPartsFunction {

  public DateTimeFromPartsFunction() {
    super("datetime", 7, "You must set seven parameters.");
  }

  public String getInfo() {
    return "<rsb:info title='DATETIMEFROMPARTS(year, month, day, hour, minute, seconds, milliseconds)' desc='Returns a datetime value for the specified date and time.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><input name='year' desc='The year.' req='true'/><input name='month' desc='The month.' req='true'/><input name='day' desc='The day.' req='true'/><input name='hour' desc='The hour.' req='true'/><input name='minute' desc='The minute.' req='true'/><input name='seconds' desc='The seconds.' req='true'/><input name='milliseconds' desc='The milliseconds.' req='true'/><output desc='The date and time.' xs:type='datetime'/></rsb:info>";
  }

  @Override
  protected String build(int[] p) {
    // The milliseconds go to fraction with a fixed precision of 3, where DATETIME2FROMPARTS takes
    // the precision from its eighth argument; impossible parts make LocalDateTime.of throw
    // DateTimeException first.
    return LocalDateTime.of(p[0], p[1], p[2], p[3], p[4], p[5]).format(SECONDS) + fraction(p[6], 3);
  }
}
