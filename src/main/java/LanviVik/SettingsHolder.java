/*
 * Every method is void, so nothing comes back to the engine except through the boolean[]
 * parameters of notifyFlags and notifyPayload. Those arrays stay shared with the caller after the
 * call. Counts such as the byte count and percentage of notifyProgress arrive as Strings, so an
 * implementer parses them itself.
 */
package LanviVik;

/**
 * The calls the REST engine CoreSettings makes on its owner. ConnectionSettings4 implements it and
 * hands each call on to the EventListener method of the same name without "notify", which tells
 * what each event means.
 */
public interface SettingsHolder
{
	void notifyData(byte[] data);

	void notifyMessage(String message);

	void notifyStatus(int code, String description);

	void notifyHeader(String field, int columnIndex, String value);

	void notifyCode(int code, String description);

	void notifyCookie(String cookie, String value, String domain, boolean success);

	void notifyBody(String body);

	void notifyWarning(int code, String description);

	void notifyValues(String response, String[] table);

	void notifyEvent(String event, String details);

	void notifyInfo(String information);

	void notifyDebug(String message);

	void notifyError(String message);

	void notifyFlags(String status, boolean[] delete);

	void notifyTransfer(String fileData, String chunkNumber, String name, String sessionToken, String snapshotTimestamp, boolean conditionalUpdate);

	void notifyPair(String token, String message);

	void notifyPayload(byte[] response, String newLastEvaluatedKey, String totalSize, String ddbTransientExceptionType, boolean[] count);

	void notifyFinish(String message);

	void notifyCompletion(String objectName, String acl, String acp, boolean choice);

	void notifyProgress(String bytesTransferred, String percentDone);

	void notifyLog(String message, int logLevel, String logType);
}
