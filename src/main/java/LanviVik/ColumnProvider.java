/*
 * Lists a set's column names and reads values by name; resolveValue also takes a fallback.
 */
package LanviVik;

/**
 * A named set of columns whose values can be read by column name.
 */
public interface ColumnProvider {
	String getName();

	String[] getColumnNames();

	String resolveValue(String columnName, String defaultValue);

	String getColumnValue(String columnName);
}
