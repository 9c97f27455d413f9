/*
 * Keeps a cookie-like entry. The name, value, domain, path, expiry and secure flag live in fields.
 * Every other property lives in one table, keyed by its exact, case-sensitive name, and is read
 * back through the text or flag helpers.
 */
package LanviVik;

import java.util.Hashtable;

/**
 * A name/value entry with a domain, a path, an expiry and a secure flag, the shape of a cookie.
 * Other properties are kept under their own names.
 */
public class HeaderEntry
{
	private String name = "";

	private String value = "";

	private String domain = "";

	private String path = "";

	private String expires = "";

	private boolean secure = false;

	/**
	 * Only Alias, Description and Type have setters here. They store null as the empty string, so
	 * text returns "" both for a missing property and for one set to null.
	 */
	private Hashtable properties = new Hashtable();

	public HeaderEntry()
	{
	}

	/**
	 * Stored as given, so a null name replaces the empty default and getName then returns null.
	 */
	public HeaderEntry(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	/**
	 * Also called Key and DisplayName.
	 */

	public String getName()
	{
		return this.name;
	}

	public void setName(String value)
	{
		this.name = value;
	}

	public String getKey()
	{
		return this.name;
	}

	public String getDisplayName()
	{
		return this.name;
	}

	/**
	 * Also called DisplayValue.
	 */

	public String getValue()
	{
		return this.value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public String getDisplayValue()
	{
		return this.value;
	}

	/**
	 * Also called Host.
	 */

	public String getDomain()
	{
		return this.domain;
	}

	public void setDomain(String value)
	{
		this.domain = value;
	}

	public String getHost()
	{
		return this.domain;
	}

	public String getPath()
	{
		return this.path;
	}

	public void setPath(String value)
	{
		this.path = value;
	}

	public String getExpires()
	{
		return this.expires;
	}

	public void setExpires(String value)
	{
		this.expires = value;
	}

	public boolean isSecure()
	{
		return this.secure;
	}

	/**
	 * The entry's other properties, under the names the components give them.
	 */
	private String text(String name)
	{
		// Any stored object is turned into text with toString, and a missing key gives the empty
		// string.
		Object v = this.properties.get(name);
		return v == null ? "" : v.toString();
	}

	private boolean flag(String name)
	{
		// Only a stored Boolean.TRUE counts, so a String such as "true" reads as false, as does a
		// missing key.
		return Boolean.TRUE.equals(this.properties.get(name));
	}

	public String getAlias()
	{
		return text("Alias");
	}

	public void setAlias(String value)
	{
		this.properties.put("Alias", value == null ? "" : value);
	}

	public String getDescription()
	{
		return text("Description");
	}

	public void setDescription(String value)
	{
		this.properties.put("Description", value == null ? "" : value);
	}

	public String getType()
	{
		return text("Type");
	}

	public void setType(String value)
	{
		this.properties.put("Type", value == null ? "" : value);
	}

	public String getParam()
	{
		return text("Param");
	}

	public String getKind()
	{
		return text("Kind");
	}

	public String getLabel()
	{
		return text("Label");
	}

	public String getNamespace()
	{
		return text("Namespace");
	}

	public String getPrefix()
	{
		return text("Prefix");
	}

	public String getScheme()
	{
		return text("Scheme");
	}

	public String getStatus()
	{
		return text("Status");
	}

	public String getComment()
	{
		return text("Comment");
	}

	/**
	 * getFlag and isFlag share the key "Flag": getFlag returns its text, while isFlag is true only
	 * when the key holds Boolean.TRUE.
	 */
	public String getFlag()
	{
		return text("Flag");
	}

	public String getExtra()
	{
		return text("Extra");
	}

	public String getSource()
	{
		return text("Source");
	}

	public String getCharset()
	{
		return text("Charset");
	}

	public boolean isDefault()
	{
		return flag("Default");
	}

	public boolean isEnabled()
	{
		return flag("Enabled");
	}

	public boolean isFlag()
	{
		return flag("Flag");
	}

	public boolean isFlagged()
	{
		return flag("Flagged");
	}

	public boolean isPresent()
	{
		return flag("Present");
	}

	public boolean isReadOnly()
	{
		return flag("ReadOnly");
	}

	/**
	 * secure is a plain field rather than an entry in properties, so isFlagged and the other flag
	 * getters never see it.
	 */
	public void setSecure(boolean value)
	{
		this.secure = value;
	}
}
