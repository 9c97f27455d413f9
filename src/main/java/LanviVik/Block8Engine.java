/*
 * Exposes DES through a subclass of BouncyCastle's DESEngine, so callers hold a raw key schedule
 * and run whole buffers through it without cipher objects. Decryption reuses the encryption
 * schedule by reversing its sub-key pairs.
 */
package LanviVik;

import org.bouncycastle.crypto.engines.DESEngine;

/**
 * DES (FIPS 46-3) on BouncyCastle's DES core. A schedule is the 32-word encryption schedule of an
 * 8-byte key; decryption runs its round keys in reverse, so one schedule serves both directions.
 */
final class Block8Engine {

	private static final Core CORE = new Core();

	private Block8Engine() {
	}

	/** The schedule of an 8-byte key. */
	static int[] expandKey(byte[] key) {
		return CORE.schedule(key);
	}

	/** Encrypts each 8-byte block of buffer in place. */
	static void encryptBlocks(byte[] buffer, int[] ks) {
		CORE.crypt(buffer, ks);
	}

	/** Decrypts each 8-byte block of buffer in place. */
	static void decryptBlocks(byte[] buffer, int[] ks) {
		// The 32 words are 16 round sub-keys of two words each. Swapping the pairs end for end, so
		// that words 30 and 31 become 0 and 1, gives the decryption order.
		int[] reversed = new int[32];
		for (int i = 0; i < 32; i += 2) {
			reversed[i] = ks[30 - i];
			reversed[i + 1] = ks[31 - i];
		}
		CORE.crypt(buffer, reversed);
	}

	/** Reaches the key schedule and the round function of BouncyCastle's engine. */
	private static final class Core extends DESEngine {

		int[] schedule(byte[] key) {
			return generateWorkingKey(true, key);
		}

		void crypt(byte[] buffer, int[] ks) {
			// A trailing part shorter than eight bytes is left unchanged.
			for (int i = 0; i + 8 <= buffer.length; i += 8) {
				desFunc(ks, buffer, i, buffer, i);
			}
		}
	}
}
