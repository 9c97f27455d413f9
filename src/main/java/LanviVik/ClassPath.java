/*
 * Holds the connection factory given at construction, which only package code reads back through
 * getFactory.
 */
package LanviVik;

/**
 * The class-loading settings of a connection; the jars loaded under them close with the
 * connection's factory.
 */
public class ClassPath {
	private ConnectionFactory factory;

	public ClassPath(ConnectionFactory factory) {
		this.factory = factory;
	}

	ConnectionFactory getFactory() {
		return factory;
	}
}
