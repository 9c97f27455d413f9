/*
 * Adapts a Certificate2 to the key-type, alias, chain and private-key queries a key manager makes,
 * passing each query to the wrapped certificate.
 */
package LanviVik;

import java.security.PrivateKey;
import java.security.cert.Certificate;

/**
 * The certificate a TLS layer presents as its own: a Certificate2 that holds a private key, seen
 * through the members the key manager calls.
 */
class LocalCertificate
{
	private Certificate2 certificate;

	/**
	 * Keeps a reference to the certificate, so later changes to that object show through here.
	 */
	LocalCertificate(Certificate2 certificate)
	{
		this.certificate = certificate;
	}

	/**
	 * The key algorithm ("RSA", "EC", ...), matched against the key types the peer accepts.
	 */
	String getClientKeyType()
	{
		return certificate.getPrivateKeyAlgorithm();
	}

	String getServerKeyType()
	{
		// Gives the same algorithm as the client side, so one certificate answers for both roles.
		return certificate.getPrivateKeyAlgorithm();
	}

	/**
	 * The store alias; a certificate read from no store answers "local".
	 */
	String getAlias()
	{
		// An empty store alias is replaced, so '' becomes 'local' and callers never receive an
		// empty name.
		return certificate.getAlias().length() > 0 ? certificate.getAlias() : "local";
	}

	Certificate[] getCertificateChain()
	{
		return certificate.getChainObjects();
	}

	PrivateKey getPrivateKey()
	{
		return certificate.getKeyObject();
	}
}
