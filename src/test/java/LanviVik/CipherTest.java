/*
 * Checks the package's block ciphers in two ways. Known-answer blocks go through single ECB
 * instances or the static block functions. Agreement is tested against a reference Cipher from the
 * JDK or BouncyCastle, on one shared key, IV and 37-byte message. Both paths go through run, which
 * feeds input five bytes at a time and then finishes, so the buffering across calls is exercised.
 * agree derives the mode and padding codes from the transformation text and takes its expected
 * cipher text from oracle.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Provider;
import java.util.Arrays;
import java.util.HexFormat;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.jupiter.api.Test;

/**
 * Each cipher against the published vectors, and in CBC, ECB, OFB and CFB against the JDK (AES,
 * DES, triple DES) or BouncyCastle (IDEA, XTEA, TEA) on the same key, IV and data.
 */
class CipherTest {

	/**
	 * Mode codes passed to the cipher constructors. agree maps a transformation's first three
	 * letters to a mode by list position plus one, so CBC, ECB, OFB and CFB must stay 1 to 4 in
	 * that order.
	 */
	static final int CBC = 1, ECB = 2, OFB = 3, CFB = 4;
	/**
	 * Padding codes. agree only ever picks NONE or PKCS7; the padding test covers the other three.
	 */
	static final int NONE = 1, PKCS7 = 2, ZEROS = 3, X923 = 4, ISO10126 = 5;

	/**
	 * Passed explicitly to oracle rather than installed, so calls with a null provider still take
	 * the JDK's default providers.
	 */
	static final Provider BC = new BouncyCastleProvider();
	/**
	 * 37 bytes is not a multiple of 8 or 16. PKCS7 adds 11 bytes for 16-byte blocks (48 in all)
	 * and 3 for 8-byte blocks (40), and CBC with NONE rejects it, as the last padding check shows.
	 */
	static final byte[] DATA = "Thirty-seven bytes of text to cipher.".getBytes(StandardCharsets.US_ASCII);
	/**
	 * 32 bytes; tests cut it with Arrays.copyOf to 16, 24 or 32 bytes for the key size they need.
	 */
	static final byte[] KEY = hex("000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f");
	/**
	 * 16 bytes for 16-byte blocks; the 8-byte ciphers take its first 8.
	 */
	static final byte[] IV = hex("f0e1d2c3b4a5968778695a4b3c2d1e0f");

	/**
	 * The constructor shape the cipher classes share, so agree can take constructor references, or
	 * lambdas that fix extra arguments.
	 */
	interface Maker {
		BlockTransform make(byte[] key, byte[] iv, int mode, int padding);
	}

	static byte[] hex(String s) {
		return HexFormat.of().parseHex(s);
	}

	/** Feeds the transform in pieces of 5 bytes, then finishes. */
	static byte[] run(BlockTransform t, byte[] data) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[64];
		// For 37 bytes this makes eight calls, the last with 2 bytes. processBytes returns how
		// many bytes it wrote into buf, and they are copied out before buf is reused at offset 0.
		for (int i = 0; i < data.length; i += 5) {
			out.write(buf, 0, t.processBytes(data, i, Math.min(5, data.length - i), buf, 0));
		}
		// Offset data.length with length 0 adds no input, so only what the transform still holds,
		// plus any padding, comes back.
		out.write(t.finishBytes(data, data.length, 0));
		return out.toByteArray();
	}

	static byte[] oracle(String transformation, Provider p, boolean encrypt, byte[] key, byte[] iv, byte[] data) throws Exception {
		// A null provider means the JDK's default provider lookup.
		Cipher c = p == null ? Cipher.getInstance(transformation) : Cipher.getInstance(transformation, p);
		// The key algorithm is the text before the first slash, e.g. AES from
		// AES/CBC/PKCS5Padding.
		SecretKeySpec k = new SecretKeySpec(key, transformation.substring(0, transformation.indexOf('/')));
		// ECB takes no IV, so none is passed there; every other mode gets the caller's iv, sized
		// to the block.
		c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, k, transformation.contains("ECB") ? null : new IvParameterSpec(iv));
		return c.doFinal(data);
	}

	/**
	 * For each mode and padding, as "CBC/PKCS5Padding": the encryptor's output is the oracle's, and
	 * the decryptor gives DATA back from the oracle's cipher text.
	 */
	static void agree(Maker encryptor, Maker decryptor, String alg, Provider p, byte[] key, byte[] iv, String... modes) throws Exception {
		for (String m : modes) {
			// E.g. OFB/NoPadding gives index 2, so mode 3, which equals OFB.
			int mode = Arrays.asList("CBC", "ECB", "OFB", "CFB").indexOf(m.substring(0, 3)) + 1;
			// Anything but NoPadding is taken as PKCS7; the JDK's PKCS5Padding pads the same way
			// on these block sizes.
			int padding = m.endsWith("NoPadding") ? NONE : PKCS7;
			// The expected text always comes from the reference encryption, so a null encryptor
			// still leaves a cipher text for the decryptor to undo.
			byte[] expected = oracle(alg + "/" + m, p, true, key, iv, DATA);
			// A null Maker skips that direction, for ciphers that here only encrypt or only
			// decrypt.
			if (encryptor != null) {
				assertArrayEquals(expected, run(encryptor.make(key, iv, mode, padding), DATA), alg + "/" + m);
			}
			if (decryptor != null) {
				assertArrayEquals(DATA, run(decryptor.make(key, iv, mode, padding), expected), alg + "/" + m);
			}
		}
	}

	@Test
	void aesMatchesFips197AndTheJdk() throws Exception {
		byte[] plain = hex("00112233445566778899aabbccddeeff");
		String[] fips197 = { "69c4e0d86a7b0430d8cdb78070b4c55a", "dda97ca4864cdfe06eaf70a0ec0d7191", "8ea2b7ca516745bfeafc49904b496089" };
		for (int i = 0; i < 3; i++) {
			// Key lengths 16, 24 and 32 for i = 0, 1, 2, matching the three vectors in order.
			byte[] key = Arrays.copyOf(KEY, 16 + 8 * i);
			// RoundKeyCipher is the encrypting side and KeyedBlockCipher the decrypting side for
			// AES throughout.
			assertArrayEquals(hex(fips197[i]), run(new RoundKeyCipher(key, null, ECB, NONE), plain));
			assertArrayEquals(plain, run(new KeyedBlockCipher(key, null, ECB, NONE), hex(fips197[i])));
			agree(RoundKeyCipher::new, KeyedBlockCipher::new, "AES", null, key, IV,
					"CBC/PKCS5Padding", "ECB/PKCS5Padding", "OFB/NoPadding", "CFB/NoPadding");
		}
	}

	@Test
	void ideaMatchesItsVectorAndBouncyCastle() throws Exception {
		byte[] key = hex("00010002000300040005000600070008");
		byte[] block = hex("0000000100020003");
		// 52 shorts of key schedule. expandKey and computeDecryptKey both fill this same array, so
		// the decrypt step overwrites the encrypt schedule.
		short[] ks = new short[52];
		IdeaCipher.expandKey(key, ks);
		// crypt works in place on the 8-byte block, so the same array is checked and then
		// decrypted back.
		IdeaCipher.crypt(block, ks);
		assertArrayEquals(hex("11fbed2b01986de5"), block);
		IdeaCipher.computeDecryptKey(key, ks);
		IdeaCipher.crypt(block, ks);
		assertArrayEquals(hex("0000000100020003"), block);
		// RC5Cipher is the IDEA encryptor here: it must give the same vector, then agree with
		// BouncyCastle's IDEA, with no decryptor to test.
		assertArrayEquals(hex("11fbed2b01986de5"), run(new RC5Cipher(key, null, ECB, NONE), hex("0000000100020003")));
		agree(RC5Cipher::new, null, "IDEA", BC, key, Arrays.copyOf(IV, 8),
				"CBC/PKCS7Padding", "ECB/PKCS7Padding", "OFB/NoPadding", "CFB/NoPadding");
	}

	/** Block8Cipher decrypts; in OFB and CFB it runs the forward transform, as the others do. */
	@Test
	void desMatchesItsVectorAndTheJdk() throws Exception {
		byte[] key = hex("133457799bbcdff1");
		// The vector is checked in the decrypt direction only.
		assertArrayEquals(hex("0123456789abcdef"), run(new Block8Cipher(key, null, ECB, NONE), hex("85e813540f0ab405")));
		agree(null, Block8Cipher::new, "DES", null, key, Arrays.copyOf(IV, 8),
				"CBC/PKCS5Padding", "ECB/PKCS5Padding", "OFB/NoPadding", "CFB/NoPadding");
	}

	@Test
	void tripleDesMatchesTheJdk() throws Exception {
		byte[] key = hex("0123456789abcdef23456789abcdef01456789abcdef0123");
		// Three separate schedules from bytes 0 to 7, 8 to 15 and 16 to 23 of the 24-byte key.
		int[] k1 = Block8Engine.expandKey(Arrays.copyOfRange(key, 0, 8));
		int[] k2 = Block8Engine.expandKey(Arrays.copyOfRange(key, 8, 16));
		int[] k3 = Block8Engine.expandKey(Arrays.copyOfRange(key, 16, 24));
		byte[] plain = hex("4e6f772069732074");
		byte[] block = plain.clone();
		// encryptBlock and decryptBlock change block in place, so the clone keeps plain for the
		// final comparison.
		TwoRoundCipher.encryptBlock(block, k1, k2, k3);
		// ECB with NoPadding on exactly 8 bytes gives one block and needs no IV.
		assertArrayEquals(oracle("DESede/ECB/NoPadding", null, true, key, null, plain), block);
		TwoRoundCipher.decryptBlock(block, k1, k2, k3);
		assertArrayEquals(plain, block);
	}

	/** BlockCipherStream encrypts XTEA; XteaBlockCipher decrypts XTEA (variant 0) and TEA (variant 1). */
	@Test
	void xteaAndTeaMatchBouncyCastle() throws Exception {
		byte[] key = Arrays.copyOf(KEY, 16);
		byte[] iv = Arrays.copyOf(IV, 8);
		// The lambdas fix the extra constructor arguments: 32 for both, and variant 0 for
		// XteaBlockCipher.
		agree((k, v, m, p) -> new BlockCipherStream(k, v, m, p, 32), (k, v, m, p) -> new XteaBlockCipher(k, v, m, p, 32, 0),
				"XTEA", BC, key, iv, "CBC/PKCS7Padding", "ECB/PKCS7Padding", "OFB/NoPadding", "CFB/NoPadding");
		// TEA is only checked in CBC and CFB, and only in the decrypt direction.
		agree(null, (k, v, m, p) -> new XteaBlockCipher(k, v, m, p, 32, 1), "TEA", BC, key, iv,
				"CBC/PKCS7Padding", "CFB/NoPadding");
	}

	/**
	 * XXTEA over the IV's length, little-endian: the expected blocks come from an independent
	 * implementation (the npm package xxtea-node 1.1.5) on the same key and words.
	 */
	@Test
	void xxteaMatchesAnIndependentImplementation() throws Exception {
		byte[] key = Arrays.copyOf(KEY, 16);
		// A zero IV of 8, then 16 bytes sets the block length, as the class comment says; the same
		// key is used for both blocks.
		assertArrayEquals(hex("d5a2132f44691c16"), run(new Block16Cipher(key, new byte[8], ECB, NONE), hex("4142434404000000")));
		assertArrayEquals(hex("ba36ad6533db002185e5b2e585e341f4"),
				run(new Block16Cipher(key, new byte[16], ECB, NONE), hex("4142434445464748494a4b4c0c000000")));
	}

	@Test
	void paddingsAndTheirErrors() throws Exception {
		byte[] key = Arrays.copyOf(KEY, 16);
		byte[] x923 = run(new RoundKeyCipher(key, IV, CBC, X923), DATA);
		// X9.23 fills 48 - 37 = 11 bytes: ten zeros, left by copyOf, and a last byte 11 holding
		// the count.
		byte[] padded = Arrays.copyOf(DATA, 48);
		padded[47] = 11;
		// Decrypting with NoPadding exposes the raw padded bytes, so the padding itself can be
		// compared.
		assertArrayEquals(padded, oracle("AES/CBC/NoPadding", null, false, key, IV, x923));
		assertArrayEquals(DATA, run(new KeyedBlockCipher(key, IV, CBC, X923), x923));
		byte[] iso = run(new RoundKeyCipher(key, IV, CBC, ISO10126), DATA);
		// ISO 10126 fills with random bytes, so only the round trips through BouncyCastle and
		// KeyedBlockCipher can be checked, not the cipher text.
		assertArrayEquals(DATA, oracle("AES/CBC/ISO10126Padding", BC, false, key, IV, iso));
		assertArrayEquals(DATA, run(new KeyedBlockCipher(key, IV, CBC, ISO10126), iso));
		byte[] zeros = run(new RoundKeyCipher(key, IV, CBC, ZEROS), DATA);
		// Zero padding is fixed, so the cipher text must equal BouncyCastle's byte for byte.
		assertArrayEquals(oracle("AES/CBC/ZeroBytePadding", BC, true, key, IV, DATA), zeros);
		// The 11 zero bytes can't be told from data, so the decryptor keeps them: DATA followed by
		// zeros, 48 bytes.
		assertArrayEquals(Arrays.copyOf(DATA, 48), run(new KeyedBlockCipher(key, IV, CBC, ZEROS), zeros));

		byte[] pkcs7 = run(new RoundKeyCipher(key, IV, CBC, PKCS7), DATA);
		byte[] wrongKey = Arrays.copyOfRange(KEY, 16, 32);
		// Decrypting under the other half of KEY gives a last block whose padding check fails, and
		// that failure must come back as MALFORMED_DATA.
		DecodingException e = assertThrows(DecodingException.class, () -> run(new KeyedBlockCipher(wrongKey, IV, CBC, PKCS7), pkcs7));
		assertEquals(DecodingException.MALFORMED_DATA, e.getCode());
		// 37 bytes in CBC with NONE leaves a partial block, reported as INVALID_LENGTH.
		e = assertThrows(DecodingException.class, () -> run(new RoundKeyCipher(key, IV, CBC, NONE), DATA));
		assertEquals(DecodingException.INVALID_LENGTH, e.getCode());
	}
}
