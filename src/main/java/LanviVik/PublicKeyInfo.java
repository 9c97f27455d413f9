package LanviVik;

/**
 * Subject public key information: the algorithm identifier and the key bits.
 */

class PublicKeyInfo extends Asn1Object
{
	AlgorithmIdentifier algorithmId = new AlgorithmIdentifier();
	
	Asn1BitString keyBits = new Asn1BitString();

	Asn1Object keyParser = null;

	/**
	* Creates a new instance of PublicKeyInfo
	*/
	public PublicKeyInfo()
	{
		// 0x30 is the DER SEQUENCE tag.
		tag = 0x30;
	}


	/**
	 * Encodes the object into the specified stream
	 * 
	 * @param encoder The ASN.1 stream in which the entity should be encoded
	 * 
	 * @throws DecodingException
	 */
	@Override
	public void encode(EncodingBuffer encoder) throws DecodingException
	{
		// Children are encoded separately, then wrapped, so the outer length covers both.
		EncodingBuffer keyEncoder = new EncodingBuffer();

		algorithmId.encode(keyEncoder);
		keyBits.encode(keyEncoder);

		keyEncoder.wrap(tag);

		encoder.append(keyEncoder.toByteArray());
	}


	/**
	* Parses the entity from an array of bytes
	* 
	* @param buffer byte array from which the value is parsed
	* @param startOffset index value from which decoding should begin
	* 
	* @return index value indicating where decoding finished.
	*/
	@Override
	protected int decodeContent(byte[] buffer, int startOffset) throws DecodingException
	{
		int offset = startOffset;
		offset = algorithmId.decode(buffer, offset);

		// When a child fails to decode, the offset is returned without finishDecode and keyParser
		// stays null.
		if (! algorithmId.decoded)
		{
			return offset;
		}	

		offset = keyBits.decode(buffer, offset);
		
		if (! keyBits.decoded)
		{
			return offset;
		}

		byte[] bitValue = keyBits.bits;
		// The first content byte is the unused-bits count; only 0 is accepted, and it is stripped
		// before parsing.
		if (bitValue[0] != 0)
		{
			throw new DecodingException(225, "Unrecognized public key format.");
		}

		byte[] value = new byte[bitValue.length-1];
		System.arraycopy(bitValue, 1, value, 0, value.length);

		// For EC keys nothing is parsed further; keyParser is the bit string itself.
		if (algorithmId.algorithm.oid.equals("1.2.840.113549.1.1.1"))
		{
			// RSA
			keyParser = new RsaPublicKeyParser();
			keyParser.decode(value, 0);
		}
		else if (algorithmId.algorithm.oid.equals("1.2.840.10040.4.1"))
		{
			// DSA
			keyParser = new DsaPublicKeyParser();
			keyParser.decode(value, 0);
		}
    	else if (algorithmId.algorithm.oid.equals("1.2.840.10045.2.1")) 
    	{
      		// ECC
			keyParser = keyBits;
		}
		else
		{
			throw new DecodingException(225, "Unrecognized public key format.");
		}

		return finishDecode(buffer, offset);
	}

}
