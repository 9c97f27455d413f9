/*
 * Keeps a running Adler-32 over every byte range passed to update, and gives its current value as
 * four bytes.
 */
package LanviVik;

import java.util.zip.Adler32;

/**
 * Adler-32 checksum of the bytes given to update, as zlib's trailer holds it.
 */
public class ZlibChecksum
{
   private Adler32 adler = new Adler32();

   public void update(byte[] bytes, int off, int len)
   {
      adler.update(bytes, off, len);
   }

   /** The checksum so far as 4 bytes, most significant first. */
   public byte[] digest()
   {
      long value = adler.getValue();
      // Adler-32 fits in 32 bits, so four bytes hold it. For example, 0x11E60398 becomes 11 E6 03
      // 98.
      return new byte[] {(byte)(value >> 24), (byte)(value >> 16), (byte)(value >> 8), (byte)value};
   }
}
