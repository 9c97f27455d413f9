package LanviVik;

/** DER sequence of a version, an algorithm and its parameters. */
class SequenceEncoder extends DerSequence {
	/** The version type. */
	DerVersion versionField = new DerVersion();

	/** The algorithm type. */
	DerPrimitive algorithmField = new DerPrimitive();

	/** The parameters type. */
	DerParameters parametersField = new DerParameters();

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
	public void encodeTo(DerEncoder encoder) throws SettingsException {
		// Fields are encoded in the order version, algorithm, parameters, which must match the
		// order in decodeFrom.
		DerEncoder localEnc = new DerEncoder();
		versionField.encodeTo(localEnc);
		algorithmField.encodeTo(localEnc);
		parametersField.encodeTo(localEnc);

		localEnc.wrap(tag);
		encoder.append(localEnc.toByteArray());
	}

	/** Decode the sequence from a DER stream.
	 * @param data data bytes
	 * @param offset data offset
	 * @return new end offset in data array
	 */
	@Override
	protected int decodeFrom(byte data[], int offset) {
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
