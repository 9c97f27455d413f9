package LanviVik;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.CRC32;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Base32;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.net.QuotedPrintableCodec;
import org.apache.commons.codec.net.URLCodec;
import org.apache.commons.text.StringEscapeUtils;

/**
 * The encoding engine: encodes raw data into one of the formats 0 to 14 of ContentEncoder
 * (UUENCODE, BASE_64, QP, URL, JIS, YENCODE, MD5HASH, SHA1HASH, HEX, HTML, HMAC, UTF8, UTF7,
 * BASE_32, BASE_64URL) and decodes encoded data back. Setting one side runs the conversion at
 * once, with the settings in place at that time; flush runs it again with the current settings.
 */
class DeflateStream
{
	private static final int DECODE = 1;

	private static final int ENCODE = 2;

	private static final String CRLF = "\r\n";

	/** Set while the owner applies its defaults. */
	public boolean initializing = false;

	/** The format, one of ContentEncoder's codes 0 to 14. */
	public int mode = 0;

	private EncoderListener events = null;

	private boolean strict = false;

	private String charset = "";

	private String transferName = "";

	private String fileName = "";

	private String fileMode = "0755";

	private boolean trimmed = false;

	private int lineLength = 0;

	private byte[] hmacKey = null;

	private String hmacAlgorithm = "HmacSHA1";

	private byte[] rawData = null;

	private byte[] encodedData = null;

	private boolean encodedSet = false;

	private byte[] input = null;

	private byte[] output = null;

	/**
	 * Initialize an engine.
	 * @param events The receiver of the engine's events, or null.
	 * @param owner The component that owns the engine.
	 */
	public DeflateStream(EncoderListener events, Object owner)
	{
		this.events = events;
	}

	public void setStrict(boolean value)
	{
		this.strict = value;
	}

	/**
	 * The charset of the raw text, used by JIS, HTML, UTF8 and UTF7 and by encodeText; empty
	 * means the platform default.
	 */
	public String getCharset()
	{
		return this.charset;
	}

	public void setCharset(String value)
	{
		this.charset = value;
	}

	public String getTransferName()
	{
		return this.transferName;
	}

	public void setTransferName(String value)
	{
		this.transferName = value;
	}

	/**
	 * The file name written into, and read from, the uuencode and yEnc headers.
	 */
	public String getSubject()
	{
		return this.fileName;
	}

	public void setFileName(String value)
	{
		this.fileName = value;
	}

	public int getEncoding()
	{
		return this.mode;
	}

	public void setEncoding(int value)
	{
		this.mode = value;
	}

	/**
	 * The file mode written into, and read from, the uuencode header.
	 */
	public String getMimeType()
	{
		return this.fileMode;
	}

	public void setMimeType(String value)
	{
		this.fileMode = value;
	}

	public boolean isTrimmed()
	{
		return this.trimmed;
	}

	public void setTrimmed(boolean value)
	{
		this.trimmed = value;
	}

	/**
	 * The length of the lines of BASE_64 and BASE_32 output, rounded down to a whole number of
	 * 4 or 8 characters; below that the output is one line.
	 */
	public int getLineLength()
	{
		return this.lineLength;
	}

	public void setLineLength(int value)
	{
		this.lineLength = value;
	}

	/**
	 * Returns the length of the longest line of the encoded data.
	 */
	public int getMaxLength()
	{
		int max = 0;
		int len = 0;
		if (this.encodedData != null)
		{
			for (byte b : this.encodedData)
			{
				len = (b == '\r' || b == '\n') ? 0 : len + 1;
				max = Math.max(max, len);
			}
		}
		return max;
	}

	public void setHmacKey(byte[] key)
	{
		this.hmacKey = key;
	}

	public void setHmacAlgorithm(String algorithm)
	{
		this.hmacAlgorithm = algorithm;
	}

	public byte[] getRawData()
	{
		return this.rawData;
	}

	/**
	 * Sets the raw data and encodes it into the encoded data.
	 */
	public void setRawData(byte[] data)
	{
		this.rawData = data;
		this.encodedSet = false;
		this.encodedData = (data == null) ? null : run(ENCODE, data);
	}

	public byte[] getEncodedData()
	{
		return this.encodedData;
	}

	/**
	 * Sets the encoded data and decodes it into the raw data.
	 */
	public void setEncodedData(byte[] data)
	{
		this.encodedData = data;
		this.encodedSet = true;
		this.rawData = (data == null) ? null : run(DECODE, data);
	}

	public void setInput(byte[] data)
	{
		this.input = data;
	}

	/**
	 * Converts the input into the output.
	 * @param action 2 encodes, 1 decodes.
	 */
	public void encode(int action)
	{
		this.output = run(action, this.input);
	}

	public byte[] getOutput()
	{
		return this.output;
	}

	/**
	 * Encodes text, taken in the charset, and returns the encoded data as text.
	 */
	public String encodeText(String text)
	{
		setRawData(text.getBytes(charset()));
		return new String(this.encodedData, Charset.defaultCharset());
	}

	/**
	 * Runs the last conversion again, from the side last set, with the current settings.
	 */
	public void flush()
	{
		if (this.encodedSet)
			setEncodedData(this.encodedData);
		else
			setRawData(this.rawData);
	}

	public void finish()
	{
		flush();
	}

	/**
	 * Drops the data; the settings stay.
	 */
	public void reset()
	{
		this.rawData = null;
		this.encodedData = null;
		this.encodedSet = false;
		this.input = null;
		this.output = null;
	}

	public void close()
	{
		reset();
	}

	/**
	 * Reads the raw data from the stream to its end and encodes it.
	 */
	public void encodeFrom(InputStream src)
	{
		try
		{
			setRawData(src.readAllBytes());
		}
		catch (IOException ex)
		{
			throw new SettingsException(104, "Can't read the data: " + ex.getMessage());
		}
	}

	/**
	 * Decodes the encoded data and writes the result to the stream.
	 */
	public void decodeTo(OutputStream dst)
	{
		try
		{
			if (this.encodedData != null)
				dst.write(run(DECODE, this.encodedData));
			dst.flush();
		}
		catch (IOException ex)
		{
			throw new SettingsException(104, "Can't write the data: " + ex.getMessage());
		}
	}

	private byte[] run(int action, byte[] data)
	{
		byte[] result;
		try
		{
			result = (action == DECODE) ? decodeBytes(data) : encodeBytes(data);
		}
		catch (DecoderException | IllegalArgumentException | GeneralSecurityException | CharacterCodingException ex)
		{
			throw new SettingsException(103, "Can't " + ((action == DECODE) ? "decode" : "encode") + " the data: " + ex);
		}
		if (this.events != null)
			this.events.onProgress(100);
		return result;
	}

	private byte[] encodeBytes(byte[] data) throws GeneralSecurityException, CharacterCodingException
	{
		byte[] out;
		switch (this.mode)
		{
			case 0:
				out = uuencode(data);
				break;
			case 1:
				out = Base64.getMimeEncoder(this.lineLength, CRLF.getBytes(StandardCharsets.US_ASCII)).encode(data);
				break;
			case 2:
				out = new QuotedPrintableCodec(this.strict).encode(data);
				break;
			case 3:
				out = new URLCodec().encode(data);
				break;
			case 4:
				out = convert(data, charset(), Charset.forName("ISO-2022-JP"));
				break;
			case 5:
				out = yencode(data);
				break;
			case 6:
				out = hex(MessageDigest.getInstance("MD5").digest(data));
				break;
			case 7:
				out = hex(MessageDigest.getInstance("SHA-1").digest(data));
				break;
			case 8:
				out = hex(data);
				break;
			case 9:
				out = toBytes(StringEscapeUtils.escapeHtml4(toText(data, charset())), charset());
				break;
			case 10:
				Mac mac = Mac.getInstance(this.hmacAlgorithm);
				mac.init(new SecretKeySpec(this.hmacKey, this.hmacAlgorithm));
				out = hex(mac.doFinal(data));
				break;
			case 11:
				out = convert(data, charset(), StandardCharsets.UTF_8);
				break;
			case 12:
				out = convert(data, charset(), Charset.forName("UTF-7"));
				break;
			case 13:
				out = new Base32(this.lineLength).encode(data);
				break;
			case 14:
				out = Base64.getUrlEncoder().encode(data);
				break;
			default:
				throw new SettingsException(101, "The encoding " + this.mode + " is unknown.");
		}
		return this.trimmed ? new String(out, StandardCharsets.ISO_8859_1).trim().getBytes(StandardCharsets.ISO_8859_1) : out;
	}

	private byte[] decodeBytes(byte[] data) throws DecoderException, CharacterCodingException
	{
		switch (this.mode)
		{
			case 0:
				return uudecode(data);
			case 1:
				return Base64.getDecoder().decode(stripLines(data));
			case 2:
				return new QuotedPrintableCodec(this.strict).decode(data);
			case 3:
				return new URLCodec().decode(data);
			case 4:
				return convert(data, Charset.forName("ISO-2022-JP"), charset());
			case 5:
				return ydecode(data);
			case 6:
			case 7:
			case 10:
				throw new SettingsException(102, "A hash can't be decoded.");
			case 8:
				return new Hex().decode(data);
			case 9:
				return toBytes(StringEscapeUtils.unescapeHtml4(toText(data, charset())), charset());
			case 11:
				return convert(data, StandardCharsets.UTF_8, charset());
			case 12:
				return convert(data, Charset.forName("UTF-7"), charset());
			case 13:
				Base32 base32 = new Base32();
				byte[] b = stripLines(data);
				if (!base32.isInAlphabet(b, true))
					throw new IllegalArgumentException("Illegal base32 character");
				return base32.decode(b);
			case 14:
				return Base64.getUrlDecoder().decode(stripLines(data));
			default:
				throw new SettingsException(101, "The encoding " + this.mode + " is unknown.");
		}
	}

	private Charset charset()
	{
		return this.charset.isEmpty() ? Charset.defaultCharset() : Charset.forName(this.charset);
	}

	private static byte[] convert(byte[] data, Charset from, Charset to) throws CharacterCodingException
	{
		return toBytes(toText(data, from), to);
	}

	private static String toText(byte[] data, Charset cs) throws CharacterCodingException
	{
		return cs.newDecoder().decode(ByteBuffer.wrap(data)).toString();
	}

	private static byte[] toBytes(String text, Charset cs) throws CharacterCodingException
	{
		ByteBuffer buf = cs.newEncoder().encode(CharBuffer.wrap(text));
		byte[] out = new byte[buf.remaining()];
		buf.get(out);
		return out;
	}

	private static byte[] hex(byte[] data)
	{
		return new Hex().encode(data);
	}

	private static byte[] stripLines(byte[] data)
	{
		return new String(data, StandardCharsets.ISO_8859_1).replaceAll("[\r\n]", "").getBytes(StandardCharsets.ISO_8859_1);
	}

	private static String[] lines(byte[] data)
	{
		return new String(data, StandardCharsets.ISO_8859_1).split("\r?\n");
	}

	private byte[] uuencode(byte[] data)
	{
		StringBuilder sb = new StringBuilder("begin ").append(this.fileMode).append(' ').append(this.fileName).append(CRLF);
		for (int i = 0; i < data.length; i += 45)
		{
			int end = Math.min(i + 45, data.length);
			sb.append(uuChar(end - i));
			for (int j = i; j < end; j += 3)
			{
				int b0 = data[j] & 0xff;
				int b1 = (j + 1 < end) ? data[j + 1] & 0xff : 0;
				int b2 = (j + 2 < end) ? data[j + 2] & 0xff : 0;
				sb.append(uuChar(b0 >> 2)).append(uuChar(((b0 << 4) | (b1 >> 4)) & 63));
				sb.append(uuChar(((b1 << 2) | (b2 >> 6)) & 63)).append(uuChar(b2 & 63));
			}
			sb.append(CRLF);
		}
		return sb.append('`').append(CRLF).append("end").append(CRLF).toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	private static char uuChar(int value)
	{
		return (value == 0) ? '`' : (char)(value + 32);
	}

	private static int uuValue(String line, int index)
	{
		return (index < line.length()) ? (line.charAt(index) - 32) & 63 : 0;
	}

	private byte[] uudecode(byte[] data)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		boolean begun = false;
		for (String line : lines(data))
		{
			if (!begun)
			{
				if (line.startsWith("begin "))
				{
					String[] header = line.split(" ", 3);
					this.fileMode = header[1];
					this.fileName = (header.length > 2) ? header[2] : "";
					begun = true;
				}
				continue;
			}
			if (line.equals("end"))
				break;
			if (line.isEmpty())
				continue;
			int n = uuValue(line, 0);
			if (line.length() - 1 < (n * 4 + 2) / 3)
				throw new IllegalArgumentException("Short uuencoded line: " + line);
			for (int j = 1, k = 0; k < n; j += 4)
			{
				int c0 = uuValue(line, j), c1 = uuValue(line, j + 1), c2 = uuValue(line, j + 2), c3 = uuValue(line, j + 3);
				out.write((c0 << 2) | (c1 >> 4));
				if (++k < n)
					out.write(((c1 << 4) | (c2 >> 2)) & 0xff);
				if (++k < n)
					out.write(((c2 << 6) | c3) & 0xff);
				k++;
			}
		}
		if (!begun)
			throw new IllegalArgumentException("No begin line");
		return out.toByteArray();
	}

	private byte[] yencode(byte[] data)
	{
		CRC32 crc = new CRC32();
		crc.update(data);
		StringBuilder sb = new StringBuilder("=ybegin line=128 size=").append(data.length).append(" name=").append(this.fileName).append(CRLF);
		int column = 0;
		for (byte b : data)
		{
			int c = (b + 42) & 0xff;
			if (c == 0 || c == '\n' || c == '\r' || c == '=')
			{
				sb.append('=');
				c = (c + 64) & 0xff;
				column++;
			}
			sb.append((char)c);
			if (++column >= 128)
			{
				sb.append(CRLF);
				column = 0;
			}
		}
		if (column > 0)
			sb.append(CRLF);
		sb.append("=yend size=").append(data.length).append(String.format(" crc32=%08x", crc.getValue())).append(CRLF);
		return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	private static String yParam(String line, String key)
	{
		int i = line.indexOf(" " + key + "=");
		if (i < 0)
			return null;
		i += key.length() + 2;
		int j = key.equals("name") ? -1 : line.indexOf(' ', i);
		return line.substring(i, (j < 0) ? line.length() : j);
	}

	private byte[] ydecode(byte[] data)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String trailer = null;
		boolean begun = false;
		for (String line : lines(data))
		{
			if (!begun)
			{
				begun = line.startsWith("=ybegin ");
				if (begun && yParam(line, "name") != null)
					this.fileName = yParam(line, "name");
				continue;
			}
			if (line.startsWith("=yend"))
			{
				trailer = line;
				break;
			}
			if (line.startsWith("=ypart "))
				continue;
			for (int i = 0; i < line.length(); i++)
			{
				int c = line.charAt(i);
				if (c == '=' && ++i < line.length())
					c = line.charAt(i) - 64;
				out.write((c - 42) & 0xff);
			}
		}
		if (trailer == null)
			throw new IllegalArgumentException(begun ? "No =yend line" : "No =ybegin line");
		byte[] result = out.toByteArray();
		CRC32 crc = new CRC32();
		crc.update(result);
		String size = yParam(trailer, "size");
		String sum = yParam(trailer, "crc32");
		if ((size != null && Long.parseLong(size) != result.length) || (sum != null && Long.parseLong(sum, 16) != crc.getValue()))
		{
			String message = "The size or CRC32 of the yEnc data does not match its trailer: " + trailer;
			if (this.strict)
				throw new IllegalArgumentException(message);
			if (this.events != null)
				this.events.onStatus(1, message);
		}
		return result;
	}
}
