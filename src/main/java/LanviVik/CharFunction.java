/*
 * Evaluates the SQL CHAR function: it takes one argument, passes null through, turns the text into
 * an int and maps each code that isCode accepts to its character.
 */
package LanviVik;

/**
 * The CHAR function returns the character of a code from 0 to 255 (Latin-1); another code gives
 * NULL.
 */
public class CharFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='CHAR(integer_expression)' desc='Returns the single-byte character with the specified integer code.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='integer_expression' desc='An integer from 0 through 255.' req='true'/><output desc='The character.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 1, 1, "You must set one parameter.");
    if (args[0] == null)
      return null;
    int code = toInt(args[0]);
    // Character.toChars takes the code as a code point, so 65 gives "A", 233 gives "é" and 256
    // gives null; overriding isCode changes the range.
    return isCode(code) ? new String(Character.toChars(code)) : null;
  }

  /**
   * Whether the function has a character for the code.
   */
  protected boolean isCode(int code) {
    return code >= 0 && code <= 255;
  }
}
