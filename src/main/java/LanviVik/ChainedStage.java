package LanviVik;

/**
 * A container record that reads its contents right after the base decoding.
 */
class ChainedStage extends ContainerRecord
{
	/**
	 * Initializes a new instance of the <see cref="ChainedStage"/> class.
	 */
	public ChainedStage()
	{
		optional = false;
	}

	/**
	 * Decodes this instance.
	 *
	 * @param buf
	 *           the buf
	 * @throws DecodingException
	 */
	@Override
	public void decode(StreamBuffer buf) throws DecodingException
	{
		super.decode(buf);
		// Contents are read only after the base decode, which must run first.
		readContents(buf);
	}

}
