/*
 * Keeps recent output in a circular buffer so back-references can copy earlier bytes, and pending
 * bytes can later be drained oldest first. Indices wrap by masking with windowSize - 1, so the
 * size must be a power of two.
 */
package LanviVik;

public class SlidingWindow {
   private int windowSize = 0;
   private int windowMask = 0;
   private byte[] buffer = null;
   //the number of bytes in the window
   private int pendingBytes = 0;
   //points to the next position in the buffer to be written.
   private int writePos = 0;

   public SlidingWindow(int windowSize) {
      this.windowSize = windowSize;
      windowMask = windowSize - 1;
      buffer = new byte[windowSize];
   }

   public void writeByte(int b) {
      ++pendingBytes;
      buffer[writePos++] = (byte) b;
      writePos &= windowMask;
   }

   private void copyBytesLoop(int srcStart, int count, int distance) {
      for (int i = 0; i < count; ++i) {
         buffer[writePos++] = buffer[srcStart++];
         writePos &= windowMask;
         srcStart &= windowMask;
      }
   }

   public void copyMatch(int count, int distance) {
      pendingBytes += count;
      // The source starts distance bytes behind the write position. The fast path needs neither
      // range to cross the buffer end. When count exceeds distance the ranges overlap, so bytes go
      // one at a time to repeat the pattern: distance 1 and count 4 repeat the last byte four
      // times.
      int srcStart = (writePos - distance) & windowMask;
      int safeCount = windowSize - count;
      if (srcStart <= safeCount && writePos < safeCount) {
         if (count <= distance) {
            System.arraycopy(buffer, srcStart, buffer, writePos, count);
            writePos += count;
         } else {
            for (int i = 0; i < count; ++i) {
               buffer[writePos++] = buffer[srcStart + i];
            }
         }
      } else {
         copyBytesLoop(srcStart, count, distance);
      }
   }

   public int readFrom(BitBuffer input, int count) throws DecodingException {
      if (windowSize - pendingBytes < count) {
         count = windowSize - pendingBytes;
      }
      if (input.getAvailableBytes() < count) {
         count = input.getAvailableBytes();
      }
      // The count is clamped to free space and to available input. A run past the buffer end is
      // split: with size 8, writePos 6 and count 4, bytes fill 6..7 and then 0..1, leaving
      // writePos at 2.
      int remainingSize = windowSize - writePos;
      int bytesRead;
      if (count > remainingSize) {
         bytesRead = input.readBytes(buffer, writePos, remainingSize);
         if (bytesRead == remainingSize) {
            bytesRead += input.readBytes(buffer, 0, count - remainingSize);
         }
      } else {
         bytesRead = input.readBytes(buffer, writePos, count);
      }
      writePos = (writePos + bytesRead) & windowMask;
      pendingBytes += bytesRead;
      return bytesRead;
   }

   public int getFreeSpace() {
      return windowSize - pendingBytes;
   }

   public int getPendingCount() {
      return pendingBytes;
   }

   public int copyOut(byte[] output,
                      int startPos,
                      int count)
         throws DecodingException {
      int srcStart = writePos;
      int tailSize;
      if (count > pendingBytes) {
         count = pendingBytes;
      } else {
         // srcStart marks the end of the oldest count pending bytes. When it is below count the
         // run wraps, so the tail at the buffer end is copied first. For size 8, writePos 2,
         // pending 5 and count 3, srcStart is 0, so bytes 5..7 are copied.
         srcStart = (writePos - pendingBytes + count) & windowMask;
      }
      int bytesCopied = count;
      tailSize = count - srcStart;
      if (tailSize > 0) {
         System.arraycopy(buffer, windowSize - tailSize, output,
                          startPos, tailSize);
         startPos += tailSize;
         count = srcStart;
      }
      System.arraycopy(buffer, srcStart - count, output, startPos,
                       count);
      pendingBytes -= bytesCopied;
      if (pendingBytes < 0) {
         throw new DecodingException(199, "window not filled");
      }
      return bytesCopied;
   }
}
