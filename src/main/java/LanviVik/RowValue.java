/*
 * A mutable pair of public fields, set by the constructor and open to direct change.
 */
package LanviVik;

/**
 * A named statement parameter ("@1", "@name") and its value.
 */
public class RowValue
{
	public String name;
	public Object value;

	public RowValue(String name, Object value) {
		this.name = name;
		this.value = value;
	}
}
