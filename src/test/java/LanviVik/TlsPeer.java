/*
 * Makes an RSA key pair and a certificate for a given name, and holds them in a PKCS12 store under
 * the alias "peer" with the password "secret". It can export that store, or run a one-connection
 * TLS echo server with it. serve hands the accepted socket to a background thread. That thread
 * uses readLine both for the plain STARTTLS line and for the TLS lines.
 */
package LanviVik;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * A key and its self-signed certificate, made at run time, and a JDK TLS server on 127.0.0.1 that
 * presents them.
 */
class TlsPeer
{
	final KeyPair keys;

	final X509Certificate cert;

	final KeyStore store;

	TlsPeer(String dn) throws Exception
	{
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		keys = g.generateKeyPair();
		cert = CertStoreTest.certificate(dn, keys, System.nanoTime());
		store = KeyStore.getInstance("PKCS12");
		store.load(null, null);
		store.setKeyEntry("peer", keys.getPrivate(), "secret".toCharArray(), new Certificate[] { cert });
	}

	byte[] pfx() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		store.store(out, "secret".toCharArray());
		return out.toByteArray();
	}

	/**
	 * Accepts one connection on a free port. With starttls it first answers a plain line with
	 * "GO". Then it speaks TLS as the server and answers each line with the line and the TLS
	 * version.
	 */
	int serve(boolean starttls) throws Exception
	{
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX");
		kmf.init(store, "secret".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		// Port 0 picks a free port; the socket is bound before the thread starts, so a client may
		// connect as soon as the port is returned.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			// Both sockets close after the one connection, so only one client is ever served.
			try (ServerSocket s = server; Socket plain = s.accept())
			{
				if (starttls && readLine(plain.getInputStream()) != null)
					plain.getOutputStream().write("GO\r\n".getBytes());
				// Wraps the accepted plain socket, so the TLS handshake runs on the same
				// connection after any STARTTLS line; true closes plain along with tls.
				SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(plain, null, plain.getPort(), true);
				tls.setUseClientMode(false);
				for (String line; (line = readLine(tls.getInputStream())) != null;)
					tls.getOutputStream().write((line + " " + tls.getSession().getProtocol() + "\n").getBytes());
			}
			catch (Exception ex)
			{
			}
		});
		// Daemon, so a server that is never connected to does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	/**
	 * One line without its line break; null at the end of the stream.
	 */
	static String readLine(InputStream in) throws Exception
	{
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		// Reads one byte at a time so nothing past the line break is consumed; after STARTTLS the
		// next bytes are the TLS handshake, which a buffer would swallow. A carriage return
		// anywhere is dropped, and a partial line before the end of the stream yields null.
		for (int b; (b = in.read()) != '\n';)
		{
			if (b < 0)
				return null;
			if (b != '\r')
				line.write(b);
		}
		return line.toString(StandardCharsets.UTF_8);
	}
}
