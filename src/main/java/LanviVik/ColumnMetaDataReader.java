package LanviVik;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;

/**
 * Reads stream source schema from a JDBC source.
 */
class ColumnMetaDataReader implements ColumnReader
{
    private ResultSetSource resultSet;
    private List<Hashtable> metaDataRows;
    private SqlStatement statement;
    
    private long contextId;

    /**
     * Each metadata row describes one column, so getColumnCount is the row count.
     */
    public ColumnMetaDataReader(SqlStatement statement, ResultSource source, long contextId) throws DecodingException
    {
        // Any other source type is rejected with code 20.
        if (!(source instanceof ResultSetSource))
        {
            throw new DecodingException(20, ErrorMessages.invalidDataResultType);
        }

        this.statement = statement;

        this.resultSet = (ResultSetSource)source;
        this.metaDataRows = this.resultSet.metaData.rows;
        
        this.contextId = contextId;
    }

    /**
     * Gets the number of columns in the result set.
     * 
     */
    @Override
    public int getColumnCount()
    {
        return this.metaDataRows.size();
    }

    /**
     * Fills out the column information for the specified column.
     * 
     * @param columnIndex   The zero-based column index.
     * @param column        The column object to fill in.
     * @throws DecodingException
     */
    @Override
    public void fillColumnInfo(int columnIndex, ColumnInfo column) throws DecodingException
    {
        Hashtable row = this.metaDataRows.get(columnIndex);

        try
        {
            String BASE_COLUMN_NAME = (String)row.get("BASE_COLUMN_NAME");
            // A column name that starts with an identifier base name is cleared. Only COLUMN_NAME
            // is upper-cased, so base "ID" and column "id_x" give "", but base "id" never matches.
            // COLUMN_NAME must be non-null here.
            if (BASE_COLUMN_NAME != null && NameUtil.isIdentifier(BASE_COLUMN_NAME))
            {
                String COLUMN_NAME = ((String)row.get("COLUMN_NAME"));
                if( COLUMN_NAME.toUpperCase().startsWith( BASE_COLUMN_NAME ) )
                {
                    column.name = "";
                }
                else
                {
                    column.name = (String)row.get("COLUMN_NAME");
                }
            }
            else
            {
                column.name = (String)row.get("COLUMN_NAME");
            }

            String typeName = (String)row.get("TYPE_NAME");
            // These are the fallback values given to DbUtils.parseInt and parseBoolean. The
            // precision fallback reads column.size before it is overwritten below.
            int maxLength = DbUtils.parseInt((String)row.get("COLUMN_SIZE"), 2000);
            // The byte cast wraps values above 127; for example, 200 becomes -56.
            byte precision = (byte)DbUtils.parseInt((String)row.get("NUMERICPRECISION"), column.size);
            byte scale = (byte)DbUtils.parseInt((String)row.get("NUMERICSCALE"), 0);
            boolean nullable = DbUtils.parseBoolean((String)row.get("NULLABLE"), true);
            DataType dataType = DataTypeFactory.create(typeName, contextId, maxLength, precision, scale, nullable);

            // Size, scale and precision come from the created DataType, so they may differ from
            // the raw row.
            column.sqlType = dataType.sqlType;
            column.size = (int)dataType.length;
            column.scale = dataType.scale;
            column.precision = dataType.precision;
            column.nullable = nullable;

            column.readOnly = DbUtils.parseBoolean((String)row.get("ISREADONLY"), false);
            column.key = DbUtils.parseBoolean((String)row.get("ISKEY"), false);
        }
        catch (OAuthException ex)
        {
            throw new DecodingException(20, DecodingException.messageOf(ex));
        }
    }

    /**
     * Moves to the next row in the rowset.
     * 
     * @return  True if there was a successful move to the next row.
     */
    @Override
    public boolean next()
    {
        try
        {
            // Any failure while moving is passed on to the caller as an unchecked exception.
            return this.resultSet.moveNext();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gets the column value for the current row in the rowset.
     * 
     * @param columnIndex   The zero-based column index.
     * @throws DecodingException 
     */
    @Override
    public Object getValue(int columnIndex) throws DecodingException
    {
        Object value;

        try
        {
            // Callers use zero-based indexes; the result set is one-based.
            value = this.resultSet.getObject(columnIndex + 1);
        }
        catch (SQLException ex)
        {
            throw new DecodingException(20, DecodingException.messageOf(ex));
        }

        return value;
    }

    @Override
    public TableSchema getResultSchema() throws DecodingException
    {
        // use the schema of the statement's table when one is known
        if( statement != null && !DbUtils.isEmpty(statement.defaultTableName) )
        {
            try
            {
                return SchemaReader.loadSchema(statement.defaultTableName); 
            }
            catch (Exception ex)
            {
                throw new DecodingException(20, DecodingException.messageOf(ex));
            }
        }
        return new TableSchema();
    }

}
