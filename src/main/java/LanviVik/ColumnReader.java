/*
 * Columns are described by index, from 0 to getColumnCount() minus one. Rows are walked with next,
 * which is false past the last one, and getValue reads the current row's columns.
 */
package LanviVik;

/**
 * Describes the columns of a result and walks its rows.
 */
interface ColumnReader
{
    int getColumnCount();

    /**
     * Fills the column object with the description of the zero-based column.
     */
    void fillColumnInfo(int columnIndex, ColumnInfo column) throws DecodingException;

    /**
     * Moves to the next row; false past the last one.
     */
    boolean next();

    /**
     * The value of the zero-based column in the current row.
     */
    Object getValue(int columnIndex) throws DecodingException;

    TableSchema getResultSchema() throws DecodingException;
}
