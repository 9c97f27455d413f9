/*
 * Checks its one argument by attempting a parse with DbUtils.parseDate under the default date
 * formats and answers with the string "1" or "0".
 */
package LanviVik;

/**
 * The ISDATE function returns 1 when a value reads as a date (as DbUtils.parseDate reads one),
 * else 0; NULL gives 0.
 */
public class IsDateFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='ISDATE(expression)' desc='Returns 1 if the expression is a valid date or datetime value, otherwise 0.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='expression' desc='The expression to be tested.' req='true'/><output desc='1 if the expression is a date, otherwise 0.' xs:type='int'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 1, 1, "You must set one parameter.");
    try {
      // The parsed value is discarded; only DateTimeException counts as not a date, so any other
      // exception from parseDate reaches the caller.
      DbUtils.parseDate(args[0], DateFormats.getDefault(), null);
      return "1";
    } catch (java.time.DateTimeException e) {
      return "0";
    }
  }
}
