/*
 * Holds one column's definition in public fields that callers set directly. The sized constructor
 * turns the integer size into text, while the empty constructor leaves size and default empty and
 * the column nullable.
 */
package LanviVik;

/**
 * A column of a table to create: name, SQL type, size and constraints.
 */
public class ColumnDefinition
{
	public String name;
	public String dataType;
	/** "" when no size is given. */
	public String size = "";
	public boolean nullable = true;
	public boolean primaryKey;
	public String autoIncrement;
	/** "" when there is no default. */
	public String defaultValue = "";
	public boolean unique;

	public ColumnDefinition() {
	}

	public ColumnDefinition(String name, String dataType, int size) {
		this.name = name;
		this.dataType = dataType;
		this.size = String.valueOf(size);
	}

	public String getName() {
		return name;
	}
}
