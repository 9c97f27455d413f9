/*
 * Runs WebDavSettings against a real server. start builds one Tomcat with an open WebDAV context
 * at the root and a Digest-protected one under /private, both backed by a temporary folder, and
 * the tests share it through base. get and put point the client at a URL and stream text through
 * it. code unwraps the status that a failed request carries. sortedNames and sorted put listings
 * in a fixed order, so the checks never depend on the order the server lists in.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.catalina.Context;
import org.apache.catalina.Wrapper;
import org.apache.catalina.servlets.WebdavServlet;
import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * WebDavSettings against embedded Tomcat's WebdavServlet (writable, listings on) over a temporary
 * folder, on a free port of 127.0.0.1.
 */
class WebDavSettingsTest {
	static Tomcat tomcat;
	static Path root;
	static String base;

	@BeforeAll
	static void start() throws Exception {
		root = Files.createTempDirectory("dav");
		tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
		// Port 0 lets Tomcat pick a free port; the real one is read after start.
		tomcat.getConnector().setPort(0);
		tomcat.getConnector().setProperty("address", "127.0.0.1");
		// The root context serves the temporary folder, so files put over HTTP can be checked with
		// Files on root.
		Context context = tomcat.addContext("", root.toString());
		Wrapper dav = Tomcat.addServlet(context, "dav", new WebdavServlet());
		dav.addInitParameter("readonly", "false");
		dav.addInitParameter("listings", "true");
		context.addServletMappingDecoded("/*", "dav");
		// /private: the same servlet behind Tomcat's Digest authentication, for ann with "secret"
		Context secure = tomcat.addContext("/private", Files.createDirectories(root.resolve("private")).toString());
		Tomcat.addServlet(secure, "dav", new WebdavServlet()).addInitParameter("readonly", "false");
		secure.addServletMappingDecoded("/*", "dav");
		org.apache.tomcat.util.descriptor.web.LoginConfig login = new org.apache.tomcat.util.descriptor.web.LoginConfig();
		login.setAuthMethod("DIGEST");
		login.setRealmName("dav");
		secure.setLoginConfig(login);
		org.apache.tomcat.util.descriptor.web.SecurityCollection all = new org.apache.tomcat.util.descriptor.web.SecurityCollection();
		all.addPattern("/*");
		org.apache.tomcat.util.descriptor.web.SecurityConstraint constraint = new org.apache.tomcat.util.descriptor.web.SecurityConstraint();
		constraint.addAuthRole("dav");
		constraint.addCollection(all);
		secure.addConstraint(constraint);
		secure.addSecurityRole("dav");
		secure.getPipeline().addValve(new org.apache.catalina.authenticator.DigestAuthenticator());
		// The realm knows only ann, with the password "secret"; any other user gets null and is
		// refused. Every known user gets the role dav, which the constraint asks for.
		secure.setRealm(new org.apache.catalina.realm.RealmBase() {
			protected String getPassword(String user) {
				return user.equals("ann") ? "secret" : null;
			}

			protected java.security.Principal getPrincipal(String user) {
				return new org.apache.catalina.realm.GenericPrincipal(user, java.util.List.of("dav"));
			}
		});
		tomcat.start();
		base = "http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + "/";
	}

	@AfterAll
	static void stop() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	static int code(SettingsRuntimeException x) {
		// A failed call is expected to wrap a SettingsException carrying the HTTP status, e.g. 404
		// or 423; any other cause type fails the cast.
		return ((SettingsException) x.getCause()).getCode();
	}

	static String get(WebDavSettings dav, String url) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		dav.setUrl(url);
		dav.writeTo(out);
		return out.toString(StandardCharsets.UTF_8);
	}

	static void put(WebDavSettings dav, String url, String text) {
		dav.setUrl(url);
		dav.readFrom(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	void resourcesCollectionsPropertiesAndLocks() throws Exception {
		StringBuilder listed = new StringBuilder();
		WebDavSettings dav = new WebDavSettings();
		// Records the first argument of every onTransfer call, each followed by ";"; all other
		// listener calls return null.
		dav.setListener((WebDavEventListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {WebDavEventListener.class}, (p, m, a) -> {
					if (m.getName().equals("onTransfer")) {
						listed.append(a[0]).append(';');
					}
					return null;
				}));

		// Creates docs/ as a collection before files are put into it.
		dav.setDefaultPath(base + "docs/");
		put(dav, base + "docs/a.txt", "hello dav");
		assertEquals("hello dav", get(dav, base + "docs/a.txt"));
		assertEquals("a.txt", dav.getRemoteFileName());
		assertEquals(9, dav.getRemoteFileSize());

		dav.setNamedOption(base + "docs/a.txt", base + "docs/b.txt");
		put(dav, base + "docs/c.txt", "old");
		// After the call from a.txt to b.txt and this one from b.txt to c.txt, the test expects
		// c.txt to hold a.txt's text and b.txt to be gone, even though c.txt already existed.
		dav.setNamedEntry(base + "docs/b.txt", base + "docs/c.txt");
		assertEquals("hello dav", get(dav, base + "docs/c.txt"));
		assertFalse(Files.exists(root.resolve("docs/b.txt")));

		dav.setDefaultPath(base + "docs/sub/");
		dav.setDomain(base + "docs/");
		assertEquals(3, dav.getCertificateCount());
		assertEquals("a.txt;c.txt;sub;", sortedNames(dav));
		assertEquals("a.txt;c.txt;sub;", sorted(listed.toString()));
		for (int i = 0; i < 3; i++) {
			boolean folder = dav.getCertificateAlias(i).equals("sub");
			assertEquals(folder ? "collection" : "", dav.getCertificateType(i));
			// Both files hold the 9 bytes of "hello dav"; the folder has the type "collection" and
			// an empty value here.
			assertEquals(folder ? "" : "9", dav.getCertificateSource(i));
			assertTrue(dav.getCertificatePassword(i).endsWith("GMT"), dav.getCertificatePassword(i));
			assertTrue(dav.getCertificatePath(i).startsWith("/docs/"));
		}

		// Binds the prefix z to a namespace, so "z:color" and "{urn:example:z}color" name the same
		// property.
		dav.setNamedFlag("z", "urn:example:z");
		dav.setUrl(base + "docs/a.txt");
		dav.setNamedValue("z:color", "blue & green");
		assertEquals("blue & green", dav.getNamedOption("z:color"));
		assertEquals("blue & green", dav.getNamedOption("{urn:example:z}color"));
		dav.removeNamedValue("z:color");
		assertEquals("", dav.getNamedOption("z:color"));

		dav.addLock("tester");
		dav.setHostName(base + "docs/a.txt");
		assertEquals(1, dav.getLockCount());
		assertTrue(dav.getLockToken(0).length() > 0);
		assertEquals("tester", dav.getLockOwner(0));
		assertEquals("exclusive", dav.getLockScope(0));
		WebDavSettings other = new WebDavSettings();
		// A second client without the lock is refused with 423 while dav holds it.
		SettingsRuntimeException refused = assertThrows(SettingsRuntimeException.class, () -> other.setHostName(base + "docs/a.txt"));
		assertEquals(423, code(refused));
		dav.setTag(base + "docs/a.txt");
		// Once dav releases its lock, none is left, so the other client can then lock and unlock
		// the same file.
		assertEquals(0, dav.getLockCount());
		other.setHostName(base + "docs/a.txt");
		other.setTag(base + "docs/a.txt");

		dav.removeValue(base + "docs/a.txt");
		SettingsRuntimeException missing = assertThrows(SettingsRuntimeException.class, () -> get(dav, base + "docs/a.txt"));
		assertEquals(404, code(missing));
	}

	@Test
	void digestAuthenticationPutsAFileFromAStream() {
		WebDavSettings dav = new WebDavSettings();
		// Targets the Digest-protected /private context, which needs ann's credentials.
		dav.setAuthType(1);
		dav.setUsername("ann");
		dav.setPassword("secret");
		put(dav, base + "private/d.txt", "behind digest");
		assertEquals("behind digest", get(dav, base + "private/d.txt"));
	}

	@Test
	void overwriteOffRefusesAnExistingDestinationAndDepthLimitsTheListing() throws Exception {
		WebDavSettings dav = new WebDavSettings();
		// The parent is made first, because keep/inner/ cannot be made inside a folder that does
		// not exist yet.
		dav.setDefaultPath(base + "keep/");
		dav.setDefaultPath(base + "keep/inner/");
		put(dav, base + "keep/x.txt", "x");
		put(dav, base + "keep/inner/y.txt", "y");
		put(dav, base + "keep/z.txt", "z");
		assertEquals("true", dav.lookupValue("Overwrite"));
		// "Name=value" sets the setting and answers with the new value; a bare name only reads it.
		assertEquals("false", dav.lookupValue("Overwrite=false"));
		// With Overwrite false the server refuses with 412, and z.txt keeps its text. The relative
		// "z.txt" is resolved in the source's folder.
		SettingsRuntimeException refused = assertThrows(SettingsRuntimeException.class, () -> dav.setNamedEntry(base + "keep/x.txt", "z.txt"));
		assertEquals(412, code(refused));
		assertEquals("z", get(dav, base + "keep/z.txt"));
		dav.lookupValue("Overwrite=true");
		dav.setNamedEntry(base + "keep/x.txt", "z.txt");
		assertEquals("x", get(dav, base + "keep/z.txt"));

		dav.setDepthName("INFINITY");
		dav.setDomain(base + "keep/");
		// x.txt was moved onto z.txt, so the deep listing holds inner, the y.txt inside it, and
		// z.txt.
		assertEquals("inner;y.txt;z.txt;", sortedNames(dav));
		dav.setDepthName("RESOURCE_ONLY");
		dav.setDomain(base + "keep/");
		// With RESOURCE_ONLY only keep/ itself is looked at, so the listing counts no entries.
		assertEquals(0, dav.getCertificateCount());
		assertThrows(SettingsRuntimeException.class, () -> dav.lookupValue("NoSuchSetting"));
	}

	static String sortedNames(WebDavSettings dav) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < dav.getCertificateCount(); i++) {
			sb.append(dav.getCertificateAlias(i)).append(';');
		}
		return sorted(sb.toString());
	}

	static String sorted(String names) {
		// split drops the trailing empty part, so "b;a;" sorts to "a;b;"; an empty input gives
		// just ";".
		String[] parts = names.split(";");
		java.util.Arrays.sort(parts);
		return String.join(";", parts) + ";";
	}
}
