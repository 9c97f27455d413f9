/*
 * Wraps one configuration value, set at construction and read back unchanged.
 */
package LanviVik;

/**
 * A configuration registered with ConfigRegistry.
 */
public class ConfigInfo {
	private Object value;

	public ConfigInfo(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
