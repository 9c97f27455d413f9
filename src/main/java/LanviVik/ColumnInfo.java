/*
 * A plain holder that ColumnReader.fillColumnInfo fills for one zero-based column; it checks
 * nothing itself.
 */
package LanviVik;

/**
 * The description of one column of a result.
 */
class ColumnInfo
{
    public String name;
    /** The length, for text and binary values. */
    public int size;
    /** A java.sql.Types code. */
    public int sqlType;
    public byte scale;
    public byte precision;
    public boolean nullable;
    public boolean readOnly;
    public boolean key;
}
