/*
 * Decodes canonical Huffman codes while keeping only the count of codes of each length and the
 * symbols in canonical order, walking the code one bit at a time instead of building a tree.
 */
package LanviVik;

/**
 * Canonical Huffman code of a DEFLATE block (RFC 1951 3.2.2), built from the code length of each
 * symbol; length 0 means the symbol is not used. Codes are read one bit at a time, first bit
 * most significant, from a BitBuffer.
 */
public class HuffmanTree {
	private static final int MAX_BITS = 15;

	/** The number of codes of each length. */
	private int[] counts = new int[MAX_BITS + 1];
	/** The used symbols, ordered by code length, then by symbol. */
	private int[] symbols;

	public HuffmanTree(byte[] codeLengths) throws SettingsException {
		int used = 0;
		for (int i = 0; i < codeLengths.length; i++) {
			counts[codeLengths[i]]++;
			if (codeLengths[i] > 0)
				used++;
		}
		// Unused symbols must not take codes, so their count is dropped.
		counts[0] = 0;
		int[] offsets = new int[MAX_BITS + 2];
		for (int len = 1; len <= MAX_BITS; len++)
			offsets[len + 1] = offsets[len] + counts[len];
		symbols = new int[used];
		for (int i = 0; i < codeLengths.length; i++) {
			if (codeLengths[i] > 0)
				symbols[offsets[codeLengths[i]]++] = i;
		}
	}

	/**
	 * Reads one code and returns its symbol, or -1 with nothing consumed when the input holds
	 * too few bits.
	 */
	public int decodeSymbol(BitBuffer input) throws SettingsException {
		int code = 0;
		int first = 0;
		int index = 0;
		for (int len = 1; len <= MAX_BITS; len++) {
			int bits = input.peekBits(len);
			if (bits == -1)
				return -1;
			code |= (bits >> (len - 1)) & 1;
			int count = counts[len];
			// code - first is the code's rank among codes of this length. For lengths {2,1,3,3},
			// bits "0" give symbol 1 and bits "10" give symbol 0.
			if (code - first < count) {
				input.skipBits(len);
				return symbols[index + code - first];
			}
			index += count;
			first = (first + count) << 1;
			code <<= 1;
		}
		throw new SettingsException(101, "Invalid Huffman code");
	}
}
