/*
 * Declares the fire methods through which a sending engine hands each event to its owner. There is
 * one for each callback of MailListener2, taking the same parameters in the same order.
 */
package LanviVik;

/**
 * What MailSender offers its engine: the events that reach its listener.
 */
public interface MailSenderInterface
{
	void fireGenericEvent(String eventID, int eventParamCount, String eventParams);

	void fireStatus(int seq);

	void fireProgress(int taskNumber);

	void fireError(int errorCode, String errorDescription);

	void fireDataEvent(byte[] message, String msgPlainData, String msgEncoding, String msgCharSet, boolean[] msgAttachments);

	void fireLogEvent(String lbMessage);

	void fireMessage(int messageIdx, String messageText);

	void fireCountEvent(int recipientCategory, long recipientCount, int totalCount);
}
