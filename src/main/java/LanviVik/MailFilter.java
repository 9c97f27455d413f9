/*
 * Holds one filter rule as four plain values (a name, a pattern, an action and a priority), which
 * start as empty strings and 0. Each setter stores what it is given unchecked, null included,
 * although each declares SettingsException.
 */
package LanviVik;

/**
 * A filter rule of a mail account: its name, the pattern it matches, the action it takes and its
 * priority.
 */
public class MailFilter
{
	private String name = "";

	private String pattern = "";

	private String action = "";

	private int priority = 0;

	public String getName()
	{
		return this.name;
	}

	public void setName(String value) throws SettingsException
	{
		this.name = value;
	}

	public String getPattern()
	{
		return this.pattern;
	}

	public void setPattern(String value) throws SettingsException
	{
		this.pattern = value;
	}

	public String getAction()
	{
		return this.action;
	}

	public void setAction(String value) throws SettingsException
	{
		this.action = value;
	}

	public int getPriority()
	{
		return this.priority;
	}

	public void setPriority(int value) throws SettingsException
	{
		this.priority = value;
	}
}
