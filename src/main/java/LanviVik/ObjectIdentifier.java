/*
 * Asn1Object subclass that keeps the identifier as text: encode writes the full element, and
 * decodeContent fills oid from the decoded bytes.
 */
package LanviVik;

import java.io.IOException;
import java.io.UncheckedIOException;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * An OBJECT IDENTIFIER (tag 6), held as its dotted text in oid, such as "1.2.840.113549.1.1.1".
 * BouncyCastle converts between the text and the encoding.
 */
class ObjectIdentifier extends Asn1Object {

	String oid;

	ObjectIdentifier() {
		tag = 0x06;
	}

	/** Appends the identifier; an oid that is no object identifier is an IllegalArgumentException. */
	@Override
	public void encode(EncodingBuffer buffer) {
		try {
			// getEncoded yields tag, length and content together, so the whole element is appended
			// in one call.
			buffer.append(new ASN1ObjectIdentifier(oid).getEncoded());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	protected int decodeContent(byte[] data, int offset) throws DecodingException {
		try {
			// Only a parse error from BouncyCastle becomes a MALFORMED_DATA DecodingException;
			// super.decodeContent still determines the offset that is returned.
			oid = ASN1ObjectIdentifier.getInstance(ByteArrays.copyRange(data, start, length)).getId();
		} catch (IllegalArgumentException e) {
			throw new DecodingException(DecodingException.MALFORMED_DATA, "Not an object identifier.");
		}
		return super.decodeContent(data, offset);
	}
}
