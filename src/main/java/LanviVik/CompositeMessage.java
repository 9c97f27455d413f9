/*
 * Encodes and decodes a tag 0x30 record with a header, an optional body and a trailer. Encode
 * writes the body only when it is marked present, and decode sets that flag from the next tag, so
 * an absent body stays absent after a round trip.
 */
package LanviVik;

class CompositeMessage extends ContainerRecord {
  ChainedStage header = new ChainedStage();
  ChainedStage body = new ChainedStage();
  ChainedStage trailer = new ChainedStage();

  /**
   * The body carries context tag [1] (0xA1). decode relies on that tag to tell whether the optional body is
   * present.
   */
  public CompositeMessage() {
    tag = 0x30;
    body.setContextTag(0xA1);
  }

  @Override
  public void encode(StreamBuffer out) throws DecodingException {
    StreamBuffer x = new StreamBuffer();
    header.encode(x);
    if (body.isPresent()) body.encode(x);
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
    // Any other tag here is left for the trailer to read.
    if (y.peekTag() == 0xA1) {
      body.setPresent(true);
      body.decode(y);
    } else {
      body.setPresent(false);
    }
    trailer.decode(y);
    y.checkEnd();
  }
}
