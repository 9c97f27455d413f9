package LanviVik;

/** Implements the DER-encoding of the PKCS#12 Attribute-set construct. */
class DerAttributeSet extends AsnSequenceBase {

	/** Create empty DER attribute set. */
	public DerAttributeSet() {
		// 49 is 0x31, the DER tag for a constructed SET.
		tag = 49;
	}

	/** Class factory method. */
	@Override
	protected Asn1Object createElement() {
		return new Pkcs12Attribute();
	}

	@Override
	public void encode(EncodingBuffer encoder) throws DecodingException {
		// Elements are encoded into a local buffer first, so the tag and length wrapped around it
		// cover all of them.
		EncodingBuffer localData = new EncodingBuffer();
		for (int i = 0; i < elements.size(); i++) {
			if (elements.get(i) instanceof Pkcs12Attribute) {
				Pkcs12Attribute attribute = (Pkcs12Attribute) elements.get(i);
				attribute.encode(localData);
			} else {
				// Any element that is not a Pkcs12Attribute aborts the whole encoding with code
				// 222.
				throw new DecodingException(222, "Type validation error in PKCS12AttrSet.");
			}
		}

		localData.wrap(tag);
		encoder.append(localData.toByteArray());
	}

}
