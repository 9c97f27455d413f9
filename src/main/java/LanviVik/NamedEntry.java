/*
 * Read-only triple of name, value and type, set once by the package-private constructor and
 * exposed through getters.
 */
package LanviVik;

/**
 * A name with a value and a type: a folder the server listed (its name, hierarchy delimiter and
 * attributes), or an untagged reply to a raw command (its keyword, its text, "*").
 */
public class NamedEntry
{
	private String name;

	private String value;

	private String type;

	NamedEntry(String name, String value, String type)
	{
		this.name = name;
		this.value = value;
		this.type = type;
	}

	public String getName()
	{
		return this.name;
	}

	public String getValue()
	{
		return this.value;
	}

	public String getType()
	{
		return this.type;
	}
}
