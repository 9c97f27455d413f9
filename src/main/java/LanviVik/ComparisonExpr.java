/*
 * Models one comparison in a condition tree and writes it back as SQL. Each public constructor
 * wraps a Token side with Expression.of. When the right side is a Token it is also kept in value,
 * so appendTo formats it as a literal through SqlTokenizer.formatValue. An AggregateFunction on
 * the right leaves value null, and that side is written by its own toSql.
 */
package LanviVik;

/**
 * One comparison: left operator right, such as a = @1, COUNT(*) > 1 or b IN (1, 2). The operator
 * is "" for a function that stands alone.
 */
public class ComparisonExpr extends Condition
{
	public String operator;
	/** The right side when it is a value (a TokenList for IN); null when it is a function. */
	public Token value;
	public Expression left;
	public Expression right;

	private ComparisonExpr(Expression left, String operator, Expression right, Token value) {
		this.left = left;
		this.operator = operator;
		this.right = right;
		this.value = value;
	}

	public ComparisonExpr(Token left, String operator, Token value) {
		this(Expression.of(left), operator, Expression.of(value), value);
	}

	public ComparisonExpr(Token left, String operator, AggregateFunction right) {
		this(Expression.of(left), operator, right, null);
	}

	public ComparisonExpr(AggregateFunction left, String operator, Token value) {
		this(left, operator, Expression.of(value), value);
	}

	public ComparisonExpr(AggregateFunction left, String operator, AggregateFunction right) {
		this(left, operator, right, null);
	}

	@Override
	public Condition copy() {
		// Both sides are copied through their own copy methods, but the value Token is passed on
		// as the same reference.
		return new ComparisonExpr(left.copy(), operator, right.copy(), value);
	}

	@Override
	public void appendTo(StringBuilder sb, SqlDialect dialect) {
		sb.append(left.toSql(dialect));
		if (operator.length() == 0)
			return;
		// The operator is upper-cased on output, so "in" or "like" given in lower case are written
		// as IN and LIKE.
		sb.append(' ').append(operator.toUpperCase()).append(' ');
		if (value != null)
			sb.append(SqlTokenizer.formatValue(value, dialect));
		else
			sb.append(right.toSql(dialect));
	}
}
