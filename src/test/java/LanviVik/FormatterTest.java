package LanviVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class FormatterTest {

	private static final String[] NONE = new String[0];

	private static String[] a(String... s) {
		return s;
	}

	@Test
	void attributeFormattersFormatTheValuesGiven() throws Exception {
		assertEquals("***ab**", new CenterFormatter().evaluate("ab", a("7", "*")));
		assertEquals("61", new DayOfYearFunction().evaluate("2024-03-01", NONE));
		assertEquals("report.txt", new FileNameFunction().evaluate("/srv/data/report.txt", NONE));
		assertEquals("3 MB", new FileSizeFunction().evaluate("3145728", NONE));
		assertEquals("<img src='http://chart.apis.google.com/chart?chs=200x150&cht=qr&chl=a+b&choe=UTF-8'>",
				new GoogleQrCodeFunction().evaluate(a("a b"), a("200")));
		assertEquals("a,b,c", new ImplodeFormatter().evaluate(a("a", "b", "c"), a(",")));
		assertEquals("3.14", new MathRoundFormatter().evaluate("3.14159", NONE));
		assertEquals("March", new MonthNameFormatter().evaluate("3", NONE));
		assertEquals("java", new PlatformFunction().evaluate("", NONE));
		assertEquals(System.getProperty("os.name"), new PlatformFunction().evaluate("", a("OSName")));
		assertEquals("1024", new PowerFunction().evaluate("2", a("10")));
		assertEquals("  a b", new TrimFormatter().evaluate("  a b \t", NONE));
	}

	@Test
	void formattersApplyTheirDefaultsAndRules() throws Exception {
		assertEquals("ab", new CenterFormatter().evaluate("ab", a("2")));
		assertEquals("  ab ", new CenterFormatter().evaluate("ab", a("5")));
		assertEquals("61", new DayOfYearFunction().evaluate("01/03/2024", a("dd/MM/yyyy")));
		assertEquals("366", new DayOfYearFunction().evaluate("12/31/2024 10:15", NONE));
		assertEquals("32", new DayOfYearFunction().evaluate("2023-02-01T08:00:00.5+02:00", NONE));
		assertEquals("", new FileNameFunction().evaluate("  ", NONE));
		assertEquals("512 Bytes", new FileSizeFunction().evaluate("512", NONE));
		assertEquals("1 GB", new FileSizeFunction().evaluate("1073741824", NONE));
		assertEquals("a b", new ImplodeFormatter().evaluate(a("a", "b"), null));
		assertEquals("3", new MathRoundFormatter().evaluate("2.5", a("0")));
		assertEquals("13", new MonthNameFormatter().evaluate("13", NONE));
		assertEquals("9", new PowerFunction().evaluate("3", NONE));
		assertEquals("", new GoogleQrCodeFunction().evaluate(NONE, NONE));
	}

	@Test
	void formattersRefuseWhatTheyCannotFormat() {
		FunctionException center = assertThrows(FunctionException.class, () -> new CenterFormatter().evaluate("ab", NONE));
		assertEquals("CENTER", center.getCode());
		assertEquals("You must set one parameter.", center.getMessage());
		OAuthException date = assertThrows(OAuthException.class, () -> new DayOfYearFunction().evaluate("soon", NONE));
		assertEquals("DAYOFYEAR", date.getCode());
		assertEquals("The value [soon] is not a valid date.", date.getMessage());
		assertEquals("GetFileSize", assertThrows(FunctionException.class, () -> new FileSizeFunction().evaluate("big", NONE)).getCode());
		assertEquals("IMPLODE", assertThrows(OAuthException.class, () -> new ImplodeFormatter().evaluate(null, NONE)).getCode());
	}

	@Test
	void formatterLoaderFindsFormatterClassesByNameAndRefusesOthers() throws Exception {
		Class type = FormatterLoader.findFormatter("LanviVik.CenterFormatter");
		FunctionBase center = (FunctionBase) InstanceFactory.create(type);
		assertEquals("--x--", center.evaluate("x", a("5", "-")));
		FunctionBase sqrt = (FunctionBase) InstanceFactory.create(FormatterLoader.findFormatter("LanviVik.SqrtFunction"));
		assertEquals("4", sqrt.evaluate(a("16")));
		assertEquals("The formatter [LanviVik.NoSuchFormatter] was not found.",
				assertThrows(RsbRuntimeException.class, () -> FormatterLoader.findFormatter("LanviVik.NoSuchFormatter")).getMessage());
		assertEquals("The class [java.lang.String] is not a formatter.",
				assertThrows(RsbRuntimeException.class, () -> FormatterLoader.findFormatter("java.lang.String")).getMessage());
	}

	@Test
	void eachShapeOfAFormatterReachesItsEvaluation() throws Exception {
		// a formatter of one value takes the first of an attribute's values
		assertEquals("x", new TrimFormatter().evaluate(a("x  ", "y "), NONE));
		// a formatter called as a SQL function: the first argument is the value
		assertEquals("8", new PowerFunction().evaluate(a("2", "3")));
		// a SQL function used as a formatter: the value is its first argument
		assertEquals("x ", new LtrimFunction().evaluate("  x ", NONE));
		assertEquals("aXef", new StuffFunction().evaluate("abcdef", a("2", "3", "X")));
	}
}
