/*
 * Callback interface with eight events an implementer receives: responses, records, data, status,
 * warnings, completion, rows and messages.
 */
package LanviVik;

public interface ProtocolListener {
	
	void onResponse(int respCode, String respString);
	
	void onRecord(String port, int id, String name);
	
	void onData(byte[] buf, boolean async);
	
	void onStatus(int code, String status);
	
	void onWarning(int code, String message);
	
	void onComplete();
	
	void onRow(byte[] buf, String host, String action, String extra, boolean[] fields);
	
	void onMessage(String message);
}
