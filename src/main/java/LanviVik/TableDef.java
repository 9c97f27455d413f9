/*
 * Wraps a parsed statement to expose the values its columns carry and, for an insert, the
 * statement its rows are selected from.
 */
package LanviVik;

import java.util.ArrayList;

/**
 * The table an INSERT or UPDATE writes: the parsed statement, the values it gives and, for
 * INSERT ... SELECT, the query its rows come from.
 */
public class TableDef
{
	public SqlStatement query;

	public TableDef(SqlStatement query) {
		this.query = query;
	}

	/**
	 * The value tokens of the statement's columns, or null when it gives none.
	 */
	public Object getValues() {
		ArrayList<Token> values = new ArrayList<Token>();
		for (Expression x : query.columns) {
			// Columns without a value are skipped, so a statement whose columns all lack values
			// gives null.
			if (x.value != null)
				values.add(x.value);
		}
		return values.size() > 0 ? values : null;
	}

	/**
	 * The SELECT of an INSERT ... SELECT, or null.
	 */
	public Object getSource() {
		return (query instanceof InsertStatement) ? ((InsertStatement) query).source : null;
	}

	/**
	 * The name an unquoted column gets as an alias: the part after the last dot, so t.Name gives
	 * Name.
	 */
	public static String toIdentifier(String name) {
		int i = name.lastIndexOf('.');
		// A trailing dot keeps the whole name: t. stays t., while a.b.c gives c.
		return (i > -1 && i < name.length() - 1) ? name.substring(i + 1) : name;
	}
}
