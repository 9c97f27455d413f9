/*
 * Reads bit fields lowest bit first out of a byte array. peekBits tops up a 32-bit int buffer from
 * the array, usually two bytes at a time in little-endian order, and skipBits drops bits once they
 * are used. readBits and tryReadBits run those two steps together. append installs new input and
 * keeps any unread bytes. readBytes empties whole bytes from the buffer, then copies the rest
 * directly from the array, keeping the unread byte count even.
 */
package LanviVik;

public class BitBuffer
{
  private byte[] data;
  private int readPos = 0;
  private int endPos = 0;
  private int bitBuffer = 0;
  private int bitCount = 0;

  /**
   * Returns -1 when the input can't cover the request, and refills at most once per call. Example:
   * with bitCount 3, a request for 5 and next bytes 0x34 0x12, 0x1234 is shifted left 3 and ORed
   * in. bitCount becomes 19 and the low 5 bits come back unconsumed.
   */
  public int peekBits(int bacount)
  {
    if (bitCount < bacount) {
      if (this.readPos == this.endPos)
        return -1;
      int i;
      if (this.readPos == this.endPos - 1) {
        if (this.bitCount + 8 < bacount)
          return -1;
        i = this.data[(this.readPos++)] & 0xFF;
        this.bitBuffer |= i << this.bitCount;
        this.bitCount += 8;
      } else {
        // input is consumed in little-endian 16-bit pairs
        i = this.data[(this.readPos++)] & 0xFF;
        int j = this.data[(this.readPos++)] & 0xFF;
        this.bitBuffer |= (i | j << 8) << this.bitCount;
        this.bitCount += 16;
      }
    }
    return this.bitBuffer & (1 << bacount) - 1;
  }

  public void skipBits(int bacount)
  {
    this.bitBuffer >>= bacount;
    this.bitCount -= bacount;
  }
  public int readBits(int bacount) throws SettingsException {
    int bits = peekBits(bacount);
    if (bits != -1)
      skipBits(bacount);
    return bits;
  }

  public int tryReadBits(int bacount)
  {
    int bits = peekBits(bacount);
    if (bits != -1)
      skipBits(bacount);
    return bits;
  }

  public int getBitCount()
  {
    return this.bitCount;
  }

  public int getAvailableBytes()
  {
    // Adds the unread array bytes to the whole bytes held in the bit buffer: 4 array bytes and 13
    // buffered bits give 5.
    return this.endPos - this.readPos + (this.bitCount >> 3);
  }

  public void alignToByte()
  {
    this.bitBuffer >>= (this.bitCount & 0x7);
    // After the odd bits are dropped, clearing the low three bits of the count leaves a whole
    // number of buffered bytes.
    this.bitCount &= 0xfff8;
  }
  public boolean isEnd() {
    return this.readPos == this.endPos;
  }

  public int readBytes(byte[] buffer, int offset, int bacount)
  {
    int bytesRead = 0;
    while ((this.bitCount > 0) && (bacount > 0)) {
      buffer[(offset++)] = (byte)this.bitBuffer;
      this.bitBuffer >>= 8;
      this.bitCount -= 8;
      bacount--;
      bytesRead++;
    }
    if (bacount == 0)
      return bytesRead;
    int countNow = this.endPos - this.readPos;
    if (bacount > countNow)
      bacount = countNow;
    System.arraycopy(this.data, this.readPos, buffer, offset, bacount);
    this.readPos += bacount;
    // keep the remaining input an even number of bytes
    if ((this.readPos - this.endPos & 0x1) != 0) {
      this.bitBuffer = (this.data[(this.readPos++)] & 0xFF);
      this.bitCount = 8;
    }
    return bytesRead + bacount;
  }

  public void append(byte[] buffer, int offset, int bacount)
    throws SettingsException
  {
    if (this.readPos < this.endPos) {
      byte[] newData = new byte[bacount + this.endPos - this.readPos];
      System.arraycopy(this.data, this.readPos, newData, 0, this.endPos - this.readPos);
      System.arraycopy(buffer, offset, newData, this.endPos - this.readPos, bacount);
      buffer = newData;
      offset = 0;
      bacount = newData.length;
    }
    int end = offset + bacount;
    if ((offset < 0) || (end > buffer.length) || (offset > end))
      throw new SettingsException(199, "Argument out of range");
    // an odd leading byte goes straight into the bit buffer so the rest is read in pairs
    if ((bacount & 0x1) != 0) {
      this.bitBuffer |= (buffer[(offset++)] & 0xFF) << this.bitCount;
      this.bitCount += 8;
    }

    // When nothing was left unread, data refers to the caller's array with no copy.
    this.data = buffer;
    this.readPos = offset;
    this.endPos = end;
  }
}
