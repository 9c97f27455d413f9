/*
 * Encodes and decodes a two-element SEQUENCE (tag 0x30): a DER value followed by a DerAnyValue.
 * Encoding concatenates both into a scratch buffer and wraps it in the tag. Decoding reads them in
 * order, returns the offset reached as soon as either is not fully decoded, and calls finishDecode
 * only after both succeed.
 */
package LanviVik;

class AsnPairSequence extends Asn1Sequence {
	DerAny first = new DerAny();
	DerAnyValue second = new DerAnyValue();

    public AsnPairSequence() {
        tag = 0x30;
    }

    @Override
    public void encode(EncodingBuffer buffer) throws SettingsException {
        EncodingBuffer data = new EncodingBuffer();
        first.encode(data);
        second.encode(data);
        data.wrap(tag);
        buffer.append(data.toByteArray());
    }

    @Override
    protected int decodeContent(byte[] data, int offset) throws DecodingException {
        int localOffset = offset;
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
