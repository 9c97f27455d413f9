/*
 * A SET of attribute type and value pairs. The base class handles decoding, creating each element
 * through createElement, and encode writes the elements back.
 */
package LanviVik;

/**
 * A RelativeDistinguishedName of X.501: SET OF AttributeTypeAndValue, each an AsnPairSequence (the
 * attribute type and its value).
 */
class RelativeDistinguishedName extends AsnSequenceBase {

	public RelativeDistinguishedName() {
		// 0x31 is the DER tag of a SET.
		tag = 0x31;
	}

	@Override
	protected Asn1Object createElement() {
		return new AsnPairSequence();
	}

	@Override
	public void encode(EncodingBuffer buffer) {
		EncodingBuffer data = new EncodingBuffer();
		// The elements are written in list order into a separate buffer, and writeTo then wraps
		// that buffer as the set's content.
		for (Object pair : elements) {
			((AsnPairSequence) pair).encode(data);
		}
		writeTo(buffer, data.toByteArray());
	}
}
