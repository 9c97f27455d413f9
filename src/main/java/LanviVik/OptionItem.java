/*
 * Extends NamedEntry with a fourth string, the kind, and reads the same four fields in two ways:
 * as a SOAP parameter (name, value, type, kind) or as a sent file (name, path, MIME type, data).
 */
package LanviVik;

/**
 * An entry of a list a component fills: a parameter of a SOAP response (name, value, its
 * xsi:type, and its kind, "return" for the first and "out" for the others), or a file a REST
 * request sent (name, path, MIME type, and its content as text). NamedEntry holds the name, value
 * and type.
 */
public class OptionItem extends NamedEntry
{
	private String kind;

	/**
	 * Package-private, so only code in LanviVik creates entries.
	 */
	OptionItem(String name, String value, String type, String kind)
	{
		super(name, value, type);
		this.kind = kind;
	}

	public String getKind()
	{
		return this.kind;
	}

	/**
	 * A file's path, MIME type and content: the value, type and kind of the entry.
	 */
	public String getPath()
	{
		return getValue();
	}

	public String getMimeType()
	{
		return getType();
	}

	/**
	 * A file's content is stored in the kind slot, so for a file entry getKind and getData return
	 * the same text.
	 */
	public String getData()
	{
		return this.kind;
	}
}
