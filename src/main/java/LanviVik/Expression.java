/*
 * Describes one operand of a parsed query (a column reference, a constant or a formula) and keeps
 * its source token so it can be written back as SQL. copy relies on Object.clone, which is
 * shallow, so a copy shares its Token objects with the original.
 */
package LanviVik;

/**
 * A result column, a compared value or a function argument: a column name, a constant or (in
 * AggregateFunction) a function call. Also called ColumnDef.
 */
public class Expression implements Cloneable
{
	/**
	 * Every expression starts as a column; only of() switches it to Constant.
	 */
	public ExpressionType type = ExpressionType.Column;
	public String name;
	public String alias = "";
	public String table;
	/** The constant, the assigned value or the parameter. */
	public Token value;
	public Token nameToken;

	public Expression(String name) {
		// The single-name form gets an empty alias and builds an Identifier token from the name.
		this(name, "", new Token(name, TokenType.Identifier));
	}

	public Expression(String name, String alias, Token nameToken) {
		this.name = name;
		this.alias = alias;
		this.nameToken = nameToken;
	}

	/**
	 * A side of a comparison: a column, or a constant when the token is not a name. The alias is
	 * the token text.
	 */
	static Expression of(Token t) {
		Expression e = new Expression(t.text, t.text, t);
		// A parameter token is made a constant even when its type is Identifier, so toSql writes
		// it from value rather than nameToken.
		if (t.type != TokenType.Identifier || t.isParameter()) {
			e.type = ExpressionType.Constant;
			e.value = t;
		}
		return e;
	}

	public Expression copy() {
		try {
			return (Expression) clone();
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so this exception cannot occur; it is wrapped only
			// because clone declares it.
			throw new RuntimeException(e);
		}
	}

	/**
	 * The expression as SQL text for the dialect.
	 */
	public String toSql(SqlDialect dialect) {
		// Constant renders value; Column and Formula both render nameToken.
		if (type == ExpressionType.Constant)
			return SqlTokenizer.formatValue(value, dialect);
		return SqlTokenizer.formatValue(nameToken, dialect);
	}
}
