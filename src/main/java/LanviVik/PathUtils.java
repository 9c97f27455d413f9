/*
 * Static helpers in a class that cannot be instantiated. They split the prefix off a qualified
 * name, find an item's local path with the working folder as fallback, and join a folder and a
 * file name through java.io.File.
 */
package LanviVik;

import java.io.File;

/**
 * Helpers for prefixed names and for the paths of a request.
 */
class PathUtils {

	private PathUtils() {
	}

	/**
	 * Returns the prefix of a "prefix:name", or null when the name has none.
	 */
	static String getPrefix(String name) {
		int colon = name.indexOf(':');
		// The test is colon > 0, so a leading colon, as in ":name", gives null and not an empty
		// prefix.
		return colon > 0 ? name.substring(0, colon) : null;
	}

	/**
	 * Returns the item's "rss:localpath", or the working folder when the item has none.
	 */
	static String getLocalPath(InputParams item) {
		String path = item.get("rss:localpath");
		// new File("").getAbsolutePath() gives the process's working folder.
		return path != null ? path : new File("").getAbsolutePath();
	}

	/**
	 * Returns the URL of the running script; a host's operation runs no script, so it is empty.
	 */
	static String getScriptUrl() {
		return "";
	}

	static String combine(String dir, String name) {
		// File joins the two parts with the platform's separator.
		return new File(dir, name).getPath();
	}
}
