package LanviVik;

/**
 * What an HttpClient hands on to its listener: each callback carries the event its fire method
 * (HttpClientApi) does.
 */
public interface HttpEventListener {
	/** Connected: code 0 and a description. */
	public void onStatus(int code, String description);

	/** Connection status: the step (Sending), a code and the request line. */
	public void onHeader(String event, int code, String description);

	/** Disconnected at the end of an exchange. */
	public void onData(int code, String description);

	/** End of a transfer: direction 1 is the response body. */
	public void onProgress(int direction);

	/** An error: the HTTP status (or 0) and its description. */
	public void onRedirect(int code, String description);

	/** One response header. */
	public void onCookie(String field, String value);

	/** A redirect: its location, and accept[0], the policy's decision, which the listener may change. */
	public void onCertificate(String location, boolean[] accept);

	/** A cookie the server set. */
	public void onAuth(String name, String value, String expires, String domain, String path, boolean secure);

	/** The server's certificate: accept[0] says whether it is trusted, which the listener may change. */
	public void onSecurity(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

	/** The TLS protocol and cipher suite of the connection. */
	public void onInfo(String message);

	/** Start of a transfer: direction 1 is the response body. */
	public void onCode(int direction);

	/** The status line: the HTTP version, the status and its description. */
	public void onMessage(String version, int code, String description);

	/** A piece of the response body: direction 1, the bytes so far, the percent done and the piece. */
	public void onChunk(int direction, long bytes, int percentDone, byte[] data);
}
