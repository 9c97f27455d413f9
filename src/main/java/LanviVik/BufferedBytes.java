package LanviVik;

abstract class BufferedBytes extends ByteOutput
{
   /** The buffer to use. */
   protected byte[] buffer  = new byte[]{};

   /** Sets the buffer to a copy of the given bytes. */
   public void setBuffer(byte[] buf) throws IoException
   {
		// The array is copied so later changes to the caller's array do not reach this buffer.
		buffer = buf.clone();
   }

}
