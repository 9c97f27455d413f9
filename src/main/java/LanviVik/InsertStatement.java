/*
 * Parses an INSERT statement token by token into the table, optional column names and either one
 * VALUES row or a nested SELECT, and writes it back as SQL for a dialect. Both methods share the
 * inherited columns list, one Expression per column.
 */
package LanviVik;

import java.util.ArrayList;

/**
 * INSERT INTO table [(columns)] VALUES (values) or INSERT INTO table [(columns)] SELECT ...: each
 * column holds its value token ('?' numbered as a parameter, NULL as Token.NULL).
 */
public class InsertStatement extends SqlStatement
{
	/** The SELECT of an INSERT ... SELECT, else null. */
	public BaseCase source;

	/**
	 * The tokenizer sits on INSERT.
	 */
	public InsertStatement(SqlTokenizer tok) throws Exception {
		tok.expect("INTO");
		nullToken = tok.nextName();
		defaultTableName = nullToken.text;
		ArrayList<Token> names = new ArrayList<Token>();
		// The column list is optional; without it, names stays empty and every value gets an
		// empty-named column.
		if (tok.peek().equals("(")) {
			tok.next();
			do {
				names.add(tok.nextName());
			} while (tok.next().equals(","));
			if (!tok.current().equals(")"))
				throw tok.error(Messages.create("Expected ',' or ')'. Found '{0}'.", tok.current()));
		}
		Token t = tok.next();
		if (t.equals("SELECT")) {
			source = new BaseCase(tok);
			// For INSERT ... SELECT the columns carry names only; their values stay unset.
			for (Token name : names)
				columns.add(new Expression(name.text, "", name));
			return;
		}
		if (!t.equals("VALUES"))
			throw tok.error(Messages.create("Expected VALUES or SELECT. Found '{0}'.", t));
		tok.expect("(");
		do {
			// Values beyond the named columns get an empty identifier, so a count mismatch is
			// caught after the loop: e.g. 2 names and 3 values report "Expected 2 values. Found
			// 3."
			Token name = columns.size() < names.size() ? names.get(columns.size()) : new Token("", TokenType.Identifier);
			Expression x = new Expression(name.text, "", name);
			x.value = parseValue(tok);
			columns.add(x);
		} while (tok.next().equals(","));
		if (!tok.current().equals(")"))
			throw tok.error(Messages.create("Expected ',' or ')'. Found '{0}'.", tok.current()));
		if (names.size() > 0 && names.size() != columns.size())
			throw tok.error(Messages.create("Expected {0} values. Found {1}.", names.size(), columns.size()));
		expectEnd(tok);
	}

	@Override
	public String toSqlWithDialect(SqlDialect dialect) {
		StringBuilder sb = new StringBuilder("INSERT INTO ");
		sb.append(dialect.quote(defaultTableName));
		// Names are written only if the first column has one, which holds when a column list was
		// parsed.
		if (columns.size() > 0 && columns.get(0).name.length() > 0) {
			sb.append(" (");
			for (int i = 0; i < columns.size(); i++)
				sb.append(i > 0 ? ", " : "").append(SqlTokenizer.formatValue(columns.get(i).nameToken, dialect));
			sb.append(")");
		}
		if (source != null)
			return sb.append(" ").append(source.toSqlWithDialect(dialect)).toString();
		sb.append(" VALUES (");
		for (int i = 0; i < columns.size(); i++)
			sb.append(i > 0 ? ", " : "").append(SqlTokenizer.formatValue(columns.get(i).value, dialect));
		return sb.append(")").toString();
	}
}
