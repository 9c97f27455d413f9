/*
 * Extends Token to hold the values of an IN list in order and print them as a parenthesized,
 * comma-separated list.
 */
package LanviVik;

import java.util.ArrayList;

/**
 * The list of values of an IN (...) comparison.
 */
public class TokenList extends Token
{
	private ArrayList<Token> items = new ArrayList<Token>();

	public TokenList() {
		// The list's own text is empty, so isEmpty on it is true whatever its items; an empty list
		// prints ().
		super("", TokenType.UnquotedStr);
	}

	public int size() {
		return items.size();
	}

	public Token get(int index) {
		return items.get(index);
	}

	public void add(Token t) {
		items.add(t);
	}

	/**
	 * "(a, b, @1)".
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < items.size(); i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(items.get(i).text);
		}
		return sb.append(")").toString();
	}
}
