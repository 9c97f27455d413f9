/*
 * Lists the callbacks through which an engine reports log lines, responses, errors, info,
 * certificate checks, messages, progress and transfers to Mailer.
 */
package LanviVik;

/**
 * What Mailer offers its engine: the events that reach its listener.
 */
public interface MailApi
{
	void fireLog(String ConnectionId, int Direction, String Message);

	void fireResponse(int Response);

	void fireError(int ErrorCode, String ErrorText);

	void fireInfo(int ResponseNo, String ResponseText);

	/**
	 * Accept is an array so the callee can set its element and hand the decision back to the
	 * caller.
	 */
	void fireAccept(byte[] Certificate, String CertId, String Description, String Issuer, boolean[] Accept);

	void fireMessage(String Id);

	void fireProgress(int Percent);

	void fireTransfer(int Direction, long BytesTransferred, int ActionID);
}
