/*
 * Provides static XXTEA encryption: expandKey loads the four key words once, and transform
 * encrypts a whole buffer in place with them.
 */
package LanviVik;

import org.bouncycastle.util.Pack;

/**
 * XXTEA (Corrected Block TEA, Wheeler and Needham 1998): encrypts a block of any whole number of
 * 32-bit words, two or more, read little-endian, with a 128-bit key of four little-endian words,
 * in 6 + 52 / n cycles.
 */
final class Block16Engine {

	private static final int DELTA = 0x9E3779B9;

	private Block16Engine() {
	}

	/** Reads the 16-byte key into four words. */
	static void expandKey(byte[] key, int[] roundKeys) {
		Pack.littleEndianToInt(key, 0, roundKeys);
	}

	/** Encrypts the whole buffer in place. */
	static void transform(byte[] buffer, int[] roundKeys) {
		// Bytes past the last whole word are left as they are. A 16-byte buffer gives n = 4 and 6
		// + 13 = 19 cycles.
		int n = buffer.length / 4;
		int[] v = new int[n];
		Pack.littleEndianToInt(buffer, 0, v);
		int sum = 0;
		int z = v[n - 1];
		for (int cycles = 6 + 52 / n; cycles > 0; cycles--) {
			sum += DELTA;
			// Together with p, e picks which of the four key words each step mixes in.
			int e = (sum >>> 2) & 3;
			for (int p = 0; p < n; p++) {
				// The last word wraps around and takes the first word as its right neighbour.
				int y = v[(p + 1) % n];
				v[p] += (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (roundKeys[(p & 3) ^ e] ^ z));
				z = v[p];
			}
		}
		Pack.intToLittleEndian(v, buffer, 0);
	}
}
