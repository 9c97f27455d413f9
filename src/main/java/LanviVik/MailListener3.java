package LanviVik;

/**
 * The listener of MailSettings: it receives the events its engine raises.
 */
public interface MailListener3
{
	/**
	 * One line of the SMTP session: level 0 for what the client sent, 1 for the server's reply, 2
	 * for a line of the TLS layer; logType is "SMTP" or "TLS".
	 */
	void onLog(String message, int level, String logType);

	/**
	 * The code of each reply the SMTP server sends.
	 */
	void onStatusCode(int status_code);

	/**
	 * Each reply of the SMTP server, and each error, with its code (0 where it has none).
	 */
	void onStatusText(int status_code, String status_text);

	/**
	 * A message was sent; message is its Message-ID.
	 */
	void onMessage(String message);

	/**
	 * Each header of a message built, loaded or received: its index in the header list and its
	 * value.
	 */
	void onHeaderValue(int index, String value);

	/**
	 * Each part of a message loaded or received: its decoded content, the boundary of the
	 * multipart that holds it (empty for a single part), its header lines and its number ("1",
	 * "2", "2.1", ...). truncated[0] is false.
	 */
	void onDataReceived(byte[] message, String boundary, String partHeaders, String partInfo, boolean[] truncated);

	/**
	 * What the engine tells of a message it reads: that it was decrypted, and whose signature it
	 * verified.
	 */
	void onNotice(String notice);

	/**
	 * 0 and 100 of each message sent or received.
	 */
	void onProgress(int percent);

	/**
	 * A message went out (direction 0) or came in (1): its size in bytes.
	 */
	void onTransfer(int direction, long totalBytes, int partBytes);
}
