/*
 * Builds the TIMEFROMPARTS result from five integer parts. Hour, minute and second are formatted,
 * and the inherited fraction helper appends the rest.
 */
package LanviVik;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * The TIMEFROMPARTS function returns the time of its parts, with fractions of a second of a
 * precision of 0 to 7 digits (HH:mm:ss.fff).
 */
public class TimeFromPartsFunction extends FromPartsFunction {

  public TimeFromPartsFunction() {
    // Passes the type name, the part count of five and the message that goes with it.
    super("time", 5, "You must set five parameters.");
  }

  public String getInfo() {
    return "<rsb:info title='TIMEFROMPARTS(hour, minute, seconds, fractions, precision)' desc='Returns a time value for the specified time, with the specified precision.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><input name='hour' desc='The hour.' req='true'/><input name='minute' desc='The minute.' req='true'/><input name='seconds' desc='The seconds.' req='true'/><input name='fractions' desc='The fractions of a second, less than 10 to the power of precision.' req='true'/><input name='precision' desc='The number of digits of the fractions, from 0 to 7.' req='true'/><output desc='The time.' xs:type='time'/></rsb:info>";
  }

  @Override
  protected String build(int[] p) {
    // p holds hour, minute, seconds, fractions and precision in that order. LocalTime.of throws
    // DateTimeException for an hour of 24 or a minute of 60, and HH:mm:ss pads 13, 5, 7 to
    // 13:05:07.
    return LocalTime.of(p[0], p[1], p[2]).format(DateTimeFormatter.ofPattern("HH:mm:ss")) + fraction(p[3], p[4]);
  }
}
