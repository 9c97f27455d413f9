/*
 * Parses a SHOW statement in the constructor and writes it back out for a dialect in
 * toSqlWithDialect. The constructor consumes tokens in a fixed order: the target words, any FROM
 * or IN names, then one optional LIKE pattern or WHERE clause, and finally requires the statement
 * end.
 */
package LanviVik;

/**
 * SHOW what [FROM|IN name [FROM|IN database]] [LIKE 'pattern' | WHERE criteria], as in SHOW TABLES
 * FROM db or SHOW COLUMNS FROM t LIKE 'a%'. For COLUMNS, INDEX and KEYS the first name is the
 * table, otherwise the database.
 */
public class ShowStatement extends DatabaseScopedStatement
{
	/** What is shown, such as TABLES or FULL COLUMNS. */
	public String target;
	public Token like;

	/**
	 * The tokenizer sits on SHOW.
	 */
	public ShowStatement(SqlTokenizer tok) throws Exception {
		Token t = tok.next();
		if (t.isEnd())
			throw tok.error(Messages.create("Expected what to show but statement ended prematurely."));
		target = t.text.toUpperCase();
		// Target words are gathered until a clause keyword or the end, so SHOW FULL COLUMNS FROM t
		// yields the target "FULL COLUMNS".
		while (!tok.atEnd() && !isClause(tok.peek()))
			target += " " + tok.next().text.toUpperCase();
		boolean ofTable = target.endsWith("COLUMNS") || target.endsWith("INDEX") || target.endsWith("KEYS");
		while (tok.peek().matches("FROM") || tok.peek().matches("IN")) {
			tok.next();
			Token name = tok.nextName();
			// Only the first name after a table-scoped target becomes the table. So SHOW COLUMNS
			// FROM t IN db sets table t and passes db to setDatabase.
			if (ofTable && defaultTableName.length() == 0) {
				nullToken = name;
				defaultTableName = name.text;
			} else
				setDatabase(name.text);
		}
		if (tok.peek().matches("LIKE")) {
			tok.next();
			// The token after LIKE is stored whatever its kind and is only formatted when
			// rendered.
			like = tok.next();
		} else if (tok.peek().matches("WHERE"))
			parseWhere(tok, true);
		expectEnd(tok);
	}

	private static boolean isClause(Token t) {
		return t.matches("FROM") || t.matches("IN") || t.matches("LIKE") || t.matches("WHERE");
	}

	@Override
	public String toSqlWithDialect(SqlDialect dialect) {
		StringBuilder sb = new StringBuilder("SHOW ").append(target);
		// Both names are written with FROM, even if the source used IN.
		if (defaultTableName.length() > 0)
			sb.append(" FROM ").append(dialect.quote(defaultTableName));
		if (getDatabase() != null)
			sb.append(" FROM ").append(dialect.quote(getDatabase()));
		if (like != null)
			sb.append(" LIKE ").append(SqlTokenizer.formatValue(like, dialect));
		if (where != null) {
			sb.append(" WHERE ");
			appendCriteria(sb, dialect);
		}
		return sb.toString();
	}
}
