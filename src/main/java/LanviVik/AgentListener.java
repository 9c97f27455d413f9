/*
 * Declares the callbacks an XMPP agent raises while its connection runs. They cover the connection
 * opening and closing, stanzas sent and received, errors, messages, roster, presence and
 * subscription changes, IQs, TLS certificate checks and log lines, and file transfers. Message and
 * presence codes come from the agent's constants, while direction, subscription and IQ request
 * codes are the small integers given on each method. Several callbacks take one-element arrays in
 * place of plain values. Through accepted, saveAs and accept the listener answers a certificate
 * check, a file offer or a subscription request, because it writes the first element before
 * returning. The interface has no default methods, so an implementation must supply every one.
 */
package LanviVik;

/**
 * The listener of XmppAgent: it receives the events its XmppConnection raises. Message and
 * presence codes are XmppAgent's MESSAGE_* and PRESENCE_* constants.
 */
public interface AgentListener
{
	/**
	 * The presence of the roster contact at contactIndex changed (XmppAgent.getContactStatus).
	 */
	void statusEvent(int contactIndex);

	/**
	 * A stanza came in (direction 0) or went out (direction 1), as XML.
	 */
	void dataEvent(int direction, String xml);

	/**
	 * An error stanza came in, or the connection broke: the error condition or message, and the id
	 * of the stanza that failed (empty when none).
	 */
	void errorEvent(String description, int errorCode, String stanzaId);

	/**
	 * A message with a body came in; chatEvent follows with its addresses and subject.
	 */
	void messageEvent(int messageType, String body);

	/**
	 * The roster changed: the number of contacts now, the JIDs removed and the JIDs added or changed
	 * (each comma-separated), and whether the whole roster came in anew.
	 */
	void rosterEvent(int contactCount, String removed, String added, boolean reloaded);

	/**
	 * A subscription presence came in: 0 subscribe, 1 subscribed, 2 unsubscribe, 3 unsubscribed.
	 */
	void subscriptionEvent(int subscriptionType, String from);

	/**
	 * A presence came in from the bare JID from and its resource; available[0] tells whether the
	 * sender is available.
	 */
	void presenceEvent(String from, String resource, String to, String status, boolean[] available);

	/**
	 * An IQ came in: request is 1 for get and set, 0 for result and error; query is the XML of its
	 * child element, errorCondition empty unless it is an error.
	 */
	void iqEvent(String type, String from, String to, String language, int request, String id, String namespace, String query, String errorCondition, String xml);

	void customEvent(int customId, String value);

	/**
	 * A message with a body came in (after messageEvent): the sender's full JID, the addressee,
	 * the subject (empty when none), the message code and the body.
	 */
	void chatEvent(String from, String to, String subject, int messageType, String body);

	/**
	 * The agent is logged in.
	 */
	void connectedEvent();

	/**
	 * The server's certificate is checked: accepted[0] comes in as the platform's decision (or true
	 * for the signing certificate); what it holds afterwards decides the handshake.
	 */
	void binaryEvent(byte[] certificatePem, String subject, String issuer, String diagnostic, boolean[] accepted);

	/**
	 * A line of the TLS layer's log.
	 */
	void textEvent(String text);

	/**
	 * A file is offered: the transfer's number, the sender, its description and name, its MIME
	 * type, the file to save to (saveAs[0], empty to write to the stream set with sendStream), the
	 * stream id and the size; accept[0] (false at first) accepts it.
	 */
	void streamEvent(int transferId, String from, String description, String fileName, String mimeType, String[] saveAs, String streamId, long size, boolean[] accept);

	/**
	 * The contact from asks to see the agent's presence (type "subscribe"); accept[0] (false at
	 * first) approves it, otherwise it is refused.
	 */
	void authEvent(String from, String type, boolean[] accept);

	/**
	 * The connection closed.
	 */
	void disconnectedEvent();

	/**
	 * A file transfer ended: direction 0 in, 1 out, the peer, the file name, the bytes moved, the
	 * transfer's number, data (null) and ok[0], true when it completed.
	 */
	void transferEvent(int direction, String peer, String fileName, long bytes, int transferId, byte[] data, boolean[] ok);
}
