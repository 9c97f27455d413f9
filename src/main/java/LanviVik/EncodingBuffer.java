/*
 * Reads and writes DER over a single byte array. Reading moves readOffset item by item up to
 * readEnd, and readSequence narrows readEnd to a SEQUENCE's contents; every read passes through
 * readHeader, which fills tag and checks that the item fits. Writing starts from the empty
 * constructor: append grows der and moves readEnd, wrap puts a header before everything written so
 * far, and toByteArray returns the bytes from readOffset to readEnd. Plain reads throw the
 * unchecked SettingsException, while readElementHeader, readItemAt and checkTag throw
 * DecodingException with the same codes.
 */
package LanviVik;

/**
 * A DER buffer. Read side: the items of a DER encoding one after another, stepping into a
 * SEQUENCE with readSequence. An item that is missing, cut short or of another type than the read
 * expects gives a SettingsException with the code of DecodingException's INVALID_TAG,
 * INVALID_LENGTH or UNEXPECTED_END.
 */
class EncodingBuffer {

	/** The tag of the item read last. */
	protected int tag;

	/** The encoding read, the offset of the next item and the end of the items in reach. */
	protected byte[] der;
	protected int readOffset;
	protected int readEnd;

	/** A reader of the DER bytes. */
	EncodingBuffer(byte[] der) {
		this.der = der;
		// The whole array is in reach until readSequence narrows it.
		this.readEnd = der.length;
	}

	/** Steps into the SEQUENCE that comes next: the reads that follow read its items. */
	void readSequence() {
		int length = readHeader();
		if (tag != 0x30) {
			throw new SettingsException(DecodingException.INVALID_TAG, "A SEQUENCE was expected.");
		}
		// readOffset stays at the first inner item, and a read past the SEQUENCE's last item fails
		// as UNEXPECTED_END.
		readEnd = readOffset + length;
	}

	/** Reads the INTEGER version. */
	void readVersion() {
		int length = readHeader();
		if (tag != 0x02) {
			throw new SettingsException(DecodingException.INVALID_TAG, "An INTEGER was expected.");
		}
		// The integer's value is skipped, not parsed.
		readOffset += length;
	}

	/** The contents of the next item, whatever its tag (which getTag then gives). */
	byte[] readValue() {
		int length = readHeader();
		// readHeader has already checked that length bytes remain, so the copy never runs past
		// readEnd.
		byte[] value = ByteArrays.copyRange(der, readOffset, length);
		readOffset += length;
		return value;
	}

	/** The tag of the item read last, such as 0x02 (INTEGER), 0x04 (OCTET STRING) or 0x30 (SEQUENCE). */
	int getTag() {
		return tag;
	}

	/** Reads past the OBJECT IDENTIFIER that comes next. */
	void readObjectId() {
		readValue();
	}

	/** Reads past the NULL that comes next. */
	void readNull() {
		readValue();
	}

	/** Reads the tag and the length of the next item and returns the length, which must be in reach. */
	protected int readHeader() {
		// A header needs at least the tag byte and one length byte.
		if (readOffset + 2 > readEnd) {
			throw new SettingsException(DecodingException.UNEXPECTED_END, "The data ends before the item.");
		}
		tag = der[readOffset++] & 0xFF;
		int length = der[readOffset++] & 0xFF;
		// This is the long form with one to four length bytes; for example 0x82 0x01 0x2C gives
		// count 2 and length 0x012C = 300.
		if (length > 0x80 && length <= 0x84) {
			int count = length & 0x7F;
			if (readOffset + count > readEnd) {
				throw new SettingsException(DecodingException.UNEXPECTED_END, "The data ends in a length.");
			}
			length = 0;
			for (int i = 0; i < count; i++) {
				length = length << 8 | der[readOffset++] & 0xFF;
			}
		} else if (length >= 0x80) {
			throw new SettingsException(DecodingException.INVALID_LENGTH, "Unsupported length form.");
		}
		// A four-byte length above 0x7FFFFFFF turns negative in the int and is refused here as
		// well.
		if (length < 0 || length > readEnd - readOffset) {
			throw new SettingsException(DecodingException.INVALID_LENGTH, "The item is longer than the data.");
		}
		return length;
	}

	/**
	 * A writer: append adds bytes at the end, wrap puts a tag and a DER length before all that was
	 * written, and toByteArray gives the encoding.
	 */
	EncodingBuffer() {
		this(ByteArrays.EMPTY);
	}

	/** Adds the bytes at the end. */
	void append(byte[] bytes) {
		// readEnd is the count of bytes written so far, so new bytes go right after them.
		byte[] grown = java.util.Arrays.copyOf(der, readEnd + bytes.length);
		System.arraycopy(bytes, 0, grown, readEnd, bytes.length);
		der = grown;
		readEnd = grown.length;
	}

	/** Puts the tag and the DER length (short form up to 127, else long form) before all that was written. */
	void wrap(int tag) {
		byte[] contents = toByteArray();
		// This is the count of length bytes: for 300 bytes of contents numberOfLeadingZeros is 23
		// and (39 - 23) / 8 = 2, so the header is tag, 0x82, 0x01, 0x2C; for 200 it is tag, 0x81,
		// 0xC8.
		int count = contents.length < 0x80 ? 0 : (39 - Integer.numberOfLeadingZeros(contents.length)) / 8;
		der = new byte[2 + count];
		der[0] = (byte) tag;
		der[1] = (byte) (count == 0 ? contents.length : 0x80 | count);
		for (int i = 0; i < count; i++) {
			der[2 + i] = (byte) (contents.length >> 8 * (count - 1 - i));
		}
		// The header becomes the whole buffer, so append then places the contents after it.
		readOffset = 0;
		readEnd = der.length;
		append(contents);
	}

	/** The bytes written (or not yet read). */
	byte[] toByteArray() {
		// For a partly consumed reader this is the unread rest, since readOffset is its start.
		return ByteArrays.copyRange(der, readOffset, readEnd - readOffset);
	}

	/** readHeader for the ASN.1 elements, whose parse error is the checked DecodingException (same codes). */
	int readElementHeader() throws DecodingException {
		try {
			return readHeader();
		} catch (SettingsException e) {
			throw new DecodingException(e.getCode(), e.getMessage());
		}
	}

	/**
	 * For a decode that goes on when more data comes: the length of the item at offset, read as
	 * readHeader reads it (readOffset is then at its contents), or -1 where the data ends before the
	 * item does. A malformed header is the DecodingException.
	 */
	int readItemAt(int offset) throws DecodingException {
		readOffset = offset;
		try {
			return readHeader();
		} catch (SettingsException e) {
			// Too few bytes for the header itself means more data is needed, not an error.
			if (e.getCode() == DecodingException.UNEXPECTED_END) {
				return -1;
			}
			// Read once more with no end: where the header holds, only the contents are missing.
			readOffset = offset;
			// Lifting the end lets readHeader check only the header's form, so a length longer
			// than the data passes while an invalid form still throws.
			readEnd = Integer.MAX_VALUE;
			readElementHeader();
			return -1;
		} finally {
			// Restores the reach to the whole array on every path.
			readEnd = der.length;
		}
	}

	/** Fails with INVALID_TAG unless the tag read last is expected (0 expects any tag). */
	void checkTag(int expected) throws DecodingException {
		if (expected != 0 && tag != expected) {
			throw new DecodingException(DecodingException.INVALID_TAG,
					String.format("Tag 0x%02X where 0x%02X was expected.", tag, expected));
		}
	}
}
