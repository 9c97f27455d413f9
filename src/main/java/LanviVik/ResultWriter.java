/*
 * Callback interface through which a consumer is handed results: connection status, codes, replies
 * and events, message summaries, headers and full message text, folder entries, attachments,
 * warnings, counts and quota usage. Each kind of result arrives through its own method.
 */
package LanviVik;

public interface ResultWriter {
    void onStatus(String connectionEvent, int connectionStatusCode, String connectionStatusDescription);

    void onCode(int messageCode);

    void onReply(int id, String message);

    void onEvent(String response, String description);

    void onMessage(String id, String flags, String description);

    void onMessageAlt(String id, String flags, String description);

    void onMessageDetails(String id, String flags, String sender, String receiver, String subject, long size);

    void onFullMessage(String id, long uid, String flags, String sender, String receiver, String carbonCopy, String blindCarbonCopy, String subject, String messageText);

    void onInfo(int index, String folder);

    void onAttachment(byte[] attachmentContent, String attachmentName, String attachmentType, String description, boolean[] last);

    void onWarning(String value);

    void onCount(int count);

    void onProgressDetail(int quotaIndex, long quotaUsed, int quotaLimit, String quotaRoot);
}
