/*
 * Wraps a JDBC result set as a ResultSource. The constructor builds one metadata row per column
 * through SchemaReader.column and collects them in metaData; callers then step rows with moveNext,
 * read values with getObject, and finish with close. Constructing it also makes the result's
 * connection the one SchemaReader reads from on the current thread.
 */
package LanviVik;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Set;

/**
 * A JDBC result set with one metadata row per column (the keys SchemaReader.column writes).
 */
class ResultSetSource extends ResultSource
{
	public TableSchema metaData = new TableSchema();

	private ResultSet resultSet;

	/**
	 * Describes the columns of the result set; a column of a table has its table column as base
	 * name, and is a key when that is part of the table's primary key. The result's connection becomes the one SchemaReader reads.
	 */
	public ResultSetSource(ResultSet resultSet) throws SQLException
	{
		this.resultSet = resultSet;
		java.sql.Connection connection = resultSet.getStatement().getConnection();
		// This must run before any schema is loaded on this thread, because
		// SchemaReader.loadSchema throws when no connection is set.
		SchemaReader.use(connection);

		ResultSetMetaData md = resultSet.getMetaData();
		for (int i = 1; i <= md.getColumnCount(); i++)
		{
			String table = md.getTableName(i);
			Set<String> keys = SchemaReader.primaryKeys(connection.getMetaData(), md.getCatalogName(i), md.getSchemaName(i), table);
			// A column with no table name, such as a computed expression, gets a null base name,
			// so its row has no BASE_COLUMN_NAME and primaryKeys returns an empty set for it.
			String base = DbUtils.isEmpty(table) ? null : md.getColumnName(i);
			metaData.rows.add(SchemaReader.column(md.getColumnLabel(i), base, md.getColumnTypeName(i), md.getPrecision(i), md.getScale(i),
				md.isNullable(i) != ResultSetMetaData.columnNoNulls, md.isReadOnly(i), keys.contains(md.getColumnName(i))));
		}
	}

	/**
	 * Moves to the next row; false past the last one.
	 */
	public boolean moveNext() throws Exception
	{
		return resultSet.next();
	}

	/**
	 * The value of the 1-based column in the current row.
	 */
	public Object getObject(int column) throws SQLException
	{
		return resultSet.getObject(column);
	}

	public void close() throws Exception
	{
		resultSet.close();
	}
}
