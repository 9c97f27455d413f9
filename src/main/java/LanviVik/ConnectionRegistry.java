/*
 * Keeps a process-wide map from connection id to the Closeable connections registered under that
 * id. Both methods are synchronized on the class, so a registration and a close never interleave.
 * Closing removes the id's list before closing its entries, so a connection registered under that
 * id later starts a new list.
 */
package LanviVik;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

/**
 * The kept-alive HTTP connections, by connection id. The HTTP transport registers each connection
 * it keeps alive; CloseConnectionsCommand closes them.
 */
public class ConnectionRegistry {
	private static HashMap alive = new HashMap();

	private ConnectionRegistry() {
	}

	public static synchronized void register(String connectionId, Closeable connection) {
		Vector list = (Vector) alive.get(connectionId);
		if (list == null) {
			list = new Vector();
			alive.put(connectionId, list);
		}
		list.add(connection);
	}

	/**
	 * Closes and forgets every connection registered under the id.
	 */
	public static synchronized void closeAliveConnections(String connectionId) {
		Vector list = (Vector) alive.remove(connectionId);
		// An unknown id gives null from remove, and the loop condition then closes nothing.
		for (int i = 0; list != null && i < list.size(); i++) {
			try {
				((Closeable) list.get(i)).close();
			} catch (IOException e) {
				// the others are still closed
			}
		}
	}
}
