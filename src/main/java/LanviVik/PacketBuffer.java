/*
 * Growable byte buffer with one cursor, pos, shared by writes and reads, and a size that marks the
 * end of valid data. Writes grow data as needed and raise size to the furthest byte written; most
 * reads check against size and throw PacketException when too little is left. Multi-byte integers
 * go through the ByteCodec from createCodec, which subclasses may override. Arrays and strings are
 * written as a 4-byte length followed by their bytes.
 */
package LanviVik;

public class PacketBuffer {

    /**
     * setData keeps the caller's array rather than copying it, so writes that fit inside it change
     * the caller's bytes.
     */
    protected byte[] data = ByteArrays.EMPTY;
    protected int size = 0;
    protected ByteCodec codec = null;
    protected int pos = 0;

    PacketBuffer() {
       codec = createCodec();
    }

    PacketBuffer(byte[] packetData, int dataPos, int dataSize) {
       this();
       setDataRange(packetData, dataPos, dataSize);
    }

    PacketBuffer(byte[] packetData) {
       this(packetData, 0, packetData.length);
    }

    protected ByteCodec createCodec() {
       return new DefaultByteCodec();
    }

    public void setData(byte[] packetData) {
       data = packetData;
       size = packetData.length;
    }

    /**
     * Only a range covering the whole array is kept as is; any other range is copied, so (buf, 2,
     * 10) becomes a new 10-byte array.
     */
    public void setDataRange(byte[] packetData, int dataPos, int dataSize) {
       if (dataPos == 0 && dataSize == packetData.length)
          setData(packetData);
       else
          setData(ByteArrays.copyRange(packetData, dataPos, dataSize));
    }

    /**
     * Overwrites bytes at an absolute offset; pos and size stay unchanged and the buffer does not
     * grow.
     */
    public void putShortAt(int offset, long value) {
       codec.encode(value, data, offset, 2);
    }

    public void putIntAt(int offset, long value) {
       codec.encode(value, data, offset, 4);
    }

    public byte[] copyBytes(int offset, int length) {
       return ByteArrays.copyRange(data, offset, length);
    }

    public int getLength() {
       return size;
    }

    /**
     * Returns the backing array itself when it is exactly full, and otherwise a copy of the first
     * size bytes.
     */
    public byte[] toByteArray() {
       if (size == data.length)
          return data;
       else
          return ByteArrays.copyRange(data, 0, size);
    }

    public byte[] getBuffer() {
       return data;
    }

    /**
     * Grows to exactly pos + n bytes with no spare room: at pos 10 in a 10-byte array, n = 4 gives
     * a 14-byte array.
     */
    protected void ensureCapacity(int n) {
       int missing = (pos + n) - data.length;
       if (missing > 0) {
          byte[] newdata = new byte[data.length + missing];
          System.arraycopy(data, 0, newdata, 0, pos);
          data = newdata;
       }
    }

    public void writeBytes(byte[] value) {
       writeBytesRange(value, 0, value.length);
    }

    public void writeBytesRange(byte[] value, int offset, int length) {
       ensureCapacity(length);
       System.arraycopy(value, offset, data, pos, length);
       pos += length;
       // size only grows, so overwriting earlier bytes never shortens the data.
       size = Math.max(size, pos);
    }

    /**
     * Stops at the first zero byte of the encoded string, then writes the terminator.
     */
    public void writeCString(String str) {
       byte[] result = ByteArrays.toBytes(str);
       int len = 0;
       while (len < result.length && result[len] != 0)
          len++;
       writeBytesRange(result, 0, len);
       writeByteValue(0);
    }

    public void writeByteValue(int v) {
       writeByte((byte) v);
    }

    public void writeByte(byte b) {
       ensureCapacity(1);
       data[pos++] = b;
       size = Math.max(size, pos);
    }

    public void writeShort(int value) {
       writeLongBytes(value, 2);
    }

    public void writeInt(int value) {
       writeLongBytes(value, 4);
    }

    public void writeLong(long value) {
       writeLongBytes(value, 8);
    }

    private void writeLongBytes(long value, int length) {
       ensureCapacity(length);
       codec.encode(value, data, pos, length);
       pos += length;
       size = Math.max(size, pos);
    }

    public void writeString(String s) {
       writeArray(ByteArrays.toBytes(s));
    }

    public void writeArray(byte[] value) {
       writeArrayRange(value, 0, value.length);
    }

    /**
     * Room for the 4-byte length and the bytes is reserved at once; "abc" takes 7 bytes.
     */
    public void writeArrayRange(byte[] value, int offset, int length) {
       ensureCapacity(length + 4);
       writeInt(length);
       writeBytesRange(value, offset, length);
    }

    protected void checkAvailable(int extra) {
       if (pos + extra > size)
          throw new PacketException(0, "Packet too short.");
    }

    /**
     * Unlike the other reads, this one does not throw when data runs short: it copies what
     * remains, up to length, and returns the count, which is 0 at the end.
     */
    public int readBytesInto(byte[] buffer, int offset, int length) {
       int availableBytes = size - pos;
       if (length > availableBytes)
          length = availableBytes;
       System.arraycopy(data, pos, buffer, offset, length);
       pos += length;
       return length;
    }

    public byte[] readBytes(int length) {
       checkAvailable(length);
       byte[] result = new byte[length];
       readBytesInto(result, 0, length);
       return result;
    }

    /**
     * Scans from pos for a zero byte; on success the cursor moves past the terminator, so it is
     * consumed but not returned.
     */
    public String readCString() {
       int num = 0;
       while (pos + num < size && data[pos + num] != 0)
          num++;
       // Reaching the end of the data means no terminator was found
       if (pos + num >= size) {
          throw new PacketException(0,
                "Could not find null terminator for string.");
       }
       String str = ByteUtil.decode(data, pos, num);
       pos += num + 1;
       return str;
    }

    public byte readByte() {
       checkAvailable(1);
       return data[pos++];
    }

    public long readLong(int length) {
       checkAvailable(length);
       long v = codec.decode(data, pos, length);
       pos += length;
       return v;
    }

    /**
     * The codec's long is cut to the narrower type, keeping only its low-order bits.
     */
    public short readShort() {
       return (short) readLong(2);
    }

    public int readInt() {
       return (int) readLong(4);
    }

    public String readString() {
       return ByteUtil.toText(readByteArray());
    }

    public byte[] readByteArray() {
       int length = readInt();
       return readBytes(length);
    }

    public byte[] readBitArray() {
       // The prefix counts bits and is rounded up to whole bytes: 9 bits read 2 bytes, and 0 bits
       // read none.
       int length = (readInt() + 7) / 8;
       return readBytes(length);
    }

}
