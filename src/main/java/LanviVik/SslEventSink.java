package LanviVik;

/**
 * The calls an SslCore makes on its owner. SslSettings implements it and hands each call on to its
 * ProtocolListener.
 */
public interface SslEventSink
{
	/**
	 * A log line; level 1 for the component's steps, 2 for the TLS layer's.
	 */
	void fireLog(int level, String message);

	/**
	 * A TLS handshake finished: the TLS version, 0, and the cipher suite.
	 */
	void fireSslEvent(String id, int errobj, String desc);

	/**
	 * Data received from the peer, decrypted; eol tells whether it ends with a line break.
	 */
	void fireDataReceived(byte[] text, boolean eol);

	void fireError(int errobj, String desc);

	/**
	 * A change of the connection: connected, TLS started, TLS shut down, disconnected.
	 */
	void fireStatus(int errobj, String desc);

	/**
	 * The connection is ready for data: connected, and through the handshake where TLS starts at
	 * once.
	 */
	void fireConnected();

	/**
	 * The peer's certificate as PEM text, its subject, its issuer and the platform's diagnostic;
	 * accepted[0] comes in as the platform's decision and decides the handshake afterwards.
	 */
	void fireCertificateRequest(byte[] pem, String subject, String issuer, String diagnostic, boolean[] accepted);

	/**
	 * A message about the connection: the peer closed it.
	 */
	void fireMessage(String text);
}
