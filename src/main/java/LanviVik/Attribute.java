/*
 * Holds an attribute name, one value kept as bytes and an operation type, filled through
 * constructors or setters. A value given as text is stored as UTF-8 bytes, so text and byte values
 * end up in the same form.
 */
package LanviVik;

import java.nio.charset.StandardCharsets;

/**
 * One value of an LDAP attribute in the attribute list of ConnectionSettings5: the attribute's
 * name, one value as bytes (null for none) and an operation type, which a modify uses: 0 adds the
 * value, 1 deletes it (the whole attribute where the value is null), 2 replaces the attribute's
 * values, 3 increments it. A text value is kept as its UTF-8 bytes.
 */
public class Attribute
{
	private String name = "";

	private byte[] value = null;

	private int type = 0;

	public Attribute()
	{
	}

	public Attribute(String name)
	{
		this.name = name;
	}

	public Attribute(String name, String value)
	{
		this.name = name;
		// A null text stays null rather than becoming an empty array, and a null value is the case
		// where a delete removes the whole attribute.
		this.value = (value != null) ? value.getBytes(StandardCharsets.UTF_8) : null;
	}

	public Attribute(String name, String value, int type)
	{
		this(name, value);
		this.type = type;
	}

	Attribute(String name, byte[] value)
	{
		this.name = name;
		// The array is kept as given, not copied, so later changes to it show in the value.
		this.value = value;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String value) throws SettingsException
	{
		this.name = value;
	}

	public int getType()
	{
		return this.type;
	}

	public void setType(int value) throws SettingsException
	{
		this.type = value;
	}

	public byte[] getValue()
	{
		return this.value;
	}

	public void setValue(byte[] value) throws SettingsException
	{
		this.value = value;
	}
}
