package LanviVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.vysper.mina.TCPEndpoint;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.modules.extension.xep0077_inbandreg.InBandRegistrationModule;
import org.apache.vysper.xmpp.modules.extension.xep0119_xmppping.XmppPingModule;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * XmppAgent against Apache Vysper on a free port of 127.0.0.1: domain localhost, the accounts
 * alice and bob, STARTTLS with a key the test makes, in-band registration and ping.
 */
class XmppAgentTest
{
	static XMPPServer server;

	static int port;

	static TlsPeer key;

	final java.util.List<XmppAgent> agents = new java.util.ArrayList<>();

	@BeforeAll
	static void start() throws Exception
	{
		key = new TlsPeer("CN=localhost");
		KeyStore jks = KeyStore.getInstance("JKS");
		jks.load(null, null);
		jks.setKeyEntry("server", key.keys.getPrivate(), "secret".toCharArray(), new Certificate[] { key.cert });
		ByteArrayOutputStream store = new ByteArrayOutputStream();
		jks.store(store, "secret".toCharArray());
		MemoryStorageProviderRegistry registry = new MemoryStorageProviderRegistry();
		AccountManagement accounts = (AccountManagement) registry.retrieve(AccountManagement.class);
		accounts.addUser(EntityImpl.parseUnchecked("alice@localhost"), "alice-pw");
		accounts.addUser(EntityImpl.parseUnchecked("bob@localhost"), "bob-pw");
		server = new XMPPServer("localhost");
		server.setStorageProviderRegistry(registry);
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			port = free.getLocalPort();
		}
		TCPEndpoint endpoint = new TCPEndpoint();
		endpoint.setPort(port);
		server.addEndpoint(endpoint);
		server.setTLSCertificateInfo(new ByteArrayInputStream(store.toByteArray()), "secret");
		server.start();
		server.addModule(new InBandRegistrationModule());
		server.addModule(new XmppPingModule());
	}

	@AfterAll
	static void stop()
	{
		server.stop();
	}

	/**
	 * Closes the agents at once: each waits for the server's end of stream, which Vysper does not
	 * send, till its timeout.
	 */
	@AfterEach
	void close()
	{
		agents.parallelStream().forEach(agent -> {
			try
			{
				agent.close();
			}
			catch (RuntimeException ex)
			{
			}
		});
	}

	/**
	 * An agent for user@localhost at 127.0.0.1 that trusts the server's certificate (the signing
	 * slot) and records its events.
	 */
	XmppAgent agent(String user, String password, Events events) throws Exception
	{
		XmppAgent agent = new XmppAgent(events);
		agent.setHost("127.0.0.1");
		agent.setPort(port);
		agent.setJid(user + "@localhost");
		agent.setPassword(password);
		agent.setTimeout(5);
		agent.loadSigningCertificateBytes(key.cert.getEncoded());
		agents.add(agent);
		return agent;
	}

	XmppAgent session(String user, Events events) throws Exception
	{
		XmppAgent agent = agent(user, user + "-pw", events);
		agent.startSession();
		return agent;
	}

	@Test
	void logsInAndRefusesAWrongPassword() throws Exception
	{
		Events a = new Events();
		XmppAgent alice = agent("alice", "alice-pw", a);
		alice.connect();
		alice.sendAuthRequest("");
		a.await("connected");
		assertEquals("PLAIN", alice.getAuthMechanism());
		assertTrue(alice.getRemoteCertificateSubject().contains("localhost"));

		Events b = new Events();
		XmppAgent bob = agent("bob", "wrong", b);
		SettingsRuntimeException refused = assertThrows(SettingsRuntimeException.class, bob::startSession);
		assertTrue(refused.getMessage().contains("not-authorized"), refused.getMessage());
		bob.setPassword("bob-pw");
		bob.startSession();
		b.await("connected");
	}

	@Test
	void listenerDecidesOnAnUntrustedServerCertificate() throws Exception
	{
		Events a = new Events();
		XmppAgent alice = agent("alice", "alice-pw", a);
		alice.resetSigningCertificate();
		assertThrows(SettingsRuntimeException.class, alice::connect);
		assertTrue(a.await("certificate").endsWith("false"));

		a.accept = true;
		alice.startSession();
		a.await("connected");
	}

	@Test
	void chatMessageReachesTheOtherAgent() throws Exception
	{
		Events a = new Events(), b = new Events();
		XmppAgent alice = session("alice", a), bob = session("bob", b);
		alice.setSubject("greeting");
		alice.sendMessageTo("bob@localhost", "CHAT", "hello bob");
		String chat = b.await("chat");
		assertTrue(chat.startsWith("chat alice@localhost/"), chat);
		assertTrue(chat.endsWith(" greeting 1 hello bob"), chat);

		bob.setSubject("");
		bob.sendChatMessage("hello alice");
		assertTrue(a.await("chat").endsWith(" 1 hello alice"));
		assertThrows(SettingsRuntimeException.class, () -> alice.sendMessageTo("bob@localhost", "SHOUT", "x"));
	}

	@Test
	void subscriberSeesTheStatus() throws Exception
	{
		Events a = new Events(), b = new Events();
		b.accept = true;
		XmppAgent alice = session("alice", a), bob = session("bob", b);
		alice.sendSubscribeTo("bob@localhost");
		assertEquals("auth alice@localhost subscribe", b.await("auth"));
		b.await("out <presence xmlns='jabber:client' to='alice@localhost' id='");
		a.await("presence bob@localhost");

		bob.setPresenceTypeName("AWAY");
		bob.sendPresenceStatus("out for lunch");
		assertEquals("presence bob@localhost out for lunch true", a.await("presence bob@localhost out"));
		int index = Integer.parseInt(a.await("status").substring(7));
		assertEquals("bob@localhost", alice.getContactJid(index));
		assertEquals(XmppAgent.PRESENCE_AWAY, alice.getContactStatus(index));
	}

	@Test
	void refusedSubscriptionIsAnswered() throws Exception
	{
		Events a = new Events(), b = new Events();
		XmppAgent alice = session("alice", a), bob = session("bob", b);
		bob.sendSubscribeTo("alice@localhost");
		a.await("auth bob@localhost");
		assertTrue(a.await("out <presence xmlns='jabber:client' to='bob@localhost'").contains("type='unsubscribed'"));
	}

	@Test
	void rosterAddQueryRenameRemove() throws Exception
	{
		Events a = new Events();
		XmppAgent alice = agent("alice", "alice-pw", a);
		alice.startSession();
		alice.addRosterItem("zoe@localhost", "Zoe");
		a.await("roster");
		alice.sendRosterQuery("get", "", "");
		String jid = alice.getRosterItemByName("Zoe");
		assertEquals("zoe@localhost", jid);
		int index = indexOf(alice, jid);
		assertEquals("Zoe", alice.getContactName(index));
		assertEquals("none", alice.getContactSubscription(index));

		a.events.clear();
		alice.sendRosterItem(index, "Zoey");
		a.await("roster");
		assertEquals("Zoey", alice.getContactName(indexOf(alice, jid)));

		a.events.clear();
		alice.sendRosterQuery("remove", jid, "");
		assertTrue(a.await("roster").contains("zoe@localhost"));
		assertEquals(-1, indexOf(alice, jid));
		assertThrows(SettingsRuntimeException.class, () -> alice.getRosterItemByName("Zoey"));
		assertThrows(SettingsRuntimeException.class, () -> alice.sendRosterQuery("remove", jid, ""));
	}

	static int indexOf(XmppAgent agent, String jid)
	{
		for (int i = 0; i < agent.getRosterCount(); i++)
		{
			if (agent.getContactJid(i).equals(jid))
				return i;
		}
		return -1;
	}

	@Test
	void registersAnAccountAndPings() throws Exception
	{
		Events c = new Events();
		XmppAgent carol = agent("carol", "carol-pw", c);
		carol.sendRegister("");
		carol.sendAuthRequest("");
		c.await("connected");

		carol.sendRaw("<iq type='get' id='ping1' to='localhost'><ping xmlns='urn:xmpp:ping'/></iq>");
		c.await("iq result localhost ping1 ");
		assertTrue(carol.getResponseText("iq").contains("id='ping1'"));

		XmppAgent again = agent("carol", "carol-pw", new Events());
		assertThrows(SettingsRuntimeException.class, () -> again.sendRegister(""));
	}

	/**
	 * The peer certificate accessors read the local certificate's issuer and subject.
	 */
	@Test
	void peerCertificateIssuerAndSubject() throws Exception
	{
		TlsPeer ca = new TlsPeer("CN=Test CA");
		byte[] der = new JcaX509v3CertificateBuilder(new X500Name("CN=Test CA"), BigInteger.TEN, new Date(), new Date(System.currentTimeMillis() + 86400000L),
			new X500Name("CN=agent"), key.keys.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(ca.keys.getPrivate())).getEncoded();
		XmppAgent agent = new XmppAgent();
		agent.loadCertificateBytes(der);
		assertTrue(agent.getPeerCertificateIssuer().contains("Test CA"), agent.getPeerCertificateIssuer());
		assertTrue(agent.getPeerCertificateSubject().contains("agent"), agent.getPeerCertificateSubject());
	}

	/**
	 * Each event as a line of text; the certificate event answers with accept, the subscription
	 * request too.
	 */
	static class Events implements AgentListener
	{
		final BlockingQueue<String> events = new LinkedBlockingQueue<>();

		volatile boolean accept = false;

		String await(String prefix) throws InterruptedException
		{
			long end = System.currentTimeMillis() + 10000;
			for (String e; (e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;)
			{
				if (e.startsWith(prefix))
					return e;
			}
			throw new AssertionError("no event " + prefix);
		}

		public void statusEvent(int contactIndex)
		{
			events.add("status " + contactIndex);
		}

		public void dataEvent(int direction, String xml)
		{
			if (direction == 1)
				events.add("out " + xml);
		}

		public void errorEvent(String description, int errorCode, String stanzaId)
		{
			events.add("error " + description);
		}

		public void messageEvent(int messageType, String body)
		{
		}

		public void rosterEvent(int contactCount, String removed, String added, boolean reloaded)
		{
			events.add("roster " + contactCount + " " + removed + " " + added + " " + reloaded);
		}

		public void subscriptionEvent(int subscriptionType, String from)
		{
			events.add("subscription " + subscriptionType + " " + from);
		}

		public void presenceEvent(String from, String resource, String to, String status, boolean[] available)
		{
			events.add("presence " + from + " " + status + " " + available[0]);
		}

		public void iqEvent(String type, String from, String to, String language, int request, String id, String namespace, String query, String errorCondition, String xml)
		{
			events.add("iq " + type + " " + from + " " + id + " ");
		}

		public void customEvent(int customId, String value)
		{
		}

		public void chatEvent(String from, String to, String subject, int messageType, String body)
		{
			events.add("chat " + from + " " + subject + " " + messageType + " " + body);
		}

		public void connectedEvent()
		{
			events.add("connected");
		}

		public void binaryEvent(byte[] certificatePem, String subject, String issuer, String diagnostic, boolean[] accepted)
		{
			events.add("certificate " + subject + " " + accepted[0]);
			accepted[0] |= accept;
		}

		public void textEvent(String text)
		{
		}

		public void streamEvent(int transferId, String from, String description, String fileName, String mimeType, String[] saveAs, String streamId, long size, boolean[] accept)
		{
		}

		public void authEvent(String from, String type, boolean[] accepted)
		{
			events.add("auth " + from + " " + type);
			accepted[0] = accept;
		}

		public void disconnectedEvent()
		{
			events.add("disconnected");
		}

		public void transferEvent(int direction, String peer, String fileName, long bytes, int transferId, byte[] data, boolean[] ok)
		{
		}
	}
}
