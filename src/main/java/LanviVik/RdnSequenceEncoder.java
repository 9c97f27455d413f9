/*
 * Encodes a list of relative distinguished names as one tagged sequence and rejects elements of
 * any other type. It supplies RelativeDistinguishedName as the element type the base sequence
 * creates.
 */
package LanviVik;

/**
 * Maps a list of ASN types to a RDN sequence.
 */
class RdnSequenceEncoder extends AsnSequenceBase
{
	public RdnSequenceEncoder()
	{
		tag = 0x30;
	}

	@Override
	public void encode(EncodingBuffer buf) throws DecodingException
	{
		EncodingBuffer sb = new EncodingBuffer();
		for (int i = 0; i < elements.size(); i++)
		{
			// The type check runs during encoding, so a bad element fails the whole call and
			// nothing is appended to buf.
			if (elements.get(i) instanceof RelativeDistinguishedName == false)
				throw new DecodingException(222, "Type validation error in RDNSequence.");

			((RelativeDistinguishedName)elements.get(i)).encode(sb);
		}

		sb.wrap(tag);
		buf.append(sb.toByteArray());
	}

	@Override
	protected Asn1Object createElement()
	{
		return new RelativeDistinguishedName();
	}
}
