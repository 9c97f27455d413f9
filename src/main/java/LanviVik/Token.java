/*
 * Represents one lexical token with its text, kind and quoting. It answers the checks the parser
 * makes on it: keyword, parameter and delimiter tests.
 */
package LanviVik;

/**
 * One token of a SQL statement: its text, its kind and whether it was written in quotes.
 */
public class Token
{
	/** The SQL NULL literal, and "no table" for a statement that names none. Compared with ==. */
	public static final Token NULL = new Token("NULL", TokenType.Identifier);
	/** No token at all. */
	public static final Token NONE = new Token("", TokenType.UnquotedStr);
	public static final String END = "END";
	public static final String LATERAL = "LATERAL";
	/** A positional parameter; the parser numbers them "@1", "@2" and so on. */
	public static final String PLACEHOLDER = "?";

	public String text;
	public TokenType type;
	/**
	 * This stays false unless set after construction, so a new token counts as unquoted.
	 */
	public boolean quoted;

	public Token(String text, TokenType type) {
		this.text = text;
		this.type = type;
	}

	public boolean isEnd() {
		return type == TokenType.End;
	}

	public boolean isEmpty() {
		return text == null || text.length() == 0;
	}

	/**
	 * A named parameter such as "@1" or "@name", or an unnumbered '?'.
	 */
	public boolean isParameter() {
		// Only unquoted text counts: @name and ? are parameters, but a quoted '@x' is not.
		return !quoted && text != null && (text.startsWith("@") || text.equals(PLACEHOLDER));
	}

	/**
	 * Compares the text ignoring case, quoted or not.
	 */
	public boolean equals(String other) {
		// This overloads equals(Object) rather than overriding it, so collections and == still
		// compare by identity.
		return text != null && text.equalsIgnoreCase(other);
	}

	/**
	 * An unquoted keyword, compared ignoring case.
	 */
	public boolean matches(String keyword) {
		return !quoted && equals(keyword);
	}

	public boolean isDelimiter(String delimiter) {
		// Unlike equals, the text comparison here is case-sensitive and also needs the Operator
		// type.
		return type == TokenType.Operator && text.equals(delimiter);
	}

	/**
	 * ',' or ';'.
	 */
	public boolean isDelimiter() {
		return isDelimiter(",") || isDelimiter(";");
	}

	public String toString() {
		return text;
	}
}
