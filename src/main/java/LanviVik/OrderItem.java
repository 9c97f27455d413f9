/*
 * Holds a parsed ORDER BY item in public fields that can be changed after construction.
 */
package LanviVik;

/**
 * One ORDER BY item: the token read, the column it names (a position is replaced by the column's
 * name) and the direction.
 */
public class OrderItem
{
	public Token token;
	public String columnName;
	public OrderDirection direction;

	public OrderItem(Token token, OrderDirection direction) {
		this.token = token;
		// Starts as the token's text, such as "2" for a position, until code rewrites this public
		// field.
		this.columnName = token.text;
		this.direction = direction;
	}
}
