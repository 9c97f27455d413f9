/*
 * Parses date text into LocalDateTime, using an ordered list of strict layouts or one pattern the
 * caller supplies, and renders results in a fixed millisecond layout. The shared DEFAULT instance
 * is what getDefault returns.
 */
package LanviVik;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.ResolverStyle;
import java.time.temporal.TemporalAccessor;
import java.util.Locale;

/**
 * The layouts a date value is read in when no input format is given: ISO 8601 (a space may stand
 * for the T; seconds, fraction and offset optional), M/d/yyyy and yyyy/M/d with an optional time,
 * and RFC 1123. A date with an offset keeps its local date and time; a day its month has not
 * (2023-02-29) is no date.
 */
public class DateFormats {

  /**
   * Order matters, because the first layout that reads the whole text wins: '1/2/2024 3:00 PM'
   * fails the 24-hour M/d pattern on the trailing PM and matches the AM/PM one after it.
   */
  private static final DateFormats DEFAULT = new DateFormats(new DateTimeFormatter[] {
      new DateTimeFormatterBuilder().parseCaseInsensitive().append(DateTimeFormatter.ISO_LOCAL_DATE)
          .optionalStart().optionalStart().appendLiteral('T').optionalEnd().optionalStart().appendLiteral(' ').optionalEnd()
          .append(DateTimeFormatter.ISO_LOCAL_TIME).optionalStart().appendOffsetId().optionalEnd().optionalEnd()
          .toFormatter(Locale.US),
      DateTimeFormatter.ofPattern("M/d/uuuu[ H:mm[:ss]]", Locale.US),
      DateTimeFormatter.ofPattern("M/d/uuuu h:mm[:ss] a", Locale.US),
      DateTimeFormatter.ofPattern("uuuu/M/d[ H:mm[:ss]]", Locale.US),
      DateTimeFormatter.RFC_1123_DATE_TIME });

  /** The layout of the date and time values the functions return. */
  private static final DateTimeFormatter OUTPUT = DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss.SSS", Locale.US);

  private final DateTimeFormatter[] formats;

  private DateFormats(DateTimeFormatter[] formats) {
    this.formats = formats;
    // The array is replaced in place with strict copies, which reject impossible days such as
    // February 29 of a common year. The patterns use uuuu because a strict yyyy would also need an
    // era.
    for (int i = 0; i < formats.length; i++)
      formats[i] = formats[i].withResolverStyle(ResolverStyle.STRICT);
  }

  /**
   * The layouts tried when no input format is given.
   */
  public static DateFormats getDefault() {
    return DEFAULT;
  }

  /**
   * Reads the value in the given format (a java.time pattern), or in the first of these layouts
   * that reads all of it when the format is empty. A date alone is the start of its day.
   */
  LocalDateTime parse(String value, String format) {
    if (value != null) {
      // A caller's pattern is used alone and keeps ofPattern's default smart resolving, not the
      // strict one; a malformed pattern makes ofPattern throw IllegalArgumentException outside the
      // try.
      DateTimeFormatter[] tried = DbUtils.isEmpty(format) ? formats
          : new DateTimeFormatter[] { DateTimeFormatter.ofPattern(format, Locale.US) };
      for (int i = 0; i < tried.length; i++) {
        try {
          // parseBest tries the richest type first: text with an offset or zone gives a
          // ZonedDateTime whose offset is then dropped, so 10:00+02:00 stays 10:00 local time.
          TemporalAccessor t = tried[i].parseBest(value.trim(), ZonedDateTime::from, LocalDateTime::from, LocalDate::from);
          if (t instanceof ZonedDateTime)
            return ((ZonedDateTime) t).toLocalDateTime();
          return t instanceof LocalDate ? ((LocalDate) t).atStartOfDay() : (LocalDateTime) t;
        } catch (DateTimeException e) {
          // try the next layout
        }
      }
    }
    // Reached when the text is null or when every layout fails; the message carries the text.
    throw new DateTimeException("The value [" + value + "] is not a valid date.");
  }

  /**
   * The date and time as the functions return it: yyyy-MM-dd HH:mm:ss.fff.
   */
  static String format(LocalDateTime value) {
    return value.format(OUTPUT);
  }
}
