/*
 * GETDATE takes no arguments and returns the current local date and time as text, with the
 * formatting done by an overridable hook.
 */
package LanviVik;

import java.time.LocalDateTime;

/**
 * The GETDATE function returns the current local date and time (yyyy-MM-dd HH:mm:ss.fff).
 */
public class GetDateFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='GETDATE()' desc='Returns the current time stamp of the database system as a datetime value.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><output desc='The current time stamp of the database system.' xs:type='datetime'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 0, 0, "You must set no parameters.");
    // LocalDateTime.now reads the system clock in the default time zone, so the result shifts with
    // the host's zone setting.
    return format(LocalDateTime.now());
  }

  /**
   * The date and time as this function returns it.
   */
  protected String format(LocalDateTime now) {
    return DateFormats.format(now);
  }
}
