/*
 * Holds one message's envelope values exactly as given when built, exposing each through a getter
 * with no setters, so a MessageInfo never changes after construction. Only code in this package
 * can create one, since the constructor is package-private.
 */
package LanviVik;

/**
 * A message of an IMAP folder as its envelope tells it: its number in the folder, subject,
 * date, addresses (each list separated by commas) and size in bytes.
 */
public class MessageInfo
{
	/**
	 * The message number is held as text, not parsed.
	 */
	private String id;

	private String subject;

	private String date;

	private String from;

	private String to;

	private String cc;

	private String bcc;

	private String replyTo;

	/**
	 * A long, so sizes past the int range are held.
	 */
	private long size;

	/**
	 * No argument is checked or changed, so any of the text values may be null.
	 */
	MessageInfo(String id, String subject, String date, String from, String to, String cc, String bcc,
			String replyTo, long size)
	{
		this.id = id;
		this.subject = subject;
		this.date = date;
		this.from = from;
		this.to = to;
		this.cc = cc;
		this.bcc = bcc;
		this.replyTo = replyTo;
		this.size = size;
	}

	public String getSubject()
	{
		return this.subject;
	}

	public String getId()
	{
		return this.id;
	}

	public String getDate()
	{
		return this.date;
	}

	public String getFrom()
	{
		return this.from;
	}

	public String getTo()
	{
		return this.to;
	}

	public String getCc()
	{
		return this.cc;
	}

	public String getBcc()
	{
		return this.bcc;
	}

	public String getReplyTo()
	{
		return this.replyTo;
	}

	public long getSize()
	{
		return this.size;
	}
}
