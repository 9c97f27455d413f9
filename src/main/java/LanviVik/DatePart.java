/*
 * Maps the datepart names that the date functions accept to a java.time unit and a multiplier.
 * DATEADD uses both to shift dates, DATEDIFF uses the unit when truncating, and every lookup goes
 * through the static of method.
 */
package LanviVik;

import java.time.temporal.ChronoUnit;

/**
 * The dateparts of DATEADD, DATEDIFF, DATENAME and DATEPART, each with its names and
 * abbreviations, and the time it counts in.
 */
enum DatePart {
  YEAR(ChronoUnit.YEARS, 1, "year", "yy", "yyyy"),
  /**
   * A quarter is three months, so DATEADD multiplies its number by 3.
   */
  QUARTER(ChronoUnit.MONTHS, 3, "quarter", "qq", "q"),
  MONTH(ChronoUnit.MONTHS, 1, "month", "mm", "m"),
  DAYOFYEAR(ChronoUnit.DAYS, 1, "dayofyear", "dy", "y"),
  DAY(ChronoUnit.DAYS, 1, "day", "dd", "d"),
  WEEK(ChronoUnit.WEEKS, 1, "week", "wk", "ww"),
  WEEKDAY(ChronoUnit.DAYS, 1, "weekday", "dw", "w"),
  HOUR(ChronoUnit.HOURS, 1, "hour", "hh"),
  MINUTE(ChronoUnit.MINUTES, 1, "minute", "mi", "n"),
  SECOND(ChronoUnit.SECONDS, 1, "second", "ss", "s"),
  MILLISECOND(ChronoUnit.MILLIS, 1, "millisecond", "ms"),
  MICROSECOND(ChronoUnit.MICROS, 1, "microsecond", "mcs"),
  NANOSECOND(ChronoUnit.NANOS, 1, "nanosecond", "ns");

  /** The unit a count of this datepart is in, and how many of them one is. */
  final ChronoUnit unit;
  final int count;
  private final String[] names;

  DatePart(ChronoUnit unit, int count, String... names) {
    this.unit = unit;
    this.count = count;
    this.names = names;
  }

  /**
   * The datepart of a name or abbreviation, in any case; another name is refused as an argument
   * of the function.
   */
  static DatePart of(FunctionBase function, String name) throws FunctionException {
    // Lookup follows declaration order, trims the name and ignores case, so 'YYYY ' gives YEAR;
    // all names differ, so no entry shadows another. A null name fails on trim, which is why
    // callers check for null arguments first.
    for (DatePart part : values())
      for (int i = 0; i < part.names.length; i++)
        if (part.names[i].equalsIgnoreCase(name.trim()))
          return part;
    throw Messages.create(DbUtils.getFunctionName(function), "The datepart [{0}] is not recognized.", name);
  }
}
