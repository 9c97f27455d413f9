/*
 * Encodes and decodes a SEQUENCE (tag 0x30) made of three required DER values, head, body and
 * tail, followed by an optional element with context tag 0xa0. Encoding writes the parts into a
 * scratch buffer, adds the optional one only when it is marked present, then wraps the buffer in
 * the sequence tag. Decoding reads the parts in the same order and returns the offset reached as
 * soon as one of them is not fully decoded. Whether the optional element is present is decided by
 * peeking its tag once, and the result is kept in optionalSeen.
 */
package LanviVik;

class AsnContainer extends Asn1Sequence {
	DerAny head = new DerAny();
	DerAny body = new DerAny();
	DerAny tail = new DerAny();
	ContextTaggedElement optional = new ContextTaggedElement();
	private boolean optionalSeen = false;

	public AsnContainer() {
		tag = 0x30;
		optional.setPresent(false);
		optional.tag = 0xa0;
	}

	@Override
	public void encode(EncodingBuffer buffer) throws DecodingException {
		EncodingBuffer data = new EncodingBuffer();
		head.encode(data);
		body.encode(data);
		tail.encode(data);
		if (optional.isPresent()) {
			optional.setTag(0xa0);
			optional.encode(data);
		}
		data.wrap(tag);
		buffer.append(data.toByteArray());
	}

    @Override
    protected int decodeContent(byte[] data, int offset) throws DecodingException {
        int localOffset = offset;
        int endOffset = offset + contentLength;
        int tempLocalOffset = head.decode(data, localOffset);
        if (!head.decoded) {
            return tempLocalOffset;
        }
        localOffset = body.decode(data, tempLocalOffset);
        if (!body.decoded) {
            return localOffset;
        }
        localOffset = tail.decode(data, localOffset);
        if (!tail.decoded) {
            return localOffset;
        }
        // When the three required parts fill contentLength exactly, there is no optional element,
        // so its tag is never peeked.
        if (localOffset == endOffset) {
            return finishDecode(data, localOffset);
        }
        if (!optionalSeen) {
            // With no byte left to peek, return without setting optionalSeen, so the tag is probed
            // again on the next call.
            if (localOffset >= data.length) {
                return localOffset;
            }
            checkOptionalTag(data, localOffset);
        }
        if (optional.isPresent()) {
            localOffset = optional.decode(data, localOffset);
        }
        return finishDecode(data, localOffset);
    }

    /**
     * Marks the optional element present only when the next tag is 0xa0. optionalSeen becomes true
     * either way, so later calls on this instance skip the check.
     */
    private void checkOptionalTag(byte[] data, int offset) {
        if (peekTag(data, offset) == 0xa0) {
            optional.setPresent(true);
        }
        optionalSeen = true;
    }

}
