package LanviVik;

/**
 * The listener of ConnectionSettings, the SOAP client: it hears each step of an HTTP exchange.
 * Direction 0 is the request sent, 1 the response read.
 */
public interface ConnectionListener2
{
	/**
	 * Connected: 0 and "Connected to host:port".
	 */
	void onStatus(int statusCode, String description);

	/**
	 * A step of the connection: the event ("Sending"), 0 and what is done ("POST url").
	 */
	void onError(String event, int code, String description);

	/**
	 * The exchange ended: 0 and an empty description.
	 */
	void onHeader(int code, String description);

	/**
	 * The end of a transfer, by direction.
	 */
	void onCode(int direction);

	/**
	 * An error: the HTTP status (0 where none came) and its text, or the SOAP fault's text.
	 */
	void onBody(int code, String description);

	/**
	 * A response header: its name and value.
	 */
	void onField(String name, String value);

	/**
	 * A redirect: the location and, in accept[0], whether it is followed (the redirect mode's
	 * answer, which the listener may change).
	 */
	void onFlags(String location, boolean[] accept);

	/**
	 * A cookie the server set: name, value, expiry, domain, path and its secure flag.
	 */
	void onCertificate(String name, String value, String expires, String domain, String path, boolean secure);

	/**
	 * The server's certificate (its encoding), subject, issuer, the check's diagnostic and, in
	 * accept[0], whether it is accepted, which the listener may change.
	 */
	void onData(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

	/**
	 * The TLS protocol and cipher suite of the connection.
	 */
	void onMessage(String message);

	/**
	 * The start of a transfer, by direction.
	 */
	void onProgress(int direction);

	/**
	 * The response's status: the HTTP version, the status code and the reason phrase.
	 */
	void onResult(String version, int code, String description);

	/**
	 * A piece of a transfer: the direction, the bytes transferred so far and the percentage done
	 * (0 where the length is not known).
	 */
	void onTransfer(int direction, long bytes, int percentDone);
}
