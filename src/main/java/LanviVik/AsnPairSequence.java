package LanviVik;

class AsnPairSequence extends DerSequence {
	DerElement first = new DerElement();
	DerAnyValue second = new DerAnyValue();

    public AsnPairSequence() {
        tag = 0x30;
    }

    /**
     * Writes first then second inside one SEQUENCE (0x30).
     */
    @Override
    public void encode(DerBuffer buffer) throws SettingsException {
        DerBuffer data = new DerBuffer();
        first.encode(data);
        second.encode(data);
        data.wrap(tag);
        buffer.append(data.toByteArray());
    }

    @Override
    protected int decodeContent(byte[] data, int offset) {
        int localOffset = offset;
        // Returns early if first fails to decode, so second is read only after first succeeds.
        int tempLocalOffset = first.decode(data, localOffset);
        if (!first.decoded) {
            return tempLocalOffset;
        }
        localOffset = second.decode(data, tempLocalOffset);
        if (!second.decoded) {
            return localOffset;
        }
        return finishDecode(data, localOffset);
    }

}
