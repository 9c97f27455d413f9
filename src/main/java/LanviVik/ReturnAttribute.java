/*
 * Holds one attribute name, set once at construction and read through getName.
 */
package LanviVik;

/**
 * The name of an attribute that ConnectionSettings5's last search asked the server to return.
 */
public class ReturnAttribute
{
	private String name;

	ReturnAttribute(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}
}
