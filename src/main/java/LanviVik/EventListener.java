/*
 * Callback contract for the steps of one HTTP request: connection status, the request line, TLS
 * details, certificate and redirect decisions, the response code, headers, cookies, body pieces,
 * progress and the final status line. Two callbacks, onFlags and onPayload, hand over a
 * one-element boolean array so the listener can answer. Whatever is in accept[0] when the call
 * returns decides whether the redirect is followed or the certificate accepted. All other methods
 * only carry data. An implementation must still provide every method, including those the engine
 * never raises.
 */
package LanviVik;

/**
 * The listener of ConnectionSettings4, the REST client: it hears each step of a request.
 * onMessage, onValues, onDebug, onTransfer, onPair and onCompletion are not raised by its engine.
 */
public interface EventListener
{
	/**
	 * A piece of the response body as it is read.
	 */
	void onData(byte[] data);

	void onMessage(String message);

	/**
	 * Connected: 0 and "Connected to host:port".
	 */
	void onStatus(int code, String description);

	/**
	 * A response header: its name, its place among the response's headers (from 0) and its value.
	 */
	void onHeader(String field, int index, String value);

	/**
	 * The response's status code and status line.
	 */
	void onCode(int code, String statusLine);

	/**
	 * A cookie the server set: name, value, domain, and true.
	 */
	void onCookie(String cookie, String value, String domain, boolean success);

	/**
	 * The response body as text, once read.
	 */
	void onBody(String body);

	/**
	 * A request that failed to connect and is sent again (RetryEnabled): 0 and the error.
	 */
	void onWarning(int code, String description);

	void onValues(String response, String[] table);

	/**
	 * A step of the connection: its event ("Sending") and what is done ("GET url").
	 */
	void onEvent(String event, String details);

	/**
	 * The TLS protocol and cipher suite of the connection.
	 */
	void onInfo(String information);

	void onDebug(String message);

	/**
	 * An error: the failure, or the status line of a response of 400 or more.
	 */
	void onError(String message);

	/**
	 * A redirect: the location and, in accept[0], whether it is followed, which the listener may
	 * change.
	 */
	void onFlags(String location, boolean[] accept);

	void onTransfer(String fileData, String chunkNumber, String name, String sessionToken, String snapshotTimestamp, boolean conditionalUpdate);

	void onPair(String token, String message);

	/**
	 * The server's certificate (its encoding), subject, issuer, the check's diagnostic and, in
	 * accept[0], whether it is accepted, which the listener may change.
	 */
	void onPayload(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

	/**
	 * The request is done: the status line.
	 */
	void onFinish(String message);

	void onCompletion(String objectName, String acl, String acp, boolean choice);

	/**
	 * The response bytes read so far and the percentage done (0 where the length is not known).
	 */
	void onProgress(String bytesTransferred, String percentDone);

	/**
	 * The request line sent ("GET url"), level 1, type "Request".
	 */
	void onLog(String message, int logLevel, String logType);
}
