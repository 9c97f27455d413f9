/*
 * Exposes a one-argument string function whose work goes to a StringTrimmer, plus the markup that
 * describes it.
 */
package LanviVik;

public class LtrimFunction extends BaseStringFunction implements PlainFormatter {

  private static final StringTrimmer trimmer = new StringTrimmer();

  public String getInfo() {
    return "<rsb:info title='LTRIM(character_expression)' desc='Returns the character expression with leading blanks removed.'><ns prefix=String         name=http://www.vendor.example/formatters/string /><input name='character_expression' desc='The character expression.' req='true'/><output desc='The character expression with leading blanks removed.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] parameters) throws FunctionException {
    // Exactly one argument is accepted; zero or several raise the function-named error before the
    // trimmer runs, and the shared trimmer gets no extra arguments.
    if (parameters.length != 1) {
      throw Messages.create(DbUtils.getFunctionName(this), "You must set one parameter.");
    }
    return trimmer.evaluate(parameters[0], new String[0]);
  }

}
