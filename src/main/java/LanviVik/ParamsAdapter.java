/*
 * Forwards OperationParams calls to an InputParams. Single reads and writes go to get and put,
 * indexed reads and counts both go through getNumberedValues(name, true), and getNames goes
 * through findKeys. RequestContext wraps each emitted item in one of these for its row handler.
 */
package LanviVik;

import java.util.Vector;

/**
 * OperationParams over an InputParams, which getValues() hands out for copying into an item.
 */
public class ParamsAdapter implements OperationParams {
	private InputParams values;

	public ParamsAdapter(InputParams values) {
		this.values = values;
	}

	public InputParams getValues() {
		return values;
	}

	public String getValue(String name) {
		return values.get(name);
	}

	public String getValue(String name, int index) {
		// The list is fetched anew on each call. An index past the end gives null, but the index
		// must not be negative, because Vector.get throws on a negative index.
		Vector all = values.getNumberedValues(name, true);
		return index < all.size() ? (String) all.get(index) : null;
	}

	public void setValue(String name, String value) {
		values.put(name, value);
	}

	public int getCount(String name) {
		return values.getNumberedValues(name, true).size();
	}

	public String[] getNames(String pattern) {
		Vector names = values.findKeys(pattern);
		// toArray with an array of the right size fills that array and returns it typed as
		// String[].
		return (String[]) names.toArray(new String[names.size()]);
	}
}
