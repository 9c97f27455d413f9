/*
 * Declares the nine callbacks SettingsEngine raises on its events object: log lines, SMTP replies,
 * decoded header values, received parts, notices, progress and transfer sizes.
 */
package LanviVik;

/**
 * What MailSettings offers its engine: the events that reach its listener.
 */
public interface SettingsApi2
{
	void fireLog(String message, int level, String logType);

	void fireStatusCode(int status_code);

	void fireStatusText(int status_code, String status_text);

	void fireMessage(String message);

	void fireHeaderValue(int index, String value);

	void fireDataReceived(byte[] message, String boundary, String partHeaders, String partInfo, boolean[] truncated);

	void fireNotice(String notice);

	void fireProgress(int percent);

	void fireTransfer(int direction, long totalBytes, int partBytes);
}
