/*
 * Lexes the whole SQL text once into tokens plus their character spans, then keeps a cursor
 * confined to one statement between start and limit. Reads past limit return a shared empty End
 * token, so parsers can loop until isEnd without running into the next statement. The spans let
 * getStatementText cut the statement's original text back out. formatValue turns tokens back into
 * SQL for a dialect.
 */
package LanviVik;

import java.util.ArrayList;

/**
 * Splits SQL text into tokens and walks them one statement at a time. A ';' ends the statement:
 * past it every read gives an end token until SqlParserUtils.skipSeparator moves on to the next
 * statement. Also called TokenStream; both sets of member names are here.
 */
public class SqlTokenizer
{
	/**
	 * Shared by every instance. Its empty text and End type mark that the statement has no more
	 * tokens.
	 */
	private static final Token EOS = new Token("", TokenType.End);

	/** Open parentheses of nested table lists and criteria. */
	public int depth;

	private String sql;
	private ArrayList<Token> tokens = new ArrayList<Token>();
	/**
	 * Holds { begin, end } character offsets, end exclusive, for the token at the same index in
	 * tokens.
	 */
	private ArrayList<int[]> spans = new ArrayList<int[]>();
	// index of the current token, of the first token of the statement, and of its ';' (or size)
	private int cur;
	private int start;
	/**
	 * Package-visible so SqlParserUtils.skipSeparator can restart one token past it.
	 */
	int limit;

	public SqlTokenizer(String sql) {
		this.sql = sql;
		lex();
		// Puts the cursor just before the first statement's first token, so the first next()
		// returns that token.
		startAt(0);
	}

	/**
	 * Starts the statement at the token given, past any empty statements (';' after ';').
	 */
	void startAt(int from) {
		while (from < tokens.size() && tokens.get(from).isDelimiter(";"))
			from++;
		start = from;
		// cur sits one before start, so current() gives the end token until next() has been
		// called.
		cur = from - 1;
		limit = from;
		while (limit < tokens.size() && !tokens.get(limit).isDelimiter(";"))
			limit++;
	}

	private void lex() {
		int n = sql.length();
		int i = 0;
		while (i < n) {
			char c = sql.charAt(i);
			int begin = i;
			Token t;
			if (Character.isWhitespace(c)) {
				i++;
				continue;
			} else if (sql.startsWith("--", i)) {
				// A line comment runs up to the newline, which is then skipped as whitespace.
				// Without a newline, the comment runs to the end of the text.
				i = sql.indexOf('\n', i);
				if (i < 0)
					i = n;
				t = new Token(sql.substring(begin, i).trim(), TokenType.Comment);
			} else if (sql.startsWith("/*", i)) {
				i = sql.indexOf("*/", i + 2);
				// An unclosed block comment takes the rest of the text.
				i = (i < 0) ? n : i + 2;
				t = new Token(sql.substring(begin, i), TokenType.Comment);
			} else if (c == '\'' || c == '"' || c == '`' || c == '[') {
				// Single quotes make a Str token; double quotes, backquotes and brackets make a
				// quoted identifier. Brackets are never doubled: the first ] always ends the name.
				// An unclosed quote takes the rest of the text.
				char close = (c == '[') ? ']' : c;
				StringBuilder sb = new StringBuilder();
				i++;
				while (i < n) {
					char d = sql.charAt(i++);
					if (d == close) {
						// a doubled closing quote stands for itself
						if (i < n && sql.charAt(i) == close && close != ']') {
							sb.append(d);
							i++;
							continue;
						}
						break;
					}
					sb.append(d);
				}
				t = new Token(sb.toString(), c == '\'' ? TokenType.Str : TokenType.Identifier);
				t.quoted = true;
			} else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(sql.charAt(i + 1)))) {
				while (i < n && (Character.isDigit(sql.charAt(i)) || sql.charAt(i) == '.'))
					i++;
				t = new Token(sql.substring(begin, i), TokenType.Number);
			} else if (isNameChar(c) || c == '*') {
				i++;
				if (c != '*') {
					// a dotted name such as t.col or t.* is one token
					while (i < n && (isNameChar(sql.charAt(i)) || (sql.charAt(i) == '.' && i + 1 < n
							&& (isNameChar(sql.charAt(i + 1)) || sql.charAt(i + 1) == '*'))))
						i++;
					// Reached when the loop took the dot just before a '*', as in t.*. The star is
					// taken too, so t.* stays one token.
					if (i < n && sql.charAt(i) == '*' && sql.charAt(i - 1) == '.')
						i++;
				}
				String text = sql.substring(begin, i);
				// A bare @ is an operator, while @name stays an identifier that
				// SqlParserUtils.isVariable recognises.
				t = new Token(text, text.equals("@") ? TokenType.Operator : TokenType.Identifier);
			} else {
				i++;
				// Only <>, !=, <=, >= and || are joined into two-character operators. Anything
				// else, including ';' and '(', is one character, so a>=b lexes as a, >=, b.
				if (i < n && (sql.startsWith("<>", begin) || sql.startsWith("!=", begin)
						|| sql.startsWith("<=", begin) || sql.startsWith(">=", begin) || sql.startsWith("||", begin)))
					i++;
				t = new Token(sql.substring(begin, i), TokenType.Operator);
			}
			tokens.add(t);
			spans.add(new int[] { begin, i });
		}
	}

	private static boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '@' || c == '#' || c == '$';
	}

	public Token current() {
		// Any cursor outside start to limit - 1, whether before the first next() or on the ';',
		// gives EOS.
		return (cur >= start && cur < limit) ? tokens.get(cur) : EOS;
	}

	public Token currentToken() {
		return current();
	}

	public Token peek() {
		return (cur + 1 < limit) ? tokens.get(cur + 1) : EOS;
	}

	public Token peekToken() {
		return peek();
	}

	public Token next() {
		// cur stops at limit, so repeated next() calls at the end keep returning EOS, and a single
		// unread() then steps back onto the last token.
		if (cur < limit)
			cur++;
		return current();
	}

	public Token nextToken() {
		return next();
	}

	/** Steps back one token. */
	public void unread() {
		// cur never goes below start - 1, the position before the first token.
		if (cur >= start)
			cur--;
	}

	/**
	 * Reads the next token and fails unless it equals text, ignoring case.
	 */
	public Token expect(String text) throws Exception {
		Token t = next();
		if (!t.equals(text))
			throw error(Messages.create("Expected '{0}'. Found '{1}'.", new Object[] { text, t }));
		return t;
	}

	/**
	 * Reads the next token, which must be a name.
	 */
	public Token nextName() throws Exception {
		Token t = next();
		// A single-quoted string is accepted as a name too.
		if (t.type != TokenType.Identifier && t.type != TokenType.Str)
			throw error(Messages.create("Expected a column name. Found '{0}'.", new Object[] { t }));
		return t;
	}

	/**
	 * Returns, does not throw, the parser's error with the given message.
	 */
	public Exception error(String message) {
		return new OAuthException("SqlException", message);
	}

	public Exception syntaxError(String message) {
		return error(message);
	}

	/** The current token is the end of the statement. */
	public boolean isEnd() {
		return current().isEnd();
	}

	/** No token is left in this statement. */
	public boolean atEnd() {
		// True when next() would give the end token: after the last token has been read, or on an
		// empty statement.
		return cur + 1 >= limit;
	}

	public String getSql() {
		return sql;
	}

	/**
	 * The text of the current statement, without its ';'.
	 */
	public String getStatementText() {
		// An empty statement, such as the one after the last ';', has limit equal to start.
		if (limit <= start)
			return "";
		// Runs from the first character of the first token to the end of the last token. Leading
		// whitespace and the ';' are left out, while comment tokens inside the statement are kept.
		return sql.substring(spans.get(start)[0], spans.get(limit - 1)[1]);
	}

	/** Whitespace is dropped while the text is split, so nothing is left to skip here. */
	public void skipWhitespace() {
	}

	/**
	 * A value as SQL text: strings in single quotes, quoted names and dotted names quoted for the
	 * dialect, parameters, numbers and keywords as they are.
	 */
	public static String formatValue(Token t, SqlDialect dialect) {
		// A missing value is written as the keyword NULL.
		if (t == null)
			return "NULL";
		// A TokenList becomes a parenthesised, comma-separated list whose items follow the same
		// rules, for example (1, 'a').
		if (t instanceof TokenList) {
			TokenList list = (TokenList) t;
			StringBuilder sb = new StringBuilder("(");
			for (int i = 0; i < list.size(); i++) {
				if (i > 0)
					sb.append(", ");
				sb.append(formatValue(list.get(i), dialect));
			}
			return sb.append(")").toString();
		}
		// Quoted strings are re-escaped, so the text it's comes out as 'it''s'.
		if (t.type == TokenType.Str && t.quoted)
			return "'" + t.text.replace("'", "''") + "'";
		if (t.type == TokenType.Identifier) {
			if (t.quoted)
				return dialect.quoteIdentifier(t.text);
			if (t.isParameter())
				return t.text;
			// These keywords are written unquoted and in upper case, so null gives NULL.
			if (t.matches("NULL") || t.matches("TRUE") || t.matches("FALSE"))
				return t.text.toUpperCase();
			// Other bare names go through dialect.quote, so t.col becomes "t"."col" in the default
			// dialect, and t.* becomes "t".*.
			return dialect.quote(t.text);
		}
		// Numbers, operators and unquoted Str tokens come out as their text.
		return t.text;
	}
}
