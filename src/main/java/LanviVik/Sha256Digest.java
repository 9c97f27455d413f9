package LanviVik;

/**
  Computes message digests with the SHA-256 algorithm.
*/

public class Sha256Digest extends DigestBase implements Cloneable {

  public static final int[] ROUND_CONSTANTS = {
    0x428A2F98, 0x71374491, 0xB5C0FBCF, 0xE9B5DBA5,
    0x3956C25B, 0x59F111F1, 0x923F82A4, 0xAB1C5ED5,
    0xD807AA98, 0x12835B01, 0x243185BE, 0x550C7DC3,
    0x72BE5D74, 0x80DEB1FE, 0x9BDC06A7, 0xC19BF174,
    0xE49B69C1, 0xEFBE4786, 0x0FC19DC6, 0x240CA1CC,
    0x2DE92C6F, 0x4A7484AA, 0x5CB0A9DC, 0x76F988DA,
    0x983E5152, 0xA831C66D, 0xB00327C8, 0xBF597FC7,
    0xC6E00BF3, 0xD5A79147, 0x06CA6351, 0x14292967,
    0x27B70A85, 0x2E1B2138, 0x4D2C6DFC, 0x53380D13,
    0x650A7354, 0x766A0ABB, 0x81C2C92E, 0x92722C85,
    0xA2BFE8A1, 0xA81A664B, 0xC24B8B70, 0xC76C51A3,
    0xD192E819, 0xD6990624, 0xF40E3585, 0x106AA070,
    0x19A4C116, 0x1E376C08, 0x2748774C, 0x34B0BCB5,
    0x391C0CB3, 0x4ED8AA4A, 0x5B9CCA4F, 0x682E6FF3,
    0x748F82EE, 0x78A5636F, 0x84C87814, 0x8CC70208,
    0x90BEFFFA, 0xA4506CEB, 0xBEF9A3F7, 0xC67178F2
  };

  /**
   * The eight 32-bit hash words, updated after each 64-byte block.
   */
  protected int[] state = new int[8];
  private int bufferLength = 0;
  private byte[] buffer = new byte[64]; //512 bits
  /**
   * The bit count is a 64-bit value split into two ints; low wraps to zero and then carries into
   * high.
   */
  private int bitCountHigh = 0;
  private int bitCountLow = 0;
  private boolean finished = false;
  /**
   * Set when the 64-bit count wraps; update then ignores all further input.
   */
  private boolean overflowed = false;

  public Sha256Digest() {
    hashSizeBits = 256;
    try {
      this.reset();
    } catch (Exception ex) {
      //DO NOTHING
    }
  }

  /**
   * Copies every field, so a clone can keep hashing or finish without affecting the original.
   */
  protected void copyTo(Sha256Digest c) {
    for (int i=0; i<state.length; i++) {
      c.state[i] = this.state[i];
    }
    c.bufferLength = this.bufferLength;
    for (int i=0; i<buffer.length; i++) {
      c.buffer[i] = this.buffer[i];
    }
    c.bitCountHigh = this.bitCountHigh;
    c.bitCountLow = this.bitCountLow;
    c.finished = this.finished;
    c.overflowed = this.overflowed;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    Sha256Digest c = new Sha256Digest();
    this.copyTo(c);
    return c;
  }

  @Override
  public void reset() throws DecodingException {
    //The number of bits in the message is the sum of the lengths of all message blocks up to the current
    //processed message block. This number must be split across two 4-byte unsigned integers.
    //The bit count is initialized to 0.
    bitCountLow = 0;
    bitCountHigh = 0;

    //Process messages in 512-bit blocks.
    bufferLength = 0;

    //Initialize the hash values with the initial hash value.
    //Initial hash value = First 32 bits of the fractional parts of the square roots of the first 8 primes.
    state[0] = 0x6A09E667;
    state[1] = 0xBB67AE85;
    state[2] = 0x3C6EF372;
    state[3] = 0xA54FF53A;
    state[4] = 0x510E527F;
    state[5] = 0x9B05688C;
    state[6] = 0x1F83D9AB;
    state[7] = 0x5BE0CD19;

    finished = false;
    overflowed = false;
  }

  private int rotateRight(int value, int n) {
    // Unsigned shift keeps sign bits from entering; valid for n from 1 to 31.
    return (value >>> n) | (value << (32 - n));
  }

  @Override
  protected byte[] computeHash() {
    // Padding runs only once. Later calls rebuild the same digest from state.
    if (!finished) {
      padMessage();
      for (int i=0; i<buffer.length; i++) {
        buffer[i] = 0;
      }
      bitCountLow = 0;
      bitCountHigh = 0;
      finished = true;
    }

    hashValue = new byte[hashSizeBits / 8];

    for (int i=0; i<hashValue.length; i++) {
      // Big-endian output: byte i comes from word i/4, shifted by 24, 16, 8 or 0 bits. For
      // example, i=5 gives state[1] >>> 16.
      hashValue[i] = (byte)(state[i >>> 2] >>> (((3-i) & 3) << 3));
    }

    return hashValue;
  }

  @Override
  protected void update(byte[] data, int offset, int length) {
    if (data == null) throw new NullParameterException("data");

    while (length > 0 && !overflowed) {
      length--;
      buffer[bufferLength++] = data[offset++];
      bitCountLow += 8;

      // Low has wrapped after 2^32 bits, so carry into the high word.
      if (bitCountLow == 0) {
        bitCountHigh++;

        if (bitCountHigh == 0) {
          overflowed = true;
        }
      }

      // A full 64-byte block is compressed at once, so the buffer never overflows.
      if (bufferLength == 64) {
        processBlock();
      }
    }
  }

  private void processBlock() {
    int a, b, c, d, e, f, g, h, s0, s1, t1, t2;
    int[] w = new int[64];

    //Message schedule
    //Prepare the message schedule.

    //1. The first 16 words are a big-endian 32-bit representation of the message data
    for (int t=0; t<16; t++) {
      // The masks undo sign extension of Java's signed bytes.
      w[t] = (buffer[t*4] << 24) & 0xFF000000;
      w[t] |= (buffer[t*4+1] << 16) & 0x00FF0000;
      w[t] |= (buffer[t*4+2] << 8) & 0x0000FF00;
      w[t] |= (buffer[t*4+3]) & 0x000000FF;
    }

    //2. The remaining words are calculated with the following formula:
    for (int t=16; t<64; t++) {
      s0 = rotateRight(w[t-15], 7) ^ rotateRight(w[t-15], 18) ^ (w[t-15] >>> 3);
      s1 = rotateRight(w[t-2], 17) ^ rotateRight(w[t-2], 19) ^ (w[t-2] >>> 10);
      // Int additions wrap modulo 2^32, which the schedule relies on.
      w[t] = w[t-16] + s0 + w[t-7] + s1;
    }

    a = state[0];
    b = state[1];
    c = state[2];
    d = state[3];
    e = state[4];
    f = state[5];
    g = state[6];
    h = state[7];

    for (int t=0; t<64; t++) {
      //Compression rounds
      t1 = (rotateRight(a, 2) ^ rotateRight(a, 13) ^ rotateRight(a, 22)) + ((a & b) ^ (a & c) ^ (b & c));
      // t2 is the term added into both e and a, while t1 is added only into a.
      t2 = h + (rotateRight(e, 6) ^ rotateRight(e, 11) ^ rotateRight(e, 25)) + ((e & f) ^ ((~e) & g)) + ROUND_CONSTANTS[t] + w[t];

      //push down the registers
      h = g;
      g = f;
      f = e;
      e = d + t2;
      d = c;
      c = b;
      b = a;
      a = t2 + t1;
    }

    state[0] += a;
    state[1] += b;
    state[2] += c;
    state[3] += d;
    state[4] += e;
    state[5] += f;
    state[6] += g;
    state[7] += h;

    bufferLength = 0;
  }

  private void padMessage() {
    // The 0x80 marker and the 8-byte length need 9 bytes, which don't fit after more than 55
    // buffered bytes. For example, with 60 bytes the marker goes at 60, zeros fill to 63, that
    // block is processed, then 56 zeros precede the length.
    if (bufferLength > 55) {
      //An extra processing cycle is needed
      buffer[bufferLength++] = (byte)0x80;

      while (bufferLength < 64) {
        buffer[bufferLength++] = (byte)0;
      }

      processBlock();

      while (bufferLength < 56) {
        buffer[bufferLength++] = (byte)0;
      }
    } else {
      buffer[bufferLength++] = (byte)0x80;

      while (bufferLength < 56) {
        buffer[bufferLength++] = (byte)0;
      }
    }

    //Size is bit-size (64 bits unsigned integer) as big endian
    buffer[56] = (byte)(bitCountHigh >>> 24);
    buffer[57] = (byte)(bitCountHigh >>> 16);
    buffer[58] = (byte)(bitCountHigh >>> 8);
    buffer[59] = (byte)(bitCountHigh);
    buffer[60] = (byte)(bitCountLow >>> 24);
    buffer[61] = (byte)(bitCountLow >>> 16);
    buffer[62] = (byte)(bitCountLow >>> 8);
    buffer[63] = (byte)(bitCountLow);

    //Process the last message block
    processBlock();
  }

}
