package LanviVik;

/**
 * The listener of xba, the Atom client (its file called it EventListener, a name other components
 * use for other callbacks). Direction is 0 for an upload and 1 for a download.
 */
public interface AtomEventListener {
	/** Connected: code and description. */
	void a(int code, String description);

	/** Connection status: event, code and description. */
	void a(String event, int code, String description);

	/** Disconnected: code and description. */
	void b(int code, String description);

	/** A transfer ended: direction. */
	void a(int direction);

	/** An error: code and description. */
	void c(int code, String description);

	/** A response header: field and value. */
	void a(String field, String value);

	/** A redirect to the location; setting the first element to false stops it being followed. */
	void a(String location, boolean[] accept);

	/** A cookie the server set: name, value, expires, domain, path, secure. */
	void a(String name, String value, String expires, String domain, String path, boolean secure);

	/** The server's certificate: encoded, subject, issuer, status; setting the first element of accepted to true accepts it. */
	void a(byte[] certificate, String subject, String issuer, String status, boolean[] accepted);

	/** TLS status: the protocol and cipher suite. */
	void a(String message);

	/** A transfer started: direction. */
	void b(int direction);

	/** The response status: HTTP version, code and description. */
	void b(String httpVersion, int code, String description);

	/** Data transferred: direction, bytes so far, percent done and the piece. */
	void a(int direction, long bytes, int percentDone, byte[] data);
}
