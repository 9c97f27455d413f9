/*
 * Evaluates CHARINDEX by trying each offset in turn with regionMatches. Any null argument yields
 * null, and getInfo describes the signature.
 */
package LanviVik;

/**
 * The CHARINDEX function returns the 1-based position of a text in another, searched from a start
 * position, or 0 when it is not there. Case is ignored, as in the default collation.
 */
public class CharIndexFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='CHARINDEX(expressionToFind , expressionToSearch [ , start_location ])' desc='Searches an expression for another expression and returns its starting position if found.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='expressionToFind' desc='The expression to find.' req='true'/><input name='expressionToSearch' desc='The expression to search.' req='true'/><input name='start_location' desc='The position where the search starts. If it is not specified, is negative or is 0, the search starts at the beginning.'/><output desc='The 1-based position of the expression, or 0 if it is not found.' xs:type='int'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 2, 3, "You must set two or three parameters.");
    if (anyNull(args))
      return null;
    // A start of 0 or less is raised to 1, so the scan begins at the first character; a start of 3
    // begins at index 2 and skips indexes 0 and 1.
    int start = args.length == 3 ? Math.max(toInt(args[2]), 1) : 1;
    // The loop stops once the text sought would run past the end, so an empty or longer text
    // returns "0"; finding "lo" in "Hello" matches at index 3 and returns 4.
    for (int i = start - 1; !args[0].isEmpty() && i + args[0].length() <= args[1].length(); i++)
      if (args[1].regionMatches(true, i, args[0], 0, args[0].length()))
        return String.valueOf(i + 1);
    return "0";
  }
}
