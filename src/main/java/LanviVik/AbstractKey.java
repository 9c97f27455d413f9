/*
 * Holds the numbers of a DSA key as package-visible fields that other code fills and reads
 * directly, with the password set through setPassword.
 */
package LanviVik;

import java.math.BigInteger;

/**
 * A DSA private key: the domain parameters p, q and g, the public value y and the private value x,
 * and the password it was given with.
 */
abstract class AbstractKey {

	BigInteger prime;
	BigInteger subprime;
	BigInteger base;
	BigInteger publicValue;
	BigInteger privateValue;

	protected String password;

	void setPassword(String password) {
		this.password = password;
	}
}
