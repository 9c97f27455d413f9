/*
 * Gives cookies set by the server their own type over Header's name and value.
 */
package LanviVik;

/**
 * A cookie the server set in its last response: its name and value.
 */
public class Cookie extends Header
{
	public Cookie(String name, String value)
	{
		super(name, value);
	}
}
