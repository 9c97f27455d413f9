/*
 * The IDEA block cipher on 8-byte blocks of four big-endian 16-bit words. expandKey derives the 52
 * encryption subkeys from a 16-byte key. computeDecryptKey inverts those subkeys and puts them in
 * reverse order, so crypt run with that schedule decrypts. crypt works on the block in place:
 * eight rounds, then an output step.
 */
package LanviVik;

public class IdeaCipher extends BlockCipher {
	
	private static short readShort(byte[] key, int i) {
		return (short)(key[i] << 8 & 0xFF00 | key[i + 1] & 0xFF);
	}
	
	private static void writeShort(short n, byte[] key, int i) {
		key[i] = (byte)(n >>> 8);
		key[i + 1] = (byte)n;
	}
	
	static void expandKey(byte[] key, short[] ks) {
		for (int i = 0; i < ks.length; ++i) {
			// A 16-byte key fills ks[0..7] directly. Each later word takes 7 bits from one word
			// and 9 from the next, which rotates the key by 25 bits. For example, ks[8] = ks[1]<<9
			// | ks[2]>>>7, and ks[14] wraps around to ks[7] and ks[0].
			if (i < key.length / 2) {
				ks[i] = readShort(key, i * 2);
			} else {
				int j = (i + 1) % 8;
				int k = (i + 2) % 8;
				int l;
				if (j != 0) {
					l = i - 7;
				} else {
					l = i - 15;
				}
				int ix;
				if (k >= 2) {
					ix = i - 6;
				} else {
					ix = i - 14;
				}
				ks[i] = (short)((ks[l] & 0xFFFF) << 9 | (ks[ix] & 0xFFFF) >>> 7 & 0xFFFF);
			}
		}
	}
	
	static void computeDecryptKey(byte[] key, short[] ks) {
		short[] eks = new short[52];
		expandKey(key, eks);
		int i = 0;
		int j = 0;
		// The first four encryption subkeys become the last four decryption subkeys: the
		// multiplied ones are inverted and the added ones negated modulo 65536.
		ks[48] = mulInverse(eks[j++]);
		ks[49] = (short)(-eks[j++] & 0xFFFF);
		ks[50] = (short)(-eks[j++] & 0xFFFF);
		ks[51] = mulInverse(eks[j++]);
		for (i = 42; i >= 0; i -= 6) {
			ks[i + 4] = eks[j++];
			ks[i + 5] = eks[j++];
			ks[i] = mulInverse(eks[j++]);
			// In every round but the first, the two additive keys trade places; in round 0 they
			// keep their positions in ks[1] and ks[2].
			if (i > 0) {
				ks[i + 2] = (short)(-eks[j++] & 0xFFFF);
				ks[i + 1] = (short)(-eks[j++] & 0xFFFF);
			} else {
				ks[1] = (short)(-eks[j++] & 0xFFFF);
				ks[2] = (short)(-eks[j++] & 0xFFFF);
			}
			ks[i + 3] = mulInverse(eks[j++]);
		}
	}
	
	static void crypt(byte[] block, short[] key) {
		short x1 = readShort(block, 0);
		short x2 = readShort(block, 2);
		short x3 = readShort(block, 4);
		short x4 = readShort(block, 6);
		int ik = 0;
		for (int round = 8; round > 0; --round) {
			short a = mulMod(x1, key[ik++]);
			short b = (short)((x2 + key[ik++]) & 0xFFFF);
			short c = (short)((x3 + key[ik++]) & 0xFFFF);
			short d = mulMod(x4, key[ik++]);
			short t1 = mulMod((short)(a ^ c), key[ik++]);
			short t2 = mulMod((short)((t1 + (b ^ d)) & 0xFFFF), key[ik++]);
			short t3 = (short)((t1 + t2) & 0xFFFF);
			x1 = (short)(a ^ t2);
			x4 = (short)(d ^ t3);
			short tmp = (short)(t3 ^ b);
			x2 = (short)(c ^ t2);
			x3 = tmp;
		}
		x1 = mulMod(x1, key[ik++]);
		// Taking the 50th subkey into x3 and writing x3 to bytes 2–3 undoes the middle-word swap
		// of the last round.
		x3 = (short)((x3 + key[ik++]) & 0xFFFF);
		x2 = (short)((x2 + key[ik++]) & 0xFFFF);
		x4 = mulMod(x4, key[ik]);
		writeShort(x1, block, 0);
		writeShort(x3, block, 2);
		writeShort(x2, block, 4);
		writeShort(x4, block, 6);
	}
	
	// Multiplication modulo 65537, where 0 stands for 65536
	private static short mulMod(short x, short y) {
		x = (short)(((x & 0xFFFF) - 1) & 0xFFFF);
		y = (short)(((y & 0xFFFF) - 1) & 0xFFFF);
		// With x and y lowered by one, this is (x+1)(y+1). The int may wrap past 2^31, but only
		// its low 32 bits are used through the masks and >>>. Since 65536 ≡ -1, the result is low
		// half minus high half. Example: 0 (meaning 65536) times 2 gives l = 0x20000, so low 0 and
		// high 2 give 0 - 2 + 1 = 65535.
		int l = (x & 0xFFFF) * (y & 0xFFFF) + (x & 0xFFFF) + (y & 0xFFFF) + 1;
		x = (short)(l & 0xFFFF);
		y = (short)(l >>> 16 & 0xFFFF);
		return (short)(((x & 0xFFFF) - (y & 0xFFFF) + ((x & 0xFFFF) <= (y & 0xFFFF) ? 1 : 0)) & 0xFFFF);
	}
	
	// Multiplicative inverse modulo 65537 by the extended Euclidean algorithm
	private static short mulInverse(short x) {
		int t0 = 0;
		int t1 = 1;
		int y = x & 0xFFFF;
		int z = 65537;
		// 0 and 1 are their own inverses. Example of the loop: for 2, t1 ends at -32768, so 32769
		// is returned, and 2 × 32769 = 65538 ≡ 1.
		if (y <= 1) {
			return x;
		}
		while (true) {
			int q = z / y;
			int r = z % y;
			if (r == 0) {
				if (t1 < 0) {
					t1 += 65537;
				}
				return (short)(t1 & 0xFFFF);
			}
			z = y;
			y = r;
			int a = t0;
			t0 = t1;
			t1 = a - q * t1;
		}
	}
}
