/*
 * Decodes a DER SEQUENCE of two INTEGERs into modulus and publicExponent.
 */
package LanviVik;

import java.math.BigInteger;

/**
 * An RSA public key (PKCS#1 RSAPublicKey): SEQUENCE { modulus INTEGER, publicExponent INTEGER }.
 */
class RsaPublicKeyParser extends Asn1Object {

	BigInteger modulus;
	BigInteger publicExponent;

	public RsaPublicKeyParser() {
		tag = 0x30;
	}

	@Override
	protected int decodeContent(byte[] data, int offset) throws DecodingException {
		DerAny n = new DerAny(0x02);
		DerAny e = new DerAny(0x02);
		// The end offset of n is fed to e. If e did not decode, that offset is returned and both
		// fields stay unset.
		offset = e.decode(data, n.decode(data, offset));
		if (!e.decoded) {
			return offset;
		}
		// BigInteger reads the contents as two's complement, so a leading zero byte keeps a
		// high-bit modulus positive.
		modulus = new BigInteger(n.contents);
		publicExponent = new BigInteger(e.contents);
		return finishDecode(data, offset);
	}
}
