package LanviVik;

/**
 * The listener of ConnectionSettings5: it receives the events of its LDAP engine. A message id
 * is the LDAP message id of the request; a result code is LDAP's (0 success, 5 compareFalse,
 * 6 compareTrue, 49 invalid credentials, ...).
 */
public interface ConnectionListener
{
	/**
	 * Connected and bound: 0 and the server's address.
	 */
	void onStatus(int statusCode, String description);

	/**
	 * A step of the connection: "connected" (0, host:port), "tls" (0, TLS version and cipher
	 * suite) or "retry" (the result code of a failed attempt, its message).
	 */
	void onStatusWithCode(String event, int statusCode, String description);

	/**
	 * Disconnected: 0 and a description.
	 */
	void onWarning(int warningCode, String warningDescription);

	/**
	 * An error the engine met and did not throw (the TLS layer's).
	 */
	void onError(int resultCode, String description);

	/**
	 * The response to an extended request: its result and the response's OID and value (null for
	 * none).
	 */
	void onResponse(int messageId, String dn, int resultCode, String description, String responseName, byte[] responseValue);

	/**
	 * The result of a bind, add, modify, delete, rename or compare on the entry dn.
	 */
	void onRequest(int messageId, String dn, int resultCode, String description);

	/**
	 * A search under the base dn is done.
	 */
	void onOperation(int messageId, String dn, int resultCode, String description);

	/**
	 * A page of a paged search is done; cancel[0] set to true asks for no more pages.
	 */
	void onResult(int messageId, String dn, int resultCode, String description, boolean[] cancel);

	/**
	 * A search returned the entry dn; the attribute list holds its attributes meanwhile.
	 */
	void onInfo(int messageId, String dn);

	/**
	 * A search returned a reference to another server.
	 */
	void onDetail(int messageId, String url);

	/**
	 * The server's certificate as PEM text, its subject, its issuer and the platform's
	 * diagnostic; accept[0] comes in as the decision (true where the platform trusts it, it
	 * equals the CA certificate or certificate errors are ignored) and decides the handshake
	 * afterwards.
	 */
	void onData(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

	/**
	 * A log line of the TLS layer.
	 */
	void onMessage(String message);
}
