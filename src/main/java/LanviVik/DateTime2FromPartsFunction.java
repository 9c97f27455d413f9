/*
 * Builds a DATETIME2FROMPARTS result from eight integer parts supplied by FromPartsFunction. The
 * first six make a LocalDateTime formatted with SECONDS, and fraction renders the fractions at the
 * given precision, which is appended.
 */
package LanviVik;

import java.time.LocalDateTime;

/**
 * The DATETIME2FROMPARTS function returns the date and time of its parts, with fractions of a
 * second of a precision of 0 to 7 digits.
 */
public class DateTime2FromPartsFunction extends FromPartsFunction {

  public DateTime2FromPartsFunction() {
    super("datetime2", 8, "You must set eight parameters.");
  }

  public String getInfo() {
    return "<rsb:info title='DATETIME2FROMPARTS(year, month, day, hour, minute, seconds, fractions, precision)' desc='Returns a datetime2 value for the specified date and time, with the specified precision.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><input name='year' desc='The year.' req='true'/><input name='month' desc='The month.' req='true'/><input name='day' desc='The day.' req='true'/><input name='hour' desc='The hour.' req='true'/><input name='minute' desc='The minute.' req='true'/><input name='seconds' desc='The seconds.' req='true'/><input name='fractions' desc='The fractions of a second, less than 10 to the power of precision.' req='true'/><input name='precision' desc='The number of digits of the fractions, from 0 to 7.' req='true'/><output desc='The date and time.' xs:type='datetime'/></rsb:info>";
  }

  @Override
  protected String build(int[] p) {
    // LocalDateTime.of throws DateTimeException for out-of-range parts such as hour 24 or second
    // 60, before fraction is called; p[6] is the fractions value and p[7] its precision.
    return LocalDateTime.of(p[0], p[1], p[2], p[3], p[4], p[5]).format(SECONDS) + fraction(p[6], p[7]);
  }
}
