package LanviVik;

/**
 * The callbacks a TransferEngine raises on its owner, SecureFileTransferClient, which hands each
 * one on to its TransferListener under the matching on name.
 */
public interface TransferEventSink {

	/**
	 * The connection's status changed: "Connected", "Logged in" or "Disconnected", with the reply
	 * code and text that came with it; "Secured" with 0 and the TLS protocol and cipher suite;
	 * "Error" with 0 and a failure the TLS layer met and did not throw.
	 */
	void notifyStatus(String event, int code, String description);

	/**
	 * A file of the batch failed, or the batch was aborted: the reply code (0 when there was
	 * none) and its text.
	 */
	void notifyError(int code, String description);

	/**
	 * A file is moving: the bytes written so far and the file's name.
	 */
	void notifyProgress(int written, String fileName);

	/**
	 * The server's certificate is checked: its PEM text, subject, issuer and the platform's
	 * finding. accept[0] comes in as the platform's decision; the value the listener leaves there
	 * decides.
	 */
	void notifyData(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

	/**
	 * A line of the control connection: a command sent, or a reply received.
	 */
	void notifyMessage(String line);
}
