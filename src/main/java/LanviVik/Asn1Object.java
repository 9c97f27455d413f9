/*
 * Gives every DER element the same two paths. encode builds the element in a fresh buffer and
 * appends it; decode reads the header, copies the contents and hands off to decodeContent.
 * Subclasses override decodeContent to read their parts and must end it through finishDecode,
 * which sets decoded and checks the length. The StreamBuffer overload wraps the byte-array decode
 * for callers that read one element after another from one buffer.
 */
package LanviVik;

/**
 * The base of the DER elements of the PKCS#7, PKCS#12, X.509 and PKCS#8 structures. encode appends
 * the element to a buffer: its tag and length around its contents. decode reads it from the bytes at
 * an offset and returns the offset after it, with decoded set; where the bytes end before the
 * element does, it returns the offset unchanged, and a later call with more of the same data (the
 * bytes so far and those that followed) goes on. A decoded element returns the offset unchanged.
 * Each element keeps its contents; a type with parts reads them in decodeContent, which ends with
 * finishDecode. A malformed element is the DecodingException with its code: INVALID_TAG for another
 * tag than the type's, INVALID_LENGTH for a length that its parts do not fill exactly.
 */
abstract class Asn1Object {

	/** The tag; 0 takes the tag that comes. */
	protected int tag;

	/** Where the element starts in the bytes decoded, and its length with tag and length octets. */
	int start;
	int length;

	boolean decoded;

	/** The length of the contents. */
	protected int contentLength;

	/** The contents, as decoded or to encode. */
	byte[] contents = ByteArrays.EMPTY;

	/** Appends the element: by default the tag and length around the contents. */
	public void encode(EncodingBuffer buffer) throws DecodingException {
		writeTo(buffer, contents);
	}

	/** Appends to buffer the element of this tag around contents. */
	protected void writeTo(EncodingBuffer buffer, byte[] contents) {
		EncodingBuffer data = new EncodingBuffer();
		data.append(contents);
		// The contents are gathered in their own buffer first, so the tag and length wrap only
		// this element before it reaches buffer.
		data.wrap(tag);
		buffer.append(data.toByteArray());
	}

	public int decode(byte[] data, int offset) throws DecodingException {
		// An element decodes once. A repeat call changes no field and returns the offset it was
		// given, not the element's end.
		if (decoded) {
			return offset;
		}
		EncodingBuffer reader = new EncodingBuffer(data);
		int size = reader.readItemAt(offset);
		// A negative size returns before any field changes, so the same call can be made again
		// once more bytes are at hand.
		if (size < 0) {
			return offset;
		}
		reader.checkTag(tag);
		// Where tag was 0, the tag actually read replaces it, so a later encode writes the same
		// tag back.
		tag = reader.getTag();
		start = offset;
		contentLength = size;
		// length includes the header. For an element at offset 10 whose contents start at
		// readOffset 12 with size 5, length is 7, and finishDecode then expects to end at 17.
		length = reader.readOffset + size - offset;
		contents = ByteArrays.copyRange(data, reader.readOffset, size);
		int end = decodeContent(data, reader.readOffset);
		// The whole element was read, so a part that did not finish is a length fault, not a short
		// buffer.
		if (!decoded) {
			throw new DecodingException(DecodingException.INVALID_LENGTH, "A part runs past the end of its element.");
		}
		return end;
	}

	/** Decodes the contents at offset, contentLength bytes; by default they are kept whole. */
	protected int decodeContent(byte[] data, int offset) throws DecodingException {
		return finishDecode(data, offset + contentLength);
	}

	/** Ends a decode at offset, which must be the end of the element. */
	protected int finishDecode(byte[] data, int offset) throws DecodingException {
		if (offset != start + length) {
			throw new DecodingException(DecodingException.INVALID_LENGTH, "The parts do not fill the element's length.");
		}
		decoded = true;
		return offset;
	}

	/** The tag at offset. */
	protected int peekTag(byte[] data, int offset) {
		// The mask makes the byte unsigned, so a tag byte 0xA0 reads as 160 rather than -96.
		return data[offset] & 0xFF;
	}

	/** Decodes the element that comes next in buf, which must hold it whole. */
	public void decode(StreamBuffer buf) throws DecodingException {
		int end = decode(buf.getBytes(), buf.getOffset());
		// An end beyond readEnd means the element used bytes past the buffer's readable part.
		// readOffset moves only after both checks pass.
		if (!decoded || end > buf.readEnd) {
			throw new DecodingException(DecodingException.UNEXPECTED_END, "The data ends before the element.");
		}
		buf.readOffset = end;
	}
}
