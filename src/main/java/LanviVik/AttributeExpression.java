/*
 * Checks at construction that no '[' is left open. Each evaluate then replaces every bracketed
 * reference with the formatted value from the current item or a named item of the context, copying
 * the text between references unchanged.
 */
package LanviVik;

/**
 * The value of a keyword's attribute: text in which each "[name]" stands for the value of that
 * attribute of the current item, and "[item.name]" for that of the named item.
 */
public class AttributeExpression {
  private String text;

  public AttributeExpression(String text, ScriptElement owner) throws ScriptDeprecatedException {
    // open holds the last '[' not yet followed by ']'. "[a]" ends at -1 and passes, while "x [a"
    // and "] [b" end on a position and throw.
    int open = -1;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '[') {
        open = i;
      } else if (text.charAt(i) == ']') {
        open = -1;
      }
    }
    if (open >= 0) {
      throw new ScriptDeprecatedException("rsb:expression", "Missing ] in \"" + text + "\".", owner);
    }
    this.text = text;
  }

  public String evaluate(RequestContext context) throws OAuthException {
    StringBuilder sb = new StringBuilder();
    int start = 0;
    int open;
    while ((open = text.indexOf('[', start)) >= 0) {
      int close = text.indexOf(']', open);
      String name = text.substring(open + 1, close).trim();
      int dot = name.indexOf('.');
      // Without a dot the whole name is the attribute, since substring(dot + 1) is then
      // substring(0). "[order.city]" reads city from the item named order.
      InputParams item = dot < 0 ? context.getCurrentItem() : context.getItem(name.substring(0, dot));
      sb.append(text, start, open).append(DbUtils.formatOutput(item.get(name.substring(dot + 1))));
      start = close + 1;
    }
    return sb.append(text.substring(start)).toString();
  }
}
