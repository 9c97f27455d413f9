package LanviVik;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The temporary tables a SQL statement leaves for the DynamoDB handlers (the rows of a SELECT) and
 * the result table LastResultInfo they fill. The tables are kept in memory by the engine
 * (RsbConnection) of the connection, by name without regard to case.
 */
public class Statement {
	/**
	 * The queries the handlers send in batches: an INSERT or a DELETE whose rows a SELECT left in
	 * a temporary table.
	 */
	public enum OperationType {
		InsertSelect, DeleteSelect
	}

	private Hashtable tables;

	public Statement(Connection c) {
		tables = ((ContextWrapper) c).getContext().getOwner().tempTables;
	}

	/**
	 * Returns the type the query's "querytype" value names, or null for any other query.
	 */
	public static OperationType getQueryType(OperationParams query) {
		OperationType[] types = OperationType.values();
		for (int i = 0; i < types.length; i++) {
			if (types[i].name().equalsIgnoreCase(query.getValue("querytype"))) {
				return types[i];
			}
		}
		return null;
	}

	/**
	 * Returns every row of the table, each value under its column's name.
	 */
	public OperationParams[] selectAll(String table) throws OAuthException {
		Vector rows = (Vector) tables.get(table.toLowerCase());
		if (rows == null) {
			throw new OAuthException("sql:table", "The table '" + table + "' does not exist.");
		}
		OperationParams[] result = new OperationParams[rows.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new ParamsAdapter((InputParams) rows.get(i));
		}
		return result;
	}

	/**
	 * Drops the table; a table that does not exist is no error.
	 */
	public void dropTable(String table) {
		tables.remove(table.toLowerCase());
	}

	/**
	 * Creates LastResultInfo, empty, with the columns and a last column Success, and returns the
	 * columns it has.
	 */
	public ColumnDefinition[] createTable(ColumnDefinition[] cols) {
		ColumnDefinition[] created = new ColumnDefinition[cols.length + 1];
		System.arraycopy(cols, 0, created, 0, cols.length);
		created[cols.length] = new ColumnDefinition("Success", "VARCHAR", 5);
		tables.put("lastresultinfo", new Vector());
		return created;
	}

	/**
	 * Adds a row to the table, values[i] in the column cols[i]; the first row creates the table.
	 */
	public void addRow(String table, ColumnDefinition[] cols, String[] values) {
		Vector rows = (Vector) tables.get(table.toLowerCase());
		if (rows == null) {
			rows = new Vector();
			tables.put(table.toLowerCase(), rows);
		}
		InputParams row = new InputParams();
		for (int i = 0; i < cols.length; i++) {
			row.put(cols[i].getName(), values[i]);
		}
		rows.add(row);
	}
}
