/*
 * Thirteen void callbacks for the steps of an HTTP exchange. Since none of them returns a value,
 * the receiver can answer only by writing into an array argument.
 */
package LanviVik;

/**
 * The calls the SOAP engine ConnectionClient makes on its owner. ConnectionSettings implements it
 * and hands each call on to the ConnectionListener2 method of the same place (notifyStatus to
 * onStatus, notifyError to onError, ...), which tells what each event means.
 */
public interface ConnectionEvents
{
	void notifyStatus(int statusCode, String description);

	void notifyError(String errorSource, int errorCode, String description);

	void notifyHeader(int headerCount, String header);

	void notifyCode(int code);

	void notifyBody(int bodyCount, String body);

	void notifyField(String fieldName, String fieldValue);

	/**
	 * values is an array so the receiver can set an element that the caller reads after the call
	 * returns; the flags array of notifyData works the same way.
	 */
	void notifyFlags(String key, boolean[] values);

	void notifyCertificate(String subject, String issuer, String serial, String fingerprint, String status, boolean accepted);

	void notifyData(byte[] content, String encoding, String extension, String mimeType, boolean[] flags);

	void notifyMessage(String message);

	void notifyProgress(int transferred);

	void notifyResult(String fileId, int code, String description);

	void notifyTransfer(int totalSize, long position, int bytesPerSecond);
}
