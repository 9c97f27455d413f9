/*
 * The constructor stores the three values and the getters return them as given. The value array is
 * shared with the caller, not copied.
 */
package LanviVik;

/**
 * One entry of a StoreEngine's extension list: an object identifier, its DER value and the
 * critical flag.
 */
public class CertExtension
{
	private String oid;

	private byte[] value;

	private boolean critical;

	public CertExtension(String oid, byte[] value, boolean critical)
	{
		this.oid = oid;
		this.value = value;
		this.critical = critical;
	}

	public boolean isCritical()
	{
		return this.critical;
	}

	public String getOid()
	{
		return this.oid;
	}

	public byte[] getValue()
	{
		return this.value;
	}
}
