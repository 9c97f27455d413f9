/*
 * Checks that ZlibDeflateStream produces data the JDK Inflater turns back into the input. Output
 * from single-byte writes and from block writes must both start with 0x78 0x9c and end with the
 * big-endian Adler-32 of the input. Passing false to the constructor drops that wrapper, giving
 * raw deflate that only a nowrap Inflater reads. Closing a stream with nothing written must still
 * emit a complete frame.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.Adler32;
import java.util.zip.Inflater;
import org.junit.jupiter.api.Test;

class ZlibDeflateStreamTest {

	private static final byte[] TEXT = "The quick brown fox jumps over the lazy dog. ".repeat(200)
			.getBytes(StandardCharsets.US_ASCII);

	/**
	 * Inflates in one call into a buffer twice TEXT's size, which holds every expected output;
	 * finished plus zero remaining means the data ended exactly at its last byte, so trailing
	 * bytes fail the test.
	 */
	private static byte[] inflate(byte[] data, boolean nowrap) throws Exception {
		Inflater inflater = new Inflater(nowrap);
		inflater.setInput(data);
		byte[] out = new byte[TEXT.length * 2];
		int n = inflater.inflate(out);
		assertTrue(inflater.finished());
		assertEquals(0, inflater.getRemaining());
		return Arrays.copyOf(out, n);
	}

	@Test
	void outputWrittenByteByByteAndInBlocksInflatesAndItsTrailerChecks() throws Exception {
		ByteArrayOutputStream single = new ByteArrayOutputStream();
		ZlibDeflateStream z = new ZlibDeflateStream(single);
		for (byte b : TEXT) {
			z.write(b);
		}
		z.close();
		ByteArrayOutputStream blocks = new ByteArrayOutputStream();
		z = new ZlibDeflateStream(blocks, true);
		z.write(TEXT, 0, 1000);
		z.write(Arrays.copyOfRange(TEXT, 1000, TEXT.length));
		z.close();

		Adler32 adler = new Adler32();
		adler.update(TEXT);
		// Packs the checksum high byte first, the order zlib stores it in.
		byte[] trailer = new byte[] { (byte) (adler.getValue() >> 24), (byte) (adler.getValue() >> 16),
				(byte) (adler.getValue() >> 8), (byte) adler.getValue() };
		for (byte[] out : new byte[][] { single.toByteArray(), blocks.toByteArray() }) {
			assertEquals(0x78, out[0] & 0xff);
			assertEquals(0x9c, out[1] & 0xff);
			assertArrayEquals(trailer, Arrays.copyOfRange(out, out.length - 4, out.length));
			// Inflater checks the Adler-32 trailer against what it inflated.
			assertArrayEquals(TEXT, inflate(out, false));
		}
	}

	@Test
	void withoutHeaderTheStreamIsRawDeflateAndAnEmptyStreamIsStillFramed() throws Exception {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		ZlibDeflateStream z = new ZlibDeflateStream(raw, false);
		z.write(TEXT);
		z.close();
		assertArrayEquals(TEXT, inflate(raw.toByteArray(), true));

		ByteArrayOutputStream empty = new ByteArrayOutputStream();
		new ZlibDeflateStream(empty).close();
		assertArrayEquals(new byte[0], inflate(empty.toByteArray(), false));
		// Adler-32 of no input is 1, so the trailer reads 0 0 0 1.
		assertArrayEquals(new byte[] { 0, 0, 0, 1 }, Arrays.copyOfRange(empty.toByteArray(), empty.size() - 4, empty.size()));
	}
}
