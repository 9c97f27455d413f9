/*
 * Decodes the header of a deflate dynamic-Huffman block as a resumable state machine. readHeader
 * reads the literal, distance and code-length counts, then the 3-bit code-length code lengths in
 * permuted order, and builds a tree from them. decodeLengths then uses that tree to expand the
 * run-length-coded literal and distance lengths. When input runs short, false is returned and
 * state, index, symbol and phase are kept, so the next call resumes at the same step. After a true
 * return, getLiteralTree and getDistanceTree build trees from the split arrays.
 */
package LanviVik;

public class DynamicHuffmanReader {
	
	  /**
	   * Static, but every constructor refills it with the same 19 values, so all instances share
	   * one identical table.
	   */
	  private static int[] codeLengthOrder = new int[19];

	  private int literalCount, distanceCount;
	  private byte[] literalLengths, distanceLengths;
	  private byte[] allLengths;
	  private byte [] codeLengths;
	  private HuffmanTree codeLengthTree;

	  int index, symbol;
	  byte lastLength = 0;
	  
	  /**
	   * The i-th 3-bit length read is stored at codeLengths[order[i]]: with 4 values read, symbols
	   * 16, 17, 18 and 0 get lengths and the other slots stay 0.
	   */
	  public int[] getCodeLengthOrder() {
		  int[] order = new int[19];
		  order[0] = 16;
		  order[1] = 17;
		  order[2] = 18;
		  order[3] = 0;
		  order[4] =8;
		  order[5] = 7;
		  order[6] = 9;
		  order[7] = 6;
		  order[8] = 10;
		  order[9] = 5;
		  order[10] = 11;
		  order[11] = 4;
		  order[12] = 12;
		  order[13] = 3;
		  order[14] = 13;
		  order[15] = 2;
		  order[16] = 14;
		  order[17] = 1;
		  order[18] = 15;
		  return order;
	  }

	  public DynamicHuffmanReader() {
		  codeLengthOrder = getCodeLengthOrder();
		  state = STATE_HEADER;
	  }

	  /**
	   * Symbols 0 to 15 are stored as lengths, 16 repeats the previous length 3 to 6 times, 17
	   * writes 3 to 10 zeros, and 18 writes 11 to 138 zeros. phase marks a symbol already decoded
	   * whose extra bits are still missing, so a resumed call reads only those bits. Returns true
	   * once lengths is full.
	   */
	  boolean decodeLengths(BitBuffer dis, byte[] lengths,
			  HuffmanTree codeTree)
			  throws ArrayIndexOutOfBoundsException {

		  while (index < lengths.length) {
			  if (phase == PHASE_DECODE) {
				  symbol = codeTree.decodeSymbol(dis);
				  // No complete code is available yet; phase is still PHASE_DECODE, so the symbol
				  // is decoded again on the next call.
				  if (symbol == -1) {
					  return false;
				  }
				  phase = PHASE_GETCODE;
			  }

			  switch (symbol) {
			  case 16:
				  // A 16 at index 0 reads lengths[-1]. Overrunning lengths also throws, and
				  // readHeader turns both into SettingsException 101.
				  byte last = lengths[index-1];
				  int repeatCount = 3 + dis.tryReadBits(2);
				  // tryReadBits returning -1 gives 3 + -1 = 2 here (10 for symbol 18), meaning more
				  // input is needed.
				  if (repeatCount == 2) {
					  return false;
				  }
				  phase = PHASE_DECODE;
				  while (repeatCount-- > 0) {
					  lengths[index++] = last;
				  }
				  break;
			  case 17:
				  repeatCount = 3 + dis.tryReadBits(3);
				  if (repeatCount == 2) {
					  return false;
				  }
				  phase = PHASE_DECODE;
				  while (repeatCount-- > 0) {
					  lengths[index++] = 0;
				  }
				  break;
			  case 18:
				  repeatCount = 11 + dis.tryReadBits(7);
				  if (repeatCount == 10) {
					  return false;
				  }
				  phase = PHASE_DECODE;
				  while (repeatCount-- > 0) {
					  lengths[index++] = 0;
				  }
				  break;
			  default:
				  lengths[index++] = (byte) symbol;
				  phase = PHASE_DECODE;
				  break;
			  }
		  }
		  return true;
	  }

      /**
       * Current step of readHeader, one of the STATE_ constants, starting at STATE_HEADER.
       */
      int state;
	  /**
	   * Read the block header.
	   * @return true once all code lengths are read, false if more input is needed
	   */
	  public boolean readHeader(BitBuffer dis) throws SettingsException 
	  {
		  try {
			  // No case ends in break until the last step, so each step that succeeds falls into
			  // the next. state is advanced before falling through, so a false return resumes at
			  // the step that lacked input.
			  switch (state) {
			  case STATE_HEADER:
				  int value = dis.readBits(5);
				  if (value == -1) {
					  return false;
				  }
				  // Five bits give 257 to 288 literal/length codes; a value of 29 gives 286.
				  literalCount = value + 257;
				  state = STATE_COUNTS;
			  case STATE_COUNTS:
				  value = dis.readBits(5);
				  if (value == -1) {
					  return false;
				  }
				  // Gives 1 to 32 distance codes. Both sets of lengths are decoded into one array,
				  // so a repeat code may run from the literal lengths into the distance lengths.
				  distanceCount = value + 1;
				  state = STATE_LENGTH_COUNT;
				  allLengths = new byte[literalCount + distanceCount];
			  case STATE_LENGTH_COUNT:
				  value = dis.readBits(4);
				  if (value == -1) {
					  return false;
				  }
				  // Gives 4 to 19 code-length code lengths to read.
				  codeLengthCount = value + 4;
				  // A fresh array, so every symbol not reached by codeLengthCount keeps length 0.
				  codeLengths = new byte[19];
				  index = 0;
				  state = STATE_CODE_LENGTHS;
			  case STATE_CODE_LENGTHS:
				  while (index < codeLengthCount) {
					  value = dis.tryReadBits(3);
					  if (value == -1) {
						  return false;
					  }
					  codeLengths[codeLengthOrder[index]] = (byte) value;
					  index++;
				  }
				  codeLengthTree = new HuffmanTree(codeLengths);
				  index = 0;
				  state = STATE_LENGTHS;
				  phase = PHASE_DECODE;
			  case STATE_LENGTHS:
				  boolean decoded = decodeLengths(dis, allLengths,codeLengthTree);
				  if (decoded == false) {
					  return false;
				  }
				  // The first literalCount entries go to the literal tree and the remaining
				  // distanceCount entries to the distance tree.
				  literalLengths = new byte[literalCount];
				  distanceLengths = new byte[distanceCount];

				  System.arraycopy(allLengths, 0, literalLengths, 0, literalLengths.length);

				  System.arraycopy(allLengths, literalLengths.length, distanceLengths, 0, distanceLengths.length);

				  break;
			  default:

				  return true;
			  }
		  } 
		  catch (Exception e) 
		  {
			  // A SettingsException, for example one raised while building a HuffmanTree, is
			  // passed on unchanged.
			  if (e instanceof SettingsException) {
				  throw (SettingsException)e;
			  }

			  else  {
				  throw new SettingsException(101, "Error in file header");
			  }
		  }

		  return true;
	  }

	  /**
	   * Build the tree from the literal length code lengths.
	   */
	  public HuffmanTree getLiteralTree()
	  throws SettingsException
	  {
		  // Call only after readHeader has returned true; until then literalLengths has not been
		  // filled.
		  return new HuffmanTree(literalLengths);
	  }

	  /**
	   * Build the tree from the distance code lengths.
	   */
	  public HuffmanTree getDistanceTree()
	  throws SettingsException
	  {
		  return new HuffmanTree(distanceLengths);
	  }

	  private int codeLengthCount;

	  int phase;
	  private static final int STATE_HEADER = 0;
	  private static final int STATE_COUNTS = 1;
	  private static final int STATE_LENGTH_COUNT = 2;
	  private static final int STATE_CODE_LENGTHS = 3;
	  private static final int STATE_LENGTHS = 4;
	  private static final int PHASE_DECODE = 6;
	  private static final int PHASE_GETCODE = 7;
}
