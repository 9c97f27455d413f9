package LanviVik;

import java.util.Vector;

/**
 * A container record of ContentInfo entries, with packet type 48.
 */
class ContentInfos extends ContainerRecord {
    Vector infos;

    public ContentInfos() {
        infos = new Vector();
        tag = 48;
    }

    public void add(ContentInfo item) {
        infos.add(item);
    }

    @Override
    public void encode(StreamBuffer buffer) throws DecodingException {
        StreamBuffer buf = new StreamBuffer();
        for (int i = 0; i < infos.size(); i++) {
            // The Vector is raw, so each element is checked before the cast. A wrong type raises
            // code 222.
            if (!(infos.get(i) instanceof ContentInfo)) {
                throw new DecodingException(222, "Type validation error in ContentInfos.");
            }
            ((ContentInfo) infos.get(i)).encode(buf);
        }
        // The items are wrapped with the type as tag in a separate buffer, which is then copied whole
        // into the caller's buffer.
        buf.wrap(tag);
        buffer.append(buf.getBytes(), buf.getOffset(), buf.getLength(), buf.getFlags());
    }

    @Override
    public void decode(StreamBuffer buffer) throws DecodingException {
        // Decoding reads from a slice and replaces any earlier items. It reads items until the
        // slice is empty, then releases it.
        StreamBuffer buf = buffer.readNested();
        readHeader(buf);
        infos = new Vector();
        while (!buf.isEmpty()) {
            ContentInfo item = new ContentInfo();
            item.decode(buf);
            infos.add(item);
        }
        buf.checkEnd();
    }
}
