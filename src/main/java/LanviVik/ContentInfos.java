package LanviVik;

import java.util.Vector;

/**
 * A container record of ContentItem entries, with packet type 48.
 */
class ContentInfos extends ContainerRecord {
    Vector infos;

    public ContentInfos() {
        infos = new Vector();
        packetType = 48;
    }

    public void add(ContentItem item) {
        infos.add(item);
    }

    @Override
    public void encode(PacketBuffer buffer) throws DecodingException {
        PacketBuffer buf = new PacketBuffer();
        for (int i = 0; i < infos.size(); i++) {
            // The Vector is raw, so each element is checked before the cast. A wrong type raises
            // code 222.
            if (!(infos.get(i) instanceof ContentItem)) {
                throw new DecodingException(222, "Type validation error in ContentInfos.");
            }
            ((ContentItem) infos.get(i)).encode(buf);
        }
        // The type is written after the items into a separate buffer, which is then copied whole
        // into the caller's buffer.
        buf.writeInt(packetType);
        buffer.writeBytes(buf.getBytes(), buf.getOffset(), buf.getLength(), buf.getMarker());
    }

    @Override
    public void decode(PacketBuffer buffer) throws DecodingException {
        // Decoding reads from a slice and replaces any earlier items. It reads items until the
        // slice is empty, then releases it.
        PacketBuffer buf = buffer.slice();
        readHeader(buf);
        infos = new Vector();
        while (!buf.isEmpty()) {
            ContentItem item = new ContentItem();
            item.decode(buf);
            infos.add(item);
        }
        buf.release();
    }
}
