/*
 * Lists the callbacks an engine uses to pass connection status, server replies, message listings
 * and details, attachments, folder entries, counts and quota figures back to MailAccount.
 */
package LanviVik;

/**
 * What MailAccount offers its engine: the events that reach its listener.
 */
public interface MailAccountApi
{
	void notifyStatus(String connectionEvent, int connectionStatusCode, String connectionStatusDescription);

	void notifyCode(int messageCode);

	void notifyReply(int id, String message);

	void notifyEvent(String response, String description);

	void notifyMessage(String id, String flags, String description);

	void notifyMessageAlt(String id, String flags, String description);

	/**
	 * The size is passed as a long, so message sizes beyond the int range fit.
	 */
	void notifyMessageDetails(String id, String flags, String sender, String receiver, String subject, long size);

	void notifyFullMessage(String id, long uid, String flags, String sender, String receiver, String carbonCopy, String blindCarbonCopy, String subject, String messageText);

	void notifyInfo(int index, String folder);

	/**
	 * last is a boolean array, so the callee can set its element and pass a value back to the
	 * caller.
	 */
	void notifyAttachment(byte[] attachmentContent, String attachmentName, String attachmentType, String description, boolean[] last);

	void notifyWarning(String value);

	void notifyCount(int count);

	/**
	 * The quota used is a long while the limit is an int.
	 */
	void notifyProgressDetail(int quotaIndex, long quotaUsed, int quotaLimit, String quotaRoot);
}
