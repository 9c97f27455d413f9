/*
 * Takes no arguments and returns Math.PI as text through formatFloat, the same formatting the
 * other math functions use.
 */
package LanviVik;

/**
 * The PI function returns the constant value of PI.
 */
public class PiFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='PI()' desc='Returns the constant value of PI.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><output desc='The value of PI.' xs:type='double'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    // Both bounds are zero, so any argument is refused with the message given.
    requireArgs(args, 0, 0, "You must set no parameters.");
    return formatFloat(Math.PI);
  }
}
