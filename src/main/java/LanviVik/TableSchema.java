/*
 * Collects a table's column descriptions as one Hashtable per column in rows.
 */
package LanviVik;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The columns of a table or a result: one row per column, with the keys COLUMN_NAME, TYPE_NAME,
 * COLUMN_SIZE, NUMERICPRECISION, NUMERICSCALE, NULLABLE, ISREADONLY and ISKEY (text values).
 */
class TableSchema
{
    /** The table's name; null for a result that is no table. */
    public String name;

    public List<Hashtable> rows = new ArrayList<Hashtable>();

    public TableSchema()
    {
    }

    /**
     * Adds a column by its name ("*" for the columns of any name).
     */
    public void addColumn(String name)
    {
        Hashtable row = new Hashtable();
        // Only COLUMN_NAME is set; after this call the row has none of the other keys, and rows
        // keeps the order the columns were added in.
        row.put("COLUMN_NAME", name);
        rows.add(row);
    }
}
