/*
 * Helpers for a loopback HTTP test server, to be called in order: create binds it, the caller
 * registers its contexts, start runs it and returns the base URL, and each handler ends its
 * exchange with one answer call.
 */
package LanviVik;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The JDK's HttpServer on 127.0.0.1 that the tests of the HTTP components talk to: made on a free
 * port, given its contexts by the test, then started; and the text answers its contexts send.
 */
final class LocalHttpServer {
	private LocalHttpServer() {
	}

	/** A server on a free port of 127.0.0.1, not yet started. */
	static HttpServer create() throws IOException {
		// Port 0 makes the system pick any free port, and a backlog of 0 leaves the queue length
		// to the system default.
		return HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
	}

	/** Starts the server and gives its base URL, http://127.0.0.1:port. */
	static String start(HttpServer server) {
		server.start();
		// The port is read back from the bound address because the one asked for was 0.
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Sends the body as UTF-8 plain text with the status. */
	static void answer(HttpExchange x, int status, String body) throws IOException {
		answer(x, status, "text/plain; charset=utf-8", body);
	}

	/** Sends the body with its type and the status (no body where it is empty). */
	static void answer(HttpExchange x, int status, String type, String body) throws IOException {
		byte[] data = body.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().add("Content-Type", type);
		// A length of -1 tells the exchange there is no body; 0 would instead announce a chunked
		// body of unknown length.
		x.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		x.getResponseBody().write(data);
		// Closing the exchange ends the response, so nothing more may be written after answer
		// returns.
		x.close();
	}
}
