/*
 * Stores the record size, so where it lives depends on whether the node was built with a
 * MemoryStore.
 */
package LanviVik;

/**
 * A record's list node that also holds the record's size, in the word after the next address
 * (offset 8), or in a field when the node has no MemoryStore.
 */
class MemoryWriter extends HeapNode {
	private int localSize;

	public MemoryWriter(MemoryStore heap, int address) {
		super(heap, address);
	}

	public void setSize(int size) {
		// heap comes from HeapNode; when it is null, the size stays on this object.
		if (heap == null) {
			localSize = size;
		} else {
			heap.write(address + 8, size);
		}
	}
}
