package LanviVik;

/**
 * Receives the events of a CertStore. Each method matches one CertStoreApi call.
 */
public interface StoreListener
{
	void onCertificate(byte[] serialNumber, String subjectRfc2253, String issuerRfc2253,
			String subjectText, long validFrom_UTC, long validTo_UTC);

	void onItem(byte[] content, String subject, String pubExp, String modulus, boolean onStore);

	void onError(int error, String info);

	void onEvent(String certAlias, int count, String certSubject, int certType);

	void onMessage(String message);
}
