package LanviVik;

/**
 * One entry of an IndexedEntries.
 */
public class IndexEntry
{
}
