/*
 * Twelve void callbacks for LDAP engine events, carrying LDAP message ids, entry DNs and result
 * codes. None of them returns a value, so the owner answers only by writing into the boolean array
 * arguments.
 */
package LanviVik;

/**
 * The calls the LDAP engine LdapCore makes on its owner. ConnectionSettings5 implements it and
 * hands each call on to the ConnectionListener method of the same place (reportStatus to onStatus,
 * reportStatusWithCode to onStatusWithCode, ...), which tells what each event means.
 */
public interface ConnectionOptions
{
	void reportStatus(int statusCode, String description);

	void reportStatusWithCode(String event, int statusCode, String description);

	void reportWarning(int warningCode, String warningDescription);

	void reportError(int resultCode, String description);

	void reportResponse(int messageId, String dn, int resultCode, String description, String responseName, byte[] responseValue);

	void reportRequest(int messageId, String dn, int resultCode, String description);

	void reportOperation(int messageId, String dn, int resultCode, String description);

	/**
	 * Setting cancel[0] to true is how the owner stops a paged search; the accept array of
	 * reportData likewise carries the owner's handshake decision back.
	 */
	void reportResult(int messageId, String dn, int resultCode, String description, boolean[] cancel);

	void reportInfo(int messageId, String dn);

	void reportDetail(int messageId, String url);

	void reportData(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

	void reportMessage(String message);
}
