/*
 * Cuts a part out of the first argument from a 1-based start for a given length. The range is
 * clipped to the text, so out-of-range starts give shorter or empty results.
 */
package LanviVik;

/**
 * The SUBSTRING function returns length characters of a text from a 1-based start. A start before
 * the first character shortens the part by as many characters; a start past the end gives an
 * empty text, and a negative length is refused.
 */
public class SubstringFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='SUBSTRING(expression , start , length)' desc='Returns part of a character expression.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='expression' desc='The character expression.' req='true'/><input name='start' desc='The 1-based position where the returned characters start. A start less than 1 shortens the part returned.' req='true'/><input name='length' desc='The number of characters to return. It must not be negative.' req='true'/><output desc='The part of the expression.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 3, 3, "You must set three parameters.");
    if (anyNull(args))
      return null;
    // Working in long keeps start plus length from overflowing int.
    long start = toInt(args[1]);
    // This is the exclusive 1-based end: for abcdef, start 0 and length 3 it is 3; start is then
    // raised to 1, giving ab.
    long end = Math.min(start + toLength(args[2]), args[0].length() + 1L);
    start = Math.max(start, 1);
    // A start of 8 on abcdef makes end 7, so the empty text is returned.
    return start >= end ? "" : args[0].substring((int) start - 1, (int) end - 1);
  }
}
