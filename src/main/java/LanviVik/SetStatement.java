/*
 * Parses a SET statement into Expression columns and writes it back for a dialect. The protected
 * constructor parses nothing; parseAssignments and appendAssignments are protected members that a
 * subclass can call.
 */
package LanviVik;

/**
 * SET name = value[, name = value ...]: each assignment is a column whose value token holds the
 * value ('?' numbered as a parameter).
 */
public class SetStatement extends SqlStatement
{
	protected SetStatement() {
	}

	/**
	 * The tokenizer sits on SET.
	 */
	public SetStatement(SqlTokenizer tok) throws Exception {
		// tok.next() moves past SET to the first name, which starts the assignment loop.
		parseAssignments(tok, tok.next());
		expectEnd(tok);
	}

	/**
	 * Reads "name = value" pairs separated by commas, starting with the given name.
	 */
	protected void parseAssignments(SqlTokenizer tok, Token name) throws Exception {
		while (true) {
			if (name.isEnd())
				throw tok.error(Messages.create("Expected a name but statement ended prematurely."));
			tok.expect("=");
			Expression x = new Expression(name.text, "", name);
			x.value = parseValue(tok);
			columns.add(x);
			// A comma continues the loop: the comma is consumed and the following token becomes
			// the next name. "a = 1, b = 2" therefore yields two columns.
			if (!tok.peek().equals(","))
				break;
			tok.next();
			name = tok.next();
		}
	}

	protected void appendAssignments(StringBuilder sb, SqlDialect dialect) {
		for (int i = 0; i < columns.size(); i++) {
			Expression x = columns.get(i);
			if (i > 0)
				sb.append(", ");
			// Both names and values are written through formatValue from their tokens, not from
			// the Expression's name text.
			sb.append(SqlTokenizer.formatValue(x.nameToken, dialect)).append(" = ")
					.append(SqlTokenizer.formatValue(x.value, dialect));
		}
	}

	@Override
	public String toSqlWithDialect(SqlDialect dialect) {
		StringBuilder sb = new StringBuilder("SET ");
		appendAssignments(sb, dialect);
		return sb.toString();
	}
}
