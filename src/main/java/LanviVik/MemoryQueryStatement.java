/*
 * Adds nothing of its own; MetaQueryStatement does all the parsing.
 */
package LanviVik;

/**
 * MEMORYQUERY followed by a SELECT.
 */
public class MemoryQueryStatement extends MetaQueryStatement
{
	public MemoryQueryStatement(SqlTokenizer tok) throws Exception {
		super(tok);
	}
}
