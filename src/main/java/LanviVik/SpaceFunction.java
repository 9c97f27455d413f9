/*
 * Returns a run of spaces by delegating to a shared ReplicateFunction with a single space and the
 * count. A null argument gives null, and any argument count other than one fails with the
 * requireArgs message.
 */
package LanviVik;

/**
 * The SPACE function returns a number of spaces; a negative number gives NULL.
 */
public class SpaceFunction extends BaseStringFunction implements PlainFormatter {

  private static final ReplicateFunction replicate = new ReplicateFunction();

  public String getInfo() {
    return "<rsb:info title='SPACE(integer_expression)' desc='Returns a string of repeated spaces.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='integer_expression' desc='The number of spaces. If it is negative, NULL is returned.' req='true'/><output desc='The string of spaces.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws OAuthException {
    requireArgs(args, 1, 1, "You must set one parameter.");
    // toInt reads the count, which is turned back into text because ReplicateFunction takes string
    // arguments. For example, "3" calls replicate with { " ", "3" }.
    return args[0] == null ? null : replicate.evaluate(new String[] { " ", String.valueOf(toInt(args[0])) });
  }
}
