/*
 * Resolves a formatter name to the class that implements it. The first call builds a static table
 * of built-in names. A name found in that table returns its class directly. Any other name goes to
 * FormatterLoader.findFormatter, and that result is returned unchanged. Lookup is by exact,
 * case-sensitive string key, so the whole prefix must match. A null name makes the Hashtable throw
 * NullPointerException.
 */
package LanviVik;

import java.util.Hashtable;

/**
 * Maps formatter names to their implementing classes.
 */
public class FormatterRegistry
{
	// Lazily built registry of built-in formatters.
	private static Hashtable<String, Class> registry = null;
	
	/**
	 * Gives the built-in class when the key matches exactly. For example, a key ending in LEN
	 * yields LenFunction.class, while the same name in lower case misses the table and goes to the
	 * loader.
	 */
	public static Class findFormatter(String name)
	{
		// The table is filled only on the call that finds it null; every later call reuses the
		// same entries.
		if (registry == null)
		{
			registry = new Hashtable<String, Class>();
			// Several keys carry a trailing 2 (ABS2, CEILING2, DAY2, SQRT2 and others) that their
			// class names lack. Callers must pass the key string, not a name derived from the
			// class.
			registry.put("RSSBUS.FORMATTERS.ABS2", AbsFunction.class);
			registry.put("RSSBUS.FORMATTERS.ACOS", AcosFunction.class);
			registry.put("RSSBUS.FORMATTERS.ASCII", AsciiFunction.class);
			registry.put("RSSBUS.FORMATTERS.ASIN", AsinFunction.class);
			registry.put("RSSBUS.FORMATTERS.ATAN", AtanFunction.class);
			registry.put("RSSBUS.FORMATTERS.ATN2", Atn2Function.class);
			registry.put("RSSBUS.FORMATTERS.CEILING2", CeilingFunction.class);
			registry.put("RSSBUS.FORMATTERS.CHAR2", CharFunction.class);
			registry.put("RSSBUS.FORMATTERS.CHARINDEX", CharIndexFunction.class);
			registry.put("RSSBUS.FORMATTERS.CONCAT", ConcatFunction.class);
			registry.put("RSSBUS.FORMATTERS.COS", CosFunction.class);
			registry.put("RSSBUS.FORMATTERS.COT", CotFunction.class);
			registry.put("RSSBUS.FORMATTERS.CURRENT_DATE", CurrentDateFunction.class);
			registry.put("RSSBUS.FORMATTERS.CURRENT_TIMESTAMP", CurrentTimestampFunction.class);
			registry.put("RSSBUS.FORMATTERS.DATEADD2", DateAddFunction.class);
			registry.put("RSSBUS.FORMATTERS.DATEDIFF2", DateDiffFunction.class);
			registry.put("RSSBUS.FORMATTERS.DATEFROMPARTS", DateFromPartsFunction.class);
			registry.put("RSSBUS.FORMATTERS.DATENAME", DateNameFunction.class);
			registry.put("RSSBUS.FORMATTERS.DATEPART", DatePartFunction.class);
			registry.put("RSSBUS.FORMATTERS.DATETIME2FROMPARTS", DateTime2FromPartsFunction.class);
			registry.put("RSSBUS.FORMATTERS.DATETIMEFROMPARTS", DateTimeFromPartsFunction.class);
			registry.put("RSSBUS.FORMATTERS.DAY2", DayFunction.class);
			registry.put("RSSBUS.FORMATTERS.DEGREES", DegreesFunction.class);
			registry.put("RSSBUS.FORMATTERS.EOMONTH", EoMonthFunction.class);
			registry.put("RSSBUS.FORMATTERS.EXP", ExpFunction.class);
			// EXPR2 maps to ExprFunction. As elsewhere, the key suffix does not appear in the
			// class name.
			registry.put("RSSBUS.FORMATTERS.EXPR2", ExprFunction.class);
			registry.put("RSSBUS.FORMATTERS.FLOOR2", FloorFunction.class);
			registry.put("RSSBUS.FORMATTERS.FORMAT", FormatFunction.class);
			registry.put("RSSBUS.FORMATTERS.GETDATE", GetDateFunction.class);
			registry.put("RSSBUS.FORMATTERS.GETUTCDATE", GetUtcDateFunction.class);
			registry.put("RSSBUS.FORMATTERS.ISDATE", IsDateFunction.class);
			registry.put("RSSBUS.FORMATTERS.ISNULL", IsNullFunction.class);
			registry.put("RSSBUS.FORMATTERS.JSON_EXTRACT", JsonExtractFunction.class);
			registry.put("RSSBUS.FORMATTERS.LEFT", LeftFunction.class);
			registry.put("RSSBUS.FORMATTERS.LEN", LenFunction.class);
			registry.put("RSSBUS.FORMATTERS.LOG", LogFunction.class);
			registry.put("RSSBUS.FORMATTERS.LOG10", Log10Function.class);
			registry.put("RSSBUS.FORMATTERS.LOWER", LowerFunction.class);
			registry.put("RSSBUS.FORMATTERS.LTRIM", LtrimFunction.class);
			registry.put("RSSBUS.FORMATTERS.MONTH2", MonthFunction.class);
			registry.put("RSSBUS.FORMATTERS.NCHAR", NCharFunction.class);
			registry.put("RSSBUS.FORMATTERS.PATINDEX", PatIndexFunction.class);
			registry.put("RSSBUS.FORMATTERS.PI", PiFunction.class);
			registry.put("RSSBUS.FORMATTERS.POWER", PowerFunction.class);
			registry.put("RSSBUS.FORMATTERS.QUOTENAME", QuoteNameFunction.class);
			registry.put("RSSBUS.FORMATTERS.RADIANS", RadiansFunction.class);
			registry.put("RSSBUS.FORMATTERS.RAND2", RandFunction.class);
			registry.put("RSSBUS.FORMATTERS.REPLACE2", ReplaceFunction.class);
			registry.put("RSSBUS.FORMATTERS.REPLICATE", ReplicateFunction.class);
			registry.put("RSSBUS.FORMATTERS.REVERSE", ReverseFunction.class);
			registry.put("RSSBUS.FORMATTERS.RIGHT", RightFunction.class);
			registry.put("RSSBUS.FORMATTERS.ROUND2", RoundFunction.class);
			registry.put("RSSBUS.FORMATTERS.RTRIM", RtrimFunction.class);
			registry.put("RSSBUS.FORMATTERS.SIGN", SignFunction.class);
			registry.put("RSSBUS.FORMATTERS.SIN", SinFunction.class);
			registry.put("RSSBUS.FORMATTERS.SMALLDATETIMEFROMPARTS", SmallDateTimeFromPartsFunction.class);
			registry.put("RSSBUS.FORMATTERS.SOUNDEX", SoundexFunction.class);
			registry.put("RSSBUS.FORMATTERS.SPACE", SpaceFunction.class);
			registry.put("RSSBUS.FORMATTERS.SQRT2", SqrtFunction.class);
			registry.put("RSSBUS.FORMATTERS.SQUARE", SquareFunction.class);
			registry.put("RSSBUS.FORMATTERS.STR", StrFunction.class);
			registry.put("RSSBUS.FORMATTERS.STUFF", StuffFunction.class);
			registry.put("RSSBUS.FORMATTERS.SUBSTRING2", SubstringFunction.class);
			registry.put("RSSBUS.FORMATTERS.SYSDATETIME", SysDateTimeFunction.class);
			registry.put("RSSBUS.FORMATTERS.SYSUTCDATETIME", SysUtcDateTimeFunction.class);
			registry.put("RSSBUS.FORMATTERS.TAN", TanFunction.class);
			registry.put("RSSBUS.FORMATTERS.TIMEFROMPARTS", TimeFromPartsFunction.class);
			registry.put("RSSBUS.FORMATTERS.TOSTRING", ToStringFunction.class);
			registry.put("RSSBUS.FORMATTERS.UNICODE", UnicodeFunction.class);
			registry.put("RSSBUS.FORMATTERS.UPPER", UpperFunction.class);
			registry.put("RSSBUS.FORMATTERS.XML_EXTRACT", XmlExtractFunction.class);
			registry.put("RSSBUS.FORMATTERS.YEAR2", YearFunction.class);
		}
		
		// A Hashtable never holds null values, so containsKey alone decides between the built-in
		// entry and the fallback lookup.
		if (! registry.containsKey(name))
		{
			// Not a built-in formatter; fall back to the general lookup.
			return FormatterLoader.findFormatter(name);
		}
		
		// Returns the Class object itself; no instance is created here.
		return registry.get(name);
	}
}
