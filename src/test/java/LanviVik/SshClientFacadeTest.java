package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.keyprovider.KeyPairProvider;
import org.apache.sshd.common.session.ConnectionService;
import org.apache.sshd.common.util.net.SshdSocketAddress;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.scp.server.ScpCommandFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.apache.sshd.common.channel.RequestHandler;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SshClientFacadeTest
{
	@TempDir
	static Path dir;

	static Path files, keyFile;

	static KeyPair hostKey, userKey;

	/** The public key of the PuTTY key the PPK test makes. */
	static java.security.PublicKey ppkKey;

	static SshServer server;

	static final AtomicInteger keepAlives = new AtomicInteger();

	Recorder events = new Recorder();

	SshClientFacade ssh = new SshClientFacade(events);

	@BeforeAll
	static void startServer() throws Exception
	{
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		hostKey = g.generateKeyPair();
		userKey = g.generateKeyPair();
		files = Files.createDirectories(dir.resolve("server"));
		keyFile = dir.resolve("id_rsa");
		Files.writeString(keyFile, "-----BEGIN PRIVATE KEY-----\n"
				+ Base64.getMimeEncoder().encodeToString(userKey.getPrivate().getEncoded())
				+ "\n-----END PRIVATE KEY-----\n");
		server = SshServer.setUpDefaultServer();
		server.setHost("127.0.0.1");
		server.setPort(0);
		server.setKeyPairProvider(KeyPairProvider.wrap(hostKey));
		server.setPasswordAuthenticator((user, password, s) -> user.equals("alice") && password.equals("secret"));
		server.setPublickeyAuthenticator((user, key, s) -> user.equals("alice")
				&& (KeyUtils.compareKeys(key, userKey.getPublic()) || KeyUtils.compareKeys(key, ppkKey)));
		server.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
		server.setCommandFactory(new ScpCommandFactory());
		server.setFileSystemFactory(new VirtualFileSystemFactory(files));
		server.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
		List<RequestHandler<ConnectionService>> handlers = new ArrayList<>(server.getGlobalRequestHandlers());
		handlers.add(0, (service, request, wantReply, buffer) -> {
			if (request.startsWith("keepalive@"))
				keepAlives.incrementAndGet();
			return RequestHandler.Result.Unsupported;
		});
		server.setGlobalRequestHandlers(handlers);
		server.start();
	}

	@AfterAll
	static void stopServer() throws Exception
	{
		server.stop(true);
	}

	@AfterEach
	void close()
	{
		ssh.dispose();
	}

	/** Points the facade at the test server as alice. */
	void login(String password)
	{
		ssh.setServerName("127.0.0.1:" + server.getPort());
		ssh.setAuthorization("alice");
		ssh.setPassphrase(password);
	}

	@Test
	void connectsAndAuthenticatesWithPasswordOrKey()
	{
		login("secret");
		ssh.connectSession();
		ssh.authenticate();
		assertEquals(KeyUtils.getFingerPrint(hostKey.getPublic()), ssh.getThumbprint());
		assertEquals(ssh.getThumbprint(), events.hostKeys.get(0));
		assertTrue(events.has("status:Authenticated as alice"));
		ssh.disconnectSession();

		login("");
		ssh.setAuthMethod("publickey");
		ssh.setPayloadEntryStrings(CertStore.PEMKEY_FILE, keyFile.toString(), "", "");
		ssh.authenticate();
		assertTrue(events.has("status:Authenticated as alice"));
	}

	@Test
	void ppkKeyLogsInAndAWrongPassphraseIsRefused() throws Exception
	{
		Path ppk = dir.resolve("key.ppk"), pub = dir.resolve("key.pub");
		Path pass = Files.writeString(dir.resolve("pass"), "ppk pass");
		for (String[] command : new String[][] {
				{"puttygen", "-t", "rsa", "-b", "2048", "-q", "-o", ppk.toString(), "--new-passphrase", pass.toString()},
				{"puttygen", ppk.toString(), "--old-passphrase", pass.toString(), "-O", "public-openssh", "-o", pub.toString()}})
			assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
		ppkKey = org.apache.sshd.common.config.keys.PublicKeyEntry.parsePublicKeyEntry(Files.readString(pub).trim())
				.resolvePublicKey(null, Collections.emptyMap(), org.apache.sshd.common.config.keys.PublicKeyEntryResolver.FAILING);
		login("");
		ssh.setAuthMethod("publickey");
		assertThrows(SettingsRuntimeException.class, () -> ssh.setPayloadEntryStrings(CertStore.PPKFILE, ppk.toString(), "wrong", ""));
		ssh.setPayloadEntryStrings(CertStore.PPKFILE, ppk.toString(), "ppk pass", "");
		ssh.authenticate();
		assertTrue(events.has("status:Authenticated as alice"));
	}

	@Test
	void wrongPasswordIsRefused()
	{
		login("wrong");
		ssh.setAuthMethod("password");
		ssh.connectSession();
		SettingsRuntimeException ex = assertThrows(SettingsRuntimeException.class, ssh::authenticate);
		assertTrue(ex.getCause().getMessage().startsWith("Authentication of alice failed"), ex.getCause().getMessage());
	}

	@Test
	void hostKeyIsTrustedOrRefused()
	{
		login("secret");
		events.answer = false;
		assertThrows(SettingsRuntimeException.class, ssh::connectSession);
		assertFalse(events.has("status:Connected"));
		assertEquals(List.of("UNKNOWN"), events.trust);

		// EXPLICIT: only the trusted key of the issuer slot is accepted without the listener's word
		events.answer = null;
		ssh.setTrustModeName("EXPLICIT");
		assertThrows(SettingsRuntimeException.class, ssh::connectSession);
		ssh.setIssuerPayloadEntryBytesString(CertStore.SSHPUBLIC_KEY_BLOB,
				events.keyLines.get(0), "", "");
		ssh.connectSession();
		assertEquals(List.of("UNKNOWN", "UNKNOWN", "TRUSTED"), events.trust);
		assertEquals("ssh-rsa", ssh.getKeyAlgorithm());
	}

	@Test
	void sftpUploadListDownloadResolveDelete() throws Exception
	{
		Files.createDirectories(files.resolve("in"));
		Path local = Files.writeString(dir.resolve("report.txt"), "hello over sftp\n".repeat(5000));
		login("secret");
		ssh.setDirectory("/in");
		ssh.setFilePath(local.toString());
		ssh.startTransfer();
		Path uploaded = files.resolve("in/report.txt");
		assertArrayEquals(Files.readAllBytes(local), Files.readAllBytes(uploaded));
		assertTrue(events.has("progress:100"));

		ssh.listDirectory();
		assertEquals(1, events.records.size());
		String[] r = events.records.get(0);
		assertEquals("report.txt", r[0]);
		assertEquals(String.valueOf(Files.size(local)), r[1]);
		assertEquals(Files.getOwner(uploaded).getName(), r[2]);
		assertEquals(PosixFilePermissions.toString(Files.getPosixFilePermissions(uploaded)), r[3]);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ssh.writeTo(out);
		assertArrayEquals(Files.readAllBytes(local), out.toByteArray());
		assertEquals("/in/report.txt", ssh.getResolvedValue("../in/./report.txt"));

		ssh.deleteFile();
		assertFalse(Files.exists(uploaded));
		assertThrows(SettingsRuntimeException.class, () -> ssh.writeTo(new ByteArrayOutputStream()));
	}

	@Test
	void scpUploadAndDownload() throws Exception
	{
		Path local = Files.write(dir.resolve("data.bin"), new byte[] { 0, 1, 2, (byte) 255, 10, 13 });
		login("secret");
		ssh.setProtocolVersion("SCP");
		ssh.setFilePath(local.toString());
		ssh.startTransfer();
		assertArrayEquals(Files.readAllBytes(local), Files.readAllBytes(files.resolve("data.bin")));
		Files.write(files.resolve("data.bin"), new byte[] { 42, 43 });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ssh.writeTo(out);
		assertArrayEquals(new byte[] { 42, 43 }, out.toByteArray());
	}

	@Test
	void localPortForwardingEchoes() throws Exception
	{
		try (ServerSocket echo = new ServerSocket(0, 5, InetAddress.getLoopbackAddress()))
		{
			Thread t = new Thread(() -> {
				try (Socket s = echo.accept())
				{
					s.getInputStream().transferTo(s.getOutputStream());
				}
				catch (Exception ex)
				{
					// the test fails on its side
				}
			});
			t.setDaemon(true);
			t.start();
			int port;
			try (ServerSocket free = new ServerSocket(0))
			{
				port = free.getLocalPort();
			}
			login("secret");
			ssh.setBindAddress("127.0.0.1:" + port + ":127.0.0.1:" + echo.getLocalPort());
			ssh.startListening();
			try (Socket s = new Socket("127.0.0.1", port))
			{
				s.setSoTimeout(10000);
				byte[] sent = "ping through the tunnel".getBytes(StandardCharsets.UTF_8);
				s.getOutputStream().write(sent);
				assertArrayEquals(sent, s.getInputStream().readNBytes(sent.length));
			}
			ssh.stopListening();
			assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", port).close());
		}
	}

	@Test
	void pingKeepAliveAndDisconnect() throws Exception
	{
		login("secret");
		ssh.setKeepAliveInterval(1);
		ssh.ping();
		assertTrue(events.has("code:82") || events.has("code:81"));
		assertTrue(events.has("status:Ping answered"));
		int before = keepAlives.get();
		for (int i = 0; i < 50 && keepAlives.get() <= before; i++)
			Thread.sleep(100);
		assertTrue(keepAlives.get() > before, "no keep-alive request reached the server");
		ssh.disconnectSession();
		assertTrue(events.has("status:Disconnected"));
	}

	@Test
	void connectsThroughSocksAndHttpProxies() throws Exception
	{
		try (SshClient client = SshClient.setUpDefaultClient())
		{
			client.start();
			ClientSession session = client.connect("alice", "127.0.0.1", server.getPort()).verify(10000).getSession();
			session.addPasswordIdentity("secret");
			session.auth().verify(10000);
			int socks = session.createDynamicPortForwardingTracker(new SshdSocketAddress("127.0.0.1", 0))
					.getBoundAddress().getPort();
			for (String type : new String[] { "SOCKS5", "SOCKS4", "TUNNEL" })
			{
				login("secret");
				ssh.setProxyTypeName(type);
				ssh.setProxyHost("127.0.0.1");
				ssh.setProxyPort(type.equals("TUNNEL") ? connectProxy() : socks);
				ssh.setProxyUserName(type.equals("TUNNEL") ? "bob" : "");
				ssh.setProxyPassword(type.equals("TUNNEL") ? "pw" : "");
				ssh.authenticate();
				assertEquals(1, ssh.getProxyEntryCount());
				ssh.disconnectSession();
			}
			assertEquals(3, events.seen.stream().filter(e -> e.equals("status:Authenticated as alice")).count());
		}
	}

	/**
	 * A proxy for one HTTP CONNECT that asks for the user bob with the password pw.
	 */
	static int connectProxy() throws Exception
	{
		ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			try (ServerSocket p = proxy; Socket c = p.accept())
			{
				BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
				String[] target = in.readLine().split(" ")[1].split(":");
				boolean allowed = false;
				for (String h = in.readLine(); !h.isEmpty(); h = in.readLine())
					allowed |= h.equals("Proxy-Authorization: Basic " + Base64.getEncoder().encodeToString("bob:pw".getBytes()));
				if (!allowed)
				{
					c.getOutputStream().write("HTTP/1.1 407 Who are you\r\n\r\n".getBytes());
					return;
				}
				try (Socket s = new Socket(target[0], Integer.parseInt(target[1])))
				{
					c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
					Thread back = new Thread(() -> {
						try
						{
							s.getInputStream().transferTo(c.getOutputStream());
						}
						catch (Exception ex)
						{
							// closed
						}
					});
					back.start();
					c.getInputStream().transferTo(s.getOutputStream());
				}
			}
			catch (Exception ex)
			{
				// the test fails on its side
			}
		});
		t.setDaemon(true);
		t.start();
		return proxy.getLocalPort();
	}

	/** Records the events; answers the host key check with answer where it is set. */
	static class Recorder implements SshEventListener
	{
		final List<String> seen = Collections.synchronizedList(new ArrayList<>());

		final List<String> hostKeys = new ArrayList<>(), trust = new ArrayList<>();

		final List<String[]> records = new ArrayList<>();

		final List<byte[]> keyLines = new ArrayList<>();

		Boolean answer;

		boolean has(String prefix)
		{
			synchronized (seen)
			{
				return seen.stream().anyMatch(s -> s.startsWith(prefix));
			}
		}

		public void onLog(String source, int level, String text) {}

		public void onProgress(int progress)
		{
			seen.add("progress:" + progress);
		}

		public void onError(int errorCode, String errorText)
		{
			seen.add("error:" + errorText);
		}

		public void onEvent(String message, int type, int code, boolean close) {}

		public void onRecord(int column, String directory, String owner, String filename, String group,
				String rights, int type, int _long, String time)
		{
			records.add(new String[] { filename, String.valueOf(_long), owner, rights });
		}

		public void onMessage(int code, String text) {}

		public void onPair(String name, String value) {}

		public void onStatus(int level, String text)
		{
			seen.add("status:" + text);
		}

		public void onData(byte[] buffer, String source, String destination, String dialog, boolean[] channel)
		{
			keyLines.add(buffer);
			hostKeys.add(source);
			trust.add(dialog);
			if (answer != null)
				channel[0] = answer;
		}

		public void onText(String text) {}

		public void onCode(int level)
		{
			seen.add("code:" + level);
		}

		public void onBlock(int column, long line, int characters, byte[] buffer, boolean cancel) {}
	}
}
