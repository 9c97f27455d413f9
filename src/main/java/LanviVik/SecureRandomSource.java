package LanviVik;

/** Random source that uses Java's SecureRandom generator. */
public class SecureRandomSource extends RandomSource {

	private java.security.SecureRandom random = null;

	public SecureRandomSource() {
		random = new java.security.SecureRandom();
	}

	@Override
	public void fillRandom(byte[] bytes) {
		// Fills every byte of the given array.
		random.nextBytes(bytes);
	}

}
