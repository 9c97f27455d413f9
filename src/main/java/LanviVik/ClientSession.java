/*
 * Plain holder for an accepted connection: the constructor stores the factory, the socket and the
 * name as protected fields for subclasses and package code.
 */
package LanviVik;

import java.net.Socket;

/**
 * One client's session of the wire protocol: the accepted socket, the name the factory gave it
 * and the factory that made it.
 */
class ClientSession implements ClientHandler {
	protected BaseSocketFactory factory;
	protected Socket socket;
	protected String name;

	public ClientSession(BaseSocketFactory factory, Socket socket, String name) {
		this.factory = factory;
		this.socket = socket;
		this.name = name;
	}
}
