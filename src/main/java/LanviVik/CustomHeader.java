/*
 * Holds one caller-supplied message header as four mutable properties; the constructors fill only
 * the name and flags, leaving value and encoding as empty strings and flags at zero until set.
 */
package LanviVik;

/**
 * A header the caller adds to a message: its name, its value, the charset its value is encoded
 * in where it is not plain ASCII (empty for the message's charset) and flags the caller keeps
 * with it.
 */
public class CustomHeader
{
	private String name = "";

	private String value = "";

	private String encoding = "";

	private int flags = 0;

	public CustomHeader()
	{
	}

	public CustomHeader(String name)
	{
		this.name = name;
	}

	public CustomHeader(String name, int flags)
	{
		this.name = name;
		this.flags = flags;
	}

	public String getName()
	{
		return this.name;
	}

	/**
	 * The setters store what they receive without any check, so null can replace the empty-string
	 * defaults.
	 */
	public void setName(String value) throws SettingsException
	{
		this.name = value;
	}

	public String getValue()
	{
		return this.value;
	}

	public void setValue(String value) throws SettingsException
	{
		this.value = value;
	}

	public String getEncoding()
	{
		return this.encoding;
	}

	public void setEncoding(String value) throws SettingsException
	{
		this.encoding = value;
	}

	public int getFlags()
	{
		return this.flags;
	}

	public void setFlags(int value) throws SettingsException
	{
		this.flags = value;
	}
}
