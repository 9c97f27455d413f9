/*
 * Encodes contentType, then the content wrapped in a [0], but only when content is set. Decoding
 * reverses this and requires the wrapper to hold exactly one element.
 */
package LanviVik;

/**
 * A PKCS#7 ContentInfo: SEQUENCE { contentType OBJECT IDENTIFIER, content [0] EXPLICIT ANY OPTIONAL }.
 * content is the element inside the [0].
 */
class ContentInfo extends Asn1Object {

	ObjectIdentifier contentType = new ObjectIdentifier();

	/** The content, null where there is none. */
	DerAny content;

	public ContentInfo() {
		tag = 0x30;
	}

	@Override
	public void encode(EncodingBuffer buffer) {
		EncodingBuffer data = new EncodingBuffer();
		contentType.encode(data);
		if (content != null) {
			EncodingBuffer explicit = new EncodingBuffer();
			content.encode(explicit);
			explicit.wrap(0xA0);
			data.append(explicit.toByteArray());
		}
		writeTo(buffer, data.toByteArray());
	}

	@Override
	protected int decodeContent(byte[] data, int offset) throws DecodingException {
		// end marks where this SEQUENCE's contents stop, so any bytes before it must be the [0].
		int end = offset + contentLength;
		offset = contentType.decode(data, offset);
		// When contentType did not decode, decoding ends early and content stays null.
		if (!contentType.decoded) {
			return offset;
		}
		if (offset < end) {
			DerAny explicit = new DerAny(0xA0);
			offset = explicit.decode(data, offset);
			if (!explicit.decoded) {
				return offset;
			}
			content = new DerAny();
			// decode returns the offset just after the inner element. For a single element that
			// fills the wrapper, this equals the wrapper's contentLength: 12 bytes inside gives
			// 12.
			if (content.decode(explicit.contents, 0) != explicit.contentLength || !content.decoded) {
				throw new DecodingException(DecodingException.INVALID_LENGTH, "The [0] of a ContentInfo holds more or less than one element.");
			}
		}
		return finishDecode(data, offset);
	}
}
