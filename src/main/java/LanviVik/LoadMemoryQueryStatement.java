/*
 * Adds no behaviour of its own; all parsing of the token stream is left to the MetaQueryStatement
 * constructor.
 */
package LanviVik;

/**
 * LOADMEMORYQUERY followed by a SELECT.
 */
public class LoadMemoryQueryStatement extends MetaQueryStatement
{
	public LoadMemoryQueryStatement(SqlTokenizer tok) throws Exception {
		super(tok);
	}
}
