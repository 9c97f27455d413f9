package LanviVik;

/**
 * What an HttpSettings hands on to its listener, the events its HttpUrlEngine raises: the names
 * are the component's, the events what each one's place and shape say, or, where neither holds an
 * exchange's event, the name.
 */
public interface HttpUrlListener {
	/** The response body, once read. */
	public void onBody(byte[] data);

	/** Connected: code 0 and a description. */
	public void onHeader(int code, String description);

	/** Connection status: the step (Sending), a code and the request line. */
	public void onRedirect(String event, int code, String description);

	/** Disconnected at the end of an exchange. */
	public void onCookie(int code, String description);

	/** The URL a request goes to, before it is sent. */
	public void onUrl(String url);

	/** An error: the HTTP status (or 0) and its description. */
	public void onHeaderValue(int code, String description);

	/** One response header. */
	public void onError(String field, String value);

	/** A message of the component's own; no step of an exchange raises it. */
	public void onMessage(String message);

	/** A redirect: its location, and accept[0], the policy's decision, which the listener may change. */
	public void onFlags(String location, boolean[] accept);

	/** A cookie the server set. */
	public void onCertificate(String name, String value, String expires, String domain, String path, boolean secure);

	/** The server's certificate: accept[0] says whether it is trusted, which the listener may change. */
	public void onSigned(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

	/** The TLS protocol and cipher suite of the connection. */
	public void onInfo(String message);

	/** A warning of the component's own; no step of an exchange raises it. */
	public void onWarning(String message);

	/** The status line: the HTTP version, the status and its description. */
	public void onEvent(String version, int code, String description);
}
