/*
 * Turns the LIKE pattern into a Java regular expression one character at a time, wraps it in a
 * capturing group anchored at both ends, and reports where that group starts in the text. NULL in
 * either argument gives NULL.
 */
package LanviVik;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The PATINDEX function returns the 1-based position of the first match of a LIKE pattern in a
 * text, or 0. The pattern matches the whole text: '%' is any text, '_' one character, [abc],
 * [a-c] and [^abc] a character of a set; a leading and a trailing '%' let the match start and end
 * anywhere. Case is ignored, as in the default collation.
 */
public class PatIndexFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='PATINDEX(pattern , expression)' desc='Returns the starting position of the first occurrence of a pattern in the specified expression, or 0 if the pattern is not found.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='pattern' desc='The LIKE pattern, with the wildcards %, _ and [ ].' req='true'/><input name='expression' desc='The expression to search.' req='true'/><output desc='The 1-based position of the pattern, or 0.' xs:type='int'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 2, 2, "You must set two parameters.");
    if (anyNull(args))
      return null;
    String pattern = args[0];
    // A lone "%" does not count as a leading wildcard; it becomes "^(.*)$", which matches any
    // text, even empty text, at position 1.
    boolean anywhere = pattern.startsWith("%") && pattern.length() > 1;
    StringBuilder regex = new StringBuilder(anywhere ? "^.*?(" : "^(");
    for (int i = anywhere ? 1 : 0; i < pattern.length(); i++) {
      char c = pattern.charAt(i);
      // The search for ']' starts two past the current character, so a set holds at least one
      // character; with no ']' ahead, a '[' is matched as itself.
      int close = pattern.indexOf(']', i + 2);
      if (c == '%')
        regex.append(".*");
      else if (c == '_')
        regex.append('.');
      else if (c == '[' && close > 0) {
        String set = pattern.substring(i + 1, close);
        boolean not = set.startsWith("^");
        // A backslash or '[' inside the set is escaped for the regex, a leading '^' becomes
        // negation, and ranges such as a-c pass through unchanged. For "[a-c]x", i jumps to the
        // ']', and the loop goes on at 'x'.
        regex.append(not ? "[^" : "[").append(set.substring(not ? 1 : 0).replace("\\", "\\\\").replace("[", "\\[")).append(']');
        i = close;
      } else
        regex.append(Pattern.quote(String.valueOf(c)));
    }
    // DOTALL lets '%' and '_' match line breaks too, and UNICODE_CASE extends case folding beyond
    // ASCII.
    Matcher m = Pattern.compile(regex.append(")$").toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL).matcher(args[1]);
    // The lazy ".*?" stops at the first position from which the rest matches. For "%abc%" on
    // "xxabcyy" the group starts at 2, so the result is 3.
    return String.valueOf(m.find() ? m.start(1) + 1 : 0);
  }
}
