package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SslSettingsTest
{
	@TempDir
	static Path dir;

	static TlsPeer server, client;

	@BeforeAll
	static void makeKeys() throws Exception
	{
		server = new TlsPeer("CN=server");
		client = new TlsPeer("CN=client");
	}

	/**
	 * Records what reaches the listener; answer, where set, decides each certificate.
	 */
	static class Listener implements ProtocolListener
	{
		Boolean answer;

		volatile String subject;

		volatile boolean incoming, complete;

		StringBuffer data = new StringBuffer();

		List<String> errors = new CopyOnWriteArrayList<>(), messages = new CopyOnWriteArrayList<>();

		Listener(Boolean answer)
		{
			this.answer = answer;
		}

		public void onResponse(int level, String text)
		{
		}

		public void onRecord(String protocol, int code, String suite)
		{
		}

		public void onData(byte[] text, boolean eol)
		{
			data.append(new String(text));
		}

		public void onStatus(int code, String text)
		{
			errors.add(text);
		}

		public void onWarning(int code, String text)
		{
		}

		public void onComplete()
		{
			complete = true;
		}

		public void onRow(byte[] pem, String subject, String issuer, String diagnostic, boolean[] accepted)
		{
			this.subject = subject;
			incoming = accepted[0];
			if (answer != null)
				accepted[0] = answer;
		}

		public void onMessage(String text)
		{
			messages.add(text);
		}
	}

	static void await(BooleanSupplier condition) throws Exception
	{
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	static SslSettings client(Listener l, int port)
	{
		SslSettings c = new SslSettings(l);
		c.setSslClientMode(true);
		c.setSslHostname("127.0.0.1:" + port);
		return c;
	}

	@Test
	void clientSendsAndReadsWhenTheListenerAcceptsAndFailsWhenItRefuses() throws Exception
	{
		Listener l = new Listener(true);
		SslSettings c = client(l, server.serve(false));
		c.connect();
		assertTrue(l.complete && c.isSslEnabled());
		assertEquals("CN=server", l.subject);
		assertFalse(l.incoming);
		assertEquals("CN=server", c.getServerCertSubject());
		c.setOutputText("ping\n");
		await(() -> l.data.toString().equals("ping TLSv1.3\n"));
		assertEquals("ping TLSv1.3\n", new String(c.getInputBytes()));
		c.close();
		assertFalse(c.isSslConnected());

		// Trusted through the CA certificate, refused by the listener.
		Listener refusing = new Listener(false);
		c = client(refusing, server.serve(false));
		c.setCaCertData(server.cert.getEncoded());
		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, c::connect);
		assertTrue(refusing.incoming);
		assertTrue(e.getMessage().contains("not trusted by the user"), e.getMessage());
		assertFalse(c.isSslConnected());
	}

	@Test
	void untrustedServerWithNoAnswerFailsWithTheReportedError() throws Exception
	{
		Listener l = new Listener(null);
		SslSettings c = client(l, server.serve(false));
		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, c::connect);
		assertEquals(301, ((SettingsException) e.getCause()).getCode());
		assertTrue(e.getMessage().contains("PKIX"), e.getMessage());
		assertEquals(e.getMessage(), c.getSslLastError());
		assertTrue(l.errors.contains(e.getMessage()));
		assertFalse(l.complete);
	}

	@Test
	void stateAndSettingErrorsReachTheListenerAndTheLastError()
	{
		Listener l = new Listener(null);
		SslSettings c = new SslSettings(l);
		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, () -> c.setSslOptionInt("NoSuchOption", 1));
		assertEquals(304, ((SettingsException) e.getCause()).getCode());
		assertEquals(e.getMessage(), c.getSslLastError());
		e = assertThrows(SettingsRuntimeException.class, () -> c.setOutputText("x"));
		assertEquals(303, ((SettingsException) e.getCause()).getCode());
		assertEquals(e.getMessage(), c.getSslLastError());
		assertEquals(List.of("Unknown option 'NoSuchOption'.", "Not connected."), l.errors);
	}

	/**
	 * A server and a client joined by a TCP connection on 127.0.0.1: the server reads and writes the
	 * connection's streams; the client writes to it, and what it reads is fed to the client as
	 * bytes.
	 */
	static SslSettings[] pair(Listener sl, Listener cl, boolean verifyPeer, String clientPfx) throws Exception
	{
		Socket a, b;
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			a = new Socket(InetAddress.getLoopbackAddress(), s.getLocalPort());
			b = s.accept();
		}
		SslSettings srv = new SslSettings(sl);
		srv.loadServerCertFromStore(CertStore.PFXBLOB, server.pfx(), "secret", "*");
		srv.setSslVerifyPeer(verifyPeer);
		srv.setSslInputStream(b.getInputStream());
		srv.setSslOutputStream(b.getOutputStream());
		SslSettings cli = new SslSettings(cl);
		cli.setSslClientMode(true);
		cli.setSslHostname("localhost");
		if (clientPfx != null)
			cli.loadClientCertFromStore(CertStore.PFXFILE, clientPfx, "secret", "*");
		cli.setSslOutputStream(a.getOutputStream());
		Thread pump = new Thread(() -> {
			try (InputStream in = a.getInputStream())
			{
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;)
					cli.setSslInputBytes(Arrays.copyOf(buffer, n));
			}
			catch (Exception ex)
			{
			}
		});
		pump.setDaemon(true);
		pump.start();
		srv.connect();
		cli.connect();
		await(() -> sl.complete && cl.complete);
		return new SslSettings[] { srv, cli };
	}

	@Test
	void serverAndClientTalkThroughBytesAndStreamsThenShutDownAndClose() throws Exception
	{
		Listener sl = new Listener(null), cl = new Listener(true);
		SslSettings[] p = pair(sl, cl, false, null);
		SslSettings srv = p[0], cli = p[1];
		assertEquals("CN=server", cl.subject);
		cli.setOutputText("hello");
		await(() -> sl.data.toString().equals("hello"));
		srv.setOutputBytes("world".getBytes());
		await(() -> cl.data.toString().equals("world"));
		assertEquals("hello", new String(srv.getInputBytes()));

		cli.shutdown();
		assertFalse(cli.isSslEnabled());
		await(() -> !srv.isSslConnected());
		assertEquals(List.of("The peer closed the connection."), sl.messages);
		cli.close();
		assertFalse(cli.isSslConnected());
		srv.close();
		assertTrue(sl.errors.isEmpty() && cl.errors.isEmpty(), sl.errors + " " + cl.errors);
	}

	@Test
	void clientCertificateFromPfxFileReachesTheServer() throws Exception
	{
		Path pfx = dir.resolve("client.pfx");
		Files.write(pfx, client.pfx());
		Listener sl = new Listener(true), cl = new Listener(true);
		SslSettings[] p = pair(sl, cl, true, pfx.toString());
		assertEquals("CN=client", sl.subject);
		assertEquals("CN=server", cl.subject);
		p[0].close();
		p[1].close();
	}

	/**
	 * An HTTP CONNECT proxy for one connection: keeps the request's head, then relays both ways.
	 */
	static int tunnel(List<String> head) throws Exception
	{
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			try (ServerSocket s = server; Socket in = s.accept())
			{
				for (String line; (line = TlsPeer.readLine(in.getInputStream())).length() > 0;)
					head.add(line);
				String[] target = head.get(0).split(" ")[1].split(":");
				Socket out = new Socket(target[0], Integer.parseInt(target[1]));
				in.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
				Thread back = new Thread(() -> {
					try
					{
						out.getInputStream().transferTo(in.getOutputStream());
					}
					catch (Exception ex)
					{
					}
				});
				back.setDaemon(true);
				back.start();
				in.getInputStream().transferTo(out.getOutputStream());
			}
			catch (Exception ex)
			{
			}
		});
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	@Test
	void explicitModeThroughATunnelStartsTlsAfterPlainText() throws Exception
	{
		List<String> head = new CopyOnWriteArrayList<>();
		Listener l = new Listener(true);
		int port = server.serve(true);
		SslSettings c = client(l, port);
		c.setSslStartModeNameValue("EXPLICIT");
		c.setProxyTypeName("TUNNEL");
		c.setProxyAddress("127.0.0.1");
		c.setProxyPort(tunnel(head));
		c.setProxyUser("bob");
		c.setProxyPassword("pw");
		c.connect();
		assertFalse(c.isSslEnabled());
		assertEquals("CONNECT 127.0.0.1:" + port + " HTTP/1.1", head.get(0));
		assertTrue(head.contains("Proxy-Authorization: Basic Ym9iOnB3"), head.toString());
		c.setOutputText("STARTTLS\r\n");
		await(() -> l.data.toString().equals("GO\r\n"));
		c.setSslEnabled(true);
		assertTrue(c.isSslEnabled());
		c.setOutputText("x\n");
		await(() -> l.data.toString().equals("GO\r\nx TLSv1.3\n"));
		c.close();
	}
}
