package LanviVik;

/**
 * The callbacks HttpEngine raises on its HttpClientSettings. Each carries one event of an exchange;
 * the names are the component's, the events what each one's place and shape say.
 */
public interface HttpEventSink {
	/** Connected: code 0 and a description. */
	public void fireStatus(int code, String description);

	/** Connection status: the step (Sending), a code and the request line. */
	public void fireHeader(String event, int code, String description);

	/** Disconnected at the end of an exchange. */
	public void fireWarning(int code, String description);

	/** End of a transfer: direction 1 is the response body. */
	public void fireProgress(int direction);

	/** An error: the HTTP status (or 0) and its description. */
	public void fireData(int code, String description);

	/** One response header. */
	public void fireAuthChallenge(String field, String value);

	/** A redirect: its location, and accept[0], the policy's decision, which the listener may change. */
	public void fireCertCheck(String location, boolean[] accept);

	/** A cookie the server set. */
	public void fireSslInfo(String name, String value, String expires, String domain, String path, boolean secure);

	/** The server's certificate: accept[0] says whether it is trusted, which the listener may change. */
	public void fireBodyData(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

	/** The TLS protocol and cipher suite of the connection. */
	public void fireMessage(String message);

	/** Start of a transfer: direction 1 is the response body. */
	public void fireCode(int direction);

	/** The status line: the HTTP version, the status and its description. */
	public void fireResponse(String version, int code, String description);

	/** A piece of the response body: direction 1, the bytes so far, the percent done and the piece. */
	public void fireBytes(int direction, long bytes, int percentDone, byte[] data);

	/** An event of the component's own; no step of an exchange raises it. */
	public void fireEvent(int action);
}
