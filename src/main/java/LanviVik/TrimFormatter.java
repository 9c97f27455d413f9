package LanviVik;

/**
 * Formatter that removes trailing white space and keeps leading space.
 */
public class TrimFormatter extends FunctionBase implements PlainFormatter
{

  public String getDescription() {
    return "<rsb:info title='[rss:attr | " + Util.getName(this) + "()]' desc='Trims trailing white space from an attribute.'>" +
    "<ns prefix=String         name=http://www.vendor.example/formatters/string />" +
    "<output desc='The trimmed string.'/>" +
    "</rsb:info>";
  }

  @Override
  public String format(String valueToFormat, String arguments[]) throws OAuthException
  {
    return Util.trimEnd(valueToFormat);
  }
  
}
