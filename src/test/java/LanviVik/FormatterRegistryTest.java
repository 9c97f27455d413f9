/*
 * Tests the formatter registry and the SQL-style functions it holds. Each function is looked up by
 * its stored name, instantiated, and called with string arguments, where null stands for a SQL
 * null. Helpers fill the registry with one lookup, then read its private table by reflection and
 * find a function's full key by suffix, so the key's prefix is never spelled out. Refusals are
 * FunctionException, with the function's own name as the code.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Map;
import org.junit.jupiter.api.Test;

class FormatterRegistryTest {

	/** The registry's table, built by a first lookup. */
	private static Map<String, Class> registry() throws Exception {
		// Any lookup fills the table first, so the field is read only afterwards.
		FormatterRegistry.findFormatter("LanviVik.CenterFormatter");
		java.lang.reflect.Field field = FormatterRegistry.class.getDeclaredField("registry");
		field.setAccessible(true);
		return (Map<String, Class>) field.get(null);
	}

	/** The registry name of a function: the prefix the registry's keys carry, and the name. */
	private static String key(String name) throws Exception {
		// A name with no matching key fails the test.
		for (String key : registry().keySet())
			if (key.endsWith(".FORMATTERS." + name))
				return key;
		throw new AssertionError(name);
	}

	private static Object create(String name) throws Exception {
		return FormatterRegistry.findFormatter(key(name)).getDeclaredConstructor().newInstance();
	}

	/** Looks the function up by its registry name and evaluates it on the arguments. */
	private static String call(String name, String... args) throws Exception {
		return ((FunctionBase) create(name)).evaluate(args);
	}

	private static FunctionException refused(String name, String... args) {
		return assertThrows(FunctionException.class, () -> call(name, args));
	}

	/** Each row is the name, the result expected and the arguments. */
	private static void table(String[][] rows) throws Exception {
		for (String[] r : rows)
			assertEquals(r[1], call(r[0], Arrays.copyOfRange(r, 2, r.length)), Arrays.toString(r));
	}

	/** The function refuses the arguments with the message, under its name as the code. */
	private static void refusedWith(String message, String name, String... args) throws Exception {
		FunctionException e = refused(name, args);
		assertEquals(message, e.getMessage(), name);
		// The code is taken from a fresh instance, so no function name is hard-coded.
		assertEquals(DbUtils.getFunctionName(create(name)), e.getCode());
	}

	@Test
	void registryResolvesEachNameAndFallsBackToTheLoader() throws Exception {
		assertEquals(AsciiFunction.class, FormatterRegistry.findFormatter(key("ASCII")));
		// Every entry must instantiate and describe itself with an info block that has a title.
		assertEquals(72, registry().size());
		for (Map.Entry<String, Class> e : registry().entrySet()) {
			Object f = e.getValue().getDeclaredConstructor().newInstance();
			assertTrue(f instanceof FunctionBase && ((FunctionBase) f).getInfo().startsWith("<rsb:info title='"), e.getKey());
		}
		// A full class name that is absent from the table is still loaded when the class is a
		// formatter.
		assertEquals(CenterFormatter.class, FormatterRegistry.findFormatter("LanviVik.CenterFormatter"));
		String lower = key("ASCII").toLowerCase(java.util.Locale.ROOT);
		// The lowered key is not found, so lookups are case-sensitive.
		assertEquals("The formatter [" + lower + "] was not found.",
				assertThrows(RsbRuntimeException.class, () -> FormatterRegistry.findFormatter(lower)).getMessage());
		assertEquals("The class [java.lang.String] is not a formatter.",
				assertThrows(RsbRuntimeException.class, () -> FormatterRegistry.findFormatter("java.lang.String")).getMessage());
	}

	/**
	 * STR right-aligns in a default width of 10 and rounds to whole numbers, so 123.45 gives seven
	 * spaces and 123. With width 5 and 3 decimals the decimals are cut to fit, giving 123.5, and a
	 * width too small for the integer part gives asterisks. QUOTENAME doubles the closing
	 * delimiter inside the name. FORMAT takes number and date patterns and an optional culture,
	 * and it reads a non-number as a date.
	 */
	@Test
	void stringFunctionsOnSampleTextNullCountsAndPositions() throws Exception {
		// ASCII of a character outside one byte gives 63. CHARINDEX counts from 1 and ignores
		// case: a start of 4 skips the first match and gives 7, and no match or an empty needle
		// gives 0. PATINDEX takes LIKE patterns; a pattern without a leading % must match from the
		// first character. CONCAT skips null. SUBSTRING2 from 0 for 2 gives one character, because
		// positions before 1 use up length. LEN drops trailing spaces.
		table(new String[][] {
				{ "ASCII", "65", "Abc" }, { "ASCII", "63", "\u20ac" }, { "CHAR2", "A", "65" }, { "NCHAR", "\u20ac", "8364" },
				{ "UNICODE", "8364", "\u20acuro" }, { "CHARINDEX", "3", "CD", "abcdabcd" }, { "CHARINDEX", "7", "cd", "abcdabcd", "4" },
				{ "CHARINDEX", "0", "x", "abc" }, { "CHARINDEX", "0", "", "abc" }, { "PATINDEX", "3", "%[0-9][0-9]%", "ab12c" },
				{ "PATINDEX", "2", "%B_", "abc" }, { "PATINDEX", "1", "ab%", "abc" }, { "PATINDEX", "0", "b%", "abc" }, { "PATINDEX", "1", "%", "abc" },
				{ "PATINDEX", "2", "%[^a]%", "abc" }, { "CONCAT", "ab1", "a", null, "b", "1" }, { "LEFT", "ab", "abc", "2" },
				{ "LEFT", "abc", "abc", "5" }, { "RIGHT", "bc", "abc", "2" }, { "SUBSTRING2", "bc", "abcd", "2", "2" },
				{ "SUBSTRING2", "a", "abcd", "0", "2" }, { "SUBSTRING2", "", "abc", "5", "2" }, { "LEN", "2", "ab  " },
				{ "LOWER", "ab", "AB" }, { "UPPER", "AB", "ab" }, { "REVERSE", "cba", "abc" }, { "REPLACE2", "xbxb", "abAb", "A", "x" },
				{ "REPLACE2", "ab", "ab", "", "x" }, { "REPLICATE", "ababab", "ab", "3" }, { "SPACE", "   ", "3" },
				{ "QUOTENAME", "[a]]b]", "a]b" }, { "QUOTENAME", "(a)))", "a)", ")" }, { "QUOTENAME", "'it''s'", "it's", "'" },
				{ "SOUNDEX", "R163", "Robert" }, { "SOUNDEX", "A261", "Ashcraft" }, { "STR", "       123", "123.45" },
				{ "STR", " 123.5", "123.45", "6", "1" }, { "STR", "123.5", "123.45", "5", "3" }, { "STR", "**", "123.45", "2" },
				{ "FORMAT", "1,234.57", "1234.565", "N2" }, { "FORMAT", "1.234,57", "1234.567", "N2", "de-DE" },
				{ "FORMAT", "-0042", "-42", "D4" }, { "FORMAT", "ff", "255", "x" }, { "FORMAT", "12.35%", "0.12345", "P" },
				{ "FORMAT", "$1,234.50", "1234.5", "C" }, { "FORMAT", "001.50", "1.5", "000.00" },
				{ "FORMAT", "Friday, March 1, 2024", "2024-03-01", "D" },
				{ "FORMAT", "Fri 01/03/2024T14:05:09.120 PM", "2024-03-01 14:05:09.12", "ddd dd/MM/yyyyTHH:mm:ss.fff tt" },
				{ "FORMAT", null, "1.5", "D" }, { "RTRIM", "  a", "  a \t" }, { "TOSTRING", "12", "12" } });
		// A null argument gives null rather than an error, here and in the loops below.
		for (String name : new String[] { "ASCII", "CHAR2", "NCHAR", "UNICODE", "LEN", "LOWER", "UPPER", "REVERSE", "SPACE",
				"QUOTENAME", "SOUNDEX", "STR", "RTRIM", "TOSTRING" })
			assertNull(call(name, (String) null), name);
		for (String name : new String[] { "CHARINDEX", "PATINDEX", "LEFT", "RIGHT", "REPLICATE", "FORMAT" })
			assertNull(call(name, "a", null), name);
		assertNull(call("SUBSTRING2", "abc", null, "1"));
		assertNull(call("REPLACE2", "abc", "b", null));
		// Out-of-range values also give null rather than a refusal: an empty string, a code
		// outside 0 to 255 for CHAR2, a negative count, a 129-character name, an unknown
		// delimiter, or a width of 0.
		String[][] outOfRange = { { "ASCII", "" }, { "UNICODE", "" }, { "CHAR2", "256" }, { "CHAR2", "-1" }, { "NCHAR", "1114112" },
				{ "REPLICATE", "ab", "-1" }, { "SPACE", "-1" }, { "QUOTENAME", "a".repeat(129) }, { "QUOTENAME", "a", "x" },
				{ "STR", "1", "0" } };
		for (String[] r : outOfRange)
			assertNull(call(r[0], Arrays.copyOfRange(r, 1, r.length)), Arrays.toString(r));
		// Negative lengths, text where an integer is needed, and wrong argument counts are
		// refused.
		refusedWith("Invalid length parameter passed to the LEFT function.", "LEFT", "abc", "-1");
		refusedWith("Invalid length parameter passed to the RIGHT function.", "RIGHT", "abc", "-1");
		refusedWith("Invalid length parameter passed to the SUBSTRING function.", "SUBSTRING2", "abc", "1", "-1");
		refusedWith("The argument [two] is not a valid integer.", "LEFT", "abc", "two");
		refusedWith("The argument [x] is not a valid date.", "FORMAT", "x", "N2");
		refusedWith("You must set one parameter.", "UPPER", "a", "b");
		refusedWith("You must set two or more parameters.", "CONCAT", "a");
		refusedWith("You must set three parameters.", "SUBSTRING2", "a", "1");
		refusedWith("You must set two or three parameters.", "CHARINDEX", "a");
		refusedWith("You must set one to three parameters.", "STR");
	}

	@Test
	void dateFunctionsOnFixedDatesTheClockAndBadDates() throws Exception {
		// Each row gives a part name, what DATEPART returns for this leap-day time, the result of
		// DATEADD2 with the amount at the same index below, and the difference from a year's last
		// millisecond to the next midnight.
		String d = "2024-02-29 13:45:30.250";
		// Day of year is 60, week 9, and weekday 5, counting from Sunday as 1. Adding a year to
		// the leap day clamps to the end of February, and adding 1.9 days adds one. Across the
		// year boundary each part differs by 1, or by 1000 and 1000000 for micro- and nanoseconds.
		// Week differs by 0, because that year ends on a Sunday and both times fall in one week.
		String[][] parts = { { "yy", "2024", "2025-02-28 13:45:30.250", "1" }, { "qq", "1", "2024-05-29 13:45:30.250", "1" },
				{ "month", "2", "2024-01-29 13:45:30.250", "1" }, { "dy", "60", "2024-03-01 13:45:30.250", "1" },
				{ "dd", "29", "2024-03-01 13:45:30.250", "1" }, { "wk", "9", "2024-03-07 13:45:30.250", "0" },
				{ "dw", "5", "2024-03-01 13:45:30.250", "1" }, { "hh", "13", "2024-03-01 00:45:30.250", "1" },
				{ "mi", "45", "2024-02-29 14:00:30.250", "1" }, { "ss", "30", "2024-02-29 13:46:00.250", "1" },
				{ "ms", "250", "2024-02-29 13:45:31.000", "1" }, { "mcs", "250000", "2024-02-29 13:45:30.251", "1000" },
				{ "ns", "250000000", "2024-02-29 13:45:30.251", "1000000" } };
		String[] add = { "1", "1", "-1", "1", "1.9", "1", "1", "11", "15", "30", "750", "1000", "1000000" };
		for (int i = 0; i < parts.length; i++) {
			assertEquals(parts[i][1], call("DATEPART", parts[i][0], d), parts[i][0]);
			assertEquals(parts[i][2], call("DATEADD2", parts[i][0], add[i], d), parts[i][0]);
			assertEquals(parts[i][3], call("DATEDIFF2", parts[i][0], "2023-12-31 23:59:59.999", "2024-01-01"), parts[i][0]);
		}
		// DATEDIFF2 counts boundaries crossed, so a Saturday to the next midnight is one week, and
		// going backwards gives a negative count. EOMONTH first moves by the optional month count.
		// A DATETIME2FROMPARTS fraction is read at its precision, so 5 at precision 1 is half a
		// second.
		table(new String[][] {
				{ "DATENAME", "February", "m", d }, { "DATENAME", "Thursday", "weekday", d }, { "DATENAME", "60", "dayofyear", d },
				{ "DATEDIFF2", "1", "week", "2024-01-06", "2024-01-07 00:00" }, { "DATEDIFF2", "-2", "quarter", "2024-07-01", "2024-03-31" },
				{ "DAY2", "29", d }, { "MONTH2", "2", d }, { "YEAR2", "2024", "2/29/2024" },
				{ "EOMONTH", "2024-01-31", "2024-01-15" }, { "EOMONTH", "2024-02-29", "2024-01-15", "1" },
				{ "EOMONTH", "2023-11-30", "2024-01-15", "-2" }, { "DATEFROMPARTS", "2024-02-29", "2024", "2", "29" },
				{ "DATETIMEFROMPARTS", "2024-02-29 13:45:30.250", "2024", "2", "29", "13", "45", "30", "250" },
				{ "DATETIME2FROMPARTS", "2024-02-29 13:45:30.5", "2024", "2", "29", "13", "45", "30", "5", "1" },
				{ "DATETIME2FROMPARTS", "2024-02-29 13:45:30", "2024", "2", "29", "13", "45", "30", "0", "0" },
				{ "SMALLDATETIMEFROMPARTS", "2024-02-29 13:45:00", "2024", "2", "29", "13", "45" },
				{ "TIMEFROMPARTS", "13:45:30.0250000", "13", "45", "30", "250000", "7" },
				{ "DATEADD2", null, "day", "1", null }, { "DATEFROMPARTS", null, "2024", null, "1" } });
		// The clock is read at whole seconds before the calls, so each result must be no earlier
		// and less than two seconds later.
		LocalDateTime before = LocalDateTime.now().withNano(0);
		LocalDateTime utcBefore = LocalDateTime.now(ZoneOffset.UTC).withNano(0);
		for (String name : new String[] { "GETDATE", "CURRENT_TIMESTAMP", "SYSDATETIME", "SYSUTCDATETIME" }) {
			LocalDateTime now = DbUtils.parseDate(call(name), DateFormats.getDefault(), null);
			long ahead = Duration.between(name.startsWith("SYSUTC") ? utcBefore : before, now).getSeconds();
			assertTrue(ahead >= 0 && ahead < 2, name + " " + now);
		}
		assertTrue(call("SYSDATETIME").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{7}"));
		// Either reading of today is accepted, in case midnight passes between them.
		assertTrue(call("CURRENT_DATE").equals(before.toLocalDate().toString()) || call("CURRENT_DATE").equals(LocalDate.now().toString()));
		// Impossible dates such as month 13 or a 30th of February are refused rather than rolled
		// over.
		refusedWith("The argument [2024-13-01] is not a valid date.", "DAY2", "2024-13-01");
		refusedWith("The argument [2/30/2023] is not a valid date.", "MONTH2", "2/30/2023");
		refusedWith("The argument [soon] is not a valid date.", "DATEDIFF2", "day", "soon", d);
		refusedWith("The datepart [fortnight] is not recognized.", "DATEPART", "fortnight", d);
		refusedWith("Cannot construct data type date, some of the arguments have values which are not valid.", "DATEFROMPARTS", "2023", "2", "29");
		// A fraction with more digits than its precision is refused.
		refusedWith("Cannot construct data type datetime2, some of the arguments have values which are not valid.",
				"DATETIME2FROMPARTS", "2024", "2", "29", "13", "45", "30", "10", "1");
		refusedWith("Cannot construct data type time, some of the arguments have values which are not valid.", "TIMEFROMPARTS", "24", "0", "0", "0", "0");
		refusedWith("Adding a value to the date [9999-12-31] caused an overflow.", "DATEADD2", "year", "999999999", "9999-12-31");
		refusedWith("You must set no parameters.", "GETDATE", "1");
		refusedWith("You must set no parameters.", "SYSUTCDATETIME", "1");
		refusedWith("You must set seven parameters.", "DATETIMEFROMPARTS", "2024");
	}

	@Test
	void otherFunctionsOnDocumentsAndExpressions() throws Exception {
		String json = "{\"store\": {\"book\": [{\"title\": \"A \\\"b\\\"\", \"price\": 8.95}, {\"title\": \"C\", \"tags\": [\"x\", \"y\"]}],"
				+ " \"open\": true, \"owner\": null}}";
		String xml = "<order id='7'><item sku='a1'>Pen</item><item sku='b2'>Ink</item></order>";
		// JSON_EXTRACT unescapes strings and returns numbers, booleans and arrays as their JSON
		// text. It gives null for a JSON null or an index past the end. XML_EXTRACT returns a
		// node's string value or a count, and null when nothing matches. EXPR2 keeps precedence,
		// does not truncate division (10/4 is 2.5), and takes the remainder's sign from the
		// dividend.
		table(new String[][] {
				{ "ISNULL", "x", null, "x" }, { "ISNULL", "a", "a", "x" }, { "ISDATE", "1", "2024-02-29" }, { "ISDATE", "0", "2023-02-29" },
				{ "ISDATE", "0", null }, { "JSON_EXTRACT", "A \"b\"", json, "$.store.book[0].title" },
				{ "JSON_EXTRACT", "8.95", json, "$.store.book[0].price" }, { "JSON_EXTRACT", "[\"x\", \"y\"]", json, "$.store.book[1].tags" },
				{ "JSON_EXTRACT", "y", json, "$.store.book[1].tags[1]" }, { "JSON_EXTRACT", "true", json, "$.store.open" },
				{ "JSON_EXTRACT", null, json, "$.store.owner" }, { "JSON_EXTRACT", null, json, "$.store.book[2]" },
				{ "XML_EXTRACT", "Ink", xml, "/order/item[2]" }, { "XML_EXTRACT", "7", xml, "/order/@id" },
				{ "XML_EXTRACT", "Pen", xml, "//item[@sku='a1']" }, { "XML_EXTRACT", "2", xml, "count(//item)" },
				{ "XML_EXTRACT", null, xml, "/order/none" }, { "EXPR2", "2", "1 + 2 * (3 - 1) / 4" }, { "EXPR2", "-1", "-7 % 3" },
				{ "EXPR2", "2.5", "10/4" }, { "EXPR2", "-6", "-(1.5 + 1.5) * 2" }, { "EXPR2", null, null } });
		// The position counts from 0, so the closing brace is at 6.
		refusedWith("The JSON text is not valid: Invalid JSON at position 6.", "JSON_EXTRACT", "{\"a\": }", "$.a");
		// A path must begin with $.
		refusedWith("The JSON path [store.book] is not valid.", "JSON_EXTRACT", json, "store.book");
		// The parser's own message follows the fixed prefix, so only the prefix is checked.
		assertTrue(refused("XML_EXTRACT", "<order><item></order>", "/order").getMessage().startsWith("The XML text is not valid: "));
		refusedWith("The XPath [count(] is not valid.", "XML_EXTRACT", xml, "count(");
		refusedWith("Divide by zero error encountered.", "EXPR2", "1 / (2 - 2)");
		refusedWith("The expression [2 +] is not valid.", "EXPR2", "2 +");
		refusedWith("The expression [2 x] is not valid.", "EXPR2", "2 x");
		refusedWith("You must set two parameters.", "ISNULL", "a");
	}
}
