/*
 * Formatter that parses a date string and returns its day of the year as a formatted number. It
 * can take an input format from its first argument. getInfo builds a markup usage description
 * titled with the function's name.
 */
package LanviVik;

/**
 * Formatter that returns the day of year of a date value.
 */
public class DayOfYearFunction extends FunctionBase implements PlainFormatter
{
	public String getInfo()
	{
		StringBuilder doc = new StringBuilder();

		String clsNameUpper = DbUtils.getFunctionName(this);

		doc.append("<rsb:info title='[rss:attr | ");
		doc.append(clsNameUpper);
		doc.append("([inputformat])]' desc='Returns the day of year for the date represented by the attribute value expressed as a value between 1 and 366.'>");

		doc.append("<ns prefix='Date'           name=http://www.formatters.example/formatters/date />");
		doc.append("<input name='inputformat' desc='The input format specifier. Default is autodetected.'>");
		doc.append("<output desc='The number representation of the day of the year.' />");
		doc.append("</rsb:info>");

		return doc.toString();
	}

	@Override
	public String evaluate(String val, String[] args) throws OAuthException
	{
		try
		{
			String format = null;
			// A null or empty argument array leaves format null, and it is passed to parseDate as
			// is.
			if (args != null && args.length > 0)
				format = args[0];
			return DbUtils.formatNumber(DbUtils.parseDate(val, DateFormats.getDefault(), format).getDayOfYear());
		}
		catch (Exception ex)
		{
			// Any parse or formatting failure is rethrown under the function's name, with the
			// message of the original exception.
			throw new OAuthException(DbUtils.getFunctionName(this), DbUtils.getMessage(ex));
		}
	}
}
