/*
 * Decodes and encodes a SEQUENCE whose contents need no parsing of their own.
 */
package LanviVik;

/**
 * A SEQUENCE (tag 0x30). The types with fields read them in decodeContent; this one keeps its
 * contents whole.
 */
class Asn1Sequence extends Asn1Object {

	public Asn1Sequence() {
		tag = 0x30;
	}
}
