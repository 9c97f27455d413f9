package LanviVik;

/**
 * An exception thrown when a null is passed as a method argument.
 */
public class NullParameterException extends IllegalArgumentException {

	/**
	 * Constructs a new <code>NullParameterException</code> with the given
	 * name.
	 */
	public NullParameterException(String name) {
		// A name of "key" gives "Parameter key cannot be null."
		super("Parameter " + name + " cannot be null.");
	}

}
