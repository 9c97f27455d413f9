/*
 * Reads and writes a run of elements inside one constructed DER element. Subclasses choose the
 * tag, and through createElement the element type.
 */
package LanviVik;

import java.util.Vector;

/**
 * A SEQUENCE OF or SET OF (the subclass sets the tag): decode reads the elements that createElement makes until the
 * contents end; encode writes the elements in their order. By default the elements are of any type.
 */
class AsnSequenceBase extends Asn1Object {

	protected Vector elements = new Vector();

	/** Makes the element that the next one decodes into. */
	protected Asn1Object createElement() {
		return new DerAny();
	}

	@Override
	public void encode(EncodingBuffer buffer) throws DecodingException {
		EncodingBuffer data = new EncodingBuffer();
		for (Object element : elements) {
			((Asn1Object) element).encode(data);
		}
		writeTo(buffer, data.toByteArray());
	}

	@Override
	protected int decodeContent(byte[] data, int offset) throws DecodingException {
		int end = offset + contentLength;
		// A fresh vector keeps a second decode from appending to elements left over from an
		// earlier one.
		elements = new Vector();
		while (offset < end) {
			Asn1Object element = createElement();
			offset = element.decode(data, offset);
			// An element that stops short returns its offset here, and the base decode then throws
			// INVALID_LENGTH.
			if (!element.decoded) {
				return offset;
			}
			elements.add(element);
		}
		// Empty contents give an empty elements list. An element that ends past the contents makes
		// this check throw.
		return finishDecode(data, offset);
	}
}
