package LanviVik;

/**
 * Turns integers into a run of bytes and back, in the byte order of a wire protocol.
 */
interface ByteCodec {

    /**
     * Writes the low length bytes of value into data from offset.
     */
    void encode(long value, byte[] data, int offset, int length);

    /**
     * Reads length bytes of data from offset as an unsigned integer.
     */
    long decode(byte[] data, int offset, int length);
}
