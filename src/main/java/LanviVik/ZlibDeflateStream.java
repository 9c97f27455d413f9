/*
 * Wraps the deflate output stream in the zlib format. write feeds every uncompressed byte to the
 * compressor and to the checksum, writeHeader emits two fixed header bytes, and writeTrailer
 * appends the checksum digest, so the trailer covers all input passed to write.
 */
package LanviVik;

import java.io.IOException;
import java.io.OutputStream;

public class ZlibDeflateStream extends DeflateOutputStream 
{ 
   private ZlibChecksum checksum = new ZlibChecksum(); 
   /**
    * The two bytes read as 0x789C, which is 30876 = 31 × 996, so together they form a multiple of
    * 31.
    */
   private static byte[] ZLIB_HEADER = new byte[]
                                 {
                                  (byte)0x78, // 0111 = 7 - CINFO (32K Window Size)
                                 // 1000 = 8 - CM   (deflate) 
                                  (byte)0x9C}; // 1001 1100 FLG
    
   public ZlibDeflateStream(OutputStream stream)
   { 
      super(stream); 
   } 
 
   public ZlibDeflateStream( 
         OutputStream stream, boolean includeHeader)
   { 
      super(stream);
      setIncludeHeader(includeHeader);      
   } 
 
   @Override
   public void write(byte[] bytes, int off, int len) 
      throws IOException
   { 
      super.write(bytes, off, len);
      // The checksum is updated only after super.write returns, so bytes from a failed write are
      // never counted.
      checksum.update(bytes, off, len);
   } 
 
   @Override
   protected void writeHeader() throws IOException 
   { 
      output.writeRaw(ZLIB_HEADER, 0, 2);         
   } 
 
   @Override
   protected void writeTrailer() throws IOException 
   { 
      byte[] alderChecksum = checksum.digest();
      output.writeRaw(alderChecksum, 0, alderChecksum.length);
   } 
}
