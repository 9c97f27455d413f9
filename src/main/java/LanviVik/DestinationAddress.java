/*
 * Holds one destination's address and type of number, which default to "" and 0. The setters store
 * values as given, with no range or null check, though they declare SettingsException.
 */
package LanviVik;

/**
 * One destination of the messages SmsGatewayConfig submits: an address and its type of number
 * (TON: 0 unknown, 1 international, 2 national, 3 network specific, 4 subscriber number,
 * 5 alphanumeric, 6 abbreviated).
 */
public class DestinationAddress
{
	private String address = "";

	private int ton = 0;

	public DestinationAddress()
	{
	}

	public DestinationAddress(String address)
	{
		this.address = address;
	}

	public DestinationAddress(String address, int ton)
	{
		this.address = address;
		this.ton = ton;
	}

	public String getAddress()
	{
		return this.address;
	}

	public void setAddress(String value) throws SettingsException
	{
		this.address = value;
	}

	public int getTon()
	{
		return this.ton;
	}

	public void setTon(int value) throws SettingsException
	{
		this.ton = value;
	}
}
