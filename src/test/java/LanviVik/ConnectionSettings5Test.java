/*
 * Runs ConnectionSettings5, an LDAP client, against an in-memory directory that holds a People
 * branch with five users. The server has a plain listener that can upgrade with StartTLS and a
 * second listener that is TLS from the first byte. The Events listener logs each callback as a
 * short line and, on each search entry, reads the client's current attribute list, so tests
 * compare logs and entry lines with expected text. Failures come back as a
 * SettingsRuntimeException whose SettingsException cause holds the LDAP result code, which code
 * extracts. Each test builds its own client through client, which also links the listener to it.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/**
 * ConnectionSettings5 against UnboundID's in-memory directory server on 127.0.0.1: a plain
 * listener that offers StartTLS and a listener that speaks TLS from the start, with a key made at
 * run time.
 */
class ConnectionSettings5Test
{
	/**
	 * Extra bind credentials on the server; client binds with them unless a test changes the DN.
	 */
	static final String ADMIN = "cn=admin,dc=example,dc=com";

	static final String PEOPLE = "ou=People,dc=example,dc=com";

	static InMemoryDirectoryServer server;

	/**
	 * Holds the key store made at run time; its subject CN=ldap.test is what the certificate
	 * events report.
	 */
	static TlsPeer peer;

	@BeforeAll
	static void start() throws Exception
	{
		peer = new TlsPeer("CN=ldap.test");
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX");
		kmf.init(peer.store, "secret".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		InetAddress local = InetAddress.getByName("127.0.0.1");
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		config.addAdditionalBindCredentials(ADMIN, "secret");
		// Port 0 lets each listener take a free port, read back later by name with getListenPort.
		// The plain listener gets a client socket factory, which it uses for StartTLS; the ldaps
		// one gets a server socket factory and so encrypts from the start.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", local, 0, context.getSocketFactory()),
				InMemoryListenerConfig.createLDAPSConfig("ldaps", local, 0, context.getServerSocketFactory(), null));
		server = new InMemoryDirectoryServer(config);
		server.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
		server.add("dn: " + PEOPLE, "objectClass: organizationalUnit", "ou: People");
		// user1 to user5, with passwords pw1 to pw5 and surnames Last1 to Last5, which later tests
		// bind as, search and read.
		for (int i = 1; i <= 5; i++)
			server.add("dn: uid=user" + i + "," + PEOPLE, "objectClass: inetOrgPerson", "uid: user" + i, "cn: User " + i,
					"sn: Last" + i, "mail: user" + i + "@example.com", "userPassword: pw" + i);
		server.startListening();
	}

	@AfterAll
	static void stop()
	{
		// true also closes any client connections still open.
		server.shutDown(true);
	}

	/**
	 * Records the events; at each search entry, the attribute list as "name=value" texts.
	 */
	static class Events implements ConnectionListener
	{
		/**
		 * One line per callback, e.g. connected 0, result 49 followed by a DN, or page 0.
		 */
		final List<String> log = new ArrayList<>();

		/**
		 * One line per search entry: the DN, then name=value for each attribute.
		 */
		final List<String> entries = new ArrayList<>();

		/**
		 * Set by client before any call, since onInfo reads the current entry's attributes through
		 * it.
		 */
		ConnectionSettings5 ldap;

		/**
		 * OR-ed into the accepted flag of each certificate event.
		 */
		boolean accept = false;

		/**
		 * Copied into stop[0] at each page result; true ends a paged search after that page.
		 */
		boolean cancel = false;

		/**
		 * Message id from the latest onRequest, kept so successive requests' ids can be compared.
		 */
		int requestId;

		public void onStatus(int code, String text) { log.add("status " + code); }
		public void onStatusWithCode(String event, int code, String text) { log.add(event + " " + code); }
		/**
		 * Only a dropped connection is expected here, so every warning is logged as disconnected.
		 */
		public void onWarning(int code, String text) { log.add("disconnected"); }
		public void onError(int code, String text) { log.add("error " + code); }
		/**
		 * A null value logs as empty text after the code.
		 */
		public void onResponse(int id, String dn, int code, String text, String oid, byte[] value) { log.add("response " + code + " " + (value == null ? "" : new String(value))); }
		/**
		 * The outcome of a bind, add, modify, compare, rename or delete arrives here, with its DN
		 * and message id.
		 */
		public void onRequest(int id, String dn, int code, String text) { log.add("result " + code + " " + dn); requestId = id; }
		public void onOperation(int id, String dn, int code, String text) { log.add("search " + code); }
		public void onResult(int id, String dn, int code, String text, boolean[] stop) { log.add("page " + code); stop[0] = cancel; }
		public void onDetail(int id, String url) { log.add("reference " + url); }
		public void onMessage(String message) { }

		public void onInfo(int id, String dn)
		{
			StringBuilder b = new StringBuilder(dn);
			// A null value, as when only names are returned, prints as name= with nothing after
			// it.
			for (int i = 0; i < ldap.getAttributeCount(); i++)
				b.append(" ").append(ldap.getAttributeName(i)).append("=").append(ldap.getAttributeValue(i) == null ? "" : ldap.getAttributeValueAsString(i));
			entries.add(b.toString());
		}

		public void onData(byte[] cert, String subject, String issuer, String status, boolean[] accepted)
		{
			// Logs the flag as the client passed it, before this listener's accept is applied.
			log.add("certificate " + subject + " " + accepted[0]);
			// OR keeps a true the client already set, as when certificate errors are ignored.
			accepted[0] |= accept;
		}

		long count(String prefix)
		{
			return log.stream().filter(s -> s.startsWith(prefix)).count();
		}
	}

	static ConnectionSettings5 client(Events events, String listener)
	{
		ConnectionSettings5 ldap = new ConnectionSettings5(events);
		events.ldap = ldap;
		// The listener's port is read by name, ldap or ldaps.
		ldap.setServerHost("127.0.0.1:" + server.getListenPort(listener));
		ldap.setBindDn(ADMIN);
		ldap.setPassword("secret");
		return ldap;
	}

	static int code(Runnable action)
	{
		// Returns the result code from the SettingsException that the action's failure wraps.
		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, action::run);
		return ((SettingsException)e.getCause()).getCode();
	}

	@Test
	void bindsWithDnAndPassword() throws Exception
	{
		Events events = new Events();
		ConnectionSettings5 ldap = client(events, "ldap");
		ldap.openConnection();
		// The bind result comes first, then the status once the connection is ready.
		assertEquals(List.of("connected 0", "result 0 " + ADMIN, "status 0"), events.log);
		// The extended request with this OID answers with the bound identity, logged as dn:
		// followed by the admin DN.
		ldap.storeSecret("1.3.6.1.4.1.4203.1.11.3", null);
		assertEquals("response 0 dn:" + ADMIN, events.log.get(3));
		// Dropping the connection is reported through onWarning.
		ldap.disconnect();
		assertEquals("disconnected", events.log.get(4));

		ldap.setBindDn("uid=user1," + PEOPLE);
		ldap.setPassword("wrong");
		// 49 is LDAP's invalid-credentials result; the failed bind is still reported through
		// onRequest with the user's DN.
		assertEquals(49, code(ldap::connect));
		assertEquals("result 49 uid=user1," + PEOPLE, events.log.get(6));
		ldap.setPassword("pw1");
		// reconnect binds again, this time with the corrected password.
		ldap.reconnect();
		assertEquals("status 0", events.log.get(events.log.size() - 1));
		ldap.close();
	}

	@Test
	void retriesAServerItCannotReach() throws Exception
	{
		int port;
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
		{
			port = s.getLocalPort();
		}
		Events events = new Events();
		ConnectionSettings5 ldap = client(events, "ldap");
		// A port closed right after it was found free, so no connection can be made.
		ldap.setServerHost("127.0.0.1:" + port);
		// With a limit of 2 the client retries twice, each announced as retry 91, before giving up
		// with 91.
		ldap.setRetryLimit(2);
		assertEquals(91, code(ldap::openConnection));
		assertEquals(2, ldap.getRetryCount());
		assertEquals(2, events.count("retry 91"));
	}

	@Test
	void searchesWithFilterAttributesLimitsAndPages() throws Exception
	{
		Events events = new Events();
		ConnectionSettings5 ldap = client(events, "ldap");
		ldap.setSearchBase(PEOPLE);
		// Only user2 and user4 match, and they come back in that order.
		ldap.setFilter("(&(objectClass=inetOrgPerson)(|(uid=user2)(uid=user4)))");
		ldap.setAttributesOnly(false);
		ldap.addAttribute("cn");
		ldap.addAttribute("mail");
		ldap.refresh();
		assertEquals(List.of("uid=user2," + PEOPLE + " cn=User 2 mail=user2@example.com",
				"uid=user4," + PEOPLE + " cn=User 4 mail=user4@example.com"), events.entries);
		assertEquals(2, ldap.getReturnAttributeCount());
		assertEquals("mail", ldap.getReturnAttribute(1));
		assertEquals("search 0", events.log.get(events.log.size() - 1));

		// All user attributes where the list names none; names only by default.
		ldap.clearAttributes();
		ldap.setAttributesOnly(true);
		ldap.setFilter("(uid=user3)");
		events.entries.clear();
		ldap.refresh();
		// With names only, each value is null and prints empty, so sn shows as sn= with nothing
		// after, and the surname Last3 never appears.
		assertTrue(events.entries.get(0).contains(" sn= "), events.entries.get(0));
		assertFalse(events.entries.get(0).contains("Last3"));

		ldap.setFilter("");
		// SINGLE_LEVEL under People with no filter matches all five users, so a size limit of 2
		// stops early and the search ends with 4, LDAP's size-limit-exceeded code.
		ldap.setScope("SINGLE_LEVEL");
		ldap.setSizeLimit(2);
		events.entries.clear();
		ldap.refresh();
		assertEquals(2, events.entries.size());
		assertEquals("search 4", events.log.get(events.log.size() - 1));

		ldap.setSizeLimit(0);
		// Pages of 2 over five users hold 2, 2 and 1 entries: three page results, then the search
		// result.
		ldap.setPageSize(2);
		events.entries.clear();
		events.log.clear();
		ldap.refresh();
		assertEquals(5, events.entries.size());
		assertEquals(List.of("page 0", "page 0", "page 0", "search 0"), events.log);

		// Stopping after the first page leaves only its 2 entries.
		events.cancel = true;
		events.entries.clear();
		ldap.refresh();
		assertEquals(2, events.entries.size());

		// An unclosed filter is rejected with code 87.
		ldap.setFilter("(uid=");
		assertEquals(87, code(ldap::refresh));
		ldap.setFilter("");
		// A base that does not exist gives 32, LDAP's no-such-object code.
		ldap.setSearchBase("ou=Nobody,dc=example,dc=com");
		assertEquals(32, code(ldap::refresh));
		ldap.close();
	}

	@Test
	void addsModifiesComparesRenamesAndDeletes() throws Exception
	{
		Events events = new Events();
		ConnectionSettings5 ldap = client(events, "ldap");
		String dn = "uid=new," + PEOPLE;
		// Attributes with values form the entry that setDomain adds under dn.
		ldap.addAttribute("objectClass", "inetOrgPerson");
		ldap.addAttribute("uid", "new");
		ldap.addAttribute("cn", "New One");
		ldap.addAttribute("sn", "Person");
		ldap.addAttribute("description", "temporary");
		ldap.setDomain(dn);
		assertEquals("result 0 " + dn, events.log.get(events.log.size() - 1));
		// Adding the same DN again gives 68, LDAP's entry-already-exists code.
		assertEquals(68, code(() -> ldap.setDomain(dn)));

		ldap.clearAttributes();
		// The third argument is a per-attribute operation type. The read-back below shows mail
		// gaining both values and cn's old value replaced by New and Newer.
		ldap.addAttribute("mail", "a@example.com", 0);
		ldap.addAttribute("mail", "b@example.com", 0);
		ldap.addAttribute("cn", "New", 2);
		ldap.addAttribute("cn", "Newer", 2);
		ldap.addAttribute("description");
		// Index 4 is description, the fifth attribute added; with type 1 it is gone from the
		// read-back.
		ldap.setAttributeType(4, 1);
		// setUserAgent applies the listed changes to the entry at dn.
		ldap.setUserAgent(dn);
		assertEquals(dn + " cn=New cn=Newer mail=a@example.com mail=b@example.com", read(ldap, events, dn, "cn", "mail", "description"));

		ldap.clearAttributes();
		ldap.addAttribute("mail", "b@example.com");
		// resolveAlias compares the listed value with the entry and returns true or false as text;
		// a false compare is logged with code 5.
		assertEquals("true", ldap.resolveAlias(dn));
		// Changes the value of attribute 0 in place, keeping its name.
		ldap.setAttributeValueAsString(0, "c@example.com");
		assertEquals("false", ldap.resolveAlias(dn));
		assertEquals("result 5 " + dn, events.log.get(events.log.size() - 1));

		ldap.clearAttributes();
		ldap.addAttribute("uid", "renamed");
		// The uid value becomes the new relative name. The returned DN is the entry's new name,
		// and the old DN no longer exists.
		String renamed = ldap.resolveName(dn);
		assertEquals("uid=renamed," + PEOPLE, renamed);
		assertEquals(renamed + " uid=renamed", read(ldap, events, renamed, "uid"));
		assertEquals(32, code(() -> read(ldap, events, dn, "uid")));

		// setLocale deletes the entry, so reading it or deleting it again fails with 32.
		ldap.setLocale(renamed);
		assertEquals(32, code(() -> read(ldap, events, renamed, "uid")));
		assertEquals(32, code(() -> ldap.setLocale(renamed)));
		// A failed request is raised with its own message id, as a successful one is.
		int deleted = events.requestId;
		assertTrue(deleted > 0, "message id " + deleted);
		ldap.clearAttributes();
		ldap.addAttribute("uid", "renamed");
		// The compare on the deleted entry fails with 32, and its onRequest still carries a new,
		// higher message id.
		assertEquals(32, code(() -> ldap.resolveAlias(renamed)));
		assertEquals("result 32 " + renamed, events.log.get(events.log.size() - 1));
		assertTrue(events.requestId > deleted, "message id " + events.requestId);
		ldap.close();
	}

	/**
	 * The entry dn with the attributes named, read by a search of its base.
	 */
	static String read(ConnectionSettings5 ldap, Events events, String dn, String... names)
	{
		// Clears the list first, so only the names given are requested.
		ldap.clearAttributes();
		for (String name : names)
			ldap.addAttribute(name);
		ldap.setSearchBase(dn);
		ldap.setScope("BASE_OBJECT");
		ldap.setAttributesOnly(false);
		events.entries.clear();
		ldap.refresh();
		// A base-scope search of an existing DN yields one entry; for a missing DN, refresh throws
		// before this.
		return events.entries.get(0);
	}

	@Test
	void connectsWithTlsAsTheModeSays() throws Exception
	{
		Events events = new Events();
		// The client does not trust the server's key by itself, as the false in each certificate
		// line shows, so the listener must accept it.
		events.accept = true;
		ConnectionSettings5 ldap = client(events, "ldap");
		// EXPLICIT on the plain port: connect first, then StartTLS, so the certificate event
		// arrives after connected.
		ldap.setChaseMode("EXPLICIT");
		ldap.openConnection();
		assertEquals("connected 0", events.log.get(0));
		assertEquals("certificate CN=ldap.test false", events.log.get(1));
		assertTrue(events.log.get(2).startsWith("tls 0"), events.log.get(2));
		assertEquals("CN=ldap.test", ldap.getServerCertSubject());
		ldap.close();

		ldap.setServerHost("127.0.0.1:" + server.getListenPort("ldaps"));
		// IMPLICIT on the ldaps port: TLS comes first, so the certificate event comes before
		// connected.
		ldap.setChaseMode("IMPLICIT");
		events.log.clear();
		ldap.openConnection();
		assertEquals("certificate CN=ldap.test false", events.log.get(0));
		assertEquals(List.of("connected 0", "tls 0"), List.of(events.log.get(1), events.log.get(2).substring(0, 5)));
		ldap.close();

		// AUTOMATIC with TLS enabled on another port than 636: StartTLS.
		ldap.setServerHost("127.0.0.1:" + server.getListenPort("ldap"));
		ldap.setChaseMode("AUTOMATIC");
		ldap.setTlsEnabled(true);
		events.log.clear();
		ldap.openConnection();
		assertEquals(1, events.count("tls 0"));
		ldap.close();

		// Without acceptance the TLS step fails after one certificate event, and no status is
		// reported.
		events.accept = false;
		events.log.clear();
		code(ldap::openConnection);
		assertEquals(1, events.count("certificate"));
		assertEquals(0, events.count("status"));
		// Ignoring certificate errors sets the flag before the listener sees it, so the
		// certificate line logs true.
		ldap.setIgnoreCertErrors(true);
		events.log.clear();
		ldap.openConnection();
		assertEquals("certificate CN=ldap.test true", events.log.get(1));
		ldap.close();
	}
}
