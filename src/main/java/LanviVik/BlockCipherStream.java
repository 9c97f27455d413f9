package LanviVik;

class BlockCipherStream extends BlockCipherBase
{
  private int[] keySchedule = new int[4];
  private int rounds = 32;

  /**
   * rounds replaces the default of 32. The key schedule is filled before the stream is flagged
   * enabled and initialized.
   */
  BlockCipherStream(byte[] key, byte[] init, int keyOffset, int keySize, int rounds)
  {
    super(init, 8, 8, keyOffset, keySize);

    CipherCore.setupKey(key, this.keySchedule);
    this.rounds = rounds;
    this.enabled = true;
    this.initialized = true;
  }

  @Override
  protected void processBlock()
    throws Exception
  {
    CipherCore.transform(this.block, this.keySchedule, this.rounds);
  }
}
