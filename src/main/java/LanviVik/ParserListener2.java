package LanviVik;

/**
 * onNotifyDetailed carries the source position that onNotify leaves out. more is true for
 * intermediate notifications and false for the final one.
 */
public interface ParserListener2
{
	/**
	 * Notification to allow listener to handle a parsed chunk of text together
	 * with its position within the document.
	 * @param id The id of the parser to which the listener is bound.
	 * @param text The text for the node being processed.
	 * @param path The document or source path or name.
	 * @param line The line within the document or source stream.
	 * @param col The column at which the text begins on the current line.
	 * @param offset The offset of the first character of interest.
	 * @param message An error message or comment for this notification, if applicable.
	 * @param more True for intermediate notification or false for final notification.
    */
	public void onNotifyDetailed(int id, String text, String path,
		int line, int col, int offset, String message, boolean more);

	/**
	 * Notification to allow listener to handle a parsed chunk of data.
	 * @param id The id of the parser to which the listener is bound.
	 * @param data The text for the node being processed.
    */
	public void onNotify(int id, String data);
}
