/*
 * Holds a SEQUENCE (tag 0x30) of ContentInfo elements. createElement supplies each new
 * ContentInfo. encode writes the elements in list order into a buffer wrapped in the tag, and
 * fails with code 222 at the first element of another type.
 */
package LanviVik;

class ContentInfosSequence extends AsnSequenceBase {

    public ContentInfosSequence() {
        tag = 0x30;
    }

    @Override
    public void encode(EncodingBuffer buffer) throws SettingsException {
        EncodingBuffer data = new EncodingBuffer();
        for (int i = 0; i < elements.size(); i++) {
           if (!(elements.get(i) instanceof ContentInfo))
              throw new SettingsException(222, "Type validation error in ContentInfos.");
           ((ContentInfo) elements.get(i)).encode(data);
        }
        data.wrap(tag);
        buffer.append(data.toByteArray());
    }

    @Override
    protected Asn1Object createElement() {
        return new ContentInfo();
    }

}
