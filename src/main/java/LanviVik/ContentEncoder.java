package LanviVik;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * The ContentEncoder class provides functions to encode/decode string/data between various formats and encodings, such as base64, base32, quoted-printable, URL encoding, hex encoding, uuencode and yEncode.
 */
public class ContentEncoder implements EncoderListener
{

	/**
	 * Codes 0 to 14 match the names used by getEncodingName and setEncodingName, so changing a
	 * value here also means changing both of those mappings. getEncodingName throws for any other
	 * code.
	 */
	public static final int UUENCODE = 0;

	public static final int BASE_64 = 1;

	public static final int QP = 2;

	public static final int URL = 3;

	public static final int JIS = 4;

	public static final int YENCODE = 5;

	public static final int MD5HASH = 6;

	public static final int SHA1HASH = 7;

	public static final int HEX = 8;

	public static final int HTML = 9;

	public static final int HMAC = 10;

	public static final int UTF8 = 11;

	public static final int UTF7 = 12;

	public static final int BASE_32 = 13;

	public static final int BASE_64URL = 14;

	private DeflateStream encoder = null;

	private OperationListener listener = null;

	/**
	 * Initialize an instance of the ContentEncoder class
	 */
	public ContentEncoder()
	{
		// The listener starts as null, so onStatus and onProgress drop all events until
		// setListener supplies one.
		this(null);
	}

	/**
	 * Initialize an instance of the ContentEncoder class with a callback listener.
	 * @param mylistener Specify a callback listener.
	 */
	public ContentEncoder(OperationListener mylistener)
	{
		this.listener = mylistener;
		try
		{
			this.encoder = new DeflateStream(this, this);
			// The initializing flag stays set while the defaults below are applied. It is cleared
			// after the catch, so it is reset even when one of the setters throws.
			this.encoder.initializing = true;
			this.encoder.setStrict(false);
			this.encoder.setCharset("");
			this.encoder.setTransferName("");
			this.encoder.setFileName("");
			this.encoder.setEncoding(0);
			this.encoder.setMimeType("0755");
			this.encoder.setTrimmed(false);
			this.encoder.setLineLength(1);
		}
		catch (SettingsException ex)
		{
			// failures while applying the defaults are ignored
		}
		// This runs after the catch block. A default that failed to apply leaves the later
		// defaults unset, but the flag is still cleared.
		this.encoder.initializing = false;
	}

	/**
	 * Specify a callback listener.
	 * @param mylistener Specify a callback listener.
	 */
	public void setListener(OperationListener mylistener)
	{
		this.listener = mylistener;
	}

	/**
	 * Gets the raw data to encode.
	 * @return The raw data to encode.
	 */
	public byte[] getRawData()
	{
		return this.encoder.getRawData();
	}

	/**
	 * Sets the raw data to encode.
	 * @param r The raw data to encode.
	 */
	public void setRawData(byte[] r)
	{
		try
		{
			// The array is cloned so that later writes to the caller's array do not change the
			// stored data. A null argument is passed on as null.
			this.encoder.setRawData((r != null) ? r.clone() : null);
		}
		catch (SettingsException ex)
		{
			// SettingsException is wrapped in SettingsRuntimeException so that no public method of this class
			// declares a checked exception. Every setter below follows the same pattern.
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Sets the raw data to encode.
	 * @param r The raw data to encode.
	 * @param offset The offset of raw data.
	 * @param length The length of raw data.
	 */
	public void setRawData(byte[] r, int offset, int length)
	{
		try
		{
			this.encoder.setRawData(ByteArrays.copyRange(r, offset, length));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Sets the raw text to encode.
	 * @param text The raw text to encode.
	 */
	public void setRawText(String text)
	{
		try
		{
			// The text is converted with the charset property of this encoder; when no charset
			// is set, the platform default charset is used.
			String cs = this.encoder.getCharset();
			this.encoder.setRawData((cs == null || cs.isEmpty()) ? text.getBytes() : text.getBytes(Charset.forName(cs)));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the character set for the encoded data.
	 * @return The character set for the encoded data.
	 */
	public String getCharset()
	{
		return this.encoder.getCharset();
	}

	/**
	 * Sets the character set for the encoded data.
	 * @param value The character set for the encoded data.
	 */
	public void setCharset(String value)
	{
		try
		{
			this.encoder.setCharset(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Gets the encoded data.
	 * @return The encoded data.
	 */
	public byte[] getEncodedData()
	{
		return this.encoder.getEncodedData();
	}

	/**
	 * Sets the encoded data.
	 * @param e The encoded data.
	 */
	public void setEncodedData(byte[] e)
	{
		try
		{
			this.encoder.setEncodedData((e != null) ? e.clone() : null);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Sets the encoded data.
	 * @param e The encoded data.
	 * @param offset The offset of encoded data.
	 * @param length The length of encoded data.
	 */
	public void setEncodedData(byte[] e, int offset, int length)
	{
		try
		{
			this.encoder.setEncodedData(ByteArrays.copyRange(e, offset, length));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Sets the encoded data.
	 * @param text The encoded data.
	 */
	public void setEncodedText(String text)
	{
		try
		{
			// This uses the platform default charset too, so non-ASCII encoded text can give
			// different bytes on different platforms.
			this.encoder.setEncodedData(text.getBytes());
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the transfer-encoding name.
	 * @return The transfer name.
	 */
	public String getTransferName()
	{
		return this.encoder.getTransferName();
	}

	/**
	 * Sets the transfer encoding name.
	 * @param name The transfer name.
	 */
	public void setTransferName(String name)
	{
		try
		{
			this.encoder.setTransferName(name);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the line length for the encoded data.
	 * @return The line length for the encoded data.
	 */
	public int getLineLength()
	{
		return this.encoder.getLineLength();
	}

	/**
	 * Returns the attached file name.
	 * @return The attached file name.
	 */
	public String getSubject()
	{
		return this.encoder.getSubject();
	}

	/**
	 * Sets the file name attached to the encoded data
	 * @param name The file name attached to the encoded data
	 */
	public void setFileName(String name)
	{
		try
		{
			this.encoder.setFileName(name);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Gets the encoding value for the current encoding operation.
	 * @return The encoding value.
	 */
	public int getEncoding()
	{
		return this.encoder.getEncoding();
	}

	/**
	 * Gets the name of the encoding for the current encoding operation.
	 * @return The encoding name.
	 */
	public String getEncodingName()
	{
		try
		{
			int num;
			String str = "";
			// Any code outside 0 to 14 reaches the default branch and is rethrown as an
			// SettingsRuntimeException.
			switch ((num = this.getEncoding()))
			{
				case 0:
					str = "UUENCODE";
					break;

				case 1:
					str = "BASE_64";
					break;

				case 2:
					str = "QP";
					break;

				case 3:
					str = "URL";
					break;

				case 4:
					str = "JIS";
					break;

				case 5:
					str = "YENCODE";
					break;

				case 6:
					str = "MD5HASH";
					break;

				case 7:
					str = "SHA1HASH";
					break;

				case 8:
					str = "HEX";
					break;

				case 9:
					str = "HTML";
					break;

				case 10:
					str = "HMAC";
					break;

				case 11:
					str = "UTF8";
					break;

				case 12:
					str = "UTF7";
					break;

				case 13:
					str = "BASE_32";
					break;

				case 14:
					str = "BASE_64URL";
					break;

				default:
					throw new SettingsException("The Enum value '" + num + "' is invalid.");
			}
			return str;
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Sets the encoding value for the current encoding operation.
	 * @param e The encoding value.
	 */
	public void setEncoding(int e)
	{
		try
		{
			this.encoder.setEncoding(e);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Sets the encoding for the current encoding operation by name.
	 * @param str The encoding name.
	 */
	public void setEncodingName(String str)
	{
		try
		{
			// Null is rejected before the comparisons below, which would otherwise fail on a null
			// receiver.
			if(str == null)
				throw new SettingsException("The Enum string value can't be null.");
			
			// Matching ignores case, so "base_64" selects 1. The underscore is required, so
			// "BASE64" is rejected.
			if(str.equalsIgnoreCase("UUENCODE"))
				this.setEncoding(0);
			else if(str.equalsIgnoreCase("BASE_64"))
				this.setEncoding(1);
			else if(str.equalsIgnoreCase("QP"))
				this.setEncoding(2);
			else if(str.equalsIgnoreCase("URL"))
				this.setEncoding(3);
			else if(str.equalsIgnoreCase("JIS"))
				this.setEncoding(4);
			else if(str.equalsIgnoreCase("YENCODE"))
				this.setEncoding(5);
			else if(str.equalsIgnoreCase("MD5HASH"))
				this.setEncoding(6);
			else if(str.equalsIgnoreCase("SHA1HASH"))
				this.setEncoding(7);
			else if(str.equalsIgnoreCase("HEX"))
				this.setEncoding(8);			
			else if(str.equalsIgnoreCase("HTML"))
				this.setEncoding(9);			
			else if(str.equalsIgnoreCase("HMAC"))
				this.setEncoding(10);			
			else if(str.equalsIgnoreCase("UTF8"))
				this.setEncoding(11);			
			else if(str.equalsIgnoreCase("UTF7"))
				this.setEncoding(12);			
			else if(str.equalsIgnoreCase("BASE_32"))
				this.setEncoding(13);			
			else if(str.equalsIgnoreCase("BASE_64URL"))
				this.setEncoding(14);
			else
				throw new SettingsException("The Enum string value '" + str + "' is invalid.");
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the encoding mime-type.
	 * @return The mime-type.
	 */
	public String getMimeType()
	{
		return this.encoder.getMimeType();
	}

	/**
	 * Sets the mime-type for the to-be encoded data.
	 * @param value The mime-type of the to-be encoded data.
	 */
	public void setMimeType(String value)
	{
		try
		{
			this.encoder.setMimeType(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns a value indicating whether to trim the encoded data.
	 * @return The value indicating whether to trim the encoded data.
	 */
	public boolean isTrimmed()
	{
		return this.encoder.isTrimmed();
	}

	/**
	 * Sets a value indicating whether to trim the encoded data.
	 * @param value The value indicating whether to trim the encoded data.
	 */
	public void setTrimmed(boolean value)
	{
		try
		{
			this.encoder.setTrimmed(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the max length for the encoded data.
	 * @return The max length for the encoded data.
	 */
	public int getMaxLength()
	{
		return this.encoder.getMaxLength();
	}

	/**
	 * Sets the line length in the encoded data.
	 * @param value The line length in the encoded data.
	 */
	public void setLineLength(int value)
	{
		try
		{
			this.encoder.setLineLength(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Encode a text as the specified type of format.
	 * @return The encoded string.
	 */
	public String encodeText(String text)
	{
		try
		{
			return this.encoder.encodeText(text);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Flush the encoded content.
	 */
	public void flush()
	{
		try
		{
			this.encoder.flush();
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Reset the encoder.
	 */
	public void reset()
	{
		try
		{
			this.encoder.reset();
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Close the encoder.
	 */
	public void close()
	{
		try
		{
			this.encoder.close();
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Encodes the raw data read from the specified stream as the selected encoding.
	 * @param src The source raw data.
	 */
	public void encodeFrom(InputStream src)
	{
		try
		{
			this.encoder.encodeFrom(src);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Decodes the encoded data as the selected encoding and writes the decoded data to the specified stream.
	 * @param dst The destination for writing decoded data.
	 */
	public void decodeTo(OutputStream dst)
	{
		try
		{
			this.encoder.decodeTo(dst);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Finalize the encoding/decoding operation.
	 */
	public void finish()
	{
		try
		{
			// This is the only method that checks for a null encoder; every other method
			// dereferences it directly.
			if(this.encoder != null)
				this.encoder.finish();
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Sets the key of the HMAC encoding.
	 * @param key The HMAC key.
	 */
	public void setHmacKey(byte[] key)
	{
		this.encoder.setHmacKey(key);
	}

	/**
	 * Sets the algorithm of the HMAC encoding, a javax.crypto.Mac name: HmacSHA1 (the default) or HmacMD5.
	 * @param algorithm The HMAC algorithm.
	 */
	public void setHmacAlgorithm(String algorithm)
	{
		this.encoder.setHmacAlgorithm(algorithm);
	}

	@Override
	public void onStatus(int code, String message)
	{
		// With no listener the status is discarded. Status events are forwarded as onEntry, and
		// progress events below as onCount.
		if(this.listener != null)
			this.listener.onEntry(code, message);
	}

	@Override
	public void onProgress(int progress)
	{
		if(this.listener != null)
			this.listener.onCount(progress);
	}

}
