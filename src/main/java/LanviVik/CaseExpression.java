/*
 * Renders a SQL CASE expression from parallel vectors of WHEN conditions and THEN results, plus an
 * optional ELSE.
 */
package LanviVik;

import java.util.Vector;

/**
 * CASE WHEN condition THEN result ... [ELSE result] END as a result column.
 */
public class CaseExpression extends AggregateFunction
{
	public Vector<Condition> conditions;
	public Vector<Expression> results;
	public Expression elseResult;

	public CaseExpression(String name) {
		super(name);
	}

	@Override
	public String toSql(SqlDialect dialect) {
		StringBuilder sb = new StringBuilder("CASE");
		// Conditions and results pair by index, so results needs at least as many items; two pairs
		// and an else give CASE WHEN c1 THEN r1 WHEN c2 THEN r2 ELSE e END.
		for (int i = 0; i < conditions.size(); i++) {
			sb.append(" WHEN ");
			conditions.get(i).appendTo(sb, dialect);
			sb.append(" THEN ").append(results.get(i).toSql(dialect));
		}
		if (elseResult != null)
			sb.append(" ELSE ").append(elseResult.toSql(dialect));
		return sb.append(" END").toString();
	}
}
