/*
 * Returns the American Soundex code of one text argument using commons-codec. Every character
 * outside A to Z and a to z is stripped before coding. A null argument gives null, and any
 * argument count other than one fails with the requireArgs message.
 */
package LanviVik;

import org.apache.commons.codec.language.Soundex;

/**
 * The SOUNDEX function returns the four-character Soundex code of a text (commons-codec's
 * American Soundex); characters other than the letters A to Z are skipped.
 */
public class SoundexFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='SOUNDEX(character_expression)' desc='Returns a four-character code to evaluate the similarity of two strings.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='character_expression' desc='The character expression.' req='true'/><output desc='The four-character Soundex code.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 1, 1, "You must set one parameter.");
    return args[0] == null ? null : Soundex.US_ENGLISH.soundex(args[0].replaceAll("[^A-Za-z]", ""));
  }
}
