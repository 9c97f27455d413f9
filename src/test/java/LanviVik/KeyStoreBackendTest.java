package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * KeyStoreBackend over the PKCS#12 or JKS file a StoreEngine opens.
 */
class KeyStoreBackendTest
{
	@TempDir
	static Path dir;

	static TlsPeer one, two;

	@BeforeAll
	static void makeKeys() throws Exception
	{
		one = new TlsPeer("CN=one");
		two = new TlsPeer("CN=two");
	}

	static Path store(String type) throws Exception
	{
		Path p = dir.resolve("s." + type);
		KeyStore ks = KeyStore.getInstance(type);
		ks.load(null, null);
		ks.setKeyEntry("one", one.keys.getPrivate(), "secret".toCharArray(), new Certificate[] { one.cert });
		try (OutputStream out = new FileOutputStream(p.toFile()))
		{
			ks.store(out, "secret".toCharArray());
		}
		return p;
	}

	static StoreEngine engine(int type, Path file)
	{
		CertStore events = new CertStore();
		StoreEngine e = new StoreEngine(events, events);
		e.setCertType(type);
		e.setCertificate(file.toString().getBytes(StandardCharsets.UTF_8));
		e.setBlobPassword(null, "secret");
		return e;
	}

	static KeyStoreBackend open(StoreEngine engine) throws Exception
	{
		KeyStoreBackend h = new KeyStoreBackend();
		h.applySettings(engine);
		return h;
	}

	@Test
	void listReadAddDeleteSaveAndReopenPkcs12AndJks() throws Exception
	{
		for (int type : new int[] { CertStore.PFXFILE, CertStore.JKSFILE })
		{
			Path file = store(type == CertStore.PFXFILE ? "PKCS12" : "JKS");
			StoreEngine engine = engine(type, file);
			KeyStoreHandler h = open(engine);
			Certificate2[] all = h.listEntries("");
			assertEquals(1, all.length);
			assertEquals("one", all[0].getAlias());
			assertTrue(all[0].hasPrivateKey());
			assertEquals(one.cert, h.getCertificateChain("one")[0]);
			assertEquals(one.keys.getPrivate(), h.getPrivateKey("one", "secret"));
			assertEquals("PrivateKeyEntry", h.getEntryType("one"));

			h.storeKeyEntry("two", two.cert, two.keys.getPrivate(), "other", null);
			h.addCertificate(one.cert);
			h.deleteEntry("one");
			assertEquals(2, h.getSize());
			engine.save();

			h = open(engine(type, file));
			assertFalse(h.containsAlias("one"));
			assertEquals(two.keys.getPrivate(), h.getPrivateKey("two", "other"));
			assertEquals("TrustedCertificateEntry", h.getEntryType(Certificate2.hex(
					java.security.MessageDigest.getInstance("SHA-1").digest(one.cert.getEncoded()))));
			assertEquals(1, h.listEntries("CN=one").length);
		}
	}

	@Test
	void aliasesResolveByNameAndPasswordAndEntriesMoveAsData() throws Exception
	{
		StoreEngine engine = engine(CertStore.PFXFILE, store("PKCS12"));
		KeyStoreHandler h = open(engine);
		assertEquals("one", h.resolveAlias("CN=one", "secret"));
		assertNull(h.resolveAlias("one", "wrong"));
		assertNull(h.resolveAlias("CN=two", "secret"));
		assertThrows(SettingsException.class, () -> h.readEntryData("one", "wrong".getBytes()));

		EntryData data = h.readEntryData("one", "secret".getBytes());
		Vector aliases = new Vector();
		aliases.add("one");
		h.addEntry("", 0, 0, null, data, aliases, "copy", 0, "copy");
		assertEquals("copy", aliases.get(0));
		assertEquals(one.keys.getPrivate(), h.getPrivateKey("copy", "copy"));
		String pem = h.encodeData("copy", "copy".getBytes());
		assertTrue(pem.startsWith("-----BEGIN PRIVATE KEY-----") && pem.contains("BEGIN CERTIFICATE"), pem);
		assertEquals(one.cert.getPublicKey(), h.decodePublicKey("copy", one.cert.getPublicKey().getEncoded()));

		h.setEntryData(CertStore.PUBLIC_KEY_BLOB, CertStoreTest.pem("CERTIFICATE", two.cert.getEncoded())
				.getBytes(), "trusted");
		assertEquals(two.cert, h.getCertificateChain("trusted")[0]);
		assertNull(h.getCertificateChain("none"));
		h.reset();
		assertEquals(0, h.getSize());
	}
}
