/*
 * Keeps DER bytes with a read window from readOffset to readEnd over one array. Nested windows
 * over the same array let a record read one element's parts and then move the outer window past
 * it. Flags ORed in with appended data travel with the buffer.
 */
package LanviVik;

/**
 * The DER buffer of the records (ContainerRecord). A record encodes into a new buffer, wraps it
 * with its tag and appends it to its caller's; to decode, the bytes are appended to a buffer and the
 * record reads the element that comes next. A record made of parts reads them from readNested, the
 * next element on its own (header and contents), and ends with checkEnd, which moves this buffer
 * past it. Flags given with appended bytes are kept (ORed) and handed on with getFlags.
 */
class StreamBuffer extends EncodingBuffer {

	/** The buffer that readNested was called on; checkEnd moves it past this one. */
	private StreamBuffer parent;

	private int flags;

	StreamBuffer() {
	}

	/** Adds length bytes of data from offset, and the flags given with them. */
	void append(byte[] data, int offset, int length, int flags) {
		append(ByteArrays.copyRange(data, offset, length));
		// Flags accumulate: appending with 1 and then with 4 leaves 5.
		this.flags |= flags;
	}

	/** The array holding the bytes: those from getOffset on, getLength of them, are the buffer's. */
	byte[] getBytes() {
		return der;
	}

	int getOffset() {
		return readOffset;
	}

	int getLength() {
		return readEnd - readOffset;
	}

	int getFlags() {
		return flags;
	}

	/** The element that comes next, header and contents, as a buffer of its own. */
	StreamBuffer readNested() throws DecodingException {
		StreamBuffer nested = new StreamBuffer();
		// The nested buffer uses this same array and starts at the element's header.
		nested.der = der;
		nested.readOffset = readOffset;
		nested.parent = this;
		// The header read moves this buffer past the header; the contents end the returned length
		// after that point.
		int length = readElementHeader();
		nested.readEnd = readOffset + length;
		// This buffer goes back to the element's start and stays there until the nested buffer's
		// checkEnd moves it.
		readOffset = nested.readOffset;
		return nested;
	}

	/** The tag of the element that comes next, or -1 where none is left. */
	int peekTag() {
		// Masking gives 0 to 255, so -1 cannot be taken for a tag.
		return isEmpty() ? -1 : der[readOffset] & 0xFF;
	}

	boolean isEmpty() {
		return readOffset >= readEnd;
	}

	/** Fails with INVALID_LENGTH unless all of this nested buffer was read, then moves its parent past it. */
	void checkEnd() throws DecodingException {
		if (!isEmpty()) {
			throw new DecodingException(DecodingException.INVALID_LENGTH, "The element holds more than its parts.");
		}
		parent.readOffset = readEnd;
	}
}
