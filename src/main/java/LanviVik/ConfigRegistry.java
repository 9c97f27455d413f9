/*
 * Static holder of the current ConfigInfo; getCurrent returns it, and it starts out null.
 */
package LanviVik;

/**
 * Holds the configuration registered for the running process, if any.
 */
class ConfigRegistry {
	private static ConfigInfo current = null;

	private ConfigRegistry() {
	}

	static ConfigInfo getCurrent() {
		return current;
	}
}
