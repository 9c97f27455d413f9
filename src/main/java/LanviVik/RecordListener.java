/*
 * Callback interface that extends ParserCallback with one method per kind of parsed record event.
 * The events carry names, indexes, text values, counts, boolean flags, a full record of four texts
 * and a flag, and binary ranges given by position and length.
 */
package LanviVik;

/**
Receives record events from a parser.
*/
public interface RecordListener extends ParserCallback
{
	public void onColumnsDefined(String name, String text, String[] names, String[] values);
	public void onKeysDefined(String name, String[] keys);
	public void onValueGroup(int index, String value);
	public void onIndexed(String name, int index, String value);
	public void onTextValue(int index, String value);
	public void onCountA(int count);
	public void onTextValueAlt(int index, String value);
	public void onPair(String name, String value);
	public void onFlags(String name, boolean[] flags);
	public void onRecord(String name, String text1, String text2, String text3, String text4, boolean flag);
	public void onIndexedAlt(String name, int index, String value);
	public void onCountB(int count);
	public void onBinary(int index, long position, int length, byte[] buf);
}
