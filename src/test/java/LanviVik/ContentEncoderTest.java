/*
 * Checks ContentEncoder across its formats by encoding raw bytes to a known output and decoding
 * that output back. encoder builds each instance with a listener that writes its onEntry and
 * onCount calls into the events list. Encoded bytes are compared as ISO-8859-1 strings, which map
 * each byte to one character, so every byte value survives the comparison. errorCode reads a
 * decoding error as the code of the SettingsException behind the thrown SettingsRuntimeException.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ContentEncoderTest {

	private static final java.nio.charset.Charset LATIN1 = StandardCharsets.ISO_8859_1;

	/**
	 * JUnit creates a new instance for each test method by default, so each test starts with an
	 * empty list.
	 */
	private final List<String> events = new ArrayList<>();

	private ContentEncoder encoder(int format, String charset) {
		ContentEncoder e = new ContentEncoder(new OperationListener() {
			public void onEntry(int index, String name) {
				events.add(index + " " + name);
			}

			public void onCount(int count) {
				events.add("count " + count);
			}
		});
		e.setEncoding(format);
		e.setCharset(charset);
		return e;
	}

	/** Encodes raw, compares with the known output, then decodes the known output back. */
	private void roundTrip(int format, String charset, byte[] raw, String encoded) {
		ContentEncoder e = encoder(format, charset);
		e.setRawData(raw);
		// The format name is the assertion message, so a failing case shows which format broke.
		assertEquals(encoded, new String(e.getEncodedData(), LATIN1), e.getEncodingName());
		e.setEncodedData(encoded.getBytes(LATIN1));
		assertArrayEquals(raw, e.getRawData(), e.getEncodingName());
	}

	private String encode(int format, String text) {
		ContentEncoder e = encoder(format, "UTF-8");
		e.setRawData(text.getBytes(StandardCharsets.UTF_8));
		return new String(e.getEncodedData(), LATIN1);
	}

	private static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	@Test
	void binaryToTextFormatsMatchTheirKnownOutputAndDecodeBack() {
		roundTrip(ContentEncoder.BASE_64, "", utf8("foobar"), "Zm9vYmFy");
		roundTrip(ContentEncoder.BASE_64, "", utf8("fo"), "Zm8=");
		roundTrip(ContentEncoder.BASE_32, "", utf8("foobar"), "MZXW6YTBOI======");
		roundTrip(ContentEncoder.BASE_64URL, "", new byte[] { (byte)0xfb, (byte)0xff }, "-_8=");
		roundTrip(ContentEncoder.HEX, "", utf8("foo"), "666f6f");
		// QP escapes the equals sign and each byte of the two-byte UTF-8 é as =XX; letters and the
		// space pass through unchanged.
		roundTrip(ContentEncoder.QP, "", utf8("a=b caf\u00e9"), "a=3Db caf=C3=A9");
		// In URL form a space becomes + and the ampersand becomes %26.
		roundTrip(ContentEncoder.URL, "", utf8("a b&c"), "a+b%26c");
		// The yEnc output is a header with line length 128, size 9 and an empty name, then the
		// data line, then a trailer that repeats the size and gives the CRC32 of the data.
		roundTrip(ContentEncoder.YENCODE, "", utf8("123456789"),
				"=ybegin line=128 size=9 name=\r\n[\\]^_`abc\r\n=yend size=9 crc32=cbf43926\r\n");

		ContentEncoder uu = encoder(ContentEncoder.UUENCODE, "");
		uu.setFileName("cat.txt");
		// The mode on the uuencode begin line is taken from setMimeType.
		uu.setMimeType("644");
		uu.setRawData(utf8("Cat"));
		// The '#' that starts the data line is 32 plus the byte count 3, and the backquote line
		// marks zero bytes before end.
		assertEquals("begin 644 cat.txt\r\n#0V%T\r\n`\r\nend\r\n", new String(uu.getEncodedData(), LATIN1));
		uu.setTrimmed(true);
		// flush encodes again with the new setting, and trimming drops the final CRLF.
		uu.flush();
		assertEquals("begin 644 cat.txt\r\n#0V%T\r\n`\r\nend", new String(uu.getEncodedData(), LATIN1));
		ContentEncoder back = encoder(ContentEncoder.UUENCODE, "");
		// Decoding accepts lines that end in LF only, and reads the file name into the subject and
		// the mode into the mime type.
		back.setEncodedData(utf8("begin 600 dog.txt\n#0V%T\n`\nend\n"));
		assertArrayEquals(utf8("Cat"), back.getRawData());
		assertEquals("dog.txt", back.getSubject());
		assertEquals("600", back.getMimeType());
	}

	@Test
	void textFormatsConvertBetweenCharsets() {
		// For text formats the raw bytes are read in the charset set here and written in the
		// format's own encoding.
		roundTrip(ContentEncoder.JIS, "UTF-8", utf8("\u65e5\u672c"), "\u001b$BF|K\\\u001b(B");
		// The one Latin-1 byte for é becomes the two-byte UTF-8 sequence, which shows as two
		// Latin-1 characters.
		roundTrip(ContentEncoder.UTF8, "ISO-8859-1", new byte[] { (byte)0xe9 }, "\u00c3\u00a9");
		roundTrip(ContentEncoder.UTF7, "UTF-8", utf8("A\u2262\u0391."), "A+ImIDkQ.");
		roundTrip(ContentEncoder.HTML, "UTF-8", utf8("<a href=\"x\">&</a>"), "&lt;a href=&quot;x&quot;&gt;&amp;&lt;/a&gt;");
	}

	@Test
	void hashesMatchTheRfcVectors() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", encode(ContentEncoder.MD5HASH, "abc"));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", encode(ContentEncoder.SHA1HASH, "abc"));
		ContentEncoder e = encoder(ContentEncoder.HMAC, "UTF-8");
		e.setHmacKey(utf8("Jefe"));
		// The default HMAC gives 40 hex digits (160 bits); after setHmacAlgorithm("HmacMD5") the
		// same key and text give 32.
		assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", e.encodeText("what do ya want for nothing?"));
		e.setHmacAlgorithm("HmacMD5");
		assertEquals("750c783e6ab0b503eaa86e310a5db738", e.encodeText("what do ya want for nothing?"));
	}

	@Test
	void encodeTextTakesTheTextInTheCharset() {
		// encodeText first turns the text into bytes with the charset. é is one byte in ISO-8859-1
		// and two in UTF-8, so the Base64 differs.
		assertEquals("Y2Fm6Q==", encoder(ContentEncoder.BASE_64, "ISO-8859-1").encodeText("caf\u00e9"));
		assertEquals("Y2Fmw6k=", encoder(ContentEncoder.BASE_64, "UTF-8").encodeText("caf\u00e9"));
		ContentEncoder raw = encoder(ContentEncoder.BASE_64, "ISO-8859-1");
		raw.setRawText("caf\u00e9");
		assertEquals("Y2Fm6Q==", new String(raw.getEncodedData(), LATIN1));
	}

	@Test
	void streamsInAndOutWithWrappedLines() {
		byte[] data = new byte[100];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte)i;
		ContentEncoder e = encoder(ContentEncoder.BASE_64, "");
		// 100 bytes become 136 Base64 characters, so wrapping at 76 puts the first CRLF at index
		// 76 and leaves a second line.
		e.setLineLength(76);
		e.encodeFrom(new ByteArrayInputStream(data));
		String encoded = new String(e.getEncodedData(), LATIN1);
		assertEquals(76, encoded.indexOf("\r\n"));
		assertEquals(76, e.getMaxLength());
		// The listener is told the raw byte count of the stream.
		assertTrue(events.contains("count 100"));

		ContentEncoder d = encoder(ContentEncoder.BASE_64, "");
		d.setEncodedText(encoded);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		d.decodeTo(out);
		assertArrayEquals(data, out.toByteArray());
	}

	private int errorCode(ContentEncoder e, String encoded) {
		SettingsRuntimeException ex = assertThrows(SettingsRuntimeException.class, () -> e.setEncodedData(encoded.getBytes(LATIN1)));
		return assertInstanceOf(SettingsException.class, ex.getCause()).getCode();
	}

	@Test
	void malformedEncodedDataEndsInTheComponentsError() {
		// 103 marks input that is not valid in its format, 102 is given for a hash, which cannot
		// be decoded, and 101 for a format number the encoder does not know.
		assertEquals(103, errorCode(encoder(ContentEncoder.BASE_64, ""), "QU*D"));
		assertEquals(103, errorCode(encoder(ContentEncoder.BASE_32, ""), "MZXW6?==="));
		assertEquals(103, errorCode(encoder(ContentEncoder.QP, ""), "a=ZZb"));
		assertEquals(103, errorCode(encoder(ContentEncoder.HEX, ""), "6g"));
		// uuencoded data with no begin line is refused.
		assertEquals(103, errorCode(encoder(ContentEncoder.UUENCODE, ""), "#0V%T\nend\n"));
		assertEquals(103, errorCode(encoder(ContentEncoder.UTF8, "UTF-8"), "\u00c3("));
		assertEquals(102, errorCode(encoder(ContentEncoder.MD5HASH, ""), "900150983cd24fb0d6963f7d28e17f72"));
		// An unknown format also makes getEncodingName throw.
		ContentEncoder unknown = encoder(99, "");
		assertEquals(101, errorCode(unknown, "x"));
		assertThrows(SettingsRuntimeException.class, unknown::getEncodingName);
	}

	@Test
	void yencReportsAWrongTrailerWithoutFailing() {
		ContentEncoder e = encoder(ContentEncoder.YENCODE, "");
		e.setEncodedText("=ybegin line=128 size=9 name=n.bin\r\n[\\]^_`abc\r\n=yend size=9 crc32=00000000\r\n");
		assertArrayEquals(utf8("123456789"), e.getRawData());
		assertEquals("n.bin", e.getSubject());
		// A wrong CRC in the trailer is reported to the listener as entry 1, while the data are
		// still decoded and returned.
		assertTrue(events.get(0).startsWith("1 The size or CRC32"), events.toString());
	}
}
