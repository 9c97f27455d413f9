package LanviVik;

/** 
 A block cipher based on a round-key schedule.
*/
class RoundKeyCipher extends BlockCipherBase
{
    /** The work key. */
    private int[] workKey  = new int[64];

    /** The rounds. */
    private int rounds  = 10;

    /** 
     Initializes a new instance of the RoundKeyCipher class.
     
     @param cipherKey The cipherKey.
     @param cipherIV The cipherIV.
     @param dirn The dirn.
     @param mode The mode.
    */
    RoundKeyCipher(byte[] cipherKey, byte[] cipherIV, int dirn, int mode)
    {
        super(cipherIV, 16, 16, dirn, mode);

        // expandKey fills workKey and returns the round count, which replaces the default of 10.
        this.rounds = BlockCipherCore.expandKey(cipherKey, this.workKey, new int[64]);
        this.ivReady = true;
        super.keyReady = true;
    }

    /** Transforms the current block with the work key. */
    @Override
    protected void processBlock() throws Exception
    {
        // Uses the work key and round count fixed in the constructor.
        BlockCipherCore.encryptBlock(this.block, this.workKey, this.rounds);
    }

}
