package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class IndexedEntriesTest
{
	@Test
	void selectsAnEntryAndRefusesAnIndexOutOfRange() throws Exception
	{
		IndexedEntries entries = new IndexedEntries()
		{
		};
		entries._entries = new IndexEntry[] { new IndexEntry(), new IndexEntry(), new IndexEntry() };
		entries.selectIndex(2);
		assertEquals(2, entries._index);
		for (int bad : new int[] { 3, -1 })
		{
			DecodingException e = assertThrows(DecodingException.class, () -> entries.selectIndex(bad));
			assertEquals(DecodingException.INVALID_ARGUMENT, e.getCode());
			assertEquals(2, entries._index);
		}
		entries._entries = null;
		assertThrows(DecodingException.class, () -> entries.selectIndex(0));
	}
}
