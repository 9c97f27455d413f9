package LanviVik;

/**
 * Maps a list of ASN types to a RDN sequence.
 */
class RdnSequenceEncoder extends AsnSequenceBase
{
	public RdnSequenceEncoder()
	{
		// 0x30 is the ASN.1 SEQUENCE tag.
		tag = 0x30;
	}

	@Override
	public void encode(Asn1Encoder buf) throws DecodingException
	{
		Asn1Encoder sb = new Asn1Encoder();
		for (int i = 0; i < items.size(); i++)
		{
			// Every item must be an AsnAttributeType. Otherwise error 222 is thrown before
			// anything reaches buf.
			if (items.get(i) instanceof AsnAttributeType == false)
				throw new DecodingException(222, "Type validation error in RDNSequence.");

			((AsnAttributeType)items.get(i)).encode(sb);
		}

		sb.wrap(tag);
		buf.write(sb.toByteArray());
	}

	@Override
	protected AsnObject createItem()
	{
		return new AsnAttributeType();
	}
}
