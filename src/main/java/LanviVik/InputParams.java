/*
 * Stores named lists of string values for one item in two maps that share one key: the lowercased
 * name, with any trailing '#' removed and the default prefix added when it has none. One map keeps
 * each key's name as first spelt, in insertion order, and that is what getNames, findKeys and
 * toHashMap return. The other map holds the Vector of values. put is the single writer: plain
 * names replace the list, names ending in '#' append to it, and the other setters are built on it.
 * Readers go through valuesOf, which gives an empty Vector for a missing name.
 */
package LanviVik;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * The named values of one item (the inputs, the meta values, an output item). Names are matched
 * without regard to case, and a name without a prefix is the same as the name with the default
 * prefix. A name ending in '#' adds one more value to the name.
 */
public class InputParams {
	// key -> the name as first given, in the order the names were added
	private LinkedHashMap names = new LinkedHashMap();
	// key -> Vector of String values
	private Hashtable values = new Hashtable();
	private Hashtable namespaces = new Hashtable();

	public InputParams() {
	}

	private String keyOf(String name) {
		if (name.endsWith("#")) {
			name = name.substring(0, name.length() - 1);
		}
		// "Name", "name#" and the prefixed name all map to the same key.
		return resolveName(name, true).toLowerCase();
	}

	private Vector valuesOf(String name) {
		Vector v = (Vector) values.get(keyOf(name));
		// The empty Vector returned for a missing name is not stored, so adding to it changes
		// nothing.
		return v == null ? new Vector() : v;
	}

	private static boolean matches(String name, String pattern) {
		if (pattern.endsWith("*")) {
			// Only a trailing '*' is a wildcard, and "*" alone has an empty prefix, so it matches
			// every name. Case is ignored.
			return name.toLowerCase().startsWith(pattern.substring(0, pattern.length() - 1).toLowerCase());
		}
		return name.equalsIgnoreCase(pattern);
	}

	/**
	 * Sets the value; a name ending in '#' adds it to the values already there.
	 */
	public void put(String name, String value) {
		String key = keyOf(name);
		Vector v = (Vector) values.get(key);
		// Without '#', or when the key is new, a fresh Vector replaces any old one, so put("a", x)
		// drops the earlier values of a.
		if (v == null || !name.endsWith("#")) {
			v = new Vector();
			values.put(key, v);
		}
		// Only the first spelling is kept; a later put with different case leaves the stored name
		// unchanged.
		if (!names.containsKey(key)) {
			names.put(key, name.endsWith("#") ? name.substring(0, name.length() - 1) : name);
		}
		v.add(value);
	}

	/**
	 * Sets the name to this one value, whatever values it held.
	 */
	public void set(String name, String value) {
		// Removing first also lets this call's spelling become the stored name.
		remove(name);
		put(name, value);
	}

	/**
	 * Returns the first value of the name, or null.
	 */
	public String get(String s) {
		Vector v = valuesOf(s);
		return v.isEmpty() ? null : (String) v.get(0);
	}

	/**
	 * Removes the values whose names match the pattern ("*", "prefix*" or a name).
	 */
	public void clear(String pattern) {
		Vector found = findKeys(pattern);
		for (int i = 0; i < found.size(); i++) {
			// The names are collected before removal, so removing them does not disturb iteration
			// over the names map.
			remove((String) found.get(i));
		}
	}

	/**
	 * Returns the names that match the pattern ("*", "prefix*" or a name).
	 */
	public Vector findKeys(String pattern) {
		Vector found = new Vector();
		// Patterns are matched against the names as first given, not against the keys, so a
		// pattern has to be written the way the name was added.
		for (Iterator it = names.values().iterator(); it.hasNext();) {
			String name = (String) it.next();
			if (matches(name, pattern)) {
				found.add(name);
			}
		}
		return found;
	}

	/**
	 * Copies the other item's values in; a name already set keeps its values unless overwrite.
	 */
	public void putAll(InputParams other, boolean overwrite) {
		Vector otherNames = other.getNames();
		for (int i = 0; i < otherNames.size(); i++) {
			String name = (String) otherNames.get(i);
			// Without overwrite, only names that have no values here are copied, and setValues
			// then replaces the whole list, blanks included.
			if (overwrite || valuesOf(name).isEmpty()) {
				setValues(name, other.getNumberedValues(name, true));
			}
		}
	}

	/**
	 * Adds every value of the other item to the values already there.
	 */
	public void addAll(InputParams otherCollection) {
		Vector otherNames = otherCollection.getNames();
		for (int i = 0; i < otherNames.size(); i++) {
			String name = (String) otherNames.get(i);
			Vector v = otherCollection.getNumberedValues(name, true);
			for (int j = 0; j < v.size(); j++) {
				// Each value is appended with '#', so values already here come first.
				put(name + "#", (String) v.get(j));
			}
		}
	}

	public void setValue(String name, String value) throws OAuthException {
		put(name, value);
	}

	public void removeValue(String name) throws OAuthException {
		remove(name);
	}

	private void remove(String name) {
		String key = keyOf(name);
		values.remove(key);
		names.remove(key);
	}

	public void removeAll() {
		values.clear();
		names.clear();
	}

	/**
	 * Returns the values whose names start with the given text, copied or shared with this item.
	 */
	public InputParams getSubset(String name, boolean copy) throws OAuthException {
		InputParams subset = new InputParams();
		Vector found = findKeys(name + "*");
		for (int i = 0; i < found.size(); i++) {
			String n = (String) found.get(i);
			String key = keyOf(n);
			subset.names.put(key, n);
			// Without copy the Vectors are shared: appending with '#' on either item shows in
			// both, while a plain put replaces the Vector in one item only.
			subset.values.put(key, copy ? new Vector(valuesOf(n)) : valuesOf(n));
		}
		return subset;
	}

	public void merge(InputParams otherCollection, boolean overwrite) throws OAuthException {
		putAll(otherCollection, overwrite);
	}

	/**
	 * Returns the first value, XML-encoded when bEncode.
	 */
	public String getValue(String name, boolean bEncode) throws OAuthException {
		return getEscapedValue(name, bEncode, 0);
	}

	/**
	 * Returns the first value, XML-encoded when bEncode; escape version 1 also encodes quotes, as
	 * an attribute in single quotes needs.
	 */
	public String getEscapedValue(String name, boolean bEncode, int escapeVersion) throws OAuthException {
		String value = get(name);
		if (value == null || !bEncode) {
			return value;
		}
		value = DbUtils.encodeXml(value);
		// Version 1 adds &apos; after the XML encoding; any other version leaves quotes as
		// encodeXml did.
		return escapeVersion == 1 ? value.replace("'", "&apos;") : value;
	}

	/**
	 * Returns the value as an int; an unset value is 0 when allowDefault, an error otherwise.
	 */
	public int getInt(String name, boolean allowDefault) throws OAuthException {
		String value = get(name);
		if (value == null && allowDefault) {
			return 0;
		}
		try {
			// " 42 " gives 42. "4.2", or an unset value without allowDefault (null, so trim
			// throws), ends in the OAuthException.
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			throw new OAuthException("rsb:value", "The value of '" + name + "' is not an integer: " + value);
		}
	}

	/**
	 * Returns all values of the name in order, without the empty ones unless includeBlanks.
	 */
	public Vector getNumberedValues(String nameOfNumberedInput, boolean includeBlanks) {
		Vector found = new Vector();
		Vector v = valuesOf(nameOfNumberedInput);
		for (int i = 0; i < v.size(); i++) {
			String value = (String) v.get(i);
			if (includeBlanks || (value != null && value.length() > 0)) {
				found.add(value);
			}
		}
		return found;
	}

	/**
	 * Input names without a prefix take the default prefix; other names are returned as given.
	 */
	public String resolveName(String nameOrValue, boolean bInputNames) {
		if (bInputNames && PathUtils.getPrefix(nameOrValue) == null) {
			return DbUtils.addPrefix(nameOrValue);
		}
		return nameOrValue;
	}

	public Vector getNames() {
		// Returns a copy in insertion order, holding the names as first spelt.
		return new Vector(names.values());
	}

	/**
	 * Returns each name with its first value.
	 */
	public HashMap toHashMap() {
		HashMap map = new HashMap();
		Vector n = getNames();
		for (int i = 0; i < n.size(); i++) {
			map.put(n.get(i), get((String) n.get(i)));
		}
		return map;
	}

	/**
	 * Returns the first values of the comma-separated names, XML-encoded when encode.
	 */
	public Vector getOutputs(String outputs, boolean encode) {
		Vector found = new Vector();
		// Names are trimmed, and a missing name adds null, so each result sits at the position of
		// its name: "a, b" yields the first values of a and b.
		String[] list = outputs.split(",");
		for (int i = 0; i < list.length; i++) {
			String value = get(list[i].trim());
			found.add(encode && value != null ? DbUtils.encodeXml(value) : value);
		}
		return found;
	}

	public void addNamespace(String name, String value) throws OAuthException {
		namespaces.put(name, value);
	}

	public boolean hasValue(String propertyName, String value) {
		return valuesOf(propertyName).contains(value);
	}

	public void addArrayValue(String name, String arrayValue) throws OAuthException {
		put(name + "#", arrayValue);
	}

	public void setDefaultValue(String name, String value) {
		if (valuesOf(name).isEmpty()) {
			put(name, value);
		}
	}

	public void setValues(String name, Vector values) {
		// An empty vector leaves the name removed altogether.
		remove(name);
		for (int i = 0; i < values.size(); i++) {
			put(name + "#", (String) values.get(i));
		}
	}

	/**
	 * Adds "name=value" texts, each as one more value of its name.
	 */
	public void addValues(Vector values) {
		for (int i = 0; i < values.size(); i++) {
			String pair = (String) values.get(i);
			int eq = pair.indexOf('=');
			// The text is split at the first '=', so "a=b=c" adds "b=c" to a. A text with no '='
			// throws StringIndexOutOfBoundsException.
			put(pair.substring(0, eq) + "#", pair.substring(eq + 1));
		}
	}
}
