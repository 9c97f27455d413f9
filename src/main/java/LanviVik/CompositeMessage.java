package LanviVik;

class CompositeMessage extends Packet {
  HeaderPacket header = new HeaderPacket();
  Packet body = new Packet();
  TrailerPacket trailer = new TrailerPacket();

  /**
   * The body carries context tag 1. decode relies on that tag to tell whether the optional body is
   * present.
   */
  public CompositeMessage() {
    tag = 0x30;
    body.setContextTag(1);
  }

  @Override
  public void encode(PacketBuffer out) throws DecodingException {
    PacketBuffer x = new PacketBuffer();
    header.encode(x);
    // An absent body is left out entirely rather than encoded empty.
    if (body.isPresent()) body.encode(x);
    trailer.encode(x);
    x.wrap(tag);
    out.append(x.getBytes(), x.getOffset(),
      x.getLength(), x.getFlags());
  }

  @Override
  public void decode(PacketBuffer x) throws DecodingException {
    PacketBuffer y = x.readNested();
    readHeader(y);
    header.decode(y);
    if (y.peekTag() == 1) {
      body.setPresent(true);
      body.decode(y);
    } else {
      body.setPresent(false);
    }
    trailer.decode(y);
    // Called after the trailer, so the nested buffer is expected to be fully read here.
    y.checkEnd();
  }
}
