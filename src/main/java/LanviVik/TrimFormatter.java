/*
 * Formatter that returns its input with trailing white space removed by DbUtils.trimEnd; getInfo
 * describes it for the function listing.
 */
package LanviVik;

public class TrimFormatter extends FunctionBase implements PlainFormatter
{

  public String getInfo() {
    return "<rsb:info title='[rss:attr | " + DbUtils.getFunctionName(this) + "()]' desc='Trims trailing white space from an attribute.'>" +
    "<ns prefix=String         name=http://www.vendor.example/formatters/string />" +
    "<output desc='The trimmed string.'/>" +
    "</rsb:info>";
  }

  @Override
  public String evaluate(String valueToFormat, String arguments[]) throws OAuthException
  {
    // The arguments array is not used; only the value is trimmed.
    return DbUtils.trimEnd(valueToFormat);
  }
  
}
