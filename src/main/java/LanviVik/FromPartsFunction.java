/*
 * Template for functions that build a date or time from integer parts. evaluate checks the
 * argument count, returns NULL if any argument is NULL, converts each argument with toInt and
 * hands the array to the subclass's build. Any DateTimeException from build, including one raised
 * by fraction, becomes a function error that names the target type.
 */
package LanviVik;

import java.time.DateTimeException;
import java.time.format.DateTimeFormatter;

/**
 * The base of the FROMPARTS functions: each builds a date or a time from its integer arguments.
 * A NULL argument gives NULL; arguments that make no valid value are refused.
 */
public abstract class FromPartsFunction extends BaseStringFunction implements PlainFormatter {

  /** A date and time to the second. */
  static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss");

  private final String type;
  private final int count;
  private final String countMessage;

  protected FromPartsFunction(String type, int count, String countMessage) {
    this.type = type;
    this.count = count;
    this.countMessage = countMessage;
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    // Exactly count arguments are accepted; there are no optional parts.
    requireArgs(args, count, count, countMessage);
    if (anyNull(args))
      return null;
    int[] parts = new int[count];
    for (int i = 0; i < count; i++)
      parts[i] = toInt(args[i]);
    try {
      return build(parts);
    } catch (DateTimeException e) {
      throw Messages.create(DbUtils.getFunctionName(this), "Cannot construct data type {0}, some of the arguments have values which are not valid.", type);
    }
  }

  /**
   * The value the parts make; parts that make none throw DateTimeException.
   */
  protected abstract String build(int[] parts);

  /**
   * The fractions of a second of a precision (0 to 7 digits) as ".fff"; none for precision 0.
   */
  protected static String fraction(int fractions, int precision) {
    // The fractions must fit in precision digits: precision 3 allows 0 to 999, so fraction(45, 3)
    // gives ".045" and fraction(1000, 3) throws.
    if (precision < 0 || precision > 7 || fractions < 0 || fractions >= Math.pow(10, precision))
      throw new DateTimeException("The fractions " + fractions + " do not fit the precision " + precision + ".");
    // Precision 0 accepts only fractions 0, since 10^0 is 1, and adds nothing.
    return precision == 0 ? "" : String.format(".%0" + precision + "d", fractions);
  }
}
