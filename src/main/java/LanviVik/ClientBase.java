/*
 * Two lookups that can fail with OAuthException: findJar gives another ClientBase, and loadClass
 * gives a LoadedClass.
 */
package LanviVik;

/**
 * Finds jars and loads operation classes.
 */
public interface ClientBase {
	public ClientBase findJar(String jarName) throws OAuthException;

	/**
	 * Returns the loaded class, or null when it cannot be found.
	 */
	public LoadedClass loadClass(String className, int info) throws OAuthException;
}
