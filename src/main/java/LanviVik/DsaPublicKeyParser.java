/*
 * Decodes a DSA public value, expecting tag 0x02 (INTEGER) and reading contents as a signed
 * big-endian BigInteger.
 */
package LanviVik;

import java.math.BigInteger;

/**
 * A DSA public key: the INTEGER y (publicValue).
 */
class DsaPublicKeyParser extends Asn1Object {

	BigInteger publicValue;

	public DsaPublicKeyParser() {
		tag = 0x02;
	}

	@Override
	protected int decodeContent(byte[] data, int offset) throws DecodingException {
		publicValue = new BigInteger(contents);
		return super.decodeContent(data, offset);
	}
}
