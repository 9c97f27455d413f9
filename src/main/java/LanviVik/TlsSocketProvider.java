/*
 * Keeps the TLS settings, the last wrapped socket and the owner for a JSSE-based layer; a subclass
 * builds the key and trust managers and wraps sockets. After a wrap creates tlsSocket,
 * onSocketCreated sets its client or server mode from clientMode. Log lines, errors and
 * certificate decisions reach the owner only when one is set, so a provider without an owner stays
 * silent and keeps the decision it was given.
 */
package LanviVik;

import java.net.Socket;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSocket;

/**
 * The settings, the socket and the owner of a TLS layer. A subclass builds the JSSE context from
 * them and wraps connected sockets; this class puts a new socket in its mode, and hands log lines,
 * errors and certificate decisions on to the owner.
 * <p>
 * The TLS versions are bits, SChannel style: SSLv3 0x30, TLSv1 0xC0, TLSv1.1 0x300, TLSv1.2 0xC00,
 * TLSv1.3 0x3000; enabledProtocolFlags holds those asked for (TLSv1.2 and TLSv1.3 at first).
 */
abstract class TlsSocketProvider
{
	protected SocketOwner owner;

	/**
	 * Held while the key manager reads the local certificate.
	 */
	protected Object lock;

	/**
	 * The component the layer works for; a SecureComponent may ask for the full chain.
	 */
	protected Object component;

	protected String defaultAlgorithm = "PKIX";

	protected String trustManagerAlgorithm = "PKIX";

	/**
	 * The trust manager factory's provider; empty for the default.
	 */
	protected String trustManagerProvider = "";

	protected String sslProtocol = "TLS";

	/**
	 * The SSLContext's provider; empty or "*" for the default.
	 */
	protected String sslProvider = "";

	/**
	 * The certificate presented to the peer; null presents none.
	 */
	protected LocalCertificate localCertificate = null;

	/**
	 * A server certificate the user trusts although the platform does not.
	 */
	protected X509Certificate trustedCertificate = null;

	/**
	 * The last server certificate checked, as the peer sent it.
	 */
	protected Certificate2 serverCertificate = null;

	/**
	 * The socket the last wrap made; null after a failed one.
	 */
	protected SSLSocket tlsSocket = null;

	/**
	 * Matches protocolNames index for index, so 0xC00 is TLSv1.2.
	 */
	protected int[] protocolFlags = { 0x30, 0xC0, 0x300, 0xC00, 0x3000 };

	protected String[] protocolNames = { "SSLv3", "TLSv1", "TLSv1.1", "TLSv1.2", "TLSv1.3" };

	/**
	 * 0xC00 | 0x3000 is 0x3C00, enabling TLSv1.2 and TLSv1.3.
	 */
	protected int enabledProtocolFlags = 0xC00 | 0x3000;

	/**
	 * Whether a wrapped socket speaks as the client (the default) or as the server.
	 */
	protected boolean clientMode = true;

	TlsSocketProvider(SocketOwner owner, Object lock)
	{
		this.owner = owner;
		this.component = owner;
		// Without a lock of its own, the provider locks on itself.
		this.lock = (lock != null) ? lock : this;
	}

	protected abstract void initKeyManagers();

	protected abstract void initTrustManagers() throws SettingsException;

	protected abstract void reset();

	protected abstract void wrapSocket(Socket socket, String peerName, boolean reuseContext, boolean autoClose) throws SettingsException;

	/**
	 * Puts tlsSocket in client or server mode; a subclass then narrows its TLS versions.
	 */
	protected void enableProtocols(boolean useClientProtocols)
	{
		// JSSE requires the mode to be set before the handshake starts, so this must run before
		// the socket is used.
		tlsSocket.setUseClientMode(useClientProtocols);
	}

	/**
	 * Called once a wrap has made tlsSocket.
	 */
	protected void onSocketCreated()
	{
		enableProtocols(clientMode);
	}

	protected void log(String message)
	{
		if (owner != null)
		{
			owner.tlsLog(message);
		}
	}

	protected void reportError(Exception error)
	{
		if (owner != null)
		{
			owner.tlsError(error);
		}
	}

	protected String toPem(X509Certificate certificate) throws CertificateException
	{
		// getEncoded gives the DER bytes, which pem wraps with the CERTIFICATE label; an encoding
		// failure is thrown as a CertificateException.
		return Certificate2.pem("CERTIFICATE", certificate.getEncoded());
	}

	/**
	 * With no owner, the decision that came in stands.
	 */
	protected void verifyServerCertificate(byte[] pem, String subject, String issuer, String diagnostic, boolean[] accepted)
	{
		if (owner != null)
		{
			// accepted is an array, so the owner can change the decision in place and the caller
			// sees the change.
			owner.verifyCertificate(pem, subject, issuer, diagnostic, accepted);
		}
	}

	/**
	 * The owner decides on a client's certificate as on a server's.
	 */
	protected void verifyClientCertificate(byte[] pem, String subject, String issuer, String diagnostic, boolean[] accepted)
	{
		verifyServerCertificate(pem, subject, issuer, diagnostic, accepted);
	}
}
