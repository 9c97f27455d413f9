/*
 * Collects Closeable resources registered during a connection's life and closes them together in
 * registration order. An IOException does not stop the loop, and the list is emptied afterwards,
 * so a second close does nothing.
 */
package LanviVik;

import java.io.Closeable;
import java.io.IOException;
import java.util.Vector;

/**
 * Holds what a connection opens (such as the jars its finder loads) and closes it all with the
 * connection.
 */
public class ConnectionFactory {
	private RsbConnection owner;
	private Vector opened = new Vector();

	public ConnectionFactory(RsbConnection owner) {
		this.owner = owner;
	}

	void register(Closeable resource) {
		opened.add(resource);
	}

	public void close() {
		for (int i = 0; i < opened.size(); i++) {
			try {
				((Closeable) opened.get(i)).close();
			} catch (IOException e) {
				// the others are still closed
			}
		}
		opened.clear();
	}
}
