/*
 * Parses a bare variable assignment and prints it back without SET.
 */
package LanviVik;

/**
 * "@var = value" without the word SET.
 */
public class AssignmentStatement extends SetStatement
{
	/**
	 * The tokenizer sits on the variable name.
	 */
	public AssignmentStatement(SqlTokenizer tok) throws Exception {
		parseAssignments(tok, tok.current());
		// expectEnd runs only after parseAssignments, so nothing but the assignments may make up
		// the statement.
		expectEnd(tok);
	}

	@Override
	public String toSqlWithDialect(SqlDialect dialect) {
		StringBuilder sb = new StringBuilder();
		appendAssignments(sb, dialect);
		return sb.toString();
	}
}
