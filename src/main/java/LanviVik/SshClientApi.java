package LanviVik;

/**
 * The calls a cSshClient makes on its owner. SshClientFacade implements it and hands each call on
 * to its SshEventListener.
 */
public interface SshClientApi {

	/**
	 * A log line of the engine: where it comes from, its level (1 = steps, 2 = details) and its
	 * text. The line is also appended to the log file, when one is set.
	 */
	void onLog(String source, int level, String text);

	/**
	 * Percent done of the running transfer, when its size is known.
	 */
	void onProgress(int progress);

	/**
	 * An error that no action of the caller reports, such as a session closed by the server.
	 */
	void onError(int errorCode, String errorText);

	/**
	 * A session event: its name, its number, 0, and whether the session is closed by it.
	 */
	void onEvent(String message, int type, int code, boolean close);

	/**
	 * One entry of a folder listing: its position, the folder, the owner, the file name, the group,
	 * the rights (as ls shows them), the file type (1 file, 2 folder, 3 link, 5 unknown), the size
	 * and the modification time (ISO 8601).
	 */
	void onRecord(int column, String directory, String owner, String filename, String group, String rights, int type, int _long, String time);

	/**
	 * The reason code and text of a disconnect message.
	 */
	void onMessage(int code, String text);

	/**
	 * One extension the server announced after key exchange (its name and value).
	 */
	void onPair(String name, String value);

	/**
	 * A change of the session's state: connected, authenticated, ping answered, disconnected.
	 */
	void onStatus(int level, String text);

	/**
	 * The server's host key: its OpenSSH public key line (ssh-rsa AAAA...), its fingerprint, its
	 * algorithm, TRUSTED when it is the trusted key held in the issuer slot and UNKNOWN otherwise,
	 * and the answer: accept[0] comes in as the trust mode decides, and the connection goes on
	 * only if it is true on return.
	 */
	void onData(byte[] buffer, String source, String destination, String dialog, boolean[] channel);

	/**
	 * The banner the server sends before authentication.
	 */
	void onText(String text);

	/**
	 * The message number of the server's answer to a ping.
	 */
	void onCode(int level);

	/**
	 * One block of a transfer: 0 for an upload or 1 for a download, the offset of the block, its
	 * length and its bytes.
	 */
	void onBlock(int column, long line, int characters, byte[] buffer, boolean cancel);
}
