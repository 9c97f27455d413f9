/*
 * Describes one attachment through mutable fields that the constructors seed and the setters
 * change. Nothing here limits it to one content source, so several may be set at once, and the
 * order in the class comment picks among them. Defaults are an empty name, file and content type,
 * with data and stream null.
 */
package LanviVik;

import java.io.File;
import java.io.InputStream;

/**
 * A file a message carries: its name, and its content from a stream, a text or a file, taken in
 * that order. An empty content type is guessed from the name.
 */
public class Attachment2
{
	private String name = "";

	private String file = "";

	private String data = null;

	private InputStream stream = null;

	private String contentType = "";

	public Attachment2()
	{
	}

	/**
	 * The file to attach; its name is the file's name.
	 */
	public Attachment2(String file)
	{
		this.file = file;
		// File.getName keeps only the last part of the path, so a file of /tmp/out/report.pdf is
		// named report.pdf.
		this.name = new File(file).getName();
	}

	/**
	 * An attachment called name whose content is the text data.
	 */
	public Attachment2(String name, String data)
	{
		this.name = name;
		this.data = data;
	}

	/**
	 * An attachment called name whose content is the file.
	 */
	public Attachment2(String name, File file)
	{
		this.name = name;
		// The name comes from the caller, not the file, so a file can be attached under another
		// name.
		this.file = file.getPath();
	}

	public Attachment2(String name, InputStream stream)
	{
		this.name = name;
		// contentType stays empty with this constructor, so the type is left to be guessed from
		// the name.
		this.stream = stream;
	}

	public Attachment2(String name, InputStream stream, String contentType)
	{
		this.name = name;
		this.stream = stream;
		this.contentType = contentType;
	}

	public String getName()
	{
		return this.name;
	}

	public String getFile()
	{
		return this.file;
	}

	public void setFile(String value) throws SettingsException
	{
		this.file = value;
	}

	public String getData()
	{
		return this.data;
	}

	public void setData(String value) throws SettingsException
	{
		this.data = value;
	}

	public InputStream getStream()
	{
		return this.stream;
	}

	public void setStream(InputStream value) throws SettingsException
	{
		this.stream = value;
	}

	public String getContentType()
	{
		return this.contentType;
	}

	public void setContentType(String value) throws SettingsException
	{
		this.contentType = value;
	}
}
