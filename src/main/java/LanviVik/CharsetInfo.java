/*
 * A fixed table of three character sets, each found by numeric id, name or collation through a
 * linear scan. encode and decode turn the id into a Java charset name from the table and fall back
 * to "utf8" when the id is unknown. Conversion errors are not thrown: decode returns null and
 * encode returns an empty array.
 */
package LanviVik;

class CharsetInfo {
	public static final int UTF8_ID = 33;
	public static final int LATIN1_ID = 8;
	/**
	 * Each entry gives id, name, collation, server and client flags, priority, Java encoding, Java
	 * charset, buffer size, display name and maximum bytes per character. The lookups return the
	 * first match, so entry order decides between duplicates.
	 */
	public static CharsetInfo[] CHARSETS = {
		new CharsetInfo(UTF8_ID, "utf8", "utf8_general_ci", true, true, 1, "utf-8", "utf-8", 1, "UTF-8 Unicode", 3),
		new CharsetInfo(LATIN1_ID, "latin1", "latin1_swedish_ci", true, true, 1, "latin1", "latin1", 1, "cp1252 West European", 1),
		new CharsetInfo(24, "gb2312", "gb2312_chinese_ci", true, true, 1, "gb2312", "gb2312", 1, "GB2312 Simplified Chinese", 2)
	};
	/**
	 * Allocated once per table entry, and for all three entries it is one byte long.
	 */
	private byte[] buffer;
	private String collation;
	private String displayName;
	private String javaEncoding;
	private int id;
	private String name;
	private String javaCharset;
	private boolean serverSupported;
	private boolean clientSupported;
	private int priority;
	private int maxBytes;
	/**
	 * An entry built this way has id 0, a null buffer, and null collation and display name, and it
	 * is not added to CHARSETS.
	 */
	public CharsetInfo(String name, String javaEncoding, String javaCharset, int maxBytes) {
		this.name = name;
		this.javaEncoding = javaEncoding;
		this.javaCharset = javaCharset;
		this.maxBytes = maxBytes;
	}
	private CharsetInfo(int id, String name, String collation, boolean serverSupported, boolean clientSupported, int priority, String javaEncoding, String javaCharset, int bufferSize, String displayName, int maxBytes) {
		this.id = id;
		this.name = name;
		this.collation = collation;
		this.serverSupported = serverSupported;
		this.clientSupported = clientSupported;
		this.priority = priority;
		this.javaEncoding = javaEncoding;
		this.javaCharset = javaCharset;
		buffer = new byte[bufferSize];
		this.displayName = displayName;
		this.maxBytes = maxBytes;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getJavaCharset() {
		return javaCharset;
	}
	public String getCollation() {
		return collation;
	}
	public boolean isServerSupported() {
		return serverSupported;
	}
	public boolean isClientSupported() {
		return clientSupported;
	}
	public int getPriority() {
		return priority;
	}
	public String getDisplayName() {
		return displayName;
	}
	public int getMaxBytes() {
		return maxBytes;
	}
	/**
	 * For a known id this is the entry's own array, so writes to it are seen by later callers. An
	 * unknown id gets a new one-byte array on each call.
	 */
	public static byte[] getBuffer(int id) {
		CharsetInfo charset = findById(id);
		if (charset != null) {
			return charset.buffer;
		}
		return new byte[1];
	}
	/**
	 * Returns the javaCharset field: 33 gives "utf-8", 8 gives "latin1", and an unknown id gives
	 * null.
	 */
	public static String getJavaEncodingById(int id) {
		CharsetInfo charset = findById(id);
		if (charset != null) {
			return charset.javaCharset;
		}
		return null;
	}
	public static CharsetInfo findByName(String name) {
		CharsetInfo result = null;
		for (int i = 0; i < CHARSETS.length; ++i) {
			CharsetInfo info = CHARSETS[i];
			// The comparison ignores case, so "UTF8" finds id 33. A null name throws
			// NullPointerException.
			if (name.equalsIgnoreCase(info.getName())) {
				result = info;
				break;
			}
		}
		return result;
	}
	public static CharsetInfo findByCollation(String collation) {
		CharsetInfo result = null;
		for (int i = 0; i < CHARSETS.length; ++i) {
			CharsetInfo info = CHARSETS[i];
			if (collation.equalsIgnoreCase(info.getCollation())) {
				result = info;
				break;
			}
		}
		return result;
	}
	public static CharsetInfo findById(int id) {
		CharsetInfo result = null;
		for (int i = 0; i < CHARSETS.length; ++i) {
			CharsetInfo info = CHARSETS[i];
			if (id == info.id) {
				result = info;
				break;
			}
		}
		return result;
	}
	public static String decode(byte[] bytes, int charsetId) {
		if (bytes == null) {
			return "";
		}
		// An id such as 99 is not in the table, so "utf8" is used; Java accepts it as a name for
		// UTF-8.
		String charset = getJavaEncodingById(charsetId);
		if (charset == null) {
			charset = "utf8";
		}
		try {
			String result = new String(bytes, charset);
			return result;
		}
		catch (Exception e) {
			return null;
		}
	}
	public static byte[] encode(String value, int charsetId) {
		if (value == null) {
			// A null value encodes to an empty array, while decode turns null bytes into "".
			return new byte[0];
		}
		String charset = getJavaEncodingById(charsetId);
		if (charset == null) {
			charset = "utf8";
		}
		try {
			byte[] result = value.getBytes(charset);
			return result;
		}
		catch (Exception e) {
			return new byte[0];
		}
	}
}
