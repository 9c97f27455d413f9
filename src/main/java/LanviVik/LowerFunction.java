/*
 * Implements LOWER: it checks for exactly one argument, passes null through, and otherwise returns
 * the text lower-cased in the root locale.
 */
package LanviVik;

import java.util.Locale;

/**
 * The LOWER function returns a text in lower case.
 */
public class LowerFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='LOWER(character_expression)' desc='Returns a character expression after converting uppercase character data to lowercase.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='character_expression' desc='The character expression.' req='true'/><output desc='The lowercase string.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 1, 1, "You must set one parameter.");
    // Locale.ROOT gives the same result on every platform; under a Turkish default locale, 'I'
    // would otherwise become a dotless i.
    return args[0] == null ? null : args[0].toLowerCase(Locale.ROOT);
  }
}
