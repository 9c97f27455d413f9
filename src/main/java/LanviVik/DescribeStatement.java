/*
 * Parses a DESCRIBE statement into a table and an optional column, and renders it back through a
 * dialect.
 */
package LanviVik;

/**
 * DESCRIBE table [column] (or DESC).
 */
public class DescribeStatement extends SqlStatement
{
	/** The column named after the table, else null. */
	public String column;

	/**
	 * The tokenizer sits on DESCRIBE or DESC.
	 */
	public DescribeStatement(SqlTokenizer tok) throws Exception {
		nullToken = tok.nextName();
		defaultTableName = nullToken.text;
		// Any token after the table is taken as the column; expectEnd then refuses anything more.
		if (!tok.atEnd())
			column = tok.nextName().text;
		expectEnd(tok);
	}

	@Override
	public String toSqlWithDialect(SqlDialect dialect) {
		String sql = "DESCRIBE " + dialect.quote(defaultTableName);
		// The column goes through quoteIdentifier, the table through quote.
		return (column == null) ? sql : sql + " " + dialect.quoteIdentifier(column);
	}
}
