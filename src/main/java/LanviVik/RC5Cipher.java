/*
 * Runs 8-byte blocks through IdeaCipher's routines, with a 52-entry key schedule expanded once at
 * construction.
 */
package LanviVik;

class RC5Cipher extends BlockCipherBase {
  private short[] key = new short[52];

  RC5Cipher(byte[] key, byte[] iv, int mode, int padding) {
    super(iv, 8, 8, mode, padding);
    IdeaCipher.expandKey(key, this.key);
    keyReady = true;
    ivReady = true;
  }

  @Override
  protected void processBlock() throws Exception {
    IdeaCipher.crypt(block, key);
  }
}
