/*
 * Pads a value on both sides to a requested width with a fill character; getInfo returns the
 * markup that describes its parameters.
 */
package LanviVik;

public class CenterFormatter extends FunctionBase
  implements PlainFormatter
{
  public String getInfo()
  {
    return "<rsb:info title='[rss:attr | center(width[, character])]' desc='Returns the attribute value centered in a string of width specified by the first parameter. Padding is done using the fillchar specified by the second parameter (default is a space).'><ns prefix=String         name=http://www.scripting.example/formatters/string /><input name='width'     desc='The total width of the output string.' required='true'/><input name='character' desc='The character used for padding, if not specified this defaults to a space.' default=' ' /><output desc='The centered string.'/></rsb:info>";
  }
  @Override
  public String evaluate(String attr, String[] params) throws FunctionException {
    if (params.length < 1) {
      throw new FunctionException(DbUtils.getFunctionName(this), "You must set one parameter.");
    }
    char specified = ' ';
    // Only the first character of the second parameter is used.
    if (params.length > 1)
      specified = params[1].charAt(0);
    long count = DbUtils.parseInt(params[0], 0);

    // Values already at or past the width come back unchanged. Example: "ab" at width 7 with '*'
    // gives d = 5 and pre = "**", and the odd remainder adds one more '*' before the value, giving
    // "***ab**".
    if (attr.length() < count) {
      String pre = "";
      long d = count - attr.length();
      for (int i = 0; i < d / 2L; i++)
        pre = pre + specified;
      // an odd padding count puts the extra character before the value
      attr = pre + (d - d / 2L == d / 2L ? "" : "" + specified) + attr + pre;
    }
    return attr;
  }
}
