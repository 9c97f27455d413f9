/*
 * Implements RIGHT: evaluate takes exactly two arguments, the text and a count, and returns the
 * text's tail.
 */
package LanviVik;

/**
 * The RIGHT function returns the last characters of a text; a negative count is refused.
 */
public class RightFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='RIGHT(character_expression , integer_expression)' desc='Returns the right part of a character string with the specified number of characters.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='character_expression' desc='The character expression.' req='true'/><input name='integer_expression' desc='The number of characters to return. It must not be negative.' req='true'/><output desc='The right part of the string.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 2, 2, "You must set two parameters.");
    // If either argument is null, the result is null.
    if (anyNull(args))
      return null;
    // The count is capped at the text's length, so RIGHT('abc', 5) takes substring(0), the whole
    // text, and RIGHT('abcdef', 2) takes substring(4), giving "ef".
    return args[0].substring(args[0].length() - Math.min(toLength(args[1]), args[0].length()));
  }
}
