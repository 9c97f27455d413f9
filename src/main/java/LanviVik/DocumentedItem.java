/*
 * A base item that carries a name, plus a display name, summary and long description read from an
 * XmlReader positioned on the item's element.
 */
package LanviVik;

abstract class DocumentedItem extends BaseItem
{
    private String name = "";
    private String displayName = "";
    private String longDescription = "";
    private String summary = "";
    
    public DocumentedItem()
    {
    	super();
    }

    public DocumentedItem(String name, XmlReader xr) {
		this.name = name;
		displayName = xr.getAttribute("Name");
		// The reader's current path is saved so that the optional Documentation children can be
		// visited and the reader returned to the element. A missing child leaves its field empty.
		String baseTag = xr.getCurrentPath();
		if (xr.tryMoveTo(baseTag + "/Documentation/Summary"))
			summary = xr.getText();
		if (xr.tryMoveTo(baseTag + "/Documentation/LongDescription"))
			longDescription = xr.getText();
		xr.moveTo(baseTag);
	}

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getLongDescription()
    {
        return longDescription;
    }
    
    public void setLongDescription(String longDescription)
    {
    	this.longDescription = longDescription;
    }

    public String getSummary()
    {
        return summary;
    }
    
    public void setSummary(String summary)
    {
    	this.summary = summary;
    }

    protected String stripNamePrefix(String propertyName)
    {
        // Drops the item name and one separator character after it; for example, name "Cert" turns
        // "Cert.Alias" into "Alias".
        if (!DbUtils.isEmpty(propertyName) && propertyName.startsWith(name))
            propertyName = propertyName.substring(name.length() + 1);
        return propertyName;
    }
}
