/*
 * Declares the callbacks a sending engine uses to report an SMTP session: its lines, reply codes,
 * progress, errors, the server certificate, each message sent, and its recipient counts per type.
 * onData alone passes a decision back, through the one-element msgAttachments array, whose final
 * value accepts or rejects the certificate.
 */
package LanviVik;

/**
 * The listener of MailSender: it receives the events the mail engine raises.
 */
public interface MailListener2
{
	/**
	 * An event named by eventID, with the number of its parameters and the parameters themselves
	 * in one string.
	 */
	void onGenericEvent(String eventID, int eventParamCount, String eventParams);

	/**
	 * The code of each reply the SMTP server sends.
	 */
	void onStatus(int seq);

	/**
	 * The part of the message sent so far, in percent.
	 */
	void onProgress(int taskNumber);

	/**
	 * A failure the engine reports: its code and its description.
	 */
	void onError(int errorCode, String errorDescription);

	/**
	 * The server's certificate, during the TLS handshake: message is its PEM text, msgPlainData
	 * its subject, msgEncoding its issuer, msgCharSet the TLS layer's verdict (trusted by the
	 * system, by the user, or why not). msgAttachments[0] comes in as that verdict; the value the
	 * listener leaves there decides the handshake.
	 */
	void onData(byte[] message, String msgPlainData, String msgEncoding, String msgCharSet, boolean[] msgAttachments);

	/**
	 * One line of the SMTP session: "C: " before what the client sent, "S: " before the server's
	 * reply.
	 */
	void onLog(String lbMessage);

	/**
	 * A message was sent: messageIdx counts the messages sent, messageText is its Message-ID.
	 */
	void onMessage(int messageIdx, String messageText);

	/**
	 * After a send, for each recipient type that had recipients (0 To, 1 Cc, 2 Bcc): how many,
	 * and how many recipients the message had in all.
	 */
	void onCount(int recipientCategory, long recipientCount, int totalCount);
}
