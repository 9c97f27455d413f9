/*
 * Checks an index against an IndexEntry array and throws the error that states the valid range.
 */
package LanviVik;

/**
 * Index checks for IndexedEntries.
 */
final class EntryUtil
{
	private EntryUtil()
	{
	}

	/**
	 * True where index names an entry of entries; no index is valid in a null array.
	 */
	static boolean isValidIndex(IndexEntry[] entries, int index)
	{
		return entries != null && index >= 0 && index < entries.length;
	}

	static void reportInvalidIndex(IndexEntry[] entries) throws DecodingException
	{
		int count = entries == null ? 0 : entries.length;
		// With three entries the message reads "The index must be from 0 to 2."; a null or empty
		// array gets the no-entries message instead.
		throw new DecodingException(DecodingException.INVALID_ARGUMENT, count == 0
				? "There are no entries to select." : "The index must be from 0 to " + (count - 1) + ".");
	}
}
