/*
 * Implements UNICODE: evaluate requires exactly one argument and returns the first code point of
 * the text as decimal digits.
 */
package LanviVik;

/**
 * The UNICODE function returns the code point of the first character of a text; an empty text
 * gives NULL.
 */
public class UnicodeFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='UNICODE(ncharacter_expression)' desc='Returns the integer value, as defined by the Unicode standard, for the first character of the input expression.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='ncharacter_expression' desc='The character expression.' req='true'/><output desc='The code point of the first character.' xs:type='int'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 1, 1, "You must set one parameter.");
    // Both null and "" give NULL.
    if (args[0] == null || args[0].isEmpty())
      return null;
    // codePointAt joins a surrogate pair, so a text starting with a character above U+FFFF gives
    // that full code point, not its high surrogate.
    return String.valueOf(args[0].codePointAt(0));
  }
}
