/*
 * A block cipher whose block length is the IV's length; the constructor expands the key into four
 * round-key ints, which processBlock hands to Block16Engine.transform.
 */
package LanviVik;

class Block16Cipher extends BlockCipherBase {
  private int[] roundKeys = new int[4];

  Block16Cipher(byte[] key, byte[] initVector, int keySize, int type) {
    super(initVector, initVector.length, initVector.length, keySize, type);
    Block16Engine.expandKey(key, roundKeys);
    this.keyReady = true;
    this.ivReady = true;
  }

  @Override
  protected void processBlock () throws Exception {
    Block16Engine.transform(block, roundKeys);
  }
}
