/*
 * A mutable name/value pair for one announced extension. The package-private constructor limits
 * creation to this package, but callers can still edit both fields.
 */
package LanviVik;

/**
 * One extension the server announced after key exchange (RFC 8308), as cSshClient.getExtensions
 * lists it.
 */
public class ExtensionEntry {

	private String name;
	private String value;

	ExtensionEntry(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
