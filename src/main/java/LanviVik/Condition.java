/*
 * Base of the condition tree nodes; subclasses supply a deep copy and SQL writing.
 */
package LanviVik;

/**
 * A node of a WHERE, HAVING or ON tree.
 */
public abstract class Condition
{
	public abstract Condition copy();

	/**
	 * Writes the condition as SQL text for the dialect.
	 */
	public abstract void appendTo(StringBuilder sb, SqlDialect dialect);
}
