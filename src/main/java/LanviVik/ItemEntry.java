package LanviVik;

/**
 * A parameter of the SOAP call ConnectionSettings makes: its name, its value as text and its XML
 * Schema type ("int", "xsd:string", ...; empty sends no type).
 */
public class ItemEntry extends Header
{
	private String type = "";

	public ItemEntry()
	{
	}

	public ItemEntry(String name, String value)
	{
		super(name, value);
	}

	public String getType()
	{
		return this.type;
	}

	public void setType(String value)
	{
		this.type = value;
	}
}
