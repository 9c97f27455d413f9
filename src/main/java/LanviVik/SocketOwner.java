/*
 * Defines the callbacks a TLS socket provider uses to report to the component that owns it: log
 * text, errors it absorbed rather than threw, and an accept decision for each peer certificate,
 * passed back through a one-element array.
 */
package LanviVik;

/**
 * The engine a TlsSocketProvider works for. It hears the provider's log lines and errors, and it
 * decides on each peer certificate the provider checks.
 */
interface SocketOwner
{
	void tlsLog(String message);

	/**
	 * A failure the provider met and did not throw: a failed wrap, TLS versions this runtime lacks,
	 * a local certificate that cannot be read.
	 */
	void tlsError(Exception error);

	/**
	 * pem holds the peer's certificate as PEM text (its whole chain when the component reports the
	 * full chain). accepted[0] comes in as the platform's decision (or the user-trusted
	 * certificate's); its value afterwards decides the handshake.
	 */
	void verifyCertificate(byte[] pem, String subject, String issuer, String diagnostic, boolean[] accepted);
}
