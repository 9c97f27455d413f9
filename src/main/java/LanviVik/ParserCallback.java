/*
 * Two callbacks: one receives a binary record with its name, type, text and flags, the other
 * receives a text message.
 */
package LanviVik;

/**
Receives the binary records and the messages of a parser.
*/
public interface ParserCallback
{
	public void onBinaryRecord(byte[] data, String name, String type, String text, boolean[] flags);
	public void onMessage(String message);
}
