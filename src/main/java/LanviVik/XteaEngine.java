/*
 * Runs the TEA and XTEA block ciphers on one 8-byte block in place. unpackKey must first turn the
 * 16-byte key into the four words that encipher and decipher take. The same rounds and variant
 * must be passed to both calls for decipher to undo encipher.
 */
package LanviVik;

import org.bouncycastle.util.Pack;

/**
 * XTEA (variant 0) and its forerunner TEA (variant 1), on a 64-bit block of two big-endian words
 * with a 128-bit key of four big-endian words. rounds counts cycles, 32 in the published ciphers.
 */
final class XteaEngine {

	/**
	 * The step added to sum once per cycle, by both encipher and decipher.
	 */
	private static final int DELTA = 0x9E3779B9;

	private XteaEngine() {
	}

	/** Reads the 16-byte key into four words. */
	static void unpackKey(byte[] key, int[] k) {
		// key needs at least 16 bytes and k needs at least 4 slots.
		for (int i = 0; i < 4; i++) {
			k[i] = Pack.bigEndianToInt(key, i * 4);
		}
	}

	/** Encrypts the first 8 bytes of block in place. */
	static void encipher(byte[] block, int[] k, int rounds, int variant) {
		int v0 = Pack.bigEndianToInt(block, 0);
		int v1 = Pack.bigEndianToInt(block, 4);
		int sum = 0;
		for (int i = 0; i < rounds; i++) {
			// Only variant 1 selects TEA; every other value runs XTEA.
			if (variant == 1) {
				sum += DELTA;
				v0 += ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
				v1 += ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
			} else {
				// XTEA picks the key word from the low two bits of sum before the step, and from
				// bits 11 and 12 after it.
				v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + k[sum & 3]);
				sum += DELTA;
				v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + k[(sum >>> 11) & 3]);
			}
		}
		Pack.intToBigEndian(v0, block, 0);
		Pack.intToBigEndian(v1, block, 4);
	}

	/** Decrypts the first 8 bytes of block in place. */
	static void decipher(byte[] block, int[] k, int rounds, int variant) {
		int v0 = Pack.bigEndianToInt(block, 0);
		int v1 = Pack.bigEndianToInt(block, 4);
		// This is the value encipher's sum reaches after rounds additions. int overflow wraps the
		// product the same way the repeated additions wrap.
		int sum = DELTA * rounds;
		for (int i = 0; i < rounds; i++) {
			if (variant == 1) {
				// The steps of encipher run in reverse: v1 is undone first, then v0, with sum
				// stepped back last.
				v1 -= ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
				v0 -= ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
				sum -= DELTA;
			} else {
				// The key-word choice mirrors encipher: the second half uses the later sum, and
				// the first half uses the sum after stepping back.
				v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + k[(sum >>> 11) & 3]);
				sum -= DELTA;
				v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + k[sum & 3]);
			}
		}
		Pack.intToBigEndian(v0, block, 0);
		Pack.intToBigEndian(v1, block, 4);
	}
}
