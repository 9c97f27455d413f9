/*
 * Returns the Latin-1 code of the first character of the one argument as decimal text; null or
 * empty text gives null. requireArgs turns away any other number of arguments.
 */
package LanviVik;

import java.nio.charset.StandardCharsets;

/**
 * The ASCII function returns the code of the first character of a text, in Latin-1; a character
 * Latin-1 has not gives the code of '?'. An empty text gives NULL.
 */
public class AsciiFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='ASCII(character_expression)' desc='Returns the ASCII code value of the leftmost character of a character expression.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='character_expression' desc='The character expression.' req='true'/><output desc='The code of the first character.' xs:type='int'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 1, 1, "You must set one parameter.");
    if (args[0] == null || args[0].isEmpty())
      return null;
    // Only the first UTF-16 unit is encoded. The & 0xff undoes Java's signed bytes, so é gives 233
    // rather than -23, and a character outside Latin-1 becomes '?' and gives 63.
    return String.valueOf(args[0].substring(0, 1).getBytes(StandardCharsets.ISO_8859_1)[0] & 0xff);
  }
}
