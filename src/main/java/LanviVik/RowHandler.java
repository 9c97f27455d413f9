/*
 * One addRow call is made per item; OAuthException is how an implementation reports a failure back
 * to its caller.
 */
package LanviVik;

/**
 * Receives the items a command run through Connection.run emits, one at a time.
 */
public interface RowHandler {
	public void addRow(OperationParams row) throws OAuthException;
}
