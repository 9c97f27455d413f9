package LanviVik;

/**
 * An object that represents the text of a MIME body part.
 */
public class TextContent extends BaseItem
{
	private String name;
	private ByteArrayBuffer buffer;
	private String label;

	/**
	 * Initializes a new instance of the <see cref="TextContent"/> class.
	 */
	public TextContent()
	{
		// The default instance has empty name, text and label.
		this("", "", "");
	}

	/**
	 * Initializes a new instance of the TextContent class for a specified text.
	 * 
	 * @param name
	 *           A string that identifies the body part. This string corresponds
	 *           to the body part's Content-Disposition header's "name" parameter.
	 * 
	 * @param text
	 *           A string specifying the text content of the body part. Line
	 *           breaks in the text should be fully qualified with carriage
	 *           return/newline character pairs, "\r\n".
	 */
	public TextContent(String name, String text)
	{
		this(name, text, "");
	}

	/**
	 * Initializes a new instance of the TextContent class for a specified text.
	 * 
	 * @param name
	 *           A string that identifies the body part. This string corresponds
	 *           to the body part's Content-Disposition header's "name"
	 * @param text
	 *           A string specifying the text content of the body part. Line
	 *           breaks in the text should be fully qualified with carriage
	 *           return/newline character pairs, "\r\n".
	 * @param label
	 *           A string specifying the plug-in label.
	 */
	public TextContent(String name, String text, String label)
	{
		this.name = name;
		buffer = new ByteArrayBuffer();
		// Text is held in a buffer set to the UTF8 charset, and getLength and getBytes refer to
		// that buffer's contents.
		buffer.setCharset("UTF8");
		buffer.setString(text);
		this.label = label;
	}

	/**
	 * Gets a value that is the name of the TextContent object.
	 * 
	 * @return A string that is the name of the TextContent object.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Gets a value that indicates the text content of the TextContent
	 * object.
	 * 
	 * @return A string containing the text content of the TextContent object.
	 */
	public String getText()
	{
		return buffer.getString();
	}

	/**
	 * Gets a range of the encoded text content of the TextContent object.
	 * 
	 * @return The bytes of the requested range.
	 * @param offset
	 *           The offset.
	 * @param len
	 *           The len.
	 */
	public byte[] getBytes(int offset, int len)
	{
		// Converts offset and length to start and end: getBytes(4, 3) asks for 4 to 7.
		return buffer.getBytes(offset, offset + len);
	}

	/**
	 * Gets the length.
	 * 
	 * @return The length of the content.
	 */
	public int getLength()
	{
		return buffer.length();
	}

	/**
	 * Gets the label.
	 */
	public String getLabel()
	{
		return label;
	}

	/**
	 * Sets a value that is the name of the TextContent object.
	 * 
	 * @param value
	 *           A String that is the name of the TextContent object.
	 */
	public void setName(String value)
	{
		this.name = value;
	}

	/**
	 * Sets a value that indicates the text content of the TextContent object.
	 * 
	 * @param value
	 *           The value.
	 */
	public void setText(String value)
	{
		// Replaces the content of the same buffer, so the UTF8 charset set at construction still
		// applies.
		buffer.setString(value);
	}

	/**
	 * Sets the label.
	 */
	public void setLabel(String value)
	{
		this.label = value;
	}
	
	/**
	 * Clones this object.
	 */
   @Override
   public Object clone() throws CloneNotSupportedException
   {
	   TextContent copy = (TextContent) super.clone();
	   copy.buffer = new ByteArrayBuffer();
	   copy.buffer.setCharset("UTF8");
	   copy.buffer.setString(buffer.getString());
	   return copy;
	}	
}
