/*
 * Declares the callbacks through which events of an XMPP connection are passed on, one method per
 * kind of event. It keeps no state and sets no order of calls.
 */
package LanviVik;

/**
 * The callbacks XmppAgent offers its XmppConnection; each hands the event on to the listener
 * (AgentListener describes them).
 */
public interface XmppEventHandler
{
	void fireStatusEvent(int contactIndex);

	void fireDataEvent(int direction, String xml);

	void fireErrorEvent(String description, int errorCode, String stanzaId);

	void fireMessageEvent(int messageType, String body);

	void fireRosterEvent(int contactCount, String removed, String added, boolean reloaded);

	void fireSubscriptionEvent(int subscriptionType, String from);

	/**
	 * The boolean[] parameter is an array, so a handler can store a value in it that the caller
	 * reads back after the call returns.
	 */
	void firePresenceEvent(String from, String resource, String to, String status, boolean[] available);

	void fireIqEvent(String type, String from, String to, String language, int request, String id, String namespace, String query, String errorCondition, String xml);

	void fireCustomEvent(int customId, String value);

	void fireChatEvent(String from, String to, String subject, int messageType, String body);

	void fireConnectedEvent();

	/**
	 * accepted works the same way: a handler can write into the array and the caller reads the
	 * result after the call.
	 */
	void fireBinaryEvent(byte[] certificatePem, String subject, String issuer, String diagnostic, boolean[] accepted);

	void fireTextEvent(String text);

	/**
	 * saveAs and accept are arrays, so a handler can write a file name or a decision into them for
	 * the caller to read.
	 */
	void fireStreamEvent(int transferId, String from, String description, String fileName, String mimeType, String[] saveAs, String streamId, long size, boolean[] accept);

	void fireAuthEvent(String from, String type, boolean[] accept);

	void fireDisconnectedEvent();

	/**
	 * ok lets the handler report back through its array element, as the other array parameters do.
	 */
	void fireTransferEvent(int direction, String peer, String fileName, long bytes, int transferId, byte[] data, boolean[] ok);
}
