/*
 * Implements LEFT: it checks for exactly two arguments, returns null if either one is null, and
 * otherwise cuts the text down to the requested number of leading characters.
 */
package LanviVik;

/**
 * The LEFT function returns the first characters of a text; a negative count is refused.
 */
public class LeftFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='LEFT(character_expression , integer_expression)' desc='Returns the left part of a character string with the specified number of characters.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='character_expression' desc='The character expression.' req='true'/><input name='integer_expression' desc='The number of characters to return. It must not be negative.' req='true'/><output desc='The left part of the string.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 2, 2, "You must set two parameters.");
    // A null text or a null count gives a null result instead of an error.
    if (anyNull(args))
      return null;
    // The count is capped at the text length, so LEFT('abc', 5) gives 'abc' instead of making
    // substring fail, and LEFT('abc', 2) gives 'ab'.
    return args[0].substring(0, Math.min(toLength(args[1]), args[0].length()));
  }
}
