package LanviVik;

/**
 * The callbacks HttpCore raises on its HttpClient. Each carries one event of an exchange; the names
 * are the component's, the events what each one's place and shape say.
 */
public interface HttpClientApi {
	/** Connected: code 0 and a description. */
	public void fireStatusEvent(int code, String description);

	/** Connection status: the step (Sending), a code and the request line. */
	public void fireHeaderEvent(String event, int code, String description);

	/** Disconnected at the end of an exchange. */
	public void fireDataEvent(int code, String description);

	/** End of a transfer: direction 1 is the response body. */
	public void fireProgressEvent(int direction);

	/** An error: the HTTP status (or 0) and its description. */
	public void fireRedirectEvent(int code, String description);

	/** One response header. */
	public void fireCookieEvent(String field, String value);

	/** A redirect: its location, and accept[0], the policy's decision, which the listener may change. */
	public void fireCertificateEvent(String location, boolean[] accept);

	/** A cookie the server set. */
	public void fireAuthEvent(String name, String value, String expires, String domain, String path, boolean secure);

	/** The server's certificate: accept[0] says whether it is trusted, which the listener may change. */
	public void fireSecurityEvent(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

	/** The TLS protocol and cipher suite of the connection. */
	public void fireInfoEvent(String message);

	/** Start of a transfer: direction 1 is the response body. */
	public void fireCodeEvent(int direction);

	/** The status line: the HTTP version, the status and its description. */
	public void fireMessageEvent(String version, int code, String description);

	/** A piece of the response body: direction 1, the bytes so far, the percent done and the piece. */
	public void fireChunkEvent(int direction, long bytes, int percentDone, byte[] data);
}
