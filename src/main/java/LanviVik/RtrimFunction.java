/*
 * Implements RTRIM by delegating to a shared TrimFormatter: evaluate checks for exactly one
 * argument and passes it on with an empty option list.
 */
package LanviVik;

/**
 * The RTRIM function returns a text without its trailing blanks: the TRIM formatter's work.
 */
public class RtrimFunction extends BaseStringFunction implements PlainFormatter {

  /**
   * One trimmer instance is shared by every call and every RtrimFunction object.
   */
  private static final TrimFormatter trimmer = new TrimFormatter();

  public String getInfo() {
    return "<rsb:info title='RTRIM(character_expression)' desc='Returns the character expression with trailing blanks removed.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='character_expression' desc='The character expression.' req='true'/><output desc='The character expression with trailing blanks removed.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws OAuthException {
    requireArgs(args, 1, 1, "You must set one parameter.");
    // The empty array passes no extra options, so whatever TrimFormatter returns for a null or
    // empty text is also what RTRIM returns.
    return trimmer.evaluate(args[0], new String[0]);
  }
}
