/*
 * Encodes an algorithm identifier as the OID followed by the parameters when there are any.
 * Decoding treats any bytes after the OID, inside the element, as the parameters.
 */
package LanviVik;

/**
 * An AlgorithmIdentifier: SEQUENCE { algorithm OBJECT IDENTIFIER, parameters ANY OPTIONAL }.
 */
class AlgorithmIdentifier extends Asn1Object {

	ObjectIdentifier algorithm = new ObjectIdentifier();

	/** The parameters, null where there are none (DER NULL is new DerAny(5)). */
	DerAny parameters;

	public AlgorithmIdentifier() {
		tag = 0x30;
	}

	@Override
	public void encode(EncodingBuffer buffer) {
		EncodingBuffer data = new EncodingBuffer();
		algorithm.encode(data);
		if (parameters != null) {
			parameters.encode(data);
		}
		writeTo(buffer, data.toByteArray());
	}

	@Override
	protected int decodeContent(byte[] data, int offset) throws DecodingException {
		int end = offset + contentLength;
		offset = algorithm.decode(data, offset);
		// Parameters are read only when the OID decoded and bytes remain, so an identifier holding
		// just an OID leaves parameters null.
		if (algorithm.decoded && offset < end) {
			parameters = new DerAny();
			offset = parameters.decode(data, offset);
		}
		// finishDecode runs only once every part has decoded. Otherwise the offset is returned as
		// it stands, and the base decode turns that into a length fault.
		return algorithm.decoded && (parameters == null || parameters.decoded) ? finishDecode(data, offset) : offset;
	}
}
