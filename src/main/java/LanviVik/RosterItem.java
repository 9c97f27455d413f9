/*
 * Holds one roster contact. The package-private constructor sets jid, name, group and
 * subscription; status starts at 0 until setStatus, which is also package-private, changes it.
 */
package LanviVik;

/**
 * One contact of XmppAgent's roster: its bare JID, the name and first group the roster gives it,
 * the subscription state (none, to, from, both) and its presence as a presence code (0 OFFLINE, 1
 * CHAT, 2 AWAY, 3 XA, 4 DND).
 */
public class RosterItem
{
	private String jid = "";

	private String name = "";

	private String group = "";

	private String subscription = "none";

	private int status = 0;

	/**
	 * Arguments are stored as given, so a null passed here replaces the empty or "none" default.
	 */
	RosterItem(String jid, String name, String group, String subscription)
	{
		this.jid = jid;
		this.name = name;
		this.group = group;
		this.subscription = subscription;
	}

	public String getJid()
	{
		return this.jid;
	}

	/**
	 * Declares SettingsException but never throws it; the value is stored as given, including
	 * null.
	 */
	public void setJid(String value) throws SettingsException
	{
		this.jid = value;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String value) throws SettingsException
	{
		this.name = value;
	}

	public String getGroup()
	{
		return this.group;
	}

	public String getSubscription()
	{
		return this.subscription;
	}

	public int getStatus()
	{
		return this.status;
	}

	void setStatus(int value)
	{
		this.status = value;
	}
}
