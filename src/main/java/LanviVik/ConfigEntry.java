/*
 * Parses one "key=value" setting into a key, an optional bracketed index and a value. Typed
 * getters parse the value as a boolean, int or long when they are called. Quoted values lose their
 * quotes and can have \r, \n and \t escapes decoded. getIndex parses the index on demand and
 * caches it.
 */
package LanviVik;

public class ConfigEntry {
	private String key;
	private String value;
	private boolean hasNoValue;
	/**
	 * -1 means the index has not been parsed or failed to parse.
	 */
	private int cachedInt;
	private String index;
	
	public ConfigEntry(String queryString) {
		this(queryString, false);
	}
	
	public ConfigEntry(String queryString, boolean unescape) {
		key = "";
		value = "";
		hasNoValue = false;
		cachedInt = -1;
		index = "";
		if (queryString == null || queryString.length() == 0) {
			return;
		}
		int op = queryString.indexOf("=");
		if (op == -1) {
			// Only an input with no '=' sets this; "a=" gives an empty value with hasNoValue
			// false.
			hasNoValue = true;
			key = queryString.trim();
		} else {
			key = queryString.substring(0, op).trim();
			if (op < queryString.length() - 1) {
				value = queryString.substring(op + 1).trim();
			}
			// The leading quote is always removed. The closing quote is removed only when the
			// value ends with one other than the leading quote.
			if (value.startsWith("\"")) {
				int endIndex = value.length();
				// For example, "\"abc\"" and "\"abc" both give abc, and "\"" gives an empty value.
				if (endIndex > 1 && value.charAt(endIndex - 1) == '\"') {
					--endIndex;
				}
				value = value.substring(1, endIndex);
				if (unescape) {
					StringBuffer decoded = new StringBuffer();
					for (int i = 0; i < value.length(); ++i) {
						// A backslash before any other character keeps only that character, so a
						// backslash followed by a quote yields the quote. A backslash at the very
						// end is kept.
						if (value.charAt(i) == '\\' && i + 1 < value.length()) {
							++i;
							if (value.charAt(i) == 'r') {
								decoded.append('\r');
							}
							else if (value.charAt(i) == 'n') {
								decoded.append('\n');
							}
							else if (value.charAt(i) == 't') {
								decoded.append('\t');
							}
							else {
								decoded.append(value.charAt(i));
							}
						}
						else {
							decoded.append(value.charAt(i));
						}
					}
					value = decoded.toString();
				}
			}
		}
		// A "[n]" part of the key is split off as the index
		int is = key.indexOf("[");
		if (is != -1) {
			// With no closing bracket the rest of the key is the index: "col[3" gives key col and
			// index 3, and "col[3]x" gives key colx and index 3.
			int ie = key.indexOf("]", is);
			if (ie < 0) {
				ie = key.length();
			}
			if (ie != is) {
				index = key.substring(is + 1, ie);
			}
			key = key.substring(0, is) + ((ie == key.length()) ? "" : key.substring(ie + 1));
		}
	}
	
	public int getIndex() {
		// A missing or non-integer index returns -1, and the parse is tried again on every call.
		if (cachedInt < 0) {
			try {
				cachedInt = Integer.parseInt(index);
			} catch (Exception ex) {
			}
		}
		return cachedInt;
	}
	
	public boolean hasNoValue() {
		return hasNoValue;
	}
	
	public boolean matchesKey(String name) {
		return key.equalsIgnoreCase(name);
	}
	
	public String getKey() {
		return key;
	}
	
	public String getValue() {
		return value;
	}
	
	public String getRawValue() {
		return value;
	}
	
	public boolean getBoolean() throws DecodingException {
		String v = value.toLowerCase().trim();
		// The test ignores case and surrounding spaces. Anything else, including an empty value,
		// throws code 202.
		if (v.equals("1") || v.equals("yes") || v.equals("true")) {
			return true;
		}
		if (v.equals("0") || v.equals("no") || v.equals("false")) {
			return false;
		}
		throw new DecodingException(202, "Error parsing boolean value \"" + key + "\": [" + value + "]");
	}
	
	/**
	 * A "0x" prefix switches to hex parsing. Any parse failure becomes an DecodingException with
	 * code 202.
	 */
	public int getInt() throws DecodingException {
		String v = value.toLowerCase().trim();
		try {
			if (v.startsWith("0x")) {
				// The hex digits are parsed as a long and cut to the low 32 bits, so "0xFFFFFFFF"
				// gives -1.
				return (int)Long.parseLong(v.substring(2), 16);
			}
			return Integer.parseInt(v);
		} catch (Exception e) {
			throw new DecodingException(202, "Error parsing integer value \"" + key + "\": [" + value + "]");
		}
	}
	
	public long getLong() throws DecodingException {
		String v = value.toLowerCase().trim();
		try {
			if (v.startsWith("0x")) {
				// The hex form cannot go above Long.MAX_VALUE, so "0xffffffffffffffff" throws code
				// 202.
				return Long.parseLong(v.substring(2), 16);
			}
			return Long.parseLong(v);
		} catch (Exception e) {
			throw new DecodingException(202, "Error parsing long value \"" + key + "\": [" + value + "]");
		}
	}
}
