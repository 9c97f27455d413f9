/*
 * Formats the current local time with seven fractional digits for SYSDATETIME, by overriding the
 * format step it inherits.
 */
package LanviVik;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The SYSDATETIME function returns the current local date and time with seven digits of the
 * second (yyyy-MM-dd HH:mm:ss.fffffff).
 */
public class SysDateTimeFunction extends GetDateFunction {

  /**
   * SSSSSSS prints the first seven of the nine nanosecond digits, so 123456789 nanoseconds show as
   * 1234567; the formatter is immutable and shared by all calls.
   */
  private static final DateTimeFormatter PRECISE = DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss.SSSSSSS");

  @Override
  public String getInfo() {
    return "<rsb:info title='SYSDATETIME()' desc='Returns the current time stamp of the database system as a datetime2(7) value.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><output desc='The current time stamp of the database system.' xs:type='datetime'/></rsb:info>";
  }

  @Override
  protected String format(LocalDateTime now) {
    return now.format(PRECISE);
  }
}
