/*
 * Pairs a MemoryStore with an int address; toWriter builds a MemoryWriter over those two values.
 */
package LanviVik;

/**
 * The place of a record: an address in a MemoryStore, or no store for a record kept in fields.
 */
class RecordPointer {
	MemoryStore heap;
	int address;

	public RecordPointer(MemoryStore heap, int address) {
		this.heap = heap;
		this.address = address;
	}

	/** A node over the record, to link it into a list and write its header. */
	static MemoryWriter toWriter(RecordPointer rec) {
		// rec must not be null; its heap and address are passed on as they are.
		return new MemoryWriter(rec.heap, rec.address);
	}
}
