/*
 * Resolves jar names against a base path and keeps one JarFileLoader per resolved path string.
 * loadClass does not look in those jars: it loads the class by name through this class's own class
 * loader and returns null when the class cannot be found.
 */
package LanviVik;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

class JarTypeFinder implements ClientBase {
	private String basePath;
	private ClassPath context;
	private Hashtable jarCache;
	
	public JarTypeFinder(String basePath, ClassPath ctx) {
		jarCache = new Hashtable();
		this.basePath = basePath;
		context = ctx;
	}
	
	public ClientBase findJar(String jarName) throws OAuthException {
		String jarPath = basePath;
		String fullPath = jarName;
		// Absolute names are used as given. The cache key is the path string, so two spellings of
		// the same file get separate loaders.
		if (isRelative(fullPath)) {
			fullPath = PathUtils.combine(jarPath, jarName);
		}
		JarFileLoader jarFile = (JarFileLoader)jarCache.get(fullPath);
		if (jarFile == null) {
			try {
				jarFile = new JarFileLoader(fullPath, context);
				// Only loads that succeed are cached, so a failed path is tried again on the next
				// call.
				jarCache.put(fullPath, jarFile);
			} catch (IOException ioex) {
				throw new OAuthException("rsb:typefinder", "Could not load Jar file '" + fullPath + "'. Reason: " + ioex.getMessage());
			}
		}
		return jarFile;
	}
	
	public LoadedClass loadClass(String className, int info) throws OAuthException {
		LoadedClass cls = new LoadedClass();
		try {
			// Passing true runs the class's static initializers; errors from them other than
			// NoClassDefFoundError are not caught here.
			cls.type = Class.forName(className, true, getClass().getClassLoader());
		} catch (ClassNotFoundException e) {
			cls = null;
		} catch (NoClassDefFoundError e2) {
			cls = null;
		}
		return cls;
	}
	
	private boolean isRelative(String path) {
		return !new File(path).isAbsolute();
	}
}
