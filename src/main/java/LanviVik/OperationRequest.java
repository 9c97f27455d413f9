/*
 * Pairs the class name of an operation's Command with string attributes kept in a Hashtable, where
 * setting a name again replaces its earlier value.
 */
package LanviVik;

import java.util.Hashtable;

/**
 * One call of an operation: the class name of its Command and its attributes (such as "@soap").
 */
public class OperationRequest {
	private String name;
	private Hashtable attributes = new Hashtable();

	public OperationRequest(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Hashtable refuses null, so a null name or value throws NullPointerException.
	 */
	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public String getAttribute(String name) {
		return (String) attributes.get(name);
	}
}
