/*
 * Returns today's date for CURRENT_DATE from the system clock in the default time zone, written in
 * LocalDate's ISO yyyy-MM-dd form. The argument count is checked with both bounds set to zero
 * before the clock is read.
 */
package LanviVik;

import java.time.LocalDate;

/**
 * The CURRENT_DATE function returns the current local date (yyyy-MM-dd).
 */
public class CurrentDateFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='CURRENT_DATE' desc='Returns the current date of the database system as a date value.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><output desc='The current date of the database system.' xs:type='date'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 0, 0, "You must set no parameters.");
    return LocalDate.now().toString();
  }
}
