/*
 * Immutable description of one host key: the constructor fixes its subject, flags and validity,
 * and the getters only return them.
 */
package LanviVik;

/**
 * A host key the server showed, as cSshClient.getCertificates lists it.
 */
public class CertificateInfo {

	private final String subject;
	private final int flags;
	private final int validity;

	/**
	 * Stores the three values unchecked, so the 0/1 flag and the seconds of validity are whatever
	 * the creating code passes.
	 */
	CertificateInfo(String subject, int flags, int validity) {
		this.subject = subject;
		this.flags = flags;
		this.validity = validity;
	}

	/**
	 * A public key can always be handed on.
	 */
	public boolean isExportable() {
		return true;
	}

	/**
	 * 1 where the key was accepted, 0 where it was refused.
	 */
	public int getFlags() {
		return flags;
	}

	/**
	 * The key's algorithm and fingerprint, ssh-rsa SHA256:... for example.
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * For an OpenSSH host certificate, the seconds from now to its end of validity; 0 for a
	 * plain key.
	 */
	public int getValidity() {
		return validity;
	}
}
