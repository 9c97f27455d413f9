package LanviVik;

/**
 * The calls a StoreEngine makes on its owner. CertStore implements it and hands each call on to
 * its StoreListener.
 */
public interface CertStoreApi
{
	/**
	 * One call per certificate of the store, raised by StoreEngine.refresh. The validity dates are
	 * seconds since 1970 (UTC).
	 */
	void notifyCertificate(byte[] serialNumber, String subjectRfc2253, String issuerRfc2253,
			String subjectText, long validFrom_UTC, long validTo_UTC);

	/**
	 * One call per key of the store, raised by StoreEngine.refresh. onStore is true for a key
	 * held in the store. pubExp and modulus are hex for an RSA key and empty otherwise.
	 */
	void notifyItem(byte[] content, String subject, String pubExp, String modulus, boolean onStore);

	void notifyError(int error, String info);

	/**
	 * One call per store entry, raised by StoreEngine.refresh, with the entry's alias, its
	 * position, its subject and the store type.
	 */
	void notifyEvent(String certAlias, int count, String certSubject, int certType);

	void notifyMessage(String message);
}
