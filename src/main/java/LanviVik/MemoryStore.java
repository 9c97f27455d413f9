/*
 * Stores and loads 32-bit words in a fixed-size byte array.
 */
package LanviVik;

/**
 * Memory of 32-bit words addressed by byte: a word at address takes the four bytes from address
 * on, least significant first, and reads back unsigned.
 */
class MemoryStore {
	private byte[] memory;

	public MemoryStore(int size) {
		memory = new byte[size];
	}

	public long read(int address) {
		long value = 0;
		// Going from the top byte down puts the byte at address lowest; bytes 01 02 00 00 read as
		// 0x0201.
		for (int i = 3; i >= 0; i--) {
			// The & 0xFF keeps a negative byte from spreading sign bits into the result.
			value = (value << 8) | (memory[address + i] & 0xFF);
		}
		return value;
	}

	public void write(int address, long value) {
		for (int i = 0; i < 4; i++) {
			// Only the low 32 bits of value are kept.
			memory[address + i] = (byte) (value >> (8 * i));
		}
	}
}
