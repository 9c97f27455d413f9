/*
 * Encodes and decodes a DER attribute: an object identifier followed by a SET of values. Both
 * parts are written into one inner buffer that writeTo wraps, and decoding reads them in the same
 * order, each part starting where the previous one ended.
 */
package LanviVik;

/**
 * A PKCS#12 (PKCS#9) attribute: SEQUENCE { attrId OBJECT IDENTIFIER, attrValues SET OF ANY }.
 */
class Pkcs12Attribute extends Asn1Object {

	ObjectIdentifier attrId = new ObjectIdentifier();

	/** The values, elements of any type (DerAny). */
	AsnSequenceBase attrValues = new AsnSequenceBase();

	public Pkcs12Attribute() {
		// 0x30 is the DER tag of a SEQUENCE; the values must carry 0x31, the tag of a SET.
		tag = 0x30;
		attrValues.tag = 0x31;
	}

	@Override
	public void encode(EncodingBuffer buffer) throws DecodingException {
		// The content is built in its own buffer, so writeTo receives the attrId and attrValues
		// bytes as one block.
		EncodingBuffer data = new EncodingBuffer();
		attrId.encode(data);
		attrValues.encode(data);
		writeTo(buffer, data.toByteArray());
	}

	@Override
	protected int decodeContent(byte[] data, int offset) throws DecodingException {
		// decode returns the offset after what it read, so attrValues starts where attrId ended.
		offset = attrValues.decode(data, attrId.decode(data, offset));
		// finishDecode runs only when attrValues reports decoded; otherwise the offset is returned
		// as it stands.
		return attrValues.decoded ? finishDecode(data, offset) : offset;
	}
}
