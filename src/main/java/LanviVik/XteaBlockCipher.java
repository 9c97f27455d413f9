/*
 * Runs 8-byte blocks through XteaEngine with a four-int key, and relies on the base class for
 * buffering, chaining and padding.
 */
package LanviVik;

class XteaBlockCipher extends BlockCipherBase
{
	private int[] key = new int[4];
	private int rounds = 32;
	private int mode = 0;

	XteaBlockCipher(byte[] key, byte[] iv, int cipherMode, int padding, int rounds, int mode)
	{
		super(iv, 8, 8, cipherMode, padding);
		
		XteaEngine.unpackKey(key, this.key);
		this.rounds = rounds;
		this.mode = mode;
		keyReady = true;
		ivReady = decrypting = true;
	}

	@Override
	protected void processBlock() throws Exception
	{
		// Enciphers when the inherited mode is 3 or 4 and deciphers otherwise. The class's own
		// mode field is passed on to the engine.
		if (super.mode == 4 || super.mode == 3)
		{
			XteaEngine.encipher(block, key, rounds, mode);
		}
		else
		{
			XteaEngine.decipher(block, key, rounds, mode);
		}
	}
}
