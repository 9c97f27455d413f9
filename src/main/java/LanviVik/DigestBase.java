package LanviVik;

/**
 * The base of the hash algorithms: a subclass takes data in update and gives the hash in
 * computeHash, of hashSizeBits bits, also kept in hashValue.
 */
public abstract class DigestBase {

	/** The size of the hash in bits. */
	protected int hashSizeBits;

	/** The last hash computed. */
	protected byte[] hashValue;

	/** Starts a new hash. */
	public abstract void reset() throws DecodingException;

	/** Finishes the hash of the data given since the last reset and returns it. */
	protected abstract byte[] computeHash();

	/** Adds length bytes of data from offset to the hash. */
	protected abstract void update(byte[] data, int offset, int length);
}
