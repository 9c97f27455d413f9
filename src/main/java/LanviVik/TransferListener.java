package LanviVik;

/**
 * The listener of a SecureFileTransferClient: each method hears the TransferEventSink callback of
 * the same name (notifyStatus reaches onStatus, and so on).
 */
public interface TransferListener {

	/**
	 * The connection's status changed: "Connected", "Logged in" or "Disconnected", with the reply
	 * code and text that came with it; "Secured" with 0 and the TLS protocol and cipher suite;
	 * "Error" with 0 and a failure the TLS layer met and did not throw.
	 */
	void onStatus(String event, int code, String description);

	/**
	 * A file of the batch failed, or the batch was aborted: the reply code (0 when there was
	 * none) and its text.
	 */
	void onError(int code, String description);

	/**
	 * A file is moving: the bytes written so far and the file's name.
	 */
	void onProgress(int written, String fileName);

	/**
	 * The server's certificate is checked: its PEM text, subject, issuer and the platform's
	 * finding. accept[0] comes in as the platform's decision; the value the listener leaves there
	 * decides.
	 */
	void onData(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

	/**
	 * A line of the control connection: a command sent, or a reply received.
	 */
	void onMessage(String line);
}
