package LanviVik;

/** DER sequence of a version, an algorithm and its parameters. */
class SequenceEncoder extends Asn1Sequence {
	/** The version type. */
	DerAny versionField = new DerAny();

	/** The algorithm type. */
	DerPrimitive algorithmField = new DerPrimitive();

	/** The parameters type. */
	DerAny parametersField = new DerAny();

	/** Creates new type. */
	public SequenceEncoder() {
		// 48 is 0x30, the DER tag for a constructed SEQUENCE.
		tag = 48;
	}

	/** Encode the sequence into a DER stream.
	 * @param encoder encoder to add the DER encoding to
	 * @exception SettingsException thrown in case of a problem encoding this
	 */
	@Override
	public void encode(EncodingBuffer encoder) throws SettingsException {
		// Fields are encoded in the order version, algorithm, parameters, which must match the
		// order in decodeContent.
		EncodingBuffer localEnc = new EncodingBuffer();
		versionField.encode(localEnc);
		algorithmField.encode(localEnc);
		parametersField.encode(localEnc);

		localEnc.wrap(tag);
		encoder.append(localEnc.toByteArray());
	}

	/** Decode the sequence from a DER stream.
	 * @param data data bytes
	 * @param offset data offset
	 * @return new end offset in data array
	 */
	@Override
	protected int decodeContent(byte data[], int offset) throws DecodingException {
		// Decoding stops at the first field that does not decode and returns the offset reached;
		// finishDecode runs only after all three fields decode.
		offset = versionField.decode(data, offset);
		if (!versionField.decoded)
			return offset;
		offset = algorithmField.decode(data, offset);
		if (!algorithmField.decoded)
			return offset;
		offset = parametersField.decode(data, offset);
		if (!parametersField.decoded)
			return offset;
		return finishDecode(data, offset);
	}

}
