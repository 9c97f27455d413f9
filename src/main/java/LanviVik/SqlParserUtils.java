/*
 * Static helpers used while parsing statements off a SqlTokenizer. They read the leading keyword
 * past comment tokens, skip SELECT modifiers, recognise @variables, split qualified table names
 * and jump to the next statement.
 */
package LanviVik;

/**
 * Helpers ParsedStatement uses to find the kind of a statement and to move between statements.
 */
public class SqlParserUtils
{
	private static final String[] SELECT_MODIFIERS = { "ALL", "DISTINCTROW", "HIGH_PRIORITY", "STRAIGHT_JOIN",
			"SQL_SMALL_RESULT", "SQL_BIG_RESULT", "SQL_BUFFER_RESULT", "SQL_CACHE", "SQL_NO_CACHE",
			"SQL_CALC_FOUND_ROWS" };

	private SqlParserUtils() {
	}

	/**
	 * Reads the first keyword of the statement, past any comments. Its text is empty when the
	 * statement has none.
	 */
	public static Token readKeyword(SqlTokenizer tok) {
		Token t = tok.next();
		while (t.type == TokenType.Comment)
			t = tok.next();
		return t;
	}

	/**
	 * Skips the SELECT modifiers that do not change the result. DISTINCT, TOP and _LAST_ are left
	 * for the SELECT parser, which keeps them.
	 */
	public static void skipSelectModifiers(SqlTokenizer tok) {
		// The modifiers can come in any order and can repeat. Passes over the list continue until
		// one full pass matches nothing, so "SQL_CACHE ALL SQL_CACHE" is skipped entirely.
		boolean found = true;
		while (found) {
			found = false;
			for (String m : SELECT_MODIFIERS) {
				if (tok.peek().matches(m)) {
					tok.next();
					found = true;
				}
			}
		}
	}

	public static boolean isVariable(Token t) {
		// Only an unquoted token counts, so [@x] or "@x" is a quoted name, not a variable.
		return !t.quoted && t.text.startsWith("@");
	}

	/**
	 * Splits "db.table" into { "db", "table" }; a name without a database gives { null, name }.
	 */
	public static String[] splitTableName(String table, String[] parameters, String maxrows) {
		if (table == null)
			return new String[] { null, null };
		// The last dot splits the name, so a.b.c gives { "a.b", "c" }, and a name with no dot
		// gives { null, name }.
		int i = table.lastIndexOf('.');
		if (i < 0)
			return new String[] { null, table };
		return new String[] { table.substring(0, i), table.substring(i + 1) };
	}

	/**
	 * Moves past the rest of the current statement and its ';' to the next statement.
	 */
	public static void skipSeparator(SqlTokenizer tok) {
		// limit is the index of the ';' or the token count. startAt one past it also skips any run
		// of empty statements, and past the last token it leaves an empty statement that returns
		// only end tokens.
		tok.startAt(tok.limit + 1);
	}
}
