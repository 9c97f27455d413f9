/*
 * Implements UPPER: evaluate requires exactly one argument and returns it upper-cased, with NULL
 * staying NULL.
 */
package LanviVik;

import java.util.Locale;

/**
 * The UPPER function returns a text in upper case.
 */
public class UpperFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='UPPER(character_expression)' desc='Returns a character expression with lowercase character data converted to uppercase.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='character_expression' desc='The character expression.' req='true'/><output desc='The uppercase string.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 1, 1, "You must set one parameter.");
    // Locale.ROOT keeps the result the same under any default locale: "i" gives "I" even under
    // Turkish, and "ß" gives "SS".
    return args[0] == null ? null : args[0].toUpperCase(Locale.ROOT);
  }
}
