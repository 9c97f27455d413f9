/*
 * Adds only a type to Header; name and value go to Header's constructor.
 */
package LanviVik;

/**
 * A query parameter the engine adds to the URL it sends to.
 */
public class RequestParameter extends Header
{
	public RequestParameter(String name, String value)
	{
		super(name, value);
	}
}
