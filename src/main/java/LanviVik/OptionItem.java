package LanviVik;

/**
 * An entry of a list a component fills: a parameter of a SOAP response (name, value, its
 * xsi:type, and its kind, "return" for the first and "out" for the others), or a file a REST
 * request sent (name, path, MIME type, and its content as text).
 */
public class OptionItem
{
	private String name;

	private String value;

	private String type;

	private String kind;

	OptionItem(String name, String value, String type, String kind)
	{
		this.name = name;
		this.value = value;
		this.type = type;
		this.kind = kind;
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

	public String getKind()
	{
		return this.kind;
	}

	/**
	 * A file's path, MIME type and content: the value, type and kind of the entry.
	 */
	public String getPath()
	{
		return this.value;
	}

	public String getMimeType()
	{
		return this.type;
	}

	public String getData()
	{
		return this.kind;
	}
}
