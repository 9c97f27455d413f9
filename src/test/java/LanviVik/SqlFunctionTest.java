/*
 * Tests the SQL scalar function classes, each run through FunctionBase.evaluate on an array of
 * string arguments and returning a string or null. The tests check sample results, how a null
 * argument turns into a null result, and the codes and messages of FunctionException for wrong
 * argument counts, non-numeric input and results outside a function's domain, plus the string, UTC
 * date and seeded random functions.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import org.junit.jupiter.api.Test;

class SqlFunctionTest {

	/**
	 * Turns literals into the String[] that evaluate takes; a((String) null) gives a one-element
	 * array holding null, not a null array.
	 */
	private static String[] a(String... s) {
		return s;
	}

	/**
	 * Runs evaluate and returns the FunctionException it must throw, so the test fails if nothing
	 * or something else is thrown.
	 */
	private static FunctionException refused(FunctionBase f, String... args) {
		return assertThrows(FunctionException.class, () -> f.evaluate(args));
	}

	@Test
	void mathFunctionsOnSampleArguments() throws Exception {
		// The result keeps the input's scale, so ABS of -5.50 is "5.50", not "5.5".
		assertEquals("5.50", new AbsFunction().evaluate(a("-5.50")));
		assertEquals("0", new AcosFunction().evaluate(a("1")));
		assertEquals("1.5707963267948966", new AsinFunction().evaluate(a("1")));
		assertEquals("0.7853981633974483", new AtanFunction().evaluate(a("1")));
		// ATN2(2, 2) is the angle for y/x = 1, pi/4, the same result as ATAN(1).
		assertEquals("0.7853981633974483", new Atn2Function().evaluate(a("2", "2")));
		assertEquals("2", new CeilingFunction().evaluate(a("1.2")));
		assertEquals("-2", new FloorFunction().evaluate(a("-1.2")));
		assertEquals("1", new CosFunction().evaluate(a("0")));
		assertEquals("0.6420926159343306", new CotFunction().evaluate(a("1")));
		assertEquals("0", new SinFunction().evaluate(a("0")));
		assertEquals("0", new TanFunction().evaluate(a("0")));
		assertEquals("180", new DegreesFunction().evaluate(a("3.141592653589793")));
		assertEquals("3.141592653589793", new RadiansFunction().evaluate(a("180")));
		assertEquals("1", new ExpFunction().evaluate(a("0")));
		assertEquals("0", new LogFunction().evaluate(a("1")));
		// The second argument is the base: log base 2 of 8 is 3.
		assertEquals("3", new LogFunction().evaluate(a("8", "2")));
		assertEquals("3", new Log10Function().evaluate(a("1000")));
		assertEquals("3.141592653589793", new PiFunction().evaluate(a()));
		assertEquals("1024", new PowerFunction().evaluate(a("2", "10")));
		// Rounding to 2 places keeps the input's four decimals, so 123.4545 becomes "123.4500".
		assertEquals("123.4500", new RoundFunction().evaluate(a("123.4545", "2")));
		assertEquals("-1", new SignFunction().evaluate(a("-3")));
		assertEquals("4", new SqrtFunction().evaluate(a("16")));
		assertEquals("9", new SquareFunction().evaluate(a("3")));
	}

	@Test
	void roundRoundsHalfAwayFromZeroLeftOfThePointOrTruncates() throws Exception {
		RoundFunction round = new RoundFunction();
		// A negative length rounds left of the point: -1 rounds 748.58 to the nearest ten, 750.00,
		// and -4 rounds to the nearest ten thousand, 0.00.
		assertEquals("750.00", round.evaluate(a("748.58", "-1")));
		assertEquals("0.00", round.evaluate(a("748.58", "-4")));
		// A half goes away from zero, so -2.5 becomes -3.0.
		assertEquals("-3.0", round.evaluate(a("-2.5", "0")));
		// A third argument of 1 truncates (150.75 to 150.00), while 0 rounds as usual (151.00).
		assertEquals("150.00", round.evaluate(a("150.75", "0", "1")));
		assertEquals("151.00", round.evaluate(a("150.75", "0", "0")));
		// Asking for more places than the input has returns it unchanged.
		assertEquals("1.5", round.evaluate(a("1.5", "3")));
		assertEquals("The argument [two] is not a valid integer.", refused(round, "1.5", "two").getMessage());
	}

	@Test
	void mathFunctionsGiveNullForNullAndRefuseWrongCountsAndNonNumbers() throws Exception {
		// Every one-argument function must follow the same rules, checked together in the loop
		// below.
		FunctionBase[] one = { new AbsFunction(), new AcosFunction(), new AsinFunction(), new AtanFunction(),
				new CeilingFunction(), new FloorFunction(), new CosFunction(), new CotFunction(), new SinFunction(),
				new TanFunction(), new DegreesFunction(), new RadiansFunction(), new ExpFunction(), new Log10Function(),
				new SignFunction(), new SqrtFunction(), new SquareFunction() };
		for (FunctionBase f : one) {
			assertNull(f.evaluate(a((String) null)));
			FunctionException count = refused(f, "1", "2");
			// The exception code is the function name as DbUtils.getFunctionName reports it, such
			// as "SIGN" or "LTRIM" further down.
			assertEquals(DbUtils.getFunctionName(f), count.getCode());
			assertEquals("You must set one parameter.", count.getMessage());
			assertEquals("The argument [ten] is not a valid number.", refused(f, "ten").getMessage());
		}
		// For the two-argument functions a null in either position gives a null result.
		FunctionBase[] two = { new Atn2Function(), new PowerFunction(), new LogFunction(), new RoundFunction() };
		for (FunctionBase f : two) {
			assertNull(f.evaluate(a("2", null)));
			assertNull(f.evaluate(a(null, "2")));
			assertEquals("The argument [x] is not a valid number.", refused(f, "x", "2").getMessage());
		}
		assertEquals("You must set two parameters.", refused(new PowerFunction(), "2").getMessage());
		assertEquals("You must set two parameters.", refused(new Atn2Function(), "2", "3", "4").getMessage());
		// LOG takes one or two arguments, ROUND two or three and PI none, each with its own count
		// message.
		assertEquals("You must set one or two parameters.", refused(new LogFunction()).getMessage());
		assertEquals("You must set two or three parameters.", refused(new RoundFunction(), "2").getMessage());
		assertEquals("You must set no parameters.", refused(new PiFunction(), "1").getMessage());
		assertEquals("SIGN", refused(new SignFunction()).getCode());
	}

	@Test
	void mathFunctionsRefuseResultsOutsideTheirDomain() {
		// Every input below has no finite real result and all of them share this one message: a
		// negative square root, acos of 2, log of 0, log with base 1, cot of 0 and a fractional
		// power of a negative number.
		String invalid = "An invalid floating point operation occurred.";
		assertEquals(invalid, refused(new SqrtFunction(), "-1").getMessage());
		assertEquals(invalid, refused(new AcosFunction(), "2").getMessage());
		assertEquals(invalid, refused(new LogFunction(), "0").getMessage());
		assertEquals(invalid, refused(new LogFunction(), "8", "1").getMessage());
		assertEquals(invalid, refused(new CotFunction(), "0").getMessage());
		assertEquals(invalid, refused(new PowerFunction(), "-8", "0.5").getMessage());
	}

	@Test
	void stringFunctionsUtcDateAndSeededRand() throws Exception {
		// Leading spaces and tabs go, trailing spaces stay.
		assertEquals("ab  ", new LtrimFunction().evaluate(a(" \t ab  ")));
		// Starting at 1-based position 2, STUFF deletes 3 characters ("bcd") and inserts "ijklmn"
		// there, giving "a" + "ijklmn" + "ef".
		assertEquals("aijklmnef", new StuffFunction().evaluate(a("abcdef", "2", "3", "ijklmn")));
		// Cut to whole seconds so a result in the same second still counts as not before the
		// start.
		LocalDateTime before = LocalDateTime.now(ZoneOffset.UTC).withNano(0);
		String now = new GetUtcDateFunction().evaluate(a());
		// The result must parse with the default date format, fall less than 5 seconds after the
		// start and carry three digits of milliseconds.
		LocalDateTime utc = DbUtils.parseDate(now, DateFormats.getDefault(), null);
		assertTrue(!utc.isBefore(before) && Duration.between(before, utc).getSeconds() < 5, now);
		assertTrue(now.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}"), now);
		// A seed makes RAND repeatable: the same seed gives the same value and another seed a
		// different one, while with no seed the value lies in [0, 1).
		String seeded = new RandFunction().evaluate(a("42"));
		assertEquals(seeded, new RandFunction().evaluate(a("42")));
		assertNotEquals(seeded, new RandFunction().evaluate(a("43")));
		double r = Double.parseDouble(new RandFunction().evaluate(a()));
		assertTrue(r >= 0 && r < 1);
	}

	@Test
	void stuffAndLtrimFollowTheirNullAndRangeRules() throws Exception {
		StuffFunction stuff = new StuffFunction();
		// A null replacement only deletes, leaving "aef".
		assertEquals("aef", stuff.evaluate(a("abcdef", "2", "3", null)));
		// A length running past the end deletes to the end, so only "a" plus "XY" remains.
		assertEquals("aXY", stuff.evaluate(a("abcdef", "2", "10", "XY")));
		assertNull(stuff.evaluate(a(null, "2", "3", "x")));
		// A start of 0 or past the string (4 for "abc"), or a negative length, gives null instead
		// of an exception.
		assertNull(stuff.evaluate(a("abc", "0", "1", "x")));
		assertNull(stuff.evaluate(a("abc", "4", "1", "x")));
		assertNull(stuff.evaluate(a("abc", "1", "-1", "x")));
		// A wrong count and non-integer start or length are refused with their own messages.
		assertEquals("You must set four parameters.", refused(stuff, "abc", "1", "1").getMessage());
		assertEquals("You must specify an integer for the start position.", refused(stuff, "abc", "one", "1", "x").getMessage());
		assertEquals("You must specify an integer for the length.", refused(stuff, "abc", "1", "one", "x").getMessage());
		LtrimFunction ltrim = new LtrimFunction();
		assertNull(ltrim.evaluate(a((String) null)));
		FunctionException count = refused(ltrim, "a", "b");
		assertEquals("LTRIM", count.getCode());
		assertEquals("You must set one parameter.", count.getMessage());
		// RAND's seed must be an integer.
		assertEquals("The argument [x] is not a valid integer.", refused(new RandFunction(), "x").getMessage());
	}
}
