/*
 * Wraps BouncyCastle AES behind a key-schedule interface. expandKey stores the raw key words in
 * both schedules and returns a round count. Each block call rebuilds the key from that count and
 * the first words of the schedule, starts a fresh engine and transforms one block in place.
 */
package LanviVik;

import org.bouncycastle.crypto.MultiBlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.Pack;

/**
 * AES (FIPS 197) on BouncyCastle's AESEngine. A schedule holds the key as big-endian words, and
 * the engine expands it for each block; the round count tells the key length.
 */
final class BlockCipherCore {

	private BlockCipherCore() {
	}

	/**
	 * Puts the 16-, 24- or 32-byte key into both schedules and returns the round count: 10, 12 or
	 * 14.
	 */
	static int expandKey(byte[] key, int[] encKs, int[] decKs) {
		for (int i = 0; i < key.length / 4; i++) {
			encKs[i] = decKs[i] = Pack.bigEndianToInt(key, i * 4);
		}
		// The key's word count plus 6: a 16-byte key gives 4 + 6 = 10 and a 32-byte key 8 + 6 =
		// 14.
		return key.length / 4 + 6;
	}

	/** Encrypts the 16 bytes of block in place. */
	static void encryptBlock(byte[] block, int[] ks, int rounds) {
		crypt(true, block, ks, rounds);
	}

	/** Decrypts the 16 bytes of block in place. */
	static void decryptBlock(byte[] block, int[] ks, int rounds) {
		crypt(false, block, ks, rounds);
	}

	private static void crypt(boolean encrypt, byte[] block, int[] ks, int rounds) {
		// rounds - 6 recovers the key's word count, so rounds must be the value expandKey returned
		// for this schedule.
		byte[] key = new byte[(rounds - 6) * 4];
		for (int i = 0; i < rounds - 6; i++) {
			Pack.intToBigEndian(ks[i], key, i * 4);
		}
		MultiBlockCipher engine = AESEngine.newInstance();
		engine.init(encrypt, new KeyParameter(key));
		engine.processBlock(block, 0, block, 0);
	}
}
