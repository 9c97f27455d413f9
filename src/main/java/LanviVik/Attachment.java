/*
 * Carries the details of one attachment as values fixed at construction. Only code in the same
 * package can build one, and the getters only read the fields back.
 */
package LanviVik;

/**
 * An attachment of a message read from an IMAP folder: its file name, MIME type, Content-ID,
 * the file it was saved to, its size in bytes and its content (text for a text part, else
 * Base64).
 */
public class Attachment
{
	private String fileName;

	private String mimeType;

	private String contentId;

	private String path;

	private long size;

	private String data;

	Attachment(String fileName, String mimeType, String contentId, String path, long size, String data)
	{
		this.fileName = fileName;
		this.mimeType = mimeType;
		this.contentId = contentId;
		this.path = path;
		// size is a long, so an attachment larger than 2 GB keeps its real byte count.
		this.size = size;
		this.data = data;
	}

	public String getFileName()
	{
		return this.fileName;
	}

	public String getMimeType()
	{
		return this.mimeType;
	}

	public String getContentId()
	{
		return this.contentId;
	}

	public String getPath()
	{
		return this.path;
	}

	public long getSize()
	{
		return this.size;
	}

	public String getData()
	{
		return this.data;
	}
}
