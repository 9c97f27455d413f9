/*
 * Encodes and decodes a constructed record, tag 0x30, holding header, payload and trailer stages
 * in that fixed order. Encode builds the children in a scratch buffer, wraps them with the tag and
 * appends them; decode reads them back in the same order.
 */
package LanviVik;

class ChannelPacket extends ContainerRecord {
  ChainedStage header = new ChainedStage();
  ChainedStage payload = new ChainedStage();
  ChainedStage trailer = new ChainedStage();

  public ChannelPacket() {
    tag = 0x30;
    // Only the trailer gets context tag 0x80.
    trailer.setContextTag(0x80);
  }

  @Override
  public void encode(StreamBuffer out) throws DecodingException {
    StreamBuffer x = new StreamBuffer();
    header.encode(x);
    payload.encode(x);
    trailer.encode(x);
    x.wrap(tag);
    out.append(x.getBytes(), x.getOffset(),
      x.getLength(), x.getFlags());
  }

  @Override
  public void decode(StreamBuffer x) throws DecodingException {
    StreamBuffer y = x.readNested();
    readHeader(y);
    header.decode(y);
    payload.decode(y);
    trailer.decode(y);
    y.checkEnd();
  }
}
