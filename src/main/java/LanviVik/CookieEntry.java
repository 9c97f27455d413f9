/*
 * Name and value pairs built by the caller, usable wherever a Header is expected, with or without
 * initial values.
 */
package LanviVik;

/**
 * A name and a value the caller adds to a component's list: a cookie, a request header or an
 * attribute. The lists are also read as Header.
 */
public class CookieEntry extends Header
{
	public CookieEntry()
	{
	}

	public CookieEntry(String name, String value)
	{
		super(name, value);
	}
}
