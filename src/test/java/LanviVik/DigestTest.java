/*
 * Checks two SHA-256 classes and the SHA-224 one against known vectors, each fed in split pieces,
 * plus keyed SHA-224 results. reset returns a digest to its start state, so one object serves
 * several checks in a row.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HexFormat;
import org.junit.jupiter.api.Test;

/** The digests against the examples of FIPS 180-4 and RFC 4231. */
class DigestTest {

	static final String ABC = "abc";
	/**
	 * 56 bytes plus one padding byte and the 8-byte length make 65, so SHA-256 needs two 64-byte
	 * blocks.
	 */
	static final String TWO_BLOCKS = "abcdbcdecdefdefgefghfghighijhijkijkljklmklmnlmnomnopnopq";

	static byte[] hash(DigestBase d, String text) {
		byte[] data = text.getBytes(StandardCharsets.US_ASCII);
		// in two pieces, the second one empty where the text is short
		d.update(data, 0, data.length / 2);
		// The second length is the remainder, so odd lengths lose no byte: for "abc" the pieces
		// are 1 and 2 bytes.
		d.update(data, data.length / 2, data.length - data.length / 2);
		return d.computeHash();
	}

	static byte[] hex(String s) {
		return HexFormat.of().parseHex(s);
	}

	@Test
	void sha256MatchesFips180() throws Exception {
		// 1000 updates of these 1000 bytes hash one million 'a' bytes.
		byte[] million = new byte[1000];
		Arrays.fill(million, (byte) 'a');
		for (DigestBase d : new DigestBase[] { new Sha256Digest(), new Sha256Digest2() }) {
			assertArrayEquals(hex("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad"), hash(d, ABC));
			d.reset();
			assertArrayEquals(hex("248d6a61d20638b8e5c026930c3e6039a33ce45964ff2167f6ecedd419db06c1"), hash(d, TWO_BLOCKS));
			d.reset();
			for (int i = 0; i < 1000; i++) {
				d.update(million, 0, 1000);
			}
			assertArrayEquals(hex("cdc76e5c9914fb9281a1c7e284d73e67f1809a48a497200e046d39ccc7112cd0"), d.computeHash());

			// a clone taken after "ab" goes on apart from the original
			d.reset();
			d.update(new byte[] { 'a', 'b' }, 0, 2);
			DigestBase copy = (DigestBase) (d instanceof Sha256Digest ? ((Sha256Digest) d).clone() : ((Sha256Digest2) d).clone());
			// Only the original gets 'x'. The copy gets 'c' and must give the hash of "abc", so it
			// shares no state with the original.
			d.update(new byte[] { 'x' }, 0, 1);
			copy.update(new byte[] { 'c' }, 0, 1);
			assertArrayEquals(hex("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad"), copy.computeHash());
			// A null buffer throws NullParameterException.
			assertThrows(NullParameterException.class, () -> d.update(null, 0, 1));
		}
	}

	@Test
	void sha224MatchesFips180AndHmacSha224Rfc4231() throws Exception {
		assertArrayEquals(hex("23097d223405d8228642a477bda255b32aadbce4bda0b3f7e36c9da7"), hash(new Sha224Digest(), ABC));
		assertArrayEquals(hex("75388b16512776cc5dba5da1fd890150b0c6455cb4f58b1952522525"), hash(new Sha224Digest(), TWO_BLOCKS));
		// A key passed to the constructor makes computeHash give the keyed result, checked here
		// with twenty 0x0b bytes and then with "Jefe".
		byte[] key = new byte[20];
		Arrays.fill(key, (byte) 0x0b);
		assertArrayEquals(hex("896fb1128abbdf196832107cd49df33f47b4b1169912ba4f53684b22"), hash(new Sha224Digest(key), "Hi There"));
		assertArrayEquals(hex("a30e01098bc6dbbf45690f3a7e9e6d0f8bbea2a39e6148008fd05e44"),
				hash(new Sha224Digest("Jefe".getBytes(StandardCharsets.US_ASCII)), "what do ya want for nothing?"));
	}
}
