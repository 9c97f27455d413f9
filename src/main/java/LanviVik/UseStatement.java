/*
 * Parses USE with exactly one database name, refusing anything after it, and writes it back with
 * the dialect's identifier quoting.
 */
package LanviVik;

/**
 * USE database.
 */
public class UseStatement extends DatabaseScopedStatement
{
	/**
	 * The tokenizer sits on USE.
	 */
	public UseStatement(SqlTokenizer tok) throws Exception {
		setDatabase(tok.nextName().text);
		expectEnd(tok);
	}

	@Override
	public String toSqlWithDialect(SqlDialect dialect) {
		return "USE " + dialect.quoteIdentifier(getDatabase());
	}
}
