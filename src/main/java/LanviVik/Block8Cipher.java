package LanviVik;

class Block8Cipher extends Block8CipherBase {
  private int[] roundKeys;

  Block8Cipher(byte[] key, byte[] initVector, int keySize, int type){
    super(initVector, 8, 8, keySize, type);
    if (this.mode == 4 || this.mode == 3){
      roundKeys = Block8Engine.expandKey(key);
    }else{
      roundKeys = Block8Engine.expandKey(key);
    }
    this.keyReady = true;
    this.ivReady = true;
  }

  /**
   * Modes 3 and 4 run the decrypt transform over the buffer; every other mode encrypts.
   */
  @Override
  protected void processBlocks () throws Exception {
    if (this.mode == 4 || this.mode == 3){
      Block8Engine.decryptBlocks(buffer, roundKeys);
    }else{
      Block8Engine.encryptBlocks(buffer, roundKeys);
    }
  }
}
