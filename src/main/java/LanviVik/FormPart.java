/*
 * Mutable holder for one part of a form upload. The constructors set either a name and text value,
 * or a file name with one content source. The setters replace any field without checking the
 * others, so a part can end up carrying several sources at once.
 */
package LanviVik;

import java.io.InputStream;

/**
 * One part of a multipart/form-data upload: a field (name and value), or a file part whose content
 * is the bytes, the stream, or else the local file named by the file name.
 */
public class FormPart
{
	private String name = "";

	private String value = "";

	private byte[] bytes = null;

	/**
	 * The stream is only held; this class never opens, reads or closes it.
	 */
	private InputStream stream = null;

	private String fileName = "";

	public FormPart()
	{
	}

	public FormPart(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	/**
	 * A part named after its file, its content read from the stream.
	 */
	public FormPart(String fileName, InputStream stream)
	{
		// The part name starts as the file name and can be changed later with setName.
		this.name = fileName;
		this.fileName = fileName;
		this.stream = stream;
	}

	/**
	 * A part named after its file, holding the bytes.
	 */
	public FormPart(String fileName, byte[] bytes)
	{
		this.name = fileName;
		this.fileName = fileName;
		this.bytes = bytes;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String value)
	{
		this.name = value;
	}

	public String getValue()
	{
		return this.value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public byte[] getBytes()
	{
		return this.bytes;
	}

	public void setBytes(byte[] value)
	{
		this.bytes = value;
	}

	public InputStream getStream()
	{
		return this.stream;
	}

	public void setStream(InputStream value)
	{
		this.stream = value;
	}

	public String getFileName()
	{
		return this.fileName;
	}

	public void setFileName(String value)
	{
		this.fileName = value;
	}
}
