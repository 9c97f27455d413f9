/*
 * Adds to DerAny a present flag and a tag setter, so a structure can mark an optional tagged
 * element absent.
 */
package LanviVik;

/**
 * An element with a context tag (such as 0xA0 for a constructed [0]) that a structure may leave
 * out: isPresent tells whether it is there.
 */
class ContextTaggedElement extends DerAny {

	private boolean present = true;

	boolean isPresent() {
		return present;
	}

	void setPresent(boolean present) {
		this.present = present;
	}

	void setTag(int tag) {
		this.tag = tag;
	}
}
