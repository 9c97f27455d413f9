/*
 * Implements FORMAT by trying the value first as a number and otherwise as a date. Numeric text
 * goes to formatNumber; anything else is parsed with toDate and printed with a formatter built
 * from the .NET-style format string. The culture becomes a Locale through its language tag. Errors
 * the JDK raises for a bad pattern, a number out of range, or a date field the pattern cannot
 * print are caught in evaluate and returned as NULL instead of an error.
 */
package LanviVik;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Locale;

/**
 * The FORMAT function formats a number or a date with a .NET format string in a culture (en-US by
 * default). Numbers take the standard formats C, D, F, N, P and X with an optional precision, or a
 * custom pattern such as #,##0.00; dates the standard formats d, D, t and T (the JDK's short,
 * full, short and medium styles of the culture), or a custom pattern such as dddd, MMMM d yyyy
 * HH:mm:ss.fff tt. Midpoints round away from zero. A format that does not fit the value gives NULL.
 */
public class FormatFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='FORMAT(value, format [, culture])' desc='Returns a value formatted with the specified format and optional culture.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='value' desc='The number or date to format.' req='true'/><input name='format' desc='The .NET format string: a standard format such as N2 or d, or a custom pattern such as #,##0.00 or yyyy-MM-dd.' req='true'/><input name='culture' desc='The culture, such as en-US or de-DE.' default='en-US'/><output desc='The formatted value.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 2, 3, "You must set two or three parameters.");
    if (args[0] == null || args[1] == null)
      return null;
    // A missing or NULL culture means en-US. Locale.forLanguageTag never throws: an ill-formed tag
    // just loses the parts it cannot read.
    Locale locale = args.length == 3 && args[2] != null ? Locale.forLanguageTag(args[2]) : Locale.US;
    try {
      // The same trimmed text is tested and parsed, so numeric-looking input is never treated as a
      // date.
      if (DbUtils.isNumeric(args[0].trim()))
        return formatNumber(new BigDecimal(args[0].trim()), args[1], locale);
      return dateFormatter(args[1]).withLocale(locale).format(toDate(args[0]));
    } catch (IllegalArgumentException | ArithmeticException | java.time.DateTimeException e) {
      return null;
    }
  }

  private static String formatNumber(BigDecimal n, String format, Locale locale) {
    // Only one of C, D, F, N, P, X plus at most two digits counts as standard. Everything else,
    // such as "0.00" or "N123", is handed to DecimalFormat as a custom pattern.
    if (!format.matches("[CcDdFfNnPpXx]\\d{0,2}")) {
      DecimalFormat custom = new DecimalFormat(format, DecimalFormatSymbols.getInstance(locale));
      // DecimalFormat rounds half-even by default; HALF_UP makes 2.5 with pattern "0" print 3.
      custom.setRoundingMode(RoundingMode.HALF_UP);
      return custom.format(n);
    }
    char kind = Character.toUpperCase(format.charAt(0));
    // Default precision is 0 for D and X and 2 otherwise, so "N" shows two decimals and "D5" pads
    // to five digits.
    int digits = format.length() > 1 ? Integer.parseInt(format.substring(1)) : kind == 'D' || kind == 'X' ? 0 : 2;
    if (kind == 'D' || kind == 'X') {
      // longValueExact throws ArithmeticException for a fraction or a value beyond long range, so
      // 1.5 with D gives NULL.
      long whole = n.longValueExact();
      // D pads the magnitude and then restores the sign: -42 with D5 gives "-00042". X prints
      // negatives in two's complement: -1 gives ffffffffffffffff.
      String text = kind == 'D' ? Long.toString(Math.abs(whole)) : Long.toHexString(whole);
      text = "0".repeat(Math.max(digits - text.length(), 0)) + text;
      // The letter's case picks the hex case: 255 with x4 gives "00ff", and with X4 gives "00FF".
      return kind == 'D' ? (whole < 0 ? "-" : "") + text : format.charAt(0) == 'X' ? text.toUpperCase(Locale.ROOT) : text;
    }
    // The percent instance multiplies by 100, so 0.125 with P1 gives "12.5%" in en-US.
    NumberFormat f = kind == 'C' ? NumberFormat.getCurrencyInstance(locale)
        : kind == 'P' ? NumberFormat.getPercentInstance(locale) : NumberFormat.getNumberInstance(locale);
    // Only F drops grouping: 1234.5 gives "1234.50" with F2 and "1,234.50" with N2 in en-US.
    f.setGroupingUsed(kind != 'F');
    f.setMinimumFractionDigits(digits);
    f.setMaximumFractionDigits(digits);
    f.setRoundingMode(RoundingMode.HALF_UP);
    return f.format(n);
  }

  /**
   * The formatter of a standard date format, or of a custom one translated to a java.time pattern:
   * ddd and dddd are the day names, f and F the fractions of a second, t and tt AM or PM; other
   * letters and quoted text are literal.
   */
  private static DateTimeFormatter dateFormatter(String format) {
    // Only these exact one-letter, case-sensitive formats are standard; any other format falls
    // through to the translation below.
    switch (format) {
      case "d": return DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT);
      case "D": return DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL);
      case "t": return DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT);
      case "T": return DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM);
      default:
    }
    StringBuilder p = new StringBuilder();
    for (int i = 0; i < format.length();) {
      char c = format.charAt(i);
      int j = i + 1;
      if (c == '\'' || c == '"') {
        // An unclosed quote runs to the end of the format. A quoted run becomes a java.time
        // literal, with inner single quotes doubled; empty quotes add nothing.
        int end = format.indexOf(c, i + 1) < 0 ? format.length() : format.indexOf(c, i + 1);
        j = end + 1;
        if (end > i + 1)
          p.append('\'').append(format.substring(i + 1, end).replace("'", "''")).append('\'');
      } else if (c == '\\' && i + 1 < format.length()) {
        j = i + 2;
        // A backslash makes the next character literal; a lone backslash at the end falls to the
        // branch below instead.
        p.append(format.charAt(i + 1) == '\'' ? "''" : "'" + format.charAt(i + 1) + "'");
      } else {
        // Counts the run of one letter, so "yyyy" gives n = 4.
        while (j < format.length() && format.charAt(j) == c)
          j++;
        int n = j - i;
        if (c == 'd')
          p.append(n >= 4 ? "EEEE" : n == 3 ? "EEE" : "d".repeat(n));
        else if ("MyhHms".indexOf(c) >= 0)
          p.append(String.valueOf(c).repeat(n));
        else if (c == 'f' || c == 'F')
          p.append("S".repeat(n));
        else if (c == 't')
          p.append('a');
        else if (Character.isLetter(c))
          p.append('\'').append(String.valueOf(c).repeat(n)).append('\'');
        else
          p.append(String.valueOf(c).repeat(n));
      }
      i = j;
    }
    // For example, "dddd, MMMM d yyyy HH:mm:ss.fff tt" becomes "EEEE, MMMM d yyyy HH:mm:ss.SSS a".
    return DateTimeFormatter.ofPattern(p.toString());
  }
}
