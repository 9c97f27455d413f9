/*
 * Wraps a byte stream and writes every '.' that starts a line twice, as SMTP dot-stuffing does. A
 * line starts at the first byte of the stream and after each LF. Bytes taken from the source but
 * not yet returned wait in buffer, tracked by readPos and available, until a later call.
 */
package LanviVik;

import java.io.IOException;
import java.io.InputStream;

class DotStuffingInputStream extends InputStream {
	
	private static final byte DOT = 46;
	private static final byte LF = 10;
	private byte[] buffer;
	private int readPos;
	private int available;
	private boolean atLineStart;
	InputStream source;
	
	DotStuffingInputStream(InputStream source) {
		buffer = new byte[0];
		readPos = 0;
		available = 0;
		atLineStart = true;
		this.source = source;
	}
	
	@Override
	public int read() throws IOException {
		byte[] b = new byte[1];
		if (read(b, 0, 1) == -1) {
			return -1;
		}
		return b[0] & 255;
	}
	
	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		// At most one source read is made per call, so a call can return fewer than len bytes.
		if (len > available) {
			byte[] old_buffer = buffer;
			buffer = new byte[len];
			System.arraycopy(old_buffer, readPos, buffer, 0, available);
			int readLen = source.read(buffer, available, len - available);
			if (readLen == -1) {
				if (available == 0) {
					return -1;
				}
			} else {
				available += readLen;
			}
			readPos = 0;
		}
		int k = 0;
		int end = readPos + available;
		while (k < len && readPos < end) {
			// A dot at the start of a line is written twice
			if (buffer[readPos] == 46 && atLineStart) {
				b[off + k++] = 46;
				atLineStart = false;
			} else {
				// Only LF starts a new line; a CR alone does not.
				atLineStart = (buffer[readPos] == 10);
				b[off + k++] = buffer[readPos++];
			}
		}
		available = end - readPos;
		return k;
	}
	
	@Override
	public void close() throws IOException {
		source.close();
	}
}
