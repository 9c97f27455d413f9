package LanviVik;

/**
 * A formatter of attribute values (`[attr | name(params)]`) that describes itself (also called
 * FunctionInfo at its call sites). The catalog loads it as formatter type 2.
 */
public interface PlainFormatter {

  /**
   * The info markup: `<rsb:info title=... desc=...>` with the formatter's inputs and output.
   */
  String getInfo();

  /**
   * Formats the values of an attribute with the formatter's parameters.
   */
  String evaluate(String[] values, String[] params) throws OAuthException;
}
