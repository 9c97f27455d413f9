/*
 * Declares access to an operation's named values, where one name can carry several values reached
 * by a 0-based index, counted by getCount, and where getNames filters the names by a simple
 * pattern.
 */
package LanviVik;

/**
 * A set of named values handed to or returned from an operation. A name ending in '#' adds one
 * more value under the name.
 */
public interface OperationParams {
	public String getValue(String name);

	/**
	 * Returns the value at the 0-based index, or null past the last value.
	 */
	public String getValue(String name, int index);

	public void setValue(String name, String value);

	/**
	 * The number of values under the name, so indexes 0 through getCount - 1 are the ones
	 * getValue(name, index) can return.
	 */
	public int getCount(String name);

	/**
	 * Returns the names that match the pattern ("*" for all, "prefix*" for those that start so).
	 */
	public String[] getNames(String pattern);
}
