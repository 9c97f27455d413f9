/*
 * A static helper with a private constructor; findByName scans the list linearly.
 */
package LanviVik;

import java.util.List;

/**
 * Lookups in lists of parameter values.
 */
public class RowUtils
{
	private RowUtils() {
	}

	/**
	 * The first value with the name, ignoring case, or null.
	 */
	public static RowValue findByName(List<RowValue> rows, String name) {
		// A null list, or entries whose name is null, simply give no match.
		if (rows != null) {
			for (RowValue rv : rows) {
				if (rv.name != null && rv.name.equalsIgnoreCase(name))
					return rv;
			}
		}
		return null;
	}
}
