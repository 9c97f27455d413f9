/*
 * Provides a one-argument YEAR function that turns a date string into its year. getInfo returns
 * the markup that describes the function's input and output.
 */
package LanviVik;

/**
 * The YEAR function returns the year of a date as an integer.
 */
public class YearFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='YEAR(date)' desc='Returns an integer that represents the year of the specified date.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><input name='date' desc='The date.' req='true'/><output desc='The year.' xs:type='int'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 1, 1, "You must set one parameter.");
    // A null argument yields null instead of a parse error.
    return args[0] == null ? null : String.valueOf(toDate(args[0]).getYear());
  }
}
