/*
 * Stores text as encoded bytes so that byte ranges can be cut from it; the same charset both
 * encodes and decodes.
 */
package LanviVik;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * A text held as bytes in a charset (the platform's until setCharset names another).
 */
class ByteArrayBuffer
{
	private Charset charset = Charset.defaultCharset();

	private byte[] bytes = new byte[0];

	public ByteArrayBuffer()
	{
	}

	/**
	 * Takes effect for the next setString.
	 */
	public void setCharset(String name)
	{
		// An unknown name makes Charset.forName throw and keeps the old charset. Bytes already
		// held aren't re-encoded, so getString decodes them with the new charset.
		this.charset = Charset.forName(name);
	}

	public void setString(String value)
	{
		this.bytes = value == null ? new byte[0] : value.getBytes(this.charset);
	}

	public String getString()
	{
		return new String(this.bytes, this.charset);
	}

	/**
	 * The bytes from start up to end, end excluded.
	 */
	public byte[] getBytes(int start, int end)
	{
		// An end beyond length() pads the result with zero bytes, while start past length() or
		// start greater than end throws, as with Arrays.copyOfRange.
		return Arrays.copyOfRange(this.bytes, start, end);
	}

	public int length()
	{
		return this.bytes.length;
	}
}
