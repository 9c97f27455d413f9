/*
 * Turns a block held as two little-endian words into eight bytes so Block8Engine can encrypt or
 * decrypt it, then writes the result back into the same array.
 */
package LanviVik;

import org.bouncycastle.util.Pack;

/**
 * The DES rounds of TwoRoundCipher, on a block held as two little-endian words, with schedules from
 * Block8Engine.expandKey.
 */
final class BlockMixer {

	private BlockMixer() {
	}

	/** Encrypts the two words in place. */
	static void mixForward(int[] words, int[] ks) {
		byte[] block = Pack.intToLittleEndian(words);
		Block8Engine.encryptBlocks(block, ks);
		Pack.littleEndianToInt(block, 0, words);
	}

	/** Decrypts the two words in place. */
	static void mixInverse(int[] words, int[] ks) {
		byte[] block = Pack.intToLittleEndian(words);
		Block8Engine.decryptBlocks(block, ks);
		Pack.littleEndianToInt(block, 0, words);
	}
}
