/*
 * Base for handlers that move rows between a stream and a Connection: a subclass implements
 * readFrom, writeTo and reset. prepare checks the connection and then calls reset, so a subclass
 * that calls it first starts each transfer with no leftover state.
 */
package LanviVik;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Reads rows of a data format into an operation's connection, and writes its current output
 * params in that format.
 */
abstract class DataFormatHandler {
	private Connection connection = null;

	/** Clears what an earlier read or write left. */
	public abstract void reset();

	public abstract void readFrom(InputStreamReader reader) throws OAuthException;

	public abstract void writeTo(OutputStreamWriter writer) throws OAuthException;

	/** The connection the rows are read into and the params are written from. */
	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}

	/**
	 * Checks that a connection is set, and resets the handler for a new read or write.
	 */
	protected void prepare() throws OAuthException {
		// Checked before reset, so a handler with no connection fails without discarding what it
		// holds.
		if (connection == null) {
			throw new OAuthException("rsb:format", "No connection is set.");
		}
		reset();
	}
}
