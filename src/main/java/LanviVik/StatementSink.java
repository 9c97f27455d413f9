package LanviVik;

/**
 * Receives each statement the executor creates, and attaches it to the caller's database
 * connection (Statement2.setConnection) before it is prepared.
 */
public interface StatementSink
{
	public void attach(Statement2 statement) throws Exception;
}
