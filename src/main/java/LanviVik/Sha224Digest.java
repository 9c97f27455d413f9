package LanviVik;

public class Sha224Digest extends DigestBase2
{
	public Sha224Digest() throws DigestException2
	{
		// The no-argument form passes a null key to the base.
		this( null );
	}
	public Sha224Digest(byte[] key) throws DigestException2
	{
		super( "SHA224", key );
	}
}
