/*
 * Checks that RsaPrivateKey parses the same RSA key from its PKCS#1 and PKCS#8 files into the
 * components the JDK reports. It also checks that EncryptedKey pulls out the five DSA values
 * Bouncy Castle sees in the OpenSSL sequence, and that cut or unrelated input fails with code 280.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.junit.jupiter.api.Test;

/**
 * RsaPrivateKey and EncryptedKey on keys made by openssl 3: an RSA key as PKCS#1 (rsa-pkcs1.der)
 * and PKCS#8 (rsa-pkcs8.der), and a DSA key in OpenSSL's own form (dsa.der).
 */
class PrivateKeyTest {

	/**
	 * Loads a key file stored as a resource beside this class; an IOException becomes an unchecked
	 * error, so callers, RsaCipherTest among them, need no throws clause.
	 */
	static byte[] read(String name) {
		try (InputStream in = PrivateKeyTest.class.getResourceAsStream(name)) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	void readsOpensslKeysAsTheJdkAndBouncyCastle() throws Exception {
		RSAPrivateCrtKey jdk = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(read("rsa-pkcs8.der")));
		for (String file : new String[] { "rsa-pkcs1.der", "rsa-pkcs8.der" }) {
			RsaPrivateKey k = new RsaPrivateKey(read(file), "secret");
			assertEquals(Arrays.asList(jdk.getModulus(), jdk.getPublicExponent(), jdk.getPrivateExponent(), jdk.getPrimeP(),
					jdk.getPrimeQ(), jdk.getPrimeExponentP(), jdk.getPrimeExponentQ(), jdk.getCrtCoefficient()),
					Arrays.asList(k.modulus, k.publicExponent, k.privateExponent, k.prime1, k.prime2, k.exponent1, k.exponent2,
							k.coefficient), file);
		}

		byte[] der = read("dsa.der");
		ASN1Sequence bc = ASN1Sequence.getInstance(der);
		EncryptedKey k = new EncryptedKey(der, null);
		BigInteger[] expected = new BigInteger[5];
		for (int i = 0; i < 5; i++) {
			// Element 0 of the sequence is the version, so the five values start at index 1.
			expected[i] = ASN1Integer.getInstance(bc.getObjectAt(i + 1)).getValue();
		}
		assertEquals(Arrays.asList(expected), Arrays.asList(k.prime, k.subprime, k.base, k.publicValue, k.privateValue));
		// y = g^x mod p ties the public value to the private one.
		assertEquals(k.publicValue, k.base.modPow(k.privateValue, k.prime));
	}

	@Test
	void aCorruptKeyFailsWith280() {
		byte[] garbage = CipherTest.DATA;
		for (String file : new String[] { "rsa-pkcs1.der", "rsa-pkcs8.der", "dsa.der" }) {
			// Each file cut to its first 100 bytes, and unrelated data, must both be rejected.
			for (byte[] der : new byte[][] { Arrays.copyOf(read(file), 100), garbage }) {
				SettingsException e = assertThrows(SettingsException.class,
						() -> { Object o = file.startsWith("rsa") ? new RsaPrivateKey(der, null) : new EncryptedKey(der, null); });
				assertEquals(280, e.getCode(), file);
			}
		}
	}
}
