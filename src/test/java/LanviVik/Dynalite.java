/*
 * Starts a dynalite process on a free loopback port for the tests and stops it on close. endpoint
 * is the base URL the clients use.
 */
package LanviVik;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

/**
 * Runs dynalite (installed by npm into node_modules) on a free port of 127.0.0.1.
 */
class Dynalite implements AutoCloseable {
	private final Process process;
	final String endpoint;

	Dynalite() throws Exception {
		int port;
		// Binding port 0 lets the system pick a free port, and the socket closes before dynalite
		// starts so that it can take the port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		File cli = new File("node_modules/dynalite/cli.js");
		if (!cli.exists()) {
			throw new IllegalStateException("dynalite is not installed: run npm ci in " + new File("").getAbsolutePath());
		}
		// Zero table delays make create, update and delete take effect at once. Merging stderr
		// lets the first line read be either the start message or the error.
		process = new ProcessBuilder("node", cli.getPath(), "--host", "127.0.0.1", "--port", String.valueOf(port),
			"--createTableMs", "0", "--updateTableMs", "0", "--deleteTableMs", "0").redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		// Blocks until the first line arrives. If that line lacks "listening", the process is
		// killed.
		String line = out.readLine();
		if (line == null || !line.contains("listening")) {
			process.destroy();
			throw new IllegalStateException("dynalite did not start: " + line);
		}
		endpoint = "http://127.0.0.1:" + port + "/";
	}

	public void close() {
		process.destroy();
	}
}
