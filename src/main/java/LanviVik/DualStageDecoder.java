package LanviVik;

/**
 * A constructed record made of three nested parts.
 */
class DualStageDecoder extends ContainerRecord
{
	ChainedStage stageOne = new ChainedStage();
	ChainedStage stageTwo = new ChainedStage();
	ChainedStage stageThree = new ChainedStage();

  	/**
   * The constructor.
   */
	public DualStageDecoder()
	{
		tag = 0x30;
	}

  	/**
   * Encodes the internals of this instance.
   */
	@Override
	public void encode(StreamBuffer buf) throws DecodingException
	{
		// The three stages are written in a fixed order that decode reads back in the same order.
		StreamBuffer outerBuf = new StreamBuffer();
		stageOne.encode(outerBuf);
		stageTwo.encode(outerBuf);
		stageThree.encode(outerBuf);
		outerBuf.wrap(tag);
		buf.append(outerBuf.getBytes(), outerBuf.getOffset(), outerBuf.getLength(), outerBuf.getFlags());
	}

   	/**
   * Parses the compound record.
   */
	@Override
	public void decode(StreamBuffer buf) throws DecodingException
	{
		// The stages are read from a nested buffer opened on buf, after its tag.
		StreamBuffer outerBuf = buf.readNested();
		readHeader(outerBuf);
		stageOne.decode(outerBuf);
		stageTwo.decode(outerBuf);
		stageThree.decode(outerBuf);

		// Sync offsets.
		outerBuf.checkEnd();
	}
}
