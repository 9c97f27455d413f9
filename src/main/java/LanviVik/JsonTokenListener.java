/*
 * Callback interface receiving the tags, raw values, skipped containers and errors a JsonTokenizer
 * reports.
 */
package LanviVik;

/**
 * Events of a JsonTokenizer: each value is a tag named after its member, with its raw text
 * (a string keeps its quotes and escapes); a row ends with the tag "json".
 */
interface JsonTokenListener {
	public void startTag(String name);

	public void appendData(String text);

	public void endTag(String name);

	/** An object or array that is no row: its values were reported by their own tags. */
	public void ignoreTag(String name);

	/**
	 * JsonTokenizer passes 0 as the code, with the reader's message.
	 */
	public void setError(int code, String message);
}
