package LanviVik;

/**
 * Encodes a pair of nested encoders inside one constructed element.
 */
class DualStageEncoder extends ProtocolEncoder
{
   ChunkEncoder firstStage = new ChunkEncoder();
   ChunkEncoder secondStage = new ChunkEncoder();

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
      // must match decodeFields.
      EncodingBuffer outerBuf = new EncodingBuffer();
      firstStage.encode(outerBuf);
      secondStage.encode(outerBuf);
      outerBuf.wrap(tag);
      buf.write(outerBuf.toByteArray());
   }

   /**
    * Decodes a compound record.
    */
   @Override
   protected int decodeFields(byte[] data, int position)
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
      position = decodeRemaining(data, position);
      return position;
   }
}
