/*
 * Parses DELETE FROM into the table name and an optional WHERE clause, and writes it back with a
 * dialect's quoting.
 */
package LanviVik;

/**
 * DELETE FROM table [WHERE criteria].
 */
public class DeleteStatement extends SqlStatement
{
	/**
	 * The tokenizer sits on DELETE.
	 */
	public DeleteStatement(SqlTokenizer tok) throws Exception {
		tok.expect("FROM");
		nullToken = tok.nextName();
		defaultTableName = nullToken.text;
		parseWhere(tok, true);
		// Any token left after the WHERE clause is a syntax error that names it.
		if (!tok.isEnd())
			throw tok.error(Messages.create("Syntax error near [{0}]", tok.current()));
	}

	@Override
	public String toSqlWithDialect(SqlDialect dialect) {
		StringBuilder sb = new StringBuilder("DELETE FROM ");
		sb.append(dialect.quote(defaultTableName));
		// WHERE is written only when one was parsed.
		if (where != null) {
			sb.append(" WHERE ");
			appendCriteria(sb, dialect);
		}
		return sb.toString();
	}
}
