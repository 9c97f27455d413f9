/*
 * Evaluates JSON_EXTRACT by checking the path against a fixed grammar, rewriting it into a
 * JsonReader select path, loading the JSON as a tree and returning the selected element's text.
 */
package LanviVik;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The JSON_EXTRACT function returns the value at a JSON path ($, .member and [index] from 0, as
 * in $.store.book[0].title) in a JSON text, read with JsonReader. A string is returned without
 * its quotes and escapes, an object or an array as its JSON text; a JSON null or a path that is
 * not in the text gives NULL. Malformed JSON and a path of another form are refused.
 */
public class JsonExtractFunction extends BaseStringFunction implements PlainFormatter {

  /**
   * One path step is either a member name without '.' or '[', or an index of at most nine digits,
   * so adding 1 to it can never overflow an int.
   */
  private static final Pattern STEP = Pattern.compile("\\.([^.\\[]+)|\\[(\\d{1,9})\\]");

  public String getInfo() {
    return "<rsb:info title='JSON_EXTRACT(json, path)' desc='Returns the value at the specified path in a JSON text.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='json' desc='The JSON text.' req='true'/><input name='path' desc='The JSON path, such as $.store.book[0].title.' req='true'/><output desc='The value at the path.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 2, 2, "You must set two parameters.");
    if (anyNull(args))
      return null;
    String path = args[1].trim();
    if (!path.matches("\\$(" + STEP.pattern() + ")*"))
      throw Messages.create(DbUtils.getFunctionName(this), "The JSON path [{0}] is not valid.", args[1]);
    StringBuilder select = new StringBuilder("/json");
    for (Matcher m = STEP.matcher(path); m.find();)
      select.append('/').append(m.group(1) != null ? m.group(1) : "[" + (Integer.parseInt(m.group(2)) + 1) + "]");
    JsonReader reader = new JsonReader();
    try {
      reader.setInput(args[0]);
    } catch (FunctionException e) {
      throw Messages.create(DbUtils.getFunctionName(this), "The JSON text is not valid: {0}", e.getMessage());
    }
    try {
      // Any select failure means the path is absent, so it maps to NULL rather than to an error.
      reader.select(select.toString());
    } catch (FunctionException e) {
      return null;
    }
    String text = reader.getText();
    // The raw token of a string, such as "a\"b" with its quotes, is stripped of them and unescaped
    // to a"b.
    if (text.startsWith("\""))
      return JsonReader.unescape(text.substring(1, text.length() - 1));
    // Numbers and true or false come back as their raw text; only the bare literal null becomes
    // NULL.
    return text.equals("null") ? null : text;
  }
}
