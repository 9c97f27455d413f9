/*
 * Holds one recipient's address, display name, int kind and caller flags. The kind is an index
 * into TYPES, so TO, CC and BCC (0, 1, 2) match "To", "Cc" and "Bcc", and getType and setType
 * translate between the number and the text. The fields start as empty strings, TO and 0, but
 * constructors and setters store null as given. Every setter declares SettingsException, yet only
 * setType throws it.
 */
package LanviVik;

/**
 * One recipient of a message: an address, the name shown with it, its kind (TO, CC or BCC) and
 * flags the caller keeps with it. MailSender reads and writes the kind as the text "To", "Cc" or
 * "Bcc" (getType, setType).
 */
public class Recipient
{
	public static final int TO = 0;

	public static final int CC = 1;

	public static final int BCC = 2;

	/**
	 * Indexed by kind, so the order must stay To, Cc, Bcc to match the constants.
	 */
	private static final String[] TYPES = { "To", "Cc", "Bcc" };

	private String address = "";

	private String name = "";

	private int kind = TO;

	private int flags = 0;

	public Recipient()
	{
	}

	public Recipient(String address)
	{
		this.address = address;
	}

	public Recipient(String address, int kind)
	{
		this.address = address;
		this.kind = kind;
	}

	/**
	 * A recipient DelimitedListParser read: its label, its address and its kind. extra is empty
	 * in every call and is not kept.
	 */
	public Recipient(String label, String address, String extra, int kind)
	{
		this.name = label;
		this.address = address;
		this.kind = kind;
	}

	public String getAddress()
	{
		return this.address;
	}

	public void setAddress(String value) throws SettingsException
	{
		this.address = value;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String value) throws SettingsException
	{
		this.name = value;
	}

	public int getKind()
	{
		return this.kind;
	}

	/**
	 * The kind as text: "To", "Cc" or "Bcc".
	 */
	public String getType()
	{
		// A kind outside 0 to 2, set through setKind or a constructor, is shown as its number,
		// such as "5".
		return this.kind >= 0 && this.kind < TYPES.length ? TYPES[this.kind] : Integer.toString(this.kind);
	}

	/**
	 * Takes "To", "Cc" or "Bcc", in any case.
	 */
	public void setType(String value) throws SettingsException
	{
		// The match ignores case, so "cc" sets kind 1; unknown text, null included, throws and
		// leaves the kind as it was.
		for (int i = 0; i < TYPES.length; i++)
		{
			if (TYPES[i].equalsIgnoreCase(value))
			{
				this.kind = i;
				return;
			}
		}
		throw new SettingsException("The recipient type '" + value + "' is invalid.");
	}

	public int getFlags()
	{
		return this.flags;
	}

	public void setFlags(int value) throws SettingsException
	{
		this.flags = value;
	}

	/**
	 * Any int is kept without a check; getType shows values outside 0 to 2 as digits.
	 */
	public void setKind(int value) throws SettingsException
	{
		this.kind = value;
	}
}
