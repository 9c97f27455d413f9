/*
 * SHA224 digest with an optional key; the no-argument constructor passes null.
 */
package LanviVik;

public class Sha224Digest extends DigestBase2
{
	public Sha224Digest() throws DecodingException
	{
		this( null );
	}
	public Sha224Digest(byte[] key) throws DecodingException
	{
		super( "SHA224", key );
	}
}
