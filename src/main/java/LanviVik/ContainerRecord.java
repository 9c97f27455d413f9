/*
 * A record is read in three steps: decode, which calls readHeader, and then readContents. A
 * subclass made of parts decodes a nested buffer in place of readContents. An optional record
 * whose tag does not come next is marked absent, and the buffer is left untouched.
 */
package LanviVik;

/**
 * The base of the records carried in a StreamBuffer. encode appends the record, its tag and length
 * around its contents; decode reads the record that comes next. The base decode reads the header
 * (readHeader checks the tag), and readContents then reads the contents, kept whole, as ChainedStage
 * does; a record made of parts reads them from a nested buffer instead.
 */
abstract class ContainerRecord {

	/** The tag; 0 takes the tag that comes. */
	protected int tag;

	/** Whether the record may be left out: decode then reads it only where its tag comes next. */
	protected boolean optional;

	/**
	 * Becomes false only when decode meets an optional record whose tag does not come next.
	 */
	private boolean present = true;

	private int contentLength;

	/** The contents, as readContents read them. */
	byte[] contents = ByteArrays.EMPTY;

	/** Gives the record a context tag, the raw tag byte (such as 0x80, or 0xA1 for a constructed [1]). */
	void setContextTag(int contextTag) {
		tag = contextTag;
	}

	boolean isPresent() {
		return present;
	}

	void setPresent(boolean present) {
		this.present = present;
	}

	public void encode(StreamBuffer buf) throws DecodingException {
		StreamBuffer data = new StreamBuffer();
		data.append(contents);
		data.wrap(tag);
		buf.append(data.toByteArray());
	}

	public void decode(StreamBuffer buf) throws DecodingException {
		// A required record always reads its header, so a wrong tag surfaces from checkTag and not
		// as absence. An optional record is present only when the peeked tag equals tag.
		present = !optional || buf.peekTag() == tag;
		if (present) {
			readHeader(buf);
		}
	}

	/** Reads the tag and length of the record that comes next in buf. */
	protected void readHeader(StreamBuffer buf) throws DecodingException {
		contentLength = buf.readElementHeader();
		buf.checkTag(tag);
		// Keeps the tag actually read, which is what a tag of 0 relies on.
		tag = buf.getTag();
	}

	/** Reads the contents after readHeader, where the record is present. */
	protected void readContents(StreamBuffer buf) {
		if (present) {
			contents = ByteArrays.copyRange(buf.getBytes(), buf.getOffset(), contentLength);
			// Advances past the contents so that the next record's decode starts at its header.
			buf.readOffset += contentLength;
		}
	}
}
