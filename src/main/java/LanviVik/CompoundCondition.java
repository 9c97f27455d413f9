/*
 * Forms the binary nodes of a condition tree. copy rebuilds both sides through their own copy
 * methods, and appendTo writes left side, operator, right side, adding parentheses only where
 * operators mix.
 */
package LanviVik;

/**
 * Two conditions joined by AND or OR.
 */
public class CompoundCondition extends Condition
{
	public BooleanOperator operator;
	public Condition left;
	public Condition right;

	public CompoundCondition(BooleanOperator operator, Condition left, Condition right) {
		this.operator = operator;
		this.left = left;
		this.right = right;
	}

	@Override
	public Condition copy() {
		return new CompoundCondition(operator, left.copy(), right.copy());
	}

	/**
	 * A side joined by the other operator is put in parentheses, so the tree reads back the same.
	 */
	@Override
	public void appendTo(StringBuilder sb, SqlDialect dialect) {
		appendSide(sb, dialect, left);
		sb.append(operator == BooleanOperator.And ? " AND " : " OR ");
		appendSide(sb, dialect, right);
	}

	private void appendSide(StringBuilder sb, SqlDialect dialect, Condition side) {
		// Example: And(Or(a, b), c) writes "(a OR b) AND c". A side with the same operator, such
		// as And(And(a, b), c), or a leaf needs no parentheses.
		boolean parens = side instanceof CompoundCondition && ((CompoundCondition) side).operator != operator;
		if (parens)
			sb.append('(');
		side.appendTo(sb, dialect);
		if (parens)
			sb.append(')');
	}
}
