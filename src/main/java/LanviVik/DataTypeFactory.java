/*
 * Turns a database type name into a DataType: it normalizes the name, maps SQL standard spellings
 * to JDBCType constant names through a static alias table and copies the size values through
 * unchanged.
 */
package LanviVik;

import java.sql.JDBCType;
import java.util.Hashtable;

/**
 * Makes the DataType of a column from the name the database gives its type.
 */
class DataTypeFactory
{
    // SQL standard names of the types whose JDBC names differ
    private static final Hashtable<String, String> aliases = new Hashtable<String, String>();

    /**
     * Filled once when the class loads and only read afterwards.
     */
    static
    {
        aliases.put("CHARACTER", "CHAR");
        aliases.put("CHARACTER_VARYING", "VARCHAR");
        aliases.put("CHARACTER_LARGE_OBJECT", "CLOB");
        aliases.put("BINARY_VARYING", "VARBINARY");
        aliases.put("BINARY_LARGE_OBJECT", "BLOB");
        aliases.put("DOUBLE_PRECISION", "DOUBLE");
        aliases.put("INT", "INTEGER");
        aliases.put("DEC", "DECIMAL");
        aliases.put("TIME_WITH_TIME_ZONE", "TIME_WITH_TIMEZONE");
        aliases.put("TIMESTAMP_WITH_TIME_ZONE", "TIMESTAMP_WITH_TIMEZONE");
    }

    private DataTypeFactory()
    {
    }

    /**
     * The type of the name (a length or precision in parentheses after it is ignored) with the
     * given length, precision and scale. The context and nullability do not change the type.
     *
     * @throws OAuthException when the name is no JDBC type.
     */
    static DataType create(String typeName, long contextId, int maxLength, byte precision, byte scale, boolean nullable) throws OAuthException
    {
        // A null name becomes empty, which matches no JDBCType constant, so it ends in the
        // unknown-type exception whose message reads "null".
        String name = typeName == null ? "" : typeName;
        if (name.indexOf('(') >= 0)
        {
            name = name.substring(0, name.indexOf('('));
        }
        // Example: 'character varying(20)' is cut to 'character varying', then upper-cased with
        // the space made an underscore, giving CHARACTER_VARYING, which the alias table turns into
        // VARCHAR.
        name = name.trim().toUpperCase().replaceAll("\\s+", "_");
        if (aliases.containsKey(name))
        {
            name = aliases.get(name);
        }

        DataType type = new DataType();
        try
        {
            // JDBCType.valueOf needs the exact constant name and throws IllegalArgumentException
            // otherwise; VARCHAR yields java.sql.Types.VARCHAR, 12.
            type.sqlType = JDBCType.valueOf(name).getVendorTypeNumber();
        }
        catch (IllegalArgumentException e)
        {
            throw new OAuthException("datatype", "Unknown data type: " + typeName);
        }
        type.length = maxLength;
        type.precision = precision;
        type.scale = scale;
        return type;
    }
}
