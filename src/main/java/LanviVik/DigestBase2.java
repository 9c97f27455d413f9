/*
 * Computes a plain hash or an HMAC through the JDK. The constructor fixes which one by whether a
 * key is given, and reset, update and computeHash then go to the object it created.
 */
package LanviVik;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A hash over the JDK: the MessageDigest of the algorithm, or its HMAC (the Mac "Hmac" plus the
 * algorithm's name) where a key is given.
 */
public class DigestBase2 extends DigestBase {

	private MessageDigest digest;
	private Mac mac;

	/**
	 * algorithm is a JDK name such as "SHA224"; an algorithm or key the JDK refuses gives error
	 * 15 (DecodingException.UNSUPPORTED_ALGORITHM).
	 */
	public DigestBase2(String algorithm, byte[] key) throws DecodingException {
		try {
			// With no key, MessageDigest is used; for example a 32-byte digest sets hashSizeBits
			// to 256.
			if (key == null) {
				digest = MessageDigest.getInstance(algorithm);
				hashSizeBits = digest.getDigestLength() * 8;
			} else {
				mac = Mac.getInstance("Hmac" + algorithm);
				// The key spec takes the Mac's own algorithm name; an empty key makes
				// SecretKeySpec throw IllegalArgumentException, which is caught below.
				mac.init(new SecretKeySpec(key, mac.getAlgorithm()));
				hashSizeBits = mac.getMacLength() * 8;
			}
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			throw new DecodingException(DecodingException.UNSUPPORTED_ALGORITHM, DecodingException.messageOf(e));
		}
	}

	@Override
	public void reset() {
		if (mac != null) {
			mac.reset();
		} else {
			digest.reset();
		}
	}

	@Override
	protected byte[] computeHash() {
		// doFinal and digest both reset their object, so later updates start a new hash.
		hashValue = mac != null ? mac.doFinal() : digest.digest();
		return hashValue;
	}

	@Override
	protected void update(byte[] data, int offset, int length) {
		if (mac != null) {
			mac.update(data, offset, length);
		} else {
			digest.update(data, offset, length);
		}
	}
}
