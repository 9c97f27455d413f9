package LanviVik;

class BlockCipherStream extends BlockCipherBase
{
  private int[] keySchedule = new int[4];
  private int rounds = 32;

  /**
   * rounds replaces the default of 32. The key schedule is filled before the stream is flagged
   * key-ready and IV-ready.
   */
  BlockCipherStream(byte[] key, byte[] init, int keyOffset, int keySize, int rounds)
  {
    super(init, 8, 8, keyOffset, keySize);

    XteaEngine.unpackKey(key, this.keySchedule);
    this.rounds = rounds;
    this.keyReady = true;
    this.ivReady = true;
  }

  @Override
  protected void processBlock()
    throws Exception
  {
    XteaEngine.encipher(this.block, this.keySchedule, this.rounds, 0);
  }
}
