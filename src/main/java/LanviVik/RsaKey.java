/*
 * An abstract holder of the eight RSA private-key integers, kept as package-visible fields for
 * package code to fill, together with a password that setPassword stores.
 */
package LanviVik;

import java.math.BigInteger;

/**
 * An RSA private key: the numbers of PKCS#1's RSAPrivateKey, and the password it was given with.
 */
abstract class RsaKey {

	BigInteger modulus;
	BigInteger publicExponent;
	BigInteger privateExponent;
	BigInteger prime1;
	BigInteger prime2;
	BigInteger exponent1;
	BigInteger exponent2;
	BigInteger coefficient;

	protected String password;

	void setPassword(String password) {
		this.password = password;
	}
}
