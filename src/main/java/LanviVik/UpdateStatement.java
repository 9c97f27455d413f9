/*
 * Parses an UPDATE statement into the SetStatement fields and writes it back using a dialect's
 * quoting.
 */
package LanviVik;

/**
 * UPDATE table SET column = value, ... [WHERE criteria].
 */
public class UpdateStatement extends SetStatement
{
	/**
	 * The tokenizer sits on UPDATE.
	 */
	public UpdateStatement(SqlTokenizer tok) throws Exception {
		// The table token is kept, and its text becomes the default table for the assignments.
		nullToken = tok.nextName();
		defaultTableName = nullToken.text;
		tok.expect("SET");
		parseAssignments(tok, tok.next());
		parseWhere(tok, true);
		// Anything left before the end, such as a second WHERE, is a syntax error.
		if (!tok.isEnd())
			throw tok.error(Messages.create("Syntax error near [{0}]", tok.current()));
	}

	@Override
	public String toSqlWithDialect(SqlDialect dialect) {
		StringBuilder sb = new StringBuilder("UPDATE ");
		sb.append(dialect.quote(defaultTableName)).append(" SET ");
		appendAssignments(sb, dialect);
		if (where != null) {
			sb.append(" WHERE ");
			appendCriteria(sb, dialect);
		}
		return sb.toString();
	}
}
