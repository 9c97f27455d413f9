/*
 * Provides static schema lookups against a connection kept per thread. use stores the connection;
 * loadSchema reads a table's columns through DatabaseMetaData; primaryKeys marks the key columns;
 * column builds the string-valued metadata row that both this class and ResultSetSource add to a
 * TableSchema. Because the connection is a ThreadLocal, use must be called on the same thread
 * before loadSchema.
 */
package LanviVik;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * Reads the schema of a table from the database of the last result read on this thread.
 */
class SchemaReader
{
    /**
     * Each thread sees only the connection it set; the reference is held until it is replaced and
     * is never closed or cleared here.
     */
    private static final ThreadLocal<java.sql.Connection> current = new ThreadLocal<java.sql.Connection>();

    private SchemaReader()
    {
    }

    /**
     * Makes the connection the one this thread's schemas are read from.
     */
    static void use(java.sql.Connection connection)
    {
        current.set(connection);
    }

    /**
     * The columns of the table, as the database stores the name as given or, for a name not
     * found so, in the case the database keeps unquoted names.
     */
    static TableSchema loadSchema(String table) throws Exception
    {
        java.sql.Connection connection = current.get();
        if (connection == null)
        {
            throw new SQLException("No database connection to read the schema of " + table + " from.");
        }
        DatabaseMetaData md = connection.getMetaData();
        TableSchema schema = readColumns(md, table);
        // A retry happens only when the exact name found nothing. For a database that stores upper
        // case, "orders" is tried again as "ORDERS"; the lower-case branch runs only when upper
        // case is not reported.
        if (schema.rows.isEmpty() && md.storesUpperCaseIdentifiers())
        {
            schema = readColumns(md, table.toUpperCase());
        }
        else if (schema.rows.isEmpty() && md.storesLowerCaseIdentifiers())
        {
            schema = readColumns(md, table.toLowerCase());
        }
        if (schema.rows.isEmpty())
        {
            // An empty result after the retry counts as a missing table, so a table with no
            // readable columns also raises this.
            throw new SQLException("Table " + table + " not found.");
        }
        return schema;
    }

    private static TableSchema readColumns(DatabaseMetaData md, String table) throws SQLException
    {
        TableSchema schema = new TableSchema();
        schema.name = table;
        Set<String> keys = null;
        // Null catalog and schema do not narrow the search, so tables with the same name in
        // several schemas all add rows. The table name is a LIKE pattern here, so '_' or '%' in it
        // can match other characters.
        try (ResultSet rs = md.getColumns(null, null, table, null))
        {
            while (rs.next())
            {
                // Keys are fetched on the first row, using that row's catalog and schema, so they
                // are queried once and not at all for an empty result.
                if (keys == null)
                {
                    keys = primaryKeys(md, rs.getString("TABLE_CAT"), rs.getString("TABLE_SCHEM"), table);
                }
                String name = rs.getString("COLUMN_NAME");
                // Columns read from a table are never marked read-only here, and the column name
                // serves as both the label and the base name.
                schema.rows.add(column(name, name, rs.getString("TYPE_NAME"), rs.getInt("COLUMN_SIZE"), rs.getInt("DECIMAL_DIGITS"),
                    rs.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls, false, keys.contains(name)));
            }
        }
        return schema;
    }

    /**
     * The names of the columns of the table's primary key; none for a column that is no table's.
     */
    static Set<String> primaryKeys(DatabaseMetaData md, String catalog, String schema, String table) throws SQLException
    {
        Set<String> keys = new HashSet<String>();
        // A null or empty table, as for a computed result column, skips the database query.
        if (table == null || table.length() == 0)
        {
            return keys;
        }
        try (ResultSet rs = md.getPrimaryKeys(catalog, schema, table))
        {
            while (rs.next())
            {
                keys.add(rs.getString("COLUMN_NAME"));
            }
        }
        return keys;
    }

    /**
     * One metadata row of a column; baseName is the table column it reads, null for none. The
     * size is also its numeric precision.
     */
    static Hashtable column(String name, String baseName, String typeName, int size, int scale, boolean nullable, boolean readOnly, boolean key)
    {
        Hashtable row = new Hashtable();
        row.put("COLUMN_NAME", name);
        if (baseName != null && baseName.length() > 0)
        {
            row.put("BASE_COLUMN_NAME", baseName);
        }
        row.put("TYPE_NAME", typeName);
        row.put("COLUMN_SIZE", String.valueOf(size));
        // The size is written under both keys, and every value is stored as a string, so a size of
        // 10 becomes "10" and the flags become "true" or "false".
        row.put("NUMERICPRECISION", String.valueOf(size));
        row.put("NUMERICSCALE", String.valueOf(scale));
        row.put("NULLABLE", String.valueOf(nullable));
        row.put("ISREADONLY", String.valueOf(readOnly));
        row.put("ISKEY", String.valueOf(key));
        return row;
    }
}
