/*
 * Holds one element of any tag and encodes it by writing its kept contents back unchanged.
 */
package LanviVik;

/**
 * An element of any type (ASN.1 ANY): the tag read and the contents kept as they are. The parts
 * of the structures whose own type is not known are of this type.
 */
class DerAny extends Asn1Object {

	DerAny() {
	}

	/** An element of this tag (0 takes the tag that comes). */
	DerAny(int tag) {
		this.tag = tag;
	}

	@Override
	public void encode(EncodingBuffer buffer) {
		writeTo(buffer, contents);
	}
}
