package LanviVik;

/**
 * Receives the notifications of a KeyStoreFacade, the TCP/TLS server. The calls come from the
 * server's own threads: the listening thread and one thread per connection.
 */
public interface KeyStoreListener
{
	/**
	 * A connection is ready (status 0), or its TLS handshake failed (status and description of
	 * the error; the connection is then closed).
	 */
	void notifyString(String connectionId, int statusCode, String description);

	/**
	 * A client asks to connect; accept[0] comes in true, and false refuses the connection.
	 */
	void notifyFlags(String remoteAddress, int remotePort, boolean[] accept);

	/**
	 * Data from a connection: a line without its end of line (eolFound true), or bytes as they
	 * came (eolFound false).
	 */
	void notifyBytes(String connectionId, byte[] data, boolean eolFound);

	/**
	 * A connection was closed: status 0 when either side closed it, else the error.
	 */
	void notifyTitle(String connectionId, int statusCode, String description);

	/**
	 * An error on a connection that did not end it.
	 */
	void notifyHeader(String connectionId, int errorCode, String description);

	/**
	 * The connection can take data to send.
	 */
	void notifyMessage(String connectionId);

	/**
	 * The client presented a certificate (PEM); accept[0] comes in as the platform's trust, and
	 * its value afterwards decides the handshake.
	 */
	void notifyFull(String connectionId, byte[] certificate, String subject, String issuer,
			String status, boolean[] accept);

	/**
	 * A line about a connection's TLS: the protocol and cipher suite after a handshake, and the
	 * TLS layer's log in debug mode.
	 */
	void notifyPair(String connectionId, String message);
}
