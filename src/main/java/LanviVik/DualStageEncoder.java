package LanviVik;

/**
 * Encodes a pair of nested encoders inside one constructed element.
 */
class DualStageEncoder extends Asn1Object
{
   DerAny firstStage = new DerAny();
   DerAny secondStage = new DerAny();

   /**
    * Constructor
    */
   public DualStageEncoder()
   {
      // 0x30 is the ASN.1 constructed SEQUENCE tag.
      tag = 0x30;
   }

   /**
    * Encode the internals of this instance
    */
   @Override
   public void encode(EncodingBuffer buf) throws SettingsException
   {
      // Both stages go into a separate buffer so the tag wraps them as one element. Their order
      // must match decodeContent.
      EncodingBuffer outerBuf = new EncodingBuffer();
      firstStage.encode(outerBuf);
      secondStage.encode(outerBuf);
      outerBuf.wrap(tag);
      buf.append(outerBuf.toByteArray());
   }

   /**
    * Decodes a compound record.
    */
   @Override
   protected int decodeContent(byte[] data, int position) throws DecodingException
   {
      // Process the first stage
      position = firstStage.decode(data, position);
      // When a stage did not decode, later stages are skipped and the position where it stopped is
      // returned.
      if (firstStage.decoded == false)
      {
         return position;
      }

      // Process the second stage
      position = secondStage.decode(data, position);
      if (secondStage.decoded == false)
      {
         return position;
      }

      // Process the remaining payload
      position = finishDecode(data, position);
      return position;
   }
}
