/*
 * Formatter that returns the last path segment of its input, or an empty string for empty or blank
 * input. java.io.File does the split. If that throws, the code cuts after the last slash or
 * backslash instead.
 */
package LanviVik;

import java.io.File;

/**
 * Returns the file name from the file path represented by the attribute value.
 */
public class FileNameFunction extends FunctionBase implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='[rss:attr | "+ DbUtils.getFunctionName(this) + "()]' desc='Returns the file name from the path represented by the attribute value.'>" +
           "<ns prefix='Path'           name=http://www.vendor.example/formatters/path />" +
           "<output desc='The name of the file including the file extension.'/>" +
           "</rsb:info>";
  }

  @Override
  public String evaluate(String value, String[] args) throws OAuthException {
    String ret;
    int index;
    try {
      if(DbUtils.isEmpty(value) || DbUtils.isBlank(value))
        return "";

      ret = new File(value).getName();
    } catch (Exception e) {
      // Fallback example: for a\b/c.txt the later separator is / at 3, giving c.txt. A final
      // segment of . or .. becomes empty.
      index = Math.max(value.lastIndexOf("\\"), value.lastIndexOf("/"));
      ret = value;
      if (index >= 0) 
        ret = value.substring(index + 1);
      if (ret.equals("..") || ret.equals("."))
        ret = "";
    }
    return ret;
  }

}
