/*
 * Runs a blocking accept loop on a server socket and turns each accepted connection into a handler
 * from the subclass's createHandler. Every handler is kept in a list whose size gives the next
 * name.
 */
package LanviVik;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Vector;

/**
 * Accepts the connections of a server socket and makes a handler for each through createHandler.
 */
abstract class BaseSocketFactory {
	protected Object cfg;
	protected Object log;
	/** The handlers made so far, in the order their connections came. */
	protected Vector handlers = new Vector();

	public BaseSocketFactory(Object cfg, Object log) {
		this.cfg = cfg;
		this.log = log;
	}

	abstract ClientHandler createHandler(Socket socket, String name);

	/**
	 * Accepts connections until the server socket is closed. Each gets the handler createHandler
	 * makes for it, named "client" and its number (from 1), kept in handlers.
	 */
	public void serve(ServerSocket server) throws IOException {
		while (true) {
			Socket socket;
			try {
				socket = server.accept();
			} catch (SocketException e) {
				// Closing the server socket makes accept throw; in that case serve returns
				// quietly, and any other socket error propagates.
				if (server.isClosed())
					return;
				throw e;
			}
			handlers.add(createHandler(socket, "client" + (handlers.size() + 1)));
		}
	}
}
