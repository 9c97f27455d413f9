/*
 * Looks up the quote character in QUOTES and uses its index to pick two characters from PAIRS: the
 * opening and the closing delimiter. The name is wrapped in them, and every closing delimiter
 * already in the name is doubled. A name over 128 characters, or any other quote character, gives
 * NULL, as does NULL in either argument.
 */
package LanviVik;

/**
 * The QUOTENAME function puts a name between delimiters, [ ] by default, and doubles the closing
 * delimiter inside it. A name longer than 128 characters, or another quote character than
 * ' " [ ] ( ) < > { } `, gives NULL.
 */
public class QuoteNameFunction extends BaseStringFunction implements PlainFormatter {

  /**
   * The order must match PAIRS, which holds two characters for each index here.
   */
  private static final String QUOTES = "'\"[]()<>{}`";
  /** The opening and the closing delimiter of each quote character. */
  private static final String PAIRS = "''\"\"[][]()()<><>{}{}``";

  public String getInfo() {
    return "<rsb:info title='QUOTENAME(character_string [ , quote_character ])' desc='Returns a Unicode string with the delimiters added to make the input string a valid delimited identifier.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='character_string' desc='The string, of at most 128 characters.' req='true'/><input name='quote_character' desc='The delimiter: a single quotation mark, a left or right bracket, a double quotation mark, a left or right parenthesis, a greater than or less than sign, a left or right brace or a backtick.' default='['/><output desc='The delimited string.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 1, 2, "You must set one or two parameters.");
    if (anyNull(args))
      return null;
    // With one argument the index is 2, '['; a second argument must be exactly one character found
    // in QUOTES, or q becomes -1.
    int q = args.length == 1 ? 2 : args[1].length() == 1 ? QUOTES.indexOf(args[1]) : -1;
    // length() counts UTF-16 units, so a character outside the Basic Multilingual Plane counts as
    // two toward 128.
    if (q < 0 || args[0].length() > 128)
      return null;
    // The opener is at 2q and the closer at 2q + 1; '[' (index 2) and ']' (index 3) both give [
    // and ].
    String close = PAIRS.substring(2 * q + 1, 2 * q + 2);
    // Only the closer is doubled: 'a]b' gives [a]]b], and with ')' the name a)b gives (a))b).
    return PAIRS.charAt(2 * q) + args[0].replace(close, close + close) + close;
  }
}
