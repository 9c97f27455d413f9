/*
 * Receives gateway session events, one method for each kind. Each method takes the same argument
 * list as its notify counterpart in GatewayConfigContract, so a contract implementation can hand
 * every event on unchanged, with an on prefix in place of notify.
 */
package LanviVik;

/**
 * The listener of SmsGatewayConfig: it receives the events the gateway session raises.
 */
public interface GatewayEventListener
{
	void onLog(int logLevel, String message);

	void onError(String errorSource, int errorCode, String description);

	void onWarning(int warningCode, String description);

	void onInfo(int infoCode, String description);

	/**
	 * The bind was accepted: serverId is the message centre's id, protocolVersion the interface
	 * version bound with (0x33, 0x34 or 0x50 for SMPP, 0 for CIMD2).
	 */
	void onBind(String serverId, String serverPreferences, String vendorName, String additionalInfo, int bindServiceCode, int protocolVersion, int tcpRcvBuf, String isUnicode, int[] supportedChars);

	void onRequest(String requestId, int subscribedMessageType, int messageType, String cancelMode);

	void onPdu(int statusCode, byte[] pdu, int pduLen, int temp1, String temp2, String temp3, int temp4);

	/**
	 * The connection to the message centre was closed.
	 */
	void onDisconnect();

	void onReceived(byte[] buffer, String messageId, String reference, String outboundMode, boolean[] stats);

	void onMessage(String variables);
}
