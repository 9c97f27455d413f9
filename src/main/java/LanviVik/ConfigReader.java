/*
 * Loads a config file once, in the constructor, into a map keyed by lower-cased names, which get
 * then reads.
 */
package LanviVik;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;
import java.util.List;

/**
 * Reads the "key=value" lines of a config file; keys are matched without regard to case. A missing
 * or unreadable file gives no settings.
 */
public class ConfigReader {
	private Hashtable settings = new Hashtable();

	public ConfigReader(String path) {
		List lines;
		try {
			lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
		} catch (IOException | RuntimeException e) {
			return;
		}
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.get(i);
			int eq = line.indexOf('=');
			// eq > 0 skips lines with no '=' and lines whose key is empty. A later duplicate key
			// replaces an earlier one, and " Port = 80 " is stored as port with value 80.
			if (eq > 0) {
				settings.put(line.substring(0, eq).trim().toLowerCase(), line.substring(eq + 1).trim());
			}
		}
	}

	/**
	 * Returns the value of the key, or null when the file does not set it.
	 */
	public String get(String key) {
		return (String) settings.get(key.toLowerCase());
	}
}
