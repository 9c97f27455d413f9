/*
 * Holds one list item as plain string properties with getters and setters. Name and title share
 * one field, as do value and description, so setting either alias changes what the other returns.
 * Every field starts empty rather than null.
 */
package LanviVik;

/**
 * An item of a list: an RSS item, with the fields of an RSS 2.0 &lt;item&gt; (OtherData holds the
 * item's other elements as XML), or a SOAP call's parameter (name, value and type). A parameter's
 * name is the item's title and its value the item's description: the two-string constructor sets
 * both, for either caller.
 */
public class ItemEntry
{
	/**
	 * Backs both getTitle and getName; the two-string constructor fills it with its first
	 * argument.
	 */
	private String title = "";

	/**
	 * Backs both getDescription and getValue, so a parameter's value and an item's description are
	 * the same storage.
	 */
	private String description = "";

	/**
	 * Defaults to true, so an item whose guid is set without a call to setGuidPermaLink reports it
	 * as a permanent URL.
	 */
	private boolean guidPermaLink = true;
	private String author = "";
	private String category = "";
	private String categoryDomain = "";
	private String comments = "";
	private String enclosureLength = "";
	private String enclosureType = "";
	private String enclosureUrl = "";
	private String guid = "";
	private String link = "";
	private String pubDate = "";
	private String source = "";
	private String sourceUrl = "";
	/**
	 * Holds the item's remaining elements as XML text; nothing here parses or checks it.
	 */
	private String otherData = "";
	private String type = "";

	public ItemEntry()
	{
	}

	/**
	 * Sets both fields directly, so passing null stores null and the getters then return null
	 * instead of the empty default.
	 */
	public ItemEntry(String title, String description)
	{
		this.title = title;
		this.description = description;
	}

	public String getTitle()
	{
		return this.title;
	}

	public void setTitle(String value)
	{
		this.title = value;
	}

	/**
	 * Same field as getTitle: e.g. new ItemEntry("id", "42").getName() returns "id" and getValue()
	 * returns "42".
	 */
	public String getName()
	{
		return this.title;
	}

	/**
	 * Overwrites the title as well, since both aliases share the field.
	 */
	public void setName(String value)
	{
		this.title = value;
	}

	public String getDescription()
	{
		return this.description;
	}

	public void setDescription(String value)
	{
		this.description = value;
	}

	public String getValue()
	{
		return this.description;
	}

	public void setValue(String value)
	{
		this.description = value;
	}

	/**
	 * True (the default) when the guid is the item's permanent URL.
	 */
	public boolean isGuidPermaLink()
	{
		return this.guidPermaLink;
	}

	public void setGuidPermaLink(boolean value)
	{
		this.guidPermaLink = value;
	}

	public String getAuthor()
	{
		return this.author;
	}

	public void setAuthor(String value)
	{
		this.author = value;
	}

	public String getCategory()
	{
		return this.category;
	}

	public void setCategory(String value)
	{
		this.category = value;
	}

	public String getCategoryDomain()
	{
		return this.categoryDomain;
	}

	public void setCategoryDomain(String value)
	{
		this.categoryDomain = value;
	}

	public String getComments()
	{
		return this.comments;
	}

	public void setComments(String value)
	{
		this.comments = value;
	}

	public String getEnclosureLength()
	{
		return this.enclosureLength;
	}

	public void setEnclosureLength(String value)
	{
		this.enclosureLength = value;
	}

	public String getEnclosureType()
	{
		return this.enclosureType;
	}

	public void setEnclosureType(String value)
	{
		this.enclosureType = value;
	}

	public String getEnclosureUrl()
	{
		return this.enclosureUrl;
	}

	public void setEnclosureUrl(String value)
	{
		this.enclosureUrl = value;
	}

	public String getGuid()
	{
		return this.guid;
	}

	public void setGuid(String value)
	{
		this.guid = value;
	}

	public String getLink()
	{
		return this.link;
	}

	public void setLink(String value)
	{
		this.link = value;
	}

	public String getPubDate()
	{
		return this.pubDate;
	}

	public void setPubDate(String value)
	{
		this.pubDate = value;
	}

	public String getSource()
	{
		return this.source;
	}

	public void setSource(String value)
	{
		this.source = value;
	}

	public String getSourceUrl()
	{
		return this.sourceUrl;
	}

	public void setSourceUrl(String value)
	{
		this.sourceUrl = value;
	}

	public String getOtherData()
	{
		return this.otherData;
	}

	public void setOtherData(String value)
	{
		this.otherData = value;
	}

	public String getType()
	{
		return this.type;
	}

	public void setType(String value)
	{
		this.type = value;
	}
}
