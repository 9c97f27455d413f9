/*
 * Extends EncodingBuffer with item-by-item walking over DER, sharing its offset and reach.
 */
package LanviVik;

/**
 * A DER reader that walks the items of an encoding in order: skipItem steps into a constructed
 * item (a SEQUENCE or SET) and skips a primitive one, readBytes gives the next item's contents.
 */
class DerReader extends EncodingBuffer {

	DerReader(byte[] der) {
		super(der);
	}

	/** Steps into the next item where it is constructed, else reads past it. */
	void skipItem() {
		int length = readHeader();
		// Tag bit 0x20 marks a constructed item; narrowing readEnd keeps the next reads inside its
		// contents.
		if ((tag & 0x20) != 0) {
			readEnd = readOffset + length;
		} else {
			readOffset += length;
		}
	}

	/** The contents of the next item. */
	byte[] readBytes() {
		return readValue();
	}
}
