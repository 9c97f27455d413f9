/*
 * Wraps a single jar in its own class loader, registers that loader with the settings' factory,
 * and resolves classes or sibling jars through it.
 */
package LanviVik;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads operation classes from one jar file.
 */
class JarFileLoader implements ClientBase {
	private File jar;
	private ClassPath settings;
	private URLClassLoader loader;

	public JarFileLoader(String jarPath, ClassPath settings) throws IOException {
		jar = new File(jarPath);
		// A missing path or a directory fails before any class loader is created or registered.
		if (!jar.isFile()) {
			throw new FileNotFoundException(jarPath);
		}
		this.settings = settings;
		// The parent is this class's own loader, so classes visible to it are found through the
		// parent first.
		loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		settings.getFactory().register(loader);
	}

	/**
	 * Relative names resolve against the folder of this jar.
	 */
	public ClientBase findJar(String jarName) throws OAuthException {
		File other = new File(jarName);
		// Example: for a jar in /lib, "ext.jar" resolves to /lib/ext.jar, while an absolute name
		// is used unchanged.
		String path = other.isAbsolute() ? jarName : PathUtils.combine(jar.getAbsoluteFile().getParent(), jarName);
		try {
			return new JarFileLoader(path, settings);
		} catch (IOException ioex) {
			throw new OAuthException("rsb:typefinder", "Could not load Jar file '" + path + "'. Reason: " + ioex.getMessage());
		}
	}

	/**
	 * Returns null when the class or one of its dependencies is missing.
	 */
	public LoadedClass loadClass(String className, int info) throws OAuthException {
		LoadedClass cls = new LoadedClass();
		try {
			// The info argument is not read; forName is called with true, so the class is
			// initialised here.
			cls.type = Class.forName(className, true, loader);
		} catch (ClassNotFoundException | NoClassDefFoundError e) {
			cls = null;
		}
		return cls;
	}
}
