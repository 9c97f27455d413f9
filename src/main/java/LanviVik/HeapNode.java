/*
 * A singly linked list node whose value and next link are kept either in its own fields or, when
 * given a MemoryStore, in that store. In the store the value sits at address and the next node's
 * address at address+4, where 0 means there is no next node. Used as a list head, its value counts
 * the nodes: pushRecord inserts right after it and adds one, and pop removes the first node and
 * subtracts one.
 */
package LanviVik;

class HeapNode {
	MemoryStore heap;
	int address;
	private long localValue;
	private HeapNode localNext;
	
	public HeapNode() {
		heap = null;
	}
	
	public HeapNode(MemoryStore heap, int address) {
		this.heap = heap;
		this.address = address;
	}
	
	public long getValue() {
		if (heap == null) {
			return localValue;
		}
		return heap.read(address + 0);
	}
	
	public void setValue(long value) {
		if (heap == null) {
			localValue = value;
		} else {
			heap.write(address + 0, value);
		}
	}
	
	public HeapNode getNext() {
		if (heap == null) {
			return localNext;
		}
		// Each call builds a new wrapper, so two calls never return the same object for one node.
		int na = (int)heap.read(address + 4);
		if (na == 0) {
			return null;
		}
		return new HeapNode(heap, na);
	}
	
	public void setNext(HeapNode nx) {
		if (nx != null && nx.address == 20952968) {
		}
		if (heap == null) {
			localNext = nx;
		} else {
			heap.write(address + 4, (nx == null) ? 0L :
				nx.address);
		}
	}
	
	public boolean hasNext() {
		return getNext() != null;
	}
	
	public void insertAfter(HeapNode n) {
		n.setNext(getNext());
		setNext(n);
	}
	
	public void unlinkNext() {
		// A next node must exist, or getNext() returns null here and the call fails; pop has the
		// same precondition.
		setNext(getNext().getNext());
	}
	
	public RecordPointer pop() {
		HeapNode c = getNext();
		unlinkNext();
		setValue(getValue() - 1L);
		return toRecord(c);
	}
	
	static RecordPointer toRecord(HeapNode n) {
		return new RecordPointer(n.heap, n.address);
	}
	
	public void pushRecord(RecordPointer rec, int size) {
		MemoryWriter heapRec = RecordPointer.toWriter(rec);
		insertAfter(heapRec);
		// The record is written as the new first node, with value 4294967295 and the given size
		// set through its writer.
		heapRec.setValue(4294967295L);
		heapRec.setSize(size);
		setValue(getValue() + 1L);
	}
}
