/*
 * Declares the callbacks through which the SMTP sending engine reports a session. They cover its
 * lines, reply codes and texts, errors, the server certificate during the handshake, each message
 * sent, and the percent and byte counts of a send. onAccept is the one callback that returns a
 * decision, through the one-element Accept array, so an implementation writes Accept[0] only to
 * change the TLS layer's verdict.
 */
package LanviVik;

/**
 * The listener of Mailer: it receives the events the mail engine raises.
 */
public interface MailListener
{
	/**
	 * One line of the SMTP session: Direction 0 for what the client sent, 1 for the server's
	 * reply, 2 for a line of the TLS layer. ConnectionId is the server, host:port.
	 */
	void onLog(String ConnectionId, int Direction, String Message);

	/**
	 * The code of each reply the SMTP server sends.
	 */
	void onResponse(int Response);

	/**
	 * A failure the engine reports: its code and its text.
	 */
	void onError(int ErrorCode, String ErrorText);

	/**
	 * Each reply of the SMTP server: its code and its text.
	 */
	void onInfo(int ResponseNo, String ResponseText);

	/**
	 * The server's certificate, during the TLS handshake: its PEM text, its subject (CertId), the
	 * TLS layer's verdict (Description: trusted by the system, by the user, or why not) and its
	 * issuer. Accept[0] comes in as that verdict; the value the listener leaves there decides the
	 * handshake.
	 */
	void onAccept(byte[] Certificate, String CertId, String Description, String Issuer, boolean[] Accept);

	/**
	 * A message was sent; Id is its Message-ID.
	 */
	void onMessage(String Id);

	/**
	 * The part of the message sent so far, in percent.
	 */
	void onProgress(int Percent);

	/**
	 * Bytes sent (Direction 0) while a message goes out; ActionID counts the messages sent.
	 */
	void onTransfer(int Direction, long BytesTransferred, int ActionID);
}
