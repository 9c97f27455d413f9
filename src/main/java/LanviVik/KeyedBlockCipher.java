/*
 * Block cipher whose key schedule is expanded once, in the constructor, from the vector argument.
 * expandKey's result sets the round count. Modes 3 and 4 keep the schedule written to expandKey's
 * second array and run encryptBlock on each block. Other modes keep the third array and run
 * decryptBlock.
 */
package LanviVik;

class KeyedBlockCipher extends BlockCipherBase {

  private int[] keySchedule = new int[64];
  private int rounds = 10;

  KeyedBlockCipher(byte[] vector, byte[] key, int encryptAlgortithm, int paddingSetting) {
    super(key, 16, 16, encryptAlgortithm, paddingSetting);
    if ((mode == 4) || (mode == 3)) {
      rounds = BlockCipherCore.expandKey(vector, keySchedule, new int[64]);
    } else {
      rounds = BlockCipherCore.expandKey(vector, new int[64], keySchedule);
    }
    keyReady = true;
    ivReady = decrypting = true;
  }

  @Override
  protected void processBlock() throws Exception {
    if ((mode == 4) || (mode == 3)) {
      BlockCipherCore.encryptBlock(block, keySchedule, rounds);
    } else {
      BlockCipherCore.decryptBlock(block, keySchedule, rounds);
    }
  }

}
