/*
 * Builds a smalldatetime text from five integer parts: year, month, day, hour and minute.
 * FromPartsFunction is given the type name, the required count of five and the error text for a
 * wrong count, and it hands the parsed parts to build.
 */
package LanviVik;

import java.time.LocalDateTime;

/**
 * The SMALLDATETIMEFROMPARTS function returns the date and time of its parts down to the minute
 * (yyyy-MM-dd HH:mm:00).
 */
public class SmallDateTimeFromPartsFunction extends FromPartsFunction {

  public SmallDateTimeFromPartsFunction() {
    super("smalldatetime", 5, "You must set five parameters.");
  }

  public String getInfo() {
    return "<rsb:info title='SMALLDATETIMEFROMPARTS(year, month, day, hour, minute)' desc='Returns a smalldatetime value for the specified date and time.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><input name='year' desc='The year.' req='true'/><input name='month' desc='The month.' req='true'/><input name='day' desc='The day.' req='true'/><input name='hour' desc='The hour.' req='true'/><input name='minute' desc='The minute.' req='true'/><output desc='The date and time.' xs:type='datetime'/></rsb:info>";
  }

  @Override
  protected String build(int[] p) {
    // LocalDateTime.of without a seconds part sets the seconds to zero, and it rejects
    // out-of-range parts such as month 13 or minute 60 with a DateTimeException.
    return LocalDateTime.of(p[0], p[1], p[2], p[3], p[4]).format(SECONDS);
  }
}
