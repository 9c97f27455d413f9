/*
 * Pairs a query text with a request id as a mutable holder; both start as "" unless the
 * constructor sets them.
 */
package LanviVik;

/**
 * One entry of XmppAgent's local query cache: a query text and a second value, the id of the
 * request it belongs to.
 */
public class CacheEntry
{
	private String value = "";

	private String secondaryValue = "";

	public CacheEntry()
	{
	}

	public CacheEntry(String query, String requestId)
	{
		// Null arguments are stored as given, so the getters can then return null.
		this.value = query;
		this.secondaryValue = requestId;
	}

	public String getValue()
	{
		return this.value;
	}

	public void setValue(String value) throws SettingsException
	{
		this.value = value;
	}

	public String getSecondaryValue()
	{
		return this.secondaryValue;
	}

	public void setSecondaryValue(String value) throws SettingsException
	{
		this.secondaryValue = value;
	}
}
