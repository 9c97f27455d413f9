/*
 * Subclasses supply random bytes through fillRandom, and nextInt turns them into an unbiased
 * bounded int. The static members serve the RAND function: next draws from one shared Random,
 * nextSeeded repeats a value for a given seed, and the parse and throw helpers check its integer
 * argument.
 */
package LanviVik;

import java.util.Random;

/**
 * A source of random bytes (SecureRandomSource draws them from SecureRandom), and the random
 * numbers of the RAND function.
 */
public abstract class RandomSource {

	private static final Random shared = new Random();

	/** Fills every byte of the array with random bytes. */
	public abstract void fillRandom(byte[] bytes);

	/** A random int from 0 to bound - 1, drawn from fillRandom. */
	public int nextInt(int bound) {
		byte[] b = new byte[4];
		// limit is the largest multiple of bound not above Integer.MAX_VALUE, so each remainder is
		// equally likely. For bound 10, limit is 2147483640, and draws from there up to 2147483647
		// are redrawn. bound must be at least 1, since 0 throws ArithmeticException in the modulo.
		int limit = Integer.MAX_VALUE - (Integer.MAX_VALUE % bound);
		int r;
		do {
			fillRandom(b);
			// Masking the first byte with 0x7f clears the sign bit, so r runs from 0 to
			// Integer.MAX_VALUE and is never negative.
			r = ((b[0] & 0x7f) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
		} while (r >= limit);
		return r % bound;
	}

	/** A random double from 0 through 1, exclusive. */
	public static double next() {
		return shared.nextDouble();
	}

	/** The first double from 0 through 1, exclusive, of the sequence the seed starts: the same for the same seed. */
	public static double nextSeeded(int seed) {
		// A new Random is built for each call, so a given seed always yields the same first value.
		return new Random(seed).nextDouble();
	}

	/** Parses s as an int into out[0]; false where it is not one. */
	public static boolean tryParseInt(String s, int[] out) {
		try {
			// null becomes "", which fails to parse, so null returns false; on failure out[0] is
			// left as it was.
			out[0] = Integer.parseInt(s == null ? "" : s.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** Refuses an argument of the named function that is not an integer. */
	public static void throwInvalidArgument(String function, String arg) throws FunctionException {
		// Always throws the exception Messages.create builds; it never returns normally.
		throw Messages.create(function, "The argument [{0}] is not a valid integer.", arg);
	}
}
