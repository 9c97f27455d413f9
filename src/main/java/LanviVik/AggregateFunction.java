/*
 * Represents a function call as a name and an argument list, and prints it back as SQL for a
 * dialect. A _DISTINCT suffix and the four-argument CAST form get their own handling. Nested
 * expressions print through their own toSql, and plain tokens through SqlTokenizer.formatValue.
 */
package LanviVik;

import java.util.ArrayList;
import java.util.List;

/**
 * A function call in a statement, such as COUNT(*), COUNT(DISTINCT a) or CAST(a AS DECIMAL(10,2)).
 * The arguments hold Expression and Token elements.
 */
public class AggregateFunction extends Expression
{
	public List<Object> arguments = new ArrayList<Object>();

	public AggregateFunction(String name) {
		super(name);
		type = ExpressionType.Formula;
	}

	/**
	 * The alias a call gets when none is given: its name, such as COUNT or COUNT_DISTINCT.
	 */
	public static String generateAlias(AggregateFunction f) {
		return f.name;
	}

	public String toSql() {
		return toSql(SqlDialect.DEFAULT);
	}

	public String toSql(SqlDialect dialect) {
		StringBuilder sb = new StringBuilder();
		String fname = name;
		// A name such as COUNT_DISTINCT, in any case, prints as COUNT(DISTINCT ...). The suffix is
		// cut off by its length, so the rest of the name keeps its own case.
		if (fname.toUpperCase().endsWith("_DISTINCT")) {
			fname = fname.substring(0, fname.length() - "_DISTINCT".length());
			sb.append(fname).append("(DISTINCT ");
		} else
			sb.append(fname).append("(");
		// CAST holds four arguments: the value, the type token, the length and the scale, with -1
		// where absent. [a, DECIMAL, 10, 2] prints CAST(a AS DECIMAL(10,2)), [a, VARCHAR, 20, -1]
		// prints CAST(a AS VARCHAR(20)), and [a, INT, -1, -1] prints CAST(a AS INT).
		boolean cast = fname.equalsIgnoreCase("CAST") && arguments.size() == 4;
		for (int i = 0; i < arguments.size(); i++) {
			Object a = arguments.get(i);
			if (cast && i == 1) {
				sb.append(" AS ").append(((Token) a).text);
				continue;
			}
			if (cast && i > 1) {
				// length and scale, -1 where absent
				if (!((Token) a).text.equals("-1"))
					sb.append(i == 2 ? "(" : ",").append(((Token) a).text);
				if (i == 3 && !((Token) arguments.get(2)).text.equals("-1"))
					sb.append(")");
				continue;
			}
			if (i > 0)
				sb.append(", ");
			if (a instanceof Expression)
				sb.append(((Expression) a).toSql(dialect));
			else
				sb.append(SqlTokenizer.formatValue((Token) a, dialect));
		}
		return sb.append(")").toString();
	}

	@Override
	public Expression copy() {
		AggregateFunction f = (AggregateFunction) super.copy();
		// The new list lets the copy's arguments change without touching the original's; the
		// argument objects themselves are shared.
		f.arguments = new ArrayList<Object>(arguments);
		return f;
	}
}
