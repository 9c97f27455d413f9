/*
 * Raises a number to a power in two ways: as an attribute formatter, with the exponent given as an
 * optional parameter, or as the two-argument SQL POWER function.
 */
package LanviVik;

public class PowerFunction extends FunctionBase implements PlainFormatter {
	
	public String getInfo() {
		return "<rsb:info title='[rss:attr | " + DbUtils.getFunctionName(this) + "([value])]' desc='Returns the numeric attribute value raised to the power specified by the parameter value.'>" +
			"<ns prefix=Math             name=http://www.formats.example/formatters/math />" +
			"<input name='value' desc='Power to raise the attribute value to.' default='2' />" +
			"<output desc='Result of raising the attribute value to the specified power.'/>" +
			"</rsb:info>";
	}
	
	@Override
	public String evaluate(String attributeValue, String[] params) throws OAuthException {
		// With no parameter the exponent is 2, so an attribute value of 3 gives 9.
		double p = 2.0;
		if (params != null && params.length > 0) {
			p = DbUtils.toDouble(params[0], 2.0);
		}
		return DbUtils.formatNumber(Math.pow(DbUtils.toDouble(attributeValue, 0.0), p));
	}

	/**
	 * POWER(float_expression, y) as a SQL function: both must be numbers; NULL gives NULL.
	 */
	@Override
	public String evaluate(String[] args) throws OAuthException {
		requireArgs(args, 2, 2, "You must set two parameters.");
		// A null in either argument returns null before any number conversion is tried.
		if (anyNull(args))
			return null;
		return formatFloat(Math.pow(toNumber(args[0]).doubleValue(), toNumber(args[1]).doubleValue()));
	}
}
