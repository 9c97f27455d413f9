/*
 * Gives formatters and SQL functions a single evaluate, which takes one value and its parameters.
 * The SQL form splits off the first argument as the value, and the attribute form takes the first
 * value; both end in the abstract evaluate. The helpers check argument counts and turn text into
 * numbers, ints, dates and lengths. Each refusal is a FunctionException built by Messages.create,
 * named with DbUtils.getFunctionName of the running function.
 */
package LanviVik;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * The base of the formatters and SQL functions (also called BaseFormatter and BaseFunction at
 * their call sites). An attribute formatter formats one value with its parameters; called as a
 * SQL function, its first argument is the value and the others are the parameters.
 */
public abstract class FunctionBase implements PlainFormatter {

  /**
   * Formats the value with the formatter's parameters.
   */
  public abstract String evaluate(String value, String[] params) throws OAuthException;

  /**
   * Evaluates the SQL function: the first argument is the value, the others the parameters. The
   * arguments are text, null for NULL; the result is null for NULL.
   */
  public String evaluate(String[] args) throws OAuthException {
    // A call with no arguments evaluates a NULL value with no parameters.
    if (args == null || args.length == 0)
      return evaluate((String) null, new String[0]);
    // e.g. {"12.5", "2"} gives the value "12.5" and the parameters {"2"}.
    return evaluate(args[0], Arrays.copyOfRange(args, 1, args.length));
  }

  /**
   * A formatter of one value formats the first value of the attribute.
   */
  public String evaluate(String[] values, String[] params) throws OAuthException {
    // Values after the first are ignored, and an empty or null array gives a null value.
    return evaluate(values == null || values.length == 0 ? null : values[0], params);
  }

  /**
   * Refuses the arguments unless there are from min to max of them.
   */
  protected void requireArgs(String[] args, int min, int max, String message) throws FunctionException {
    // A null array counts as too few; e.g. with min and max both 1, both {} and {"a", "b"} are
    // refused.
    if (args == null || args.length < min || args.length > max)
      throw Messages.create(DbUtils.getFunctionName(this), message);
  }

  /**
   * True when any argument is NULL.
   */
  protected static boolean anyNull(String[] args) {
    // The array itself must not be null here; only its elements are checked.
    for (int i = 0; i < args.length; i++)
      if (args[i] == null)
        return true;
    return false;
  }

  /**
   * The argument as a number; a text that is not one is refused.
   */
  protected BigDecimal toNumber(String arg) throws FunctionException {
    try {
      // Surrounding blanks are trimmed, e.g. " 3.50 " gives 3.50; a NULL argument must be handled
      // before this is called, as numberArgument does.
      return new BigDecimal(arg.trim());
    } catch (NumberFormatException e) {
      throw Messages.create(DbUtils.getFunctionName(this), "The argument [{0}] is not a valid number.", arg);
    }
  }

  /**
   * The argument as an int; a text that is not one is refused.
   */
  protected int toInt(String arg) throws FunctionException {
    int[] value = new int[1];
    if (!RandomSource.tryParseInt(arg, value))
      RandomSource.throwInvalidArgument(DbUtils.getFunctionName(this), arg);
    return value[0];
  }

  /**
   * The one number argument of a function of one number; null where it is NULL.
   */
  protected BigDecimal numberArgument(String[] args) throws FunctionException {
    requireArgs(args, 1, 1, "You must set one parameter.");
    // A NULL argument is passed on as null, so the function can give NULL.
    return args[0] == null ? null : toNumber(args[0]);
  }

  /**
   * A float result as text; a result that is not a finite number is refused.
   */
  protected String formatFloat(double value) throws FunctionException {
    // e.g. the square root of -1 gives NaN and 1 / 0.0 gives Infinity; both are refused rather
    // than formatted.
    if (Double.isNaN(value) || Double.isInfinite(value))
      throw Messages.create(DbUtils.getFunctionName(this), "An invalid floating point operation occurred.");
    return DbUtils.formatNumber(value);
  }

  /**
   * The argument as a date and time, read as DbUtils.parseDate reads it; a text that is not one
   * is refused.
   */
  protected java.time.LocalDateTime toDate(String arg) throws FunctionException {
    try {
      return DbUtils.parseDate(arg, DateFormats.getDefault(), null);
    } catch (java.time.DateTimeException e) {
      throw Messages.create(DbUtils.getFunctionName(this), "The argument [{0}] is not a valid date.", arg);
    }
  }

  /**
   * The argument as a count of characters; a negative one is refused.
   */
  protected int toLength(String arg) throws FunctionException {
    int n = toInt(arg);
    if (n < 0)
      throw Messages.create(DbUtils.getFunctionName(this), "Invalid length parameter passed to the {0} function.", DbUtils.getFunctionName(this));
    // Zero is allowed.
    return n;
  }
}
