/*
 * Takes y, then x, as its two arguments and returns their two-argument arc tangent, formatted by
 * formatFloat. A null in either argument gives null.
 */
package LanviVik;

/**
 * The ATN2 function returns the angle, in radians, between the positive x-axis and the ray from
 * the origin to the point (x, y).
 */
public class Atn2Function extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='ATN2(float_expression , float_expression)' desc='Returns the angle, in radians, between the positive x-axis and the ray from the origin to the point (x, y), where x and y are the values of the two specified float expressions.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/math /><input name='y' desc='The y coordinate of the point.' req='true'/><input name='x' desc='The x coordinate of the point.' req='true'/><output desc='The angle in radians.' xs:type='double'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 2, 2, "You must set two parameters.");
    if (anyNull(args))
      return null;
    // atan2 takes the quadrant from both signs, so ATN2(1, -1) is 3π/4, about 2.356, while
    // ATAN(-1) alone would give -π/4.
    return formatFloat(Math.atan2(toNumber(args[0]).doubleValue(), toNumber(args[1]).doubleValue()));
  }
}
