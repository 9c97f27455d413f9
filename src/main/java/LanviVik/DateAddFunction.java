/*
 * Evaluates DATEADD: it resolves the datepart through DatePart.of, makes the number a whole long,
 * reads the date with toDate, adds the number times the datepart's count of units, and formats the
 * result with DateFormats.format.
 */
package LanviVik;

/**
 * The DATEADD function adds a number of dateparts to a date (a fraction of the number is cut off).
 * A month or year added to the end of a month gives the last day of the month it reaches.
 */
public class DateAddFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='DATEADD(datepart , number , date)' desc='Returns the specified date with the specified number interval added to the specified datepart of that date.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><input name='datepart' desc='The part of the date to which the number is added: year, quarter, month, dayofyear, day, week, weekday, hour, minute, second, millisecond, microsecond or nanosecond, or one of their abbreviations.' req='true'/><input name='number' desc='The number to add.' req='true'/><input name='date' desc='The date.' req='true'/><output desc='The new date.' xs:type='datetime'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 3, 3, "You must set three parameters.");
    // Any null argument makes the result null before the datepart or the date is read.
    if (anyNull(args))
      return null;
    DatePart part = DatePart.of(this, args[0]);
    long n = toNumber(args[1]).longValue();
    java.time.LocalDateTime d = toDate(args[2]);
    try {
      // A quarter counts as 3 months, so adding 2 quarters adds 6 months; January 31 plus one
      // month becomes the last day of February through LocalDateTime.plus.
      return DateFormats.format(d.plus(Math.multiplyExact(n, part.count), part.unit));
    } catch (ArithmeticException | java.time.DateTimeException e) {
      // An overflow in multiplyExact and a result outside LocalDateTime's year range both end
      // here, with the original date text in the message.
      throw Messages.create(DbUtils.getFunctionName(this), "Adding a value to the date [{0}] caused an overflow.", args[2]);
    }
  }
}
