/*
 * Encodes and decodes a DER BIT STRING, keeping its contents whole in bits rather than splitting
 * off the unused-bit count.
 */
package LanviVik;

/**
 * A BIT STRING (tag 3). bits holds its contents: the count of unused bits in the last byte, then
 * the bytes of the bits.
 */
class Asn1BitString extends Asn1Object {

	/**
	 * {0} encodes a bit string with no bits: zero unused bits and no bytes after them.
	 */
	byte[] bits = { 0 };

	public Asn1BitString() {
		tag = 0x03;
	}

	@Override
	public void encode(EncodingBuffer buffer) {
		writeTo(buffer, bits);
	}

	@Override
	protected int decodeContent(byte[] data, int offset) throws DecodingException {
		// decode has already copied the contents before decodeContent runs. bits takes them here,
		// and the base class then checks the length.
		bits = contents;
		return super.decodeContent(data, offset);
	}
}
