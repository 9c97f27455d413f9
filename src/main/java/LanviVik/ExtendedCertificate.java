/*
 * An ASN.1 object preset with tag 0xA0, the constructed context-specific [0] form.
 */
package LanviVik;

/**
 * A PKCS#6 extended certificate as PKCS#7 carries it: [0] IMPLICIT (tag 0xA0), kept whole.
 */
class ExtendedCertificate extends Asn1Object {

	public ExtendedCertificate() {
		tag = 0xA0;
	}
}
