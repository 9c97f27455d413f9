/*
 * A socket factory whose createHandler gives each socket a new ClientSession tied to this factory
 * and the given name.
 */
package LanviVik;

import java.net.Socket;

class ProtocolFactory extends
BaseSocketFactory {
	public ProtocolFactory(Object cfg, Object log) {
		super(cfg, log);
	}
	
	@Override
	ClientHandler createHandler(Socket socket, String name) {
		ClientSession sess = new ClientSession(this, socket, name);
		return sess;
	}
}
