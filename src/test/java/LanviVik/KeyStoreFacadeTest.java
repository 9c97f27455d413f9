package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedKeyManager;
import javax.net.ssl.X509KeyManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * KeyStoreFacade is a TCP/TLS server: clients on 127.0.0.1 connect to the port it listens on.
 */
class KeyStoreFacadeTest
{
	@TempDir
	static Path dir;

	static TlsPeer server, client;

	KeyStoreFacade facade;

	/**
	 * Records the notifications as text. A line "STARTTLS" is answered with "GO" and TLS; with
	 * echo set, any other line is sent back.
	 */
	class Events implements KeyStoreListener
	{
		List<String> seen = new CopyOnWriteArrayList<>();

		boolean echo, refuse;

		public void notifyString(String id, int code, String text)
		{
			seen.add("connected " + id + " " + code);
		}

		public void notifyFlags(String address, int port, boolean[] accept)
		{
			seen.add("request " + address);
			accept[0] = !refuse;
		}

		public void notifyBytes(String id, byte[] data, boolean eol)
		{
			String text = new String(data);
			seen.add("data " + id + " " + text + " " + eol);
			if (text.equals("STARTTLS"))
			{
				facade.exportString(id, "GO");
				facade.loadFile(id);
			}
			else if (echo)
				facade.exportString(id, "echo " + text);
		}

		public void notifyTitle(String id, int code, String text)
		{
			seen.add("disconnected " + id + " " + code);
		}

		public void notifyHeader(String id, int code, String text)
		{
			seen.add("error " + id + " " + code);
		}

		public void notifyMessage(String id)
		{
			seen.add("ready " + id);
		}

		public void notifyFull(String id, byte[] cert, String subject, String issuer, String status, boolean[] accept)
		{
			seen.add("client certificate " + subject + " " + accept[0]);
			accept[0] = true;
		}

		public void notifyPair(String id, String message)
		{
			seen.add("tls " + id + " " + message.split(" ")[0]);
		}

		void await(String event) throws Exception
		{
			for (int i = 0; i < 200 && !seen.contains(event); i++)
				Thread.sleep(50);
			assertTrue(seen.contains(event), event + " in " + seen);
		}
	}

	@BeforeAll
	static void makeKeys() throws Exception
	{
		server = new TlsPeer("CN=server");
		client = new TlsPeer("CN=client");
	}

	@AfterEach
	void stop()
	{
		facade.dispose();
	}

	Events listen(String mode) throws Exception
	{
		Events events = new Events();
		facade = new KeyStoreFacade(events);
		facade.setOwner("127.0.0.1");
		facade.setText("\r\n");
		facade.setPaddingModeName(mode);
		facade.setPersistent(true);
		return events;
	}

	Socket connect() throws Exception
	{
		return new Socket(InetAddress.getLoopbackAddress(), facade.getDepth());
	}

	/**
	 * The connection id of a client socket, from the connection's remote port.
	 */
	String idOf(Socket s)
	{
		for (Object key : facade.getKeys())
			if (facade.getPriority(key) == s.getLocalPort())
				return (String) key;
		return null;
	}

	static void send(Socket s, String text) throws Exception
	{
		s.getOutputStream().write(text.getBytes());
		s.getOutputStream().flush();
	}

	@Test
	void twoClientsEachGetTheirDataAndSendThroughEventsThenOneIsClosed() throws Exception
	{
		Events events = listen("AUTOMATIC");
		assertTrue(facade.isPersistent());
		Socket one = connect(), two = connect();
		events.await("connected 2 0");
		assertEquals(2, facade.getKeys().length);
		String a = idOf(one), b = idOf(two);
		assertTrue(events.seen.contains("ready " + a) && events.seen.contains("request 127.0.0.1"));
		assertEquals("127.0.0.1", facade.getDescription(a));
		assertTrue(facade.isSet(a) && facade.isAvailable(a));

		facade.setString(a, "to one\r\n");
		facade.exportString(b, "to two");
		assertEquals("to one", TlsPeer.readLine(one.getInputStream()));
		assertEquals("to two", TlsPeer.readLine(two.getInputStream()));
		assertEquals(8, facade.getIndex(a));

		send(one, "from one\r\n");
		send(two, "from two\r\n");
		events.await("data " + a + " from one true");
		events.await("data " + b + " from two true");

		facade.removeEntry(a);
		assertEquals(-1, one.getInputStream().read());
		events.await("disconnected " + a + " 0");
		assertArrayEquals(new Object[] { b }, facade.getKeys());
		two.close();
		events.await("disconnected " + b + " 0");
		assertEquals(0, facade.getKeys().length);
	}

	@Test
	void incomingDataIsSplitByEndOfLineLongestLineAndSingleLineMode() throws Exception
	{
		Events events = listen("NONE");
		Socket s = connect();
		events.await("connected 1 0");
		facade.setCount("1", 5);
		send(s, "ab\r");
		send(s, "\ncdefghi\r\n");
		events.await("data 1 ab true");
		events.await("data 1 cdefg false");
		events.await("data 1 hi true");

		facade.setActive("1", true);
		facade.setCount("1", 100);
		send(s, "one\r\ntwo\n");
		events.await("data 1 one true");
		events.await("data 1 two true");

		facade.setActive("1", false);
		facade.setRawString("1", "");
		assertEquals(0, facade.getBytes("1").length);
		send(s, "raw\r\n");
		events.await("data 1 raw\r\n false");
	}

	@Test
	void dataWaitsWhileNotAcceptedAndTheSendingSideCanBeShutDown() throws Exception
	{
		Events events = listen("NONE");
		Socket s = connect();
		events.await("connected 1 0");
		facade.setFlag("1", false);
		send(s, "held\r\n");
		Thread.sleep(300);
		assertFalse(events.seen.contains("data 1 held true"));
		facade.setFlag("1", true);
		events.await("data 1 held true");

		facade.loadStream("1", new ByteArrayInputStream("streamed\r\n".getBytes()));
		assertEquals("streamed", TlsPeer.readLine(s.getInputStream()));
		facade.deleteFile("1");
		assertEquals(-1, s.getInputStream().read());
		send(s, "after\r\n");
		events.await("data 1 after true");
	}

	@Test
	void refusedClientsUnknownIdsIdleConnectionsAndBadModesFail() throws Exception
	{
		Events events = listen("NONE");
		events.refuse = true;
		Socket s = connect();
		assertEquals(-1, s.getInputStream().read());
		assertEquals(0, facade.getKeys().length);
		assertFalse(events.seen.stream().anyMatch(e -> e.startsWith("connected")));

		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, () -> facade.importString("9", "x"));
		assertEquals(303, ((SettingsException) e.getCause()).getCode());
		assertThrows(SettingsRuntimeException.class, () -> facade.setPaddingMode(4));
		assertEquals("NONE", facade.getPaddingModeName());

		events.refuse = false;
		facade.setVersion(1);
		Socket idle = connect();
		events.await("connected 1 0");
		assertEquals(1, facade.getMaxSize("1"));
		events.await("disconnected 1 302");
		assertEquals(-1, idle.getInputStream().read());

		// An idle timeout set while the connection already waits for data closes it too.
		facade.setVersion(0);
		Socket waiting = connect();
		events.await("ready 2");
		Thread.sleep(300);
		facade.setMaxSize("2", 1);
		events.await("disconnected 2 302");
		assertEquals(-1, waiting.getInputStream().read());
	}

	static SSLContext tlsClient(boolean withCertificate) throws Exception
	{
		KeyStore trust = KeyStore.getInstance("PKCS12");
		trust.load(null, null);
		trust.setCertificateEntry("server", server.cert);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
		tmf.init(trust);
		// Offers the client's certificate whatever issuers the server names.
		X509KeyManager km = new X509ExtendedKeyManager()
		{
			public String chooseClientAlias(String[] types, Principal[] issuers, Socket s)
			{
				return "peer";
			}

			public X509Certificate[] getCertificateChain(String alias)
			{
				return new X509Certificate[] { client.cert };
			}

			public PrivateKey getPrivateKey(String alias)
			{
				return client.keys.getPrivate();
			}

			public String[] getClientAliases(String type, Principal[] issuers)
			{
				return null;
			}

			public String[] getServerAliases(String type, Principal[] issuers)
			{
				return null;
			}

			public String chooseServerAlias(String type, Principal[] issuers, Socket s)
			{
				return null;
			}
		};
		SSLContext c = SSLContext.getInstance("TLS");
		c.init(withCertificate ? new KeyManager[] { km } : null, tmf.getTrustManagers(), null);
		return c;
	}

	static SSLSocket secure(SSLContext c, Socket s) throws Exception
	{
		SSLSocket tls = (SSLSocket) c.getSocketFactory().createSocket(s, "127.0.0.1", s.getPort(), true);
		tls.startHandshake();
		return tls;
	}

	static String echo(Socket s, String line) throws Exception
	{
		send(s, line + "\r\n");
		return TlsPeer.readLine(s.getInputStream());
	}

	@Test
	void startModesWithTheCertificateOfAPfxFile() throws Exception
	{
		Path pfx = dir.resolve("server.pfx");
		Files.write(pfx, server.pfx());
		SSLContext tls = tlsClient(false);
		for (String mode : new String[] { "AUTOMATIC", "IMPLICIT", "EXPLICIT", "NONE" })
		{
			Events events = listen(mode);
			events.echo = true;
			facade.appendEntry(CertStore.PFXFILE, pfx.toString(), "secret", "*");
			assertEquals("PFXFILE", facade.getStoreTypeName());
			assertTrue(facade.getSubject().contains("CN=server"), facade.getSubject());
			Socket s = connect();
			if (mode.equals("EXPLICIT"))
			{
				assertEquals("GO", echo(s, "STARTTLS"));
				s = secure(tls, s);
			}
			else if (!mode.equals("NONE"))
				s = secure(tls, s);
			assertEquals("echo hi", echo(s, "hi"), mode);
			assertEquals(!mode.equals("NONE"), events.seen.contains("tls 1 TLSv1.3"), mode);
			facade.removeEntry("1");
			assertEquals(-1, s.getInputStream().read());
			events.await("disconnected 1 0");
			facade.dispose();
		}
	}

	@Test
	void plainClientFailsImplicitTlsAndClientCertificatesAreRaised() throws Exception
	{
		Events events = listen("IMPLICIT");
		facade.appendEntryRaw(CertStore.PFXBLOB, server.pfx(), "secret", "*");
		Socket plain = connect();
		send(plain, "hello\r\n");
		events.await("connected 1 301");
		assertEquals(21, plain.getInputStream().readAllBytes()[0]);
		assertEquals(0, facade.getKeys().length);

		events.echo = true;
		facade.getEntryValue("SSLAuthenticateClients=true");
		assertEquals("true", facade.getEntryValue("SSLAuthenticateClients"));
		String refused;
		try
		{
			refused = echo(secure(tlsClient(false), connect()), "x");
		}
		catch (Exception ex)
		{
			refused = null;
		}
		assertNull(refused);
		Socket s = secure(tlsClient(true), connect());
		assertEquals("echo hi", echo(s, "hi"));
		events.await("client certificate CN=client false");
	}
}
