/*
 * Replaces every match of the search text, case ignored, by compiling it as a literal regular
 * expression. An empty search text returns the input as it is, and NULL in any argument gives
 * NULL.
 */
package LanviVik;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The REPLACE function replaces each occurrence of a text in another; case is ignored, as in the
 * default collation. An empty text to find leaves the text as it is.
 */
public class ReplaceFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='REPLACE(string_expression , string_pattern , string_replacement)' desc='Replaces all occurrences of a specified string value with another string value.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='string_expression' desc='The string expression to be searched.' req='true'/><input name='string_pattern' desc='The substring to be found.' req='true'/><input name='string_replacement' desc='The replacement string.' req='true'/><output desc='The string with the occurrences replaced.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 3, 3, "You must set three parameters.");
    if (anyNull(args))
      return null;
    // An empty pattern would match between every pair of characters and insert the replacement at
    // each place.
    if (args[1].isEmpty())
      return args[0];
    // Pattern.quote makes the search text literal, and quoteReplacement keeps '$' and '\' in the
    // replacement from being read as group references, so REPLACE('aXbx','x','$') gives 'a$b$'.
    return Pattern.compile(Pattern.quote(args[1]), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(args[0])
        .replaceAll(Matcher.quoteReplacement(args[2]));
  }
}
