/*
 * Tests CertStore and Certificate2 against stores that makeStores builds once in a temporary
 * directory. There are two self-signed RSA certificates, and a PKCS12 file and a JKS file, each
 * holding key entry "one" and certificate entry "two" under the password "secret". There is also a
 * single PEM file and a two-certificate PEM bundle. Events records what refresh reports through
 * StoreListener, and open() shows the call order the listing tests use: setCertType,
 * setCertificateString for file types, setBlobPassword, then refresh. The other tests select with
 * openStore or openBlobStore, read the selected certificate's fields, edit and save a copy, check
 * that failures raise SettingsRuntimeException, and parse keys in PEM, OpenSSH and XML form.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CertStoreTest
{
	/**
	 * JUnit fills this static field once for the class, so every test reads the files makeStores
	 * wrote and changesAndSavesStore must work on a copy.
	 */
	@TempDir
	static Path dir;

	static KeyPair keys1, keys2;

	static X509Certificate cert1, cert2;

	static Path pfx, jks, pem, bundle;

	/**
	 * Epoch milliseconds; opensListsAndSelects divides TO by 1000 because onCertificate reports
	 * its times in seconds.
	 */
	static final Date FROM = new Date(1700000000000L), TO = new Date(2200000000000L);

	@BeforeAll
	static void makeStores() throws Exception
	{
		// The 2048-bit size is what readsFields and readsKeysInOtherFormats expect back from
		// getKeySize.
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		keys1 = g.generateKeyPair();
		keys2 = g.generateKeyPair();
		// Serial 1001 is 0x03E9, which readsFields expects from getSerial as the two-byte hex
		// "03e9".
		cert1 = certificate("O=Test,CN=one", keys1, 1001);
		cert2 = certificate("O=Test,CN=two", keys2, 1002);
		pfx = dir.resolve("s.pfx");
		jks = dir.resolve("s.jks");
		// Both formats get identical entries, so the PFX and JKS checks can expect the same
		// aliases.
		for (Path p : new Path[] { pfx, jks })
		{
			KeyStore ks = KeyStore.getInstance(p == pfx ? "PKCS12" : "JKS");
			// Loading from a null stream creates an empty key store to fill.
			ks.load(null, null);
			// The key's own password equals the store password, so opening the store with "secret"
			// also unlocks the key.
			ks.setKeyEntry("one", keys1.getPrivate(), "secret".toCharArray(), new Certificate[] { cert1 });
			// A certificate entry without a key, which is why selecting "two" gives hasPrivateKey
			// false.
			ks.setCertificateEntry("two", cert2);
			try (OutputStream out = new FileOutputStream(p.toFile()))
			{
				ks.store(out, "secret".toCharArray());
			}
		}
		pem = dir.resolve("one.pem");
		Files.writeString(pem, pem("CERTIFICATE", cert1.getEncoded()));
		bundle = dir.resolve("bundle.pem");
		// Two concatenated PEM blocks; opensListsAndSelects opens this as P7BFILE and expects two
		// certificates.
		Files.writeString(bundle, pem("CERTIFICATE", cert1.getEncoded()) + pem("CERTIFICATE", cert2.getEncoded()));
	}

	/**
	 * Issuer and subject are the same name, and the certificate is signed by the pair's own
	 * private key, so each certificate is self-signed and valid from FROM to TO.
	 */
	static X509Certificate certificate(String dn, KeyPair kp, long serial) throws Exception
	{
		return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
				new X500Name(dn), BigInteger.valueOf(serial), FROM, TO, new X500Name(dn), kp.getPublic())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate())));
	}

	/**
	 * The MIME encoder wraps the Base64 at 76 characters with CRLF, while the armour lines end in
	 * a bare "\n".
	 */
	static String pem(String type, byte[] der)
	{
		return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder().encodeToString(der)
				+ "\n-----END " + type + "-----\n";
	}

	/**
	 * Records the subjects and ends of the certificate events and the aliases of the entry events.
	 */
	static class Events implements StoreListener
	{
		/**
		 * subjects come from onCertificate, aliases from onEvent, and keys holds the subject
		 * onItem reports for each key.
		 */
		List<String> subjects = new ArrayList<>(), aliases = new ArrayList<>(), keys = new ArrayList<>();

		List<Long> ends = new ArrayList<>();

		public void onCertificate(byte[] serial, String subject, String issuer, String text, long from, long to)
		{
			subjects.add(subject);
			ends.add(to);
		}

		public void onItem(byte[] content, String subject, String pubExp, String modulus, boolean onStore)
		{
			keys.add(subject);
		}

		public void onError(int error, String info)
		{
		}

		public void onEvent(String alias, int count, String subject, int type)
		{
			aliases.add(alias);
		}

		public void onMessage(String message)
		{
		}
	}

	/**
	 * Blob store types pass a null file and hand their bytes to setBlobPassword instead; refresh
	 * must come last because it raises the events.
	 */
	static CertStore open(Events events, int type, Path file, byte[] blob, String password)
	{
		CertStore store = new CertStore(events);
		store.setCertType(type);
		if (file != null)
			store.setCertificateString(file.toString());
		store.setBlobPassword(blob, password);
		store.refresh();
		return store;
	}

	@Test
	void opensListsAndSelects() throws Exception
	{
		Events e = new Events();
		CertStore store = open(e, CertStore.PFXFILE, pfx, null, "secret");
		// Sorted because the order of events is not asserted; these subjects have no space after
		// the comma, unlike the onItem subject checked two lines below.
		assertEquals(List.of("CN=one,O=Test", "CN=two,O=Test"), e.subjects.stream().sorted().toList());
		assertEquals(List.of(TO.getTime() / 1000, TO.getTime() / 1000), e.ends);
		// Only the key entry raises onItem, so the certificate-only entry "two" is absent.
		assertEquals(List.of("CN=one, O=Test"), e.keys);
		assertEquals(2, store.getCertCount());
		// "two" here is an alias, and it selects the certificate whose subject is read back.
		store.setSubjectDn("two");
		assertEquals("CN=two,O=Test", store.getSubjectDn());
		assertFalse(store.hasPrivateKey());

		e = new Events();
		// The same PKCS12 bytes read as a blob must list the same two certificates as the file.
		open(e, CertStore.PFXBLOB, null, Files.readAllBytes(pfx), "secret");
		assertEquals(2, e.subjects.size());
		e = new Events();
		open(e, CertStore.JKSFILE, jks, null, "secret");
		// A JKS store reports its aliases through onEvent.
		assertEquals(List.of("one", "two"), e.aliases.stream().sorted().toList());
		e = new Events();
		open(e, CertStore.P7BFILE, bundle, null, "");
		assertEquals(2, e.subjects.size());

		// Selecting by the full subject DN picks the key entry, so its alias and private key
		// become visible.
		store.openStore(CertStore.PFXFILE, pfx.toString(), "secret", "CN=one,O=Test");
		assertTrue(store.hasPrivateKey());
		assertEquals("one", store.getAlias());
		store.openFile(pem.toString());
		assertEquals("one", store.getCommonName());

		// Passing the encoded certificate as the selector finds the matching entry in the PFX
		// file.
		assertEquals(cert2, new Certificate2(CertStore.PFXFILE, pfx.toString(), "secret", cert2.getEncoded()).getX509());
		// a key its own password guards is left out where the store's password does not open it
		Path other = dir.resolve("other.jks");
		KeyStore ks = KeyStore.getInstance("JKS");
		ks.load(null, null);
		ks.setKeyEntry("one", keys1.getPrivate(), "other".toCharArray(), new Certificate[] { cert1 });
		try (OutputStream out = new FileOutputStream(other.toFile()))
		{
			ks.store(out, "secret".toCharArray());
		}
		Certificate2 withoutKey = new Certificate2(CertStore.JKSFILE, other.toString(), "secret", "one");
		assertEquals(cert1, withoutKey.getX509());
		assertFalse(withoutKey.hasPrivateKey());
	}

	@Test
	void readsFields() throws Exception
	{
		CertStore store = new CertStore();
		// In readsFields the store is opened directly from bytes with no listener, selecting alias
		// "one".
		store.openBlobStore(CertStore.PFXBLOB, Files.readAllBytes(pfx), "secret", "one");
		assertEquals("CN=one, O=Test", store.getSubject());
		assertEquals("CN=one, O=Test", store.getIssuer());
		assertEquals("03e9", store.getSerial());
		// The thumbprint is the hex SHA-1 of the DER encoding, computed here with
		// Certificate2.hex.
		assertEquals(Certificate2.hex(MessageDigest.getInstance("SHA-1").digest(cert1.getEncoded())),
				store.getThumbprint());
		// FROM and TO rendered as UTC wall-clock time to the second.
		assertEquals("2023-11-14 22:13:20", store.getNotBefore());
		assertEquals("2039-09-18 23:06:40", store.getNotAfter());
		assertEquals("RSA", store.getKeyAlgorithm());
		assertEquals(2048, store.getKeySize());
		assertTrue(store.hasPrivateKey());
		assertArrayEquals(cert1.getEncoded(), store.getRawCertificate());
		// getCertificateText ends its lines with CRLF, unlike pem() above.
		assertTrue(store.getCertificateText().startsWith("-----BEGIN CERTIFICATE-----\r\n"));
		// Replacing the certificate text switches the selected certificate to cert2.
		store.setCertificateText(pem("CERTIFICATE", cert2.getEncoded()));
		assertEquals("two", store.getCommonName());
		assertEquals("PFXBLOB", store.getStoreTypeName());
	}

	@Test
	void changesAndSavesStore() throws Exception
	{
		// The save writes back to the file it opened, so the shared pfx is copied first.
		Path copy = dir.resolve("copy.pfx");
		Files.copy(pfx, copy);
		Events e = new Events();
		CertStore store = open(e, CertStore.PFXFILE, copy, null, "secret");
		// The certificate selected here ("two") is the one addNamedEntry pairs the new key with,
		// as the reopened store reports the key under CN=two.
		store.setSubjectDn("two");
		store.addNamedEntry("two-key", "", pem("PRIVATE KEY", keys2.getPrivate().getEncoded()));
		// deleteKey removes only the key from "one", which stays in the alias list; deleteEntry
		// removes "two" entirely.
		store.deleteKey("one");
		store.deleteEntry("two");
		store.save();

		e = new Events();
		CertStore again = open(e, CertStore.PFXFILE, copy, null, "secret");
		assertEquals(List.of("one", "two-key"), e.aliases.stream().sorted().toList());
		assertEquals(List.of("CN=two, O=Test"), e.keys);
		again.setSubjectDn("two-key");
		assertTrue(again.hasPrivateKey());
		// Deleting an alias the store lacks throws instead of doing nothing.
		assertThrows(SettingsRuntimeException.class, () -> again.deleteEntry("nothing"));

		// Extensions are edited on the first store object after its save; removing index 0 shifts
		// "1.2.3" down to index 0.
		store.addExtension("2.5.29.19", new byte[] { 0x30, 0 }, true);
		store.addExtension("1.2.3", "text".getBytes(), false);
		store.removeExtension(0);
		assertEquals(1, store.getExtensionCount());
		assertEquals("1.2.3", store.getExtensionOid(0));
		assertFalse(store.isExtensionCritical(0));
		assertEquals("text", store.getExtensionValueAsString(0));
		store.clearExtensions();
		assertEquals(0, store.getExtensionCount());
	}

	@Test
	void wrongPasswordAndMissingFileFail()
	{
		CertStore store = new CertStore();
		assertThrows(SettingsRuntimeException.class,
				() -> store.openStore(CertStore.PFXFILE, pfx.toString(), "wrong", "one"));
		assertThrows(SettingsRuntimeException.class,
				() -> store.openStore(CertStore.JKSFILE, dir.resolve("none.jks").toString(), "secret", ""));
		assertThrows(SettingsRuntimeException.class,
				() -> open(new Events(), CertStore.PFXFILE, pfx, null, "wrong"));
		assertThrows(SettingsRuntimeException.class,
				() -> store.openStore(CertStore.PFXFILE, pfx.toString(), "secret", "CN=nobody"));
	}

	@Test
	void storeTypeLabelReadsCertType()
	{
		CertStore store = new CertStore();
		// A new store reports "USER" as its type; setCertTypeName takes a name in any case and
		// rejects one it does not know.
		assertEquals("USER", store.getStoreTypeLabel());
		store.setCertTypeName("jksblob");
		assertEquals("JKSBLOB", store.getStoreTypeLabel());
		assertThrows(SettingsRuntimeException.class, () -> store.setCertTypeName("nothing"));
	}

	@Test
	void readsKeysInOtherFormats() throws Exception
	{
		CertStore store = new CertStore();
		// Key and certificate in one PEM text; PEMKEY_BLOB then selects the certificate by its
		// common name.
		String keyAndCert = pem("PRIVATE KEY", keys1.getPrivate().getEncoded()) + pem("CERTIFICATE", cert1.getEncoded());
		store.openBlobStore(CertStore.PEMKEY_BLOB, keyAndCert.getBytes(), "", "one");
		assertTrue(store.hasPrivateKey());
		assertEquals("one", store.getCommonName());

		java.security.interfaces.RSAPublicKey pub = (java.security.interfaces.RSAPublicKey) keys2.getPublic();
		// keys2's public key in the OpenSSH wire encoding, wrapped as an "ssh-rsa <base64>
		// <comment>" line; a public key alone has no private part.
		byte[] ssh = org.bouncycastle.crypto.util.OpenSSHPublicKeyUtil.encodePublicKey(
				org.bouncycastle.crypto.util.PublicKeyFactory.createKey(pub.getEncoded()));
		store.openBlobStore(CertStore.SSHPUBLIC_KEY_BLOB, ("ssh-rsa " + Base64.getEncoder().encodeToString(ssh) + " me").getBytes(), "", "");
		assertEquals(2048, store.getKeySize());
		assertFalse(store.hasPrivateKey());
		// BigInteger.toByteArray may prepend a zero sign byte to the modulus; AQAB is the Base64
		// of 65537.
		String xml = "<RSAKeyValue><Modulus>" + Base64.getEncoder().encodeToString(pub.getModulus().toByteArray())
				+ "</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>";
		store.openBlobStore(CertStore.XMLBLOB, xml.getBytes(), "", "");
		assertEquals("RSA", store.getKeyAlgorithm());
		// A one-byte PPK blob cannot be parsed and raises SettingsRuntimeException.
		assertThrows(SettingsRuntimeException.class, () -> store.openBlobStore(CertStore.PPKBLOB, new byte[1], "", ""));
	}
}
