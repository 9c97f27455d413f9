/*
 * An eight-unit block cipher on BlockCipherBase. The constructor expands the key once and marks
 * key and IV ready with decrypting set. processBlock then picks the Block8Engine encrypt or
 * decrypt routine by mode.
 */
package LanviVik;

class Block8Cipher extends BlockCipherBase {
  private int[] roundKeys;

  Block8Cipher(byte[] key, byte[] initVector, int keySize, int type){
    super(initVector, 8, 8, keySize, type);
    if (this.mode == 4 || this.mode == 3){
      roundKeys = Block8Engine.expandKey(key);
    }else{
      roundKeys = Block8Engine.expandKey(key);
    }
    this.keyReady = true;
    // The chained assignment sets decrypting to true and then sets ivReady from that same value.
    this.ivReady = decrypting = true;
  }

  /**
   * Modes 3 and 4 run the encrypt transform over the block; every other mode decrypts.
   */
  @Override
  protected void processBlock () throws Exception {
    if (this.mode == 4 || this.mode == 3){
      Block8Engine.encryptBlocks(block, roundKeys);
    }else{
      Block8Engine.decryptBlocks(block, roundKeys);
    }
  }
}
