/*
 * Holds one joined table of a query as public fields, with no parsing or checks of its own.
 */
package LanviVik;

/**
 * A joined table: the join kind ("INNER", "LEFT OUTER", ... or "NATURAL" for a comma), the table
 * and the ON condition. Also called JoinClause.
 */
public class Join
{
	public String kind;
	public String table;
	public Token tableToken;
	public Condition condition;
}
