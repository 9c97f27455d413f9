package LanviVik;

/**
 * The DAY function returns the day of the month of a date as an integer.
 */
public class DayFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='DAY(date)' desc='Returns an integer that represents the day of the month of the specified date.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><input name='date' desc='The date.' req='true'/><output desc='The day of the month.' xs:type='int'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 1, 1, "You must set one parameter.");
    return args[0] == null ? null : String.valueOf(toDate(args[0]).getDayOfMonth());
  }
}
