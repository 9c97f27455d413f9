/*
 * Plain mutable holder filled by DataTypeFactory.create; its values are not checked.
 */
package LanviVik;

/**
 * A column's data type: its java.sql.Types code, length, precision and scale.
 */
class DataType
{
    public int sqlType;
    public long length;
    public byte precision;
    public byte scale;
}
