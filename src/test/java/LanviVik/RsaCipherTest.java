/*
 * Checks RsaCipher's PKCS#1 v1.5 encryption and signing against the JDK's Cipher and Signature,
 * using an RSA key read from a resource. It also checks that a wrong key or too much data fails
 * with code 220.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import javax.crypto.Cipher;
import org.junit.jupiter.api.Test;

/** RsaCipher's PKCS#1 v1.5 against the JDK, on an openssl key. */
class RsaCipherTest {

	/**
	 * toByteArray gives two's complement big-endian bytes, with a leading zero when the top bit is
	 * set, so a modulus can come out one byte longer than the key.
	 */
	static byte[] bytes(BigInteger b) {
		return b.toByteArray();
	}

	@Test
	void encryptsDecryptsAndSignsAsTheJdk() throws Exception {
		KeyFactory f = KeyFactory.getInstance("RSA");
		RSAPrivateCrtKey priv = (RSAPrivateCrtKey) f.generatePrivate(new PKCS8EncodedKeySpec(PrivateKeyTest.read("rsa-pkcs8.der")));
		java.security.PublicKey pub = f.generatePublic(new RSAPublicKeySpec(priv.getModulus(), priv.getPublicExponent()));
		byte[] n = bytes(priv.getModulus());
		byte[] e = bytes(priv.getPublicExponent());
		byte[] d = bytes(priv.getPrivateExponent());
		byte[] message = "a message".getBytes(StandardCharsets.US_ASCII);

		byte[] encrypted = RsaCipher.encrypt(message, n, e, false);
		// The result is as long as the modulus, 128 bytes for this key.
		assertEquals(128, encrypted.length);
		assertArrayEquals(message, RsaCipher.decrypt(encrypted, n, d));
		Cipher jdk = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		jdk.init(Cipher.DECRYPT_MODE, priv);
		assertArrayEquals(message, jdk.doFinal(encrypted));
		jdk.init(Cipher.ENCRYPT_MODE, pub);
		assertArrayEquals(message, RsaCipher.decrypt(jdk.doFinal(message), n, d));

		byte[] signature = RsaCipher.encrypt(message, n, d, true);
		// NONEwithRSA checks the padded message without hashing it first, which matches a
		// signature made directly over the message bytes.
		Signature verifier = Signature.getInstance("NONEwithRSA");
		verifier.initVerify(pub);
		verifier.update(message);
		assertTrue(verifier.verify(signature));
		assertArrayEquals(message, RsaCipher.decrypt(signature, n, e));
	}

	@Test
	void aWrongKeyOrTooMuchDataFails() {
		RsaPrivateKey key = new RsaPrivateKey(PrivateKeyTest.read("rsa-pkcs1.der"), null);
		byte[] n = bytes(key.modulus);
		byte[] d = bytes(key.privateExponent);
		byte[] signature;
		try {
			signature = RsaCipher.encrypt(new byte[] { 1, 2, 3 }, n, d, true);
		} catch (DecodingException x) {
			throw new AssertionError(x);
		}
		// the private exponent where the public one belongs
		DecodingException x = assertThrows(DecodingException.class, () -> RsaCipher.decrypt(signature, n, d));
		assertEquals(220, x.getCode());
		// PKCS#1 v1.5 padding takes at least 11 bytes, so a 128-byte modulus carries at most 117
		// bytes of data; 118 must fail.
		x = assertThrows(DecodingException.class, () -> RsaCipher.encrypt(new byte[118], n, d, false));
		assertEquals(220, x.getCode());
		// The modulus used as ciphertext is not below n, so it cannot be decrypted.
		x = assertThrows(DecodingException.class, () -> RsaCipher.decrypt(n, n, d));
		assertEquals(220, x.getCode());
	}
}
