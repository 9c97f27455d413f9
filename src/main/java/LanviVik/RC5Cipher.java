package LanviVik;

class RC5Cipher extends BlockCipherBase {
  private short[] key = new short[52];

  /**
   * The key is expanded once into the 52-entry table, and the block size of 8 is passed to the
   * base class.
   */
  RC5Cipher(byte[] key, byte[] iv, int mode, int padding) {
    super(iv, 8, 8, mode, padding);
    RC5Engine.expandKey(key, this.key);
    hasKey = true;
    hasIv = true;
  }

  @Override
  protected void processBlock() throws Exception {
    RC5Engine.crypt(block, key);
  }
}
