/*
 * Unit tests for three small helpers: a singly linked HeapNode list that can live either in object
 * fields or inside a MemoryStore, the CharsetInfo lookup and conversion table, and the
 * GrowableCharBuffer. Each test builds its object, drives it only through public calls and checks
 * the outcome with JUnit assertions, and no state is shared between tests.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class SmallPartsTest {

	/**
	 * Follows getNext from the head until null and collects each node's address, so the head
	 * itself is never included and the list comes out in link order, newest pushed first.
	 */
	private static List<Integer> walk(HeapNode head) {
		List<Integer> addresses = new ArrayList<>();
		for (HeapNode n = head.getNext(); n != null; n = n.getNext()) {
			addresses.add(n.address);
		}
		return addresses;
	}

	@Test
	void heapNodeListsInFieldsAndInAMemoryStoreWalkInOrder() {
		MemoryStore store = new MemoryStore(64);
		// The same scenario runs twice, once on a head with no store and once on a head at offset
		// 0 of a 64-byte store, so both storage modes must give identical results; taking records
		// from head.heap keeps them in whichever store the head uses.
		for (HeapNode head : new HeapNode[] { new HeapNode(), new HeapNode(store, 0) }) {
			MemoryStore heap = head.heap;
			head.pushRecord(new RecordPointer(heap, 16), 5);
			head.pushRecord(new RecordPointer(heap, 32), 6);
			head.pushRecord(new RecordPointer(heap, 48), 7);
			// Each push goes in front of the list, so pushing 16, 32, 48 walks back as 48, 32, 16,
			// and the head's value counts the three records.
			assertEquals(List.of(48, 32, 16), walk(head));
			assertEquals(3L, head.getValue());
			// The newest record's value is 4294967295 (2^32 - 1), the same stamp the store later
			// shows at address 32.
			assertEquals(4294967295L, head.getNext().getValue());

			// pop hands back the removed top record in the same heap and drops the head's count
			// from 3 to 2.
			RecordPointer top = head.pop();
			assertEquals(48, top.address);
			assertEquals(heap, top.heap);
			assertEquals(2L, head.getValue());
			assertEquals(List.of(32, 16), walk(head));
			head.pop();
			head.pop();
			// After all three pops the head has no next node and its count is back to 0.
			assertFalse(head.hasNext());
			assertEquals(0L, head.getValue());
		}
		// In the store each record holds the stamp, the next address and its size.
		assertEquals(4294967295L, store.read(32));
		// Popping does not wipe a record: the record at 32 still holds the stamp, next address 16
		// at 36 and size 6 at 40, four bytes apart.
		assertEquals(16L, store.read(36));
		assertEquals(6L, store.read(40));
	}

	@Test
	void charsetInfoFindsACharsetByIdNameAndCollationAndConvertsText() {
		// Lookups work by id, by name ("LATIN1" finds id 8) and by collation name, and an unknown
		// id or name returns null instead of throwing.
		assertEquals("utf8", CharsetInfo.findById(CharsetInfo.UTF8_ID).getName());
		assertEquals(8, CharsetInfo.findByName("LATIN1").getId());
		assertEquals(24, CharsetInfo.findByCollation("gb2312_chinese_ci").getId());
		assertNull(CharsetInfo.findById(99));
		assertNull(CharsetInfo.findByName("koi8r"));

		// Latin-1 maps the accented letter to the single byte 0xe9 and back, while id 24 turns
		// each of the two CJK characters into two bytes.
		assertArrayEquals(new byte[] { 'n', (byte) 0xe9 }, CharsetInfo.encode("n\u00e9", CharsetInfo.LATIN1_ID));
		assertEquals("n\u00e9", CharsetInfo.decode(new byte[] { 'n', (byte) 0xe9 }, CharsetInfo.LATIN1_ID));
		byte[] gb = CharsetInfo.encode("\u4e2d\u6587", 24);
		assertArrayEquals(new byte[] { (byte) 0xd6, (byte) 0xd0, (byte) 0xce, (byte) 0xc4 }, gb);
		assertEquals("\u4e2d\u6587", CharsetInfo.decode(gb, 24));
		// An unknown id falls back to UTF-8.
		assertArrayEquals(new byte[] { 'n', (byte) 0xc3, (byte) 0xa9 }, CharsetInfo.encode("n\u00e9", 99));
		// A null byte array decodes to the empty string rather than failing.
		assertEquals("", CharsetInfo.decode(null, 8));
	}

	@Test
	void growableCharBufferGrowsPastItsCapacity() {
		// Starting at capacity 1 forces the buffer to grow many times while 100 letters cycling a
		// to z are appended.
		GrowableCharBuffer buffer = new GrowableCharBuffer(1);
		StringBuilder expected = new StringBuilder();
		for (int i = 0; i < 100; i++) {
			buffer.append((char) ('a' + i % 26));
			expected.append((char) ('a' + i % 26));
		}
		assertEquals(100, buffer.size());
		assertEquals(expected.toString(), buffer.toString());
		// Indices 23 to 27 cross the wrap from z back to a, giving "xyzab".
		assertEquals("xyzab", buffer.substring(23, 28));
		// An end past the size is clamped, so (95, 500) gives the last five characters, matching
		// expected.substring(95).
		assertEquals(expected.substring(95), buffer.substring(95, 500));
		// clear empties the buffer, so the next append lands at index 0.
		buffer.clear();
		buffer.append('q');
		assertEquals("q", buffer.toString());
	}
}
