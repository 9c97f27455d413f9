/*
 * Defines the event callbacks a gateway session raises. GatewaySession keeps two of these, an
 * owner and an events sink, and sends its bind and disconnect events to the sink.
 */
package LanviVik;

/**
 * The callbacks SmsGatewayConfig offers its GatewaySession; each hands the event on to the
 * listener.
 */
public interface GatewayConfigContract
{
	void notifyLog(int logLevel, String message);

	void notifyError(String errorSource, int errorCode, String description);

	void notifyWarning(int warningCode, String description);

	void notifyInfo(int infoCode, String description);

	/**
	 * The shown session fills only serverId and protocolVersion for SMPP, from the bound interface
	 * version. For CIMD2 it passes empty strings, zero codes and an empty array.
	 */
	void notifyBind(String serverId, String serverPreferences, String vendorName, String additionalInfo, int bindServiceCode, int protocolVersion, int tcpRcvBuf, String isUnicode, int[] supportedChars);

	void notifyRequest(String requestId, int subscribedMessageType, int messageType, String cancelMode);

	void notifyPdu(int statusCode, byte[] pdu, int pduLen, int temp1, String temp2, String temp3, int temp4);

	void notifyDisconnect();

	void notifyReceived(byte[] buffer, String messageId, String reference, String outboundMode, boolean[] stats);

	void notifyMessage(String variables);
}
