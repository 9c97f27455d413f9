/*
 * Tests a stream wrapper that doubles a dot at the start of each line, where a line starts at the
 * stream start or after a line feed, even when reads split the input.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class DotStuffingInputStreamTest {

	private static String readAll(DotStuffingInputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		// A 4-byte buffer makes reads end mid-line, so the wrapper must carry its line-start state
		// from one read to the next.
		byte[] b = new byte[4];
		int n;
		while ((n = in.read(b, 0, b.length)) != -1) {
			sb.append(new String(b, 0, n, StandardCharsets.US_ASCII));
		}
		return sb.toString();
	}

	@Test
	void doublesDotsAtLineStartsAcrossReads() throws IOException {
		String text = ".a\r\nb.c\n..d\n";
		DotStuffingInputStream in = new DotStuffingInputStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII)));
		// "b.c" keeps its one dot, while "..d" at a line start becomes "...d".
		assertEquals("..a\r\nb.c\n...d\n", readAll(in));
	}

	@Test
	void readHonoursTheOffset() throws IOException {
		DotStuffingInputStream in = new DotStuffingInputStream(new ByteArrayInputStream("HELLO".getBytes(StandardCharsets.US_ASCII)));
		byte[] b = new byte[8];
		assertEquals(5, in.read(b, 3, 5));
		assertEquals("HELLO", new String(b, 3, 5, StandardCharsets.US_ASCII));
		// Only b[3] to b[7] are written, so b[0] stays 0.
		assertEquals(0, b[0]);
	}
}
