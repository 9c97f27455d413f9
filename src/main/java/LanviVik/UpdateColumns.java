/*
 * A column provider named "_update" that exposes an update's columns from table.query.columns.
 * Plain column values are returned as written, while parameter values are looked up by name in
 * rows. Both lookups return nothing unless the table has values or a source.
 */
package LanviVik;

import java.util.ArrayList;
import java.util.List;

class UpdateColumns implements ColumnProvider {
	private TableDef table;
	private List<RowValue> rows;
	
	public UpdateColumns(TableDef table, List<RowValue> rows) {
		this.table = null;
		this.rows = null;
		this.table = table;
		this.rows = rows;
	}
	
	public String getName() {
		return "_update";
	}
	
	public String[] getColumnNames() {
		if (table.getValues() != null || table.getSource() != null) {
			List<String> columnNames = new ArrayList<String>();
			for (Expression cd : table.query.columns) {
				columnNames.add(cd.name);
				// A column set to NULL also gets a "null:" entry right after it, so SET a = NULL
				// gives ["a", "null:a"].
				if (cd.value == Token.NULL) {
					columnNames.add("null:" + cd.name);
				}
			}
			return columnNames.toArray(new String[0]);
		}
		return new String[0];
	}
	
	public String resolveValue(String columnName, String defaultValue) {
		// Returns null for every argument.
		return null;
	}
	
	public String getColumnValue(String columnName) {
		if ((table.getValues() != null || table.getSource() != null) && columnName != null && columnName.length() > 0) {
			for (Expression cd : table.query.columns) {
				// The match ignores case. The first matching column wins, unless it is a parameter
				// with no row value; then the search goes on to later columns of the same name.
				if (cd.name.toLowerCase().equals(columnName.toLowerCase())) {
					if (cd.value.isParameter()) {
						RowValue rv = RowUtils.findByName(rows, cd.value.text);
						if (rv != null && rv.value != null) {
							return rv.value.toString();
						}
						continue;
					} else {
						return cd.value.text;
					}
				}
			}
			return null;
		}
		return null;
	}
}
