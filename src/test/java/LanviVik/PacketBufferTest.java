/*
 * Checks PacketBuffer's wire format: fields written big-endian, C strings as UTF-8 with a zero
 * terminator, arrays and strings behind a four-byte length, and a length patched in afterwards. It
 * then reads the same bytes back and checks the errors for short or unterminated input.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class PacketBufferTest {

	/**
	 * Spaces only group the expected bytes by field; they are stripped before parsing.
	 */
	private static byte[] hex(String s) {
		return HexFormat.of().parseHex(s.replace(" ", ""));
	}

	@Test
	void writesAMessageByteForByteAndReadsItBack() {
		PacketBuffer out = new PacketBuffer();
		out.writeByteValue('D');
		out.writeInt(0);
		// -300 as a 16-bit two's complement value is 65236, hex fed4.
		out.writeShort(-300);
		out.writeInt(-2);
		out.writeLong(0x0102030405060708L);
		out.writeCString("user");
		out.writeCString("n\u00e9");
		out.writeArray(new byte[] { 9, 8, 7 });
		out.writeString("hi");
		out.writeInt(10);
		out.writeBytes(new byte[] { (byte) 0xa5, (byte) 0xc0 });
		// The int at offset 1 was written as 0 and is patched to the length without the type byte:
		// 47 bytes in all, so 46, hex 2e.
		out.putIntAt(1, out.getLength() - 1);
		byte[] msg = out.toByteArray();
		assertArrayEquals(hex("44 0000002e fed4 fffffffe 0102030405060708 7573657200 6ec3a900"
				+ " 00000003 090807 00000002 6869 0000000a a5c0"), msg);

		PacketBuffer in = new PacketBuffer(msg);
		assertEquals('D', in.readByte());
		assertEquals(46, in.readInt());
		assertEquals(-300, in.readShort());
		assertEquals(-2, in.readInt());
		assertEquals(0x0102030405060708L, in.readLong(8));
		assertEquals("user", in.readCString());
		assertEquals("n\u00e9", in.readCString());
		assertArrayEquals(new byte[] { 9, 8, 7 }, in.readByteArray());
		assertEquals("hi", in.readString());
		assertArrayEquals(hex("a5c0"), in.readBitArray());
		// Every byte has now been consumed, so one more read fails.
		PacketException e = assertThrows(PacketException.class, in::readByte);
		assertEquals("Packet too short.", e.getMessage());
	}

	@Test
	void shortOrUnterminatedFieldsFail() {
		PacketBuffer in = new PacketBuffer(hex("6869"));
		PacketException e = assertThrows(PacketException.class, in::readCString);
		assertEquals("Could not find null terminator for string.", e.getMessage());
		in = new PacketBuffer(hex("00000003 0102"));
		e = assertThrows(PacketException.class, in::readByteArray);
		assertEquals("Packet too short.", e.getMessage());
	}

	@Test
	void cStringWithANulIsCutAndStillTerminated() {
		PacketBuffer out = new PacketBuffer();
		out.writeCString("a\0b");
		out.writeInt(7);
		assertArrayEquals(hex("6100 00000007"), out.toByteArray());
		PacketBuffer in = new PacketBuffer(out.toByteArray());
		assertEquals("a", in.readCString());
		assertEquals(7, in.readInt());
	}

	@Test
	void writingIntoAnAdoptedArrayOverwritesFromThePosition() {
		PacketBuffer buf = new PacketBuffer(hex("01020304"));
		buf.writeInt(7);
		// The length follows the write position, not the adopted array's four bytes, and the next
		// write grows past them.
		assertEquals(4, buf.getLength());
		buf.writeShort(5);
		assertArrayEquals(hex("00000007 0005"), buf.toByteArray());
	}
}
