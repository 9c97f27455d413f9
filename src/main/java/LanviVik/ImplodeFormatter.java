/*
 * Joins attribute values into one string with the first parameter as separator, defaulting to a
 * single space; getInfo describes this usage.
 */
package LanviVik;

public class ImplodeFormatter implements PlainFormatter
{
	public String getInfo()
	{
		return "<rsb:info title='[rss:attr | " + DbUtils.getFunctionName(this) + "([separator])]' desc='Implodes multiple values to a string separated by a separator.'>" + "<ns prefix=String         name=http://www.vendor.example/formatters/string />" + "<input name='separator' desc='The separator.' default=' ' />" + "<output desc='All the values of the attribute concatenated using the separator.'/>.'" + "</rsb:info>";
	}

	public String evaluate(String[] values, String[] params) throws OAuthException
	{
		String separator = " ", result = "";
		if(values == null)
			throw new OAuthException(DbUtils.getFunctionName(this), "The attribute must exist for it to be exploded.");
		
		if(params != null && params.length > 0)
			separator = params[0];

		// The separator goes before every value but the first: {a,b,c} with - gives a-b-c, and an
		// empty array gives an empty string.
		for(int i = 0; i < values.length; i++)
		{
			if(i != 0)
			{
				result += separator;
			}

			result += values[i];
		}

		return result;
	}
}
