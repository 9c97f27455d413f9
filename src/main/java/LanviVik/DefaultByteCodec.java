package LanviVik;

/**
 * Network byte order: the most significant byte comes first.
 */
class DefaultByteCodec implements ByteCodec {

    public void encode(long value, byte[] data, int offset, int length) {
       for (int i = length - 1; i >= 0; i--) {
          data[offset + i] = (byte) value;
          value >>>= 8;
       }
    }

    public long decode(byte[] data, int offset, int length) {
       long value = 0;
       for (int i = 0; i < length; i++)
          value = (value << 8) | (data[offset + i] & 0xff);
       return value;
    }
}
