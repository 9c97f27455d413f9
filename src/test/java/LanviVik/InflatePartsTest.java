package LanviVik;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.Deflater;
import org.junit.jupiter.api.Test;

class InflatePartsTest {

	// RFC 1951 3.2.5: base and extra bits of the length codes 257..285 and distance codes 0..29.
	private static final int[] LEN_BASE = { 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 15, 17, 19, 23, 27, 31, 35, 43, 51,
			59, 67, 83, 99, 115, 131, 163, 195, 227, 258 };
	private static final int[] LEN_EXTRA = { 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4,
			5, 5, 5, 5, 0 };
	private static final int[] DIST_BASE = { 1, 2, 3, 4, 5, 7, 9, 13, 17, 25, 33, 49, 65, 97, 129, 193, 257, 385, 513,
			769, 1025, 1537, 2049, 3073, 4097, 6145, 8193, 12289, 16385, 24577 };
	private static final int[] DIST_EXTRA = { 0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10,
			10, 11, 11, 12, 12, 13, 13 };

	private static byte[] text() {
		String[] words = { "alpha", "bravo", "charlie", "delta", "echo", "foxtrot", "golf", "hotel", "india",
				"juliett", "kilo", "lima", "mike", "november", "oscar", "papa", "quebec", "romeo", "sierra" };
		Random random = new Random(30);
		StringBuilder sb = new StringBuilder();
		while (sb.length() < 8000) {
			sb.append(words[random.nextInt(words.length)]).append(random.nextInt(7) == 0 ? ".\n" : " ");
		}
		return sb.toString().getBytes(StandardCharsets.US_ASCII);
	}

	private static byte[] deflate(byte[] data, int level) {
		Deflater deflater = new Deflater(level, true);
		deflater.setInput(data);
		deflater.finish();
		byte[] out = new byte[data.length + 1024];
		int n = deflater.deflate(out);
		deflater.end();
		return Arrays.copyOf(out, n);
	}

	/** Decodes the block's symbols after its header, writing through the window; returns the back-references. */
	private static int decodeBlock(BitBuffer bits, DynamicHuffmanReader header, SlidingWindow window) throws Exception {
		HuffmanTree literals = header.getLiteralTree();
		HuffmanTree distances = header.getDistanceTree();
		int matches = 0;
		for (int sym = literals.decodeSymbol(bits); sym != 256; sym = literals.decodeSymbol(bits)) {
			if (sym < 256) {
				window.writeByte(sym);
				continue;
			}
			int length = LEN_BASE[sym - 257] + bits.readBits(LEN_EXTRA[sym - 257]);
			int d = distances.decodeSymbol(bits);
			window.copyMatch(length, DIST_BASE[d] + bits.readBits(DIST_EXTRA[d]));
			matches++;
		}
		return matches;
	}

	private static byte[] drain(SlidingWindow window) throws Exception {
		byte[] out = new byte[window.getPendingCount()];
		assertEquals(out.length, window.copyOut(out, 0, out.length));
		return out;
	}

	@Test
	void dynamicBlockHeaderReadsToItsCodeLengthsAndBackReferencesRebuildTheText() throws Exception {
		byte[] text = text();
		byte[] data = deflate(text, Deflater.DEFAULT_COMPRESSION);
		BitBuffer bits = new BitBuffer();
		bits.append(data, 0, data.length);
		assertEquals(1, bits.readBits(1));
		assertEquals(2, bits.readBits(2));
		DynamicHuffmanReader header = new DynamicHuffmanReader();
		assertTrue(header.readHeader(bits));
		SlidingWindow window = new SlidingWindow(32768);
		assertTrue(decodeBlock(bits, header, window) > 100);
		assertArrayEquals(text, drain(window));
	}

	@Test
	void headerFedOneByteAtATimeResumesWhereItStopped() throws Exception {
		byte[] text = text();
		byte[] data = deflate(text, Deflater.DEFAULT_COMPRESSION);
		BitBuffer bits = new BitBuffer();
		int pos = 0;
		bits.append(data, pos++, 1);
		assertEquals(2, bits.readBits(3) >> 1);
		DynamicHuffmanReader header = new DynamicHuffmanReader();
		int calls = 1;
		while (!header.readHeader(bits)) {
			bits.append(data, pos++, 1);
			calls++;
		}
		assertTrue(calls > 20, "calls " + calls);
		bits.append(data, pos, data.length - pos);
		SlidingWindow window = new SlidingWindow(32768);
		decodeBlock(bits, header, window);
		assertArrayEquals(text, drain(window));
	}

	@Test
	void storedBlocksPassThroughASmallWindowThatWraps() throws Exception {
		byte[] text = text();
		byte[] data = deflate(Arrays.copyOf(text, 3000), Deflater.NO_COMPRESSION);
		BitBuffer bits = new BitBuffer();
		bits.append(data, 0, data.length);
		assertEquals(1, bits.readBits(3));
		bits.alignToByte();
		int len = bits.readBits(16);
		assertEquals(0xffff, len ^ bits.readBits(16));
		SlidingWindow window = new SlidingWindow(1024);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while (len > 0) {
			int n = window.readFrom(bits, Math.min(len, 701));
			len -= n;
			out.write(drain(window));
		}
		assertArrayEquals(Arrays.copyOf(text, 3000), out.toByteArray());
	}

	@Test
	void overlappingAndWrappingMatchesRepeatTheRecentBytes() throws Exception {
		SlidingWindow window = new SlidingWindow(8);
		for (char c : "abcde".toCharArray()) {
			window.writeByte(c);
		}
		window.copyMatch(2, 5);
		assertEquals("abcdeab", new String(drain(window), StandardCharsets.US_ASCII));
		window.writeByte('x');
		window.copyMatch(4, 1);
		window.copyMatch(3, 8);
		assertEquals("xxxxxeab", new String(drain(window), StandardCharsets.US_ASCII));
	}

	@Test
	void repeatOfThePreviousLengthAsFirstCodeIsAHeaderError() {
		// HLIT 0, HDIST 0, HCLEN 0 (code length codes 16, 17, 18, 0 follow), then lengths 1, 0, 0, 1:
		// symbol 0 gets code 0 and symbol 16 code 1, and the first length read is a 16.
		long v = 0;
		int n = 14;
		int[] clens = { 1, 0, 0, 1 };
		for (int c : clens) {
			v |= (long) c << n;
			n += 3;
		}
		v |= 1L << n;
		byte[] data = { (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24) };
		BitBuffer bits = new BitBuffer();
		bits.append(data, 0, data.length);
		SettingsException e = assertThrows(SettingsException.class, () -> new DynamicHuffmanReader().readHeader(bits));
		assertEquals(101, e.getCode());
	}
}
