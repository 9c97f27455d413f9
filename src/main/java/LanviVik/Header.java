/*
 * Holds one name/value pair in which Field is another name for the name and Path another name for
 * the value, so each alias pair reads and writes the same field.
 */
package LanviVik;

/**
 * A name and a value: a header, a cookie, a parameter or an attachment of a component.
 */
public class Header
{
	private String name = "";

	private String value = "";

	public Header()
	{
	}

	/**
	 * Arguments are stored as given, so passing null replaces the empty-string defaults.
	 */
	public Header(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	/**
	 * Also called Field.
	 */

	public String getName()
	{
		return this.name;
	}

	public void setName(String value)
	{
		this.name = value;
	}

	public String getField()
	{
		return this.name;
	}

	public void setField(String value)
	{
		this.name = value;
	}

	/**
	 * Also called Path.
	 */

	public String getValue()
	{
		return this.value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public String getPath()
	{
		return this.value;
	}

	public void setPath(String value)
	{
		this.value = value;
	}
}
