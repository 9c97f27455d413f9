/*
 * Checks that ProtocolFactory.serve turns each accepted socket into a ClientSession, named client1
 * and client2 in order. It also checks that closing the server socket ends serve.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.jupiter.api.Test;

class ProtocolFactoryTest {

	@Test
	void makesAClientSessionForEachAcceptedSocket() throws Exception {
		InetAddress local = InetAddress.getByName("127.0.0.1");
		ProtocolFactory factory = new ProtocolFactory(null, null);
		// Both clients connect before serve starts; the backlog of 50 holds them until they are
		// accepted.
		try (ServerSocket server = new ServerSocket(0, 50, local);
				Socket first = new Socket(local, server.getLocalPort());
				Socket second = new Socket(local, server.getLocalPort())) {
			Thread serving = new Thread(() -> {
				try {
					factory.serve(server);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			serving.start();
			long end = System.currentTimeMillis() + 10000;
			// Polls for up to ten seconds because handlers fills on the serving thread.
			while (factory.handlers.size() < 2 && System.currentTimeMillis() < end)
				Thread.sleep(20);
			assertEquals(2, factory.handlers.size());
			Socket[] clients = { first, second };
			for (int i = 0; i < 2; i++) {
				ClientSession session = (ClientSession) factory.handlers.get(i);
				assertSame(factory, session.factory);
				assertEquals("client" + (i + 1), session.name);
				// The session's remote port is the client's local port, which matches each session
				// to its socket.
				assertEquals(clients[i].getLocalPort(), session.socket.getPort());
				session.socket.close();
			}
			server.close();
			serving.join(10000);
			assertFalse(serving.isAlive());
		}
	}
}
