/*
 * Parses a SELECT that lists only variables, and writes it back as SQL for a given dialect.
 */
package LanviVik;

/**
 * SELECT @var, @@var ...: the variables to read, as result columns.
 */
public class SelectVariableStatement extends SqlStatement
{
	/**
	 * The tokenizer sits on SELECT.
	 */
	public SelectVariableStatement(SqlTokenizer tok) throws Exception {
		parseColumns(tok, "FROM");
		// Any token left after the column list is a syntax error, and the message names that
		// token.
		if (!tok.isEnd())
			throw tok.error(Messages.create("Syntax error near [{0}]", tok.current()));
	}

	@Override
	public String toSqlWithDialect(SqlDialect dialect) {
		StringBuilder sb = new StringBuilder("SELECT ");
		for (int i = 0; i < columns.size(); i++) {
			Expression x = columns.get(i);
			sb.append(i > 0 ? ", " : "").append(x.toSql(dialect));
			// An alias that differs from the name is written with AS and quoted by the dialect; an
			// equal alias is left out. alias must be non-null here.
			if (!x.alias.equals(x.name))
				sb.append(" AS ").append(dialect.quoteIdentifier(x.alias));
		}
		return sb.toString();
	}
}
