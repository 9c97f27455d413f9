package LanviVik;

/**
 * The callbacks of xba (the Atom client) that its engine, ConfigStore, raises. Direction is 0 for
 * an upload and 1 for a download.
 */
public interface hic {
	/** Connected: code and description. */
	void I(int code, String description);

	/** Connection status: event, code and description. */
	void a(String event, int code, String description);

	/** Disconnected: code and description. */
	void J(int code, String description);

	/** A transfer ended: direction. */
	void ao(int direction);

	/** An error: code and description. */
	void K(int code, String description);

	/** A response header: field and value. */
	void h(String field, String value);

	/** A redirect to the location; the first element says whether it is followed. */
	void a(String location, boolean[] accept);

	/** A cookie the server set: name, value, expires, domain, path, secure. */
	void a(String name, String value, String expires, String domain, String path, boolean secure);

	/** The server's certificate: encoded, subject, issuer, status; the first element of accepted says whether it is accepted. */
	void c(byte[] certificate, String subject, String issuer, String status, boolean[] accepted);

	/** TLS status: the protocol and cipher suite. */
	void l(String message);

	/** A transfer started: direction. */
	void ap(int direction);

	/** The response status: HTTP version, code and description. */
	void b(String httpVersion, int code, String description);

	/** Data transferred: direction, bytes so far, percent done and the piece. */
	void a(int direction, long bytes, int percentDone, byte[] data);
}
