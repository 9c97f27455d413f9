/*
 * Provides a single static entry point that appends every value of an operation's params to the
 * log file named in the connection's settings, and quietly does nothing when no file is set or
 * writing fails.
 */
package LanviVik;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes the params an operation hands on to the operation log, the file the config's
 * logoperation names.
 */
class Logger {

	/**
	 * Private, so the class is used only through its static method.
	 */
	private Logger() {
	}

	/**
	 * Appends one "name: value" line per value of the params, if the settings name a log file.
	 */
	static void trace(Connection c, OperationParams p) {
		RequestOptions options = c.getSettings();
		// Missing settings or an empty logOperation path turn tracing off.
		if (options == null || DbUtils.isEmpty(options.logOperation)) {
			return;
		}
		try {
			// Opened in append mode, so each call adds lines after those of earlier calls.
			FileWriter w = new FileWriter(options.logOperation, true);
			try {
				// The '*' pattern asks for every name; a name with several values writes one line
				// per value, so two values of To give two 'To: ...' lines.
				String[] names = p.getNames("*");
				for (int i = 0; i < names.length; i++) {
					for (int j = 0; j < p.getCount(names[i]); j++) {
						w.write(names[i] + ": " + p.getValue(names[i], j) + "\r\n");
					}
				}
			} finally {
				// Closed in finally so the file handle is released even if a write throws.
				w.close();
			}
		} catch (IOException e) {
			// A log that cannot be written does not stop the operation.
		}
	}
}
