package LanviVik;

/**
 * Holds either an ExtendedCertificate with tag 0xA0 or a plain sequence with tag 0x30. Encoding
 * writes whichever one is set.
 */
class ExtendedCertificateOrCertificateChoice extends Asn1Object {

  Asn1Sequence sequenceOption = null;
  ExtendedCertificate taggedOption = null;
  private boolean choiceDecoded = false;

  public ExtendedCertificateOrCertificateChoice() {
  }

  @Override
  public void encode(EncodingBuffer encoder) throws DecodingException {
    if (sequenceOption == null && taggedOption == null)
      throw new DecodingException(226, "None of the choices were specified in ExtendedCertificateOrCertificate.");

    if (sequenceOption != null)
      sequenceOption.encode(encoder);
    else if (taggedOption != null)
      taggedOption.encode(encoder);
  }

  @Override
  public int decode(byte[] buf, int idx) throws DecodingException {
    // Once done, further calls return idx unchanged.
    if (decoded) return idx;

    //First, we try to figure out what ASN.1 data type we have
    if (!choiceDecoded) {
      sequenceOption = null;
      taggedOption = null;

      // With no bytes left it returns before choosing, so a later call with more data can pick the
      // type.
      if (idx >= buf.length) return idx;
      if (peekTag(buf, idx) == 0xA0) {
        taggedOption = new ExtendedCertificate();
        choiceDecoded = true;
      } else if (peekTag(buf, idx) == 0x30) {
        sequenceOption = new Asn1Sequence();
        choiceDecoded = true;
      } else
        throw new DecodingException(222, "Unrecognized ASN type found in ExtendedCertificateOrCertificate.");
    }

    //...and then we parse it with the corresponding data type
    if (taggedOption != null) {
      idx = taggedOption.decode(buf, idx);
      // Takes over the chosen option's length, start and decoded, so callers see this choice as that
      // element.
      length = taggedOption.length;
      start = taggedOption.start;
      decoded = taggedOption.decoded;
    } else if (sequenceOption != null) {
      idx = sequenceOption.decode(buf, idx);
      length = sequenceOption.length;
      start = sequenceOption.start;
      decoded = sequenceOption.decoded;
    }

    return idx;
  }
}
