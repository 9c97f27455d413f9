/*
 * Implements the key store handler on a java.security.KeyStore obtained from a StoreEngine.
 * applySettings must come first; until then every store access throws through store(). Each public
 * method funnels failures through fail, so callers see only SettingsException naming the alias.
 * Passwords go both to the store and, for key entries, to the engine's setNamedString, while
 * deletion and listing go through the engine.
 */
package LanviVik;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * KeyStoreHandler over java.security.KeyStore: applySettings takes the store a StoreEngine has
 * open (PFX, JKS or any other type the engine reads), and every call then reads or changes that
 * store, so the engine's save writes what was changed. Failures are thrown as SettingsException.
 * Entry passwords given as bytes are UTF-8.
 */
class KeyStoreBackend implements KeyStoreHandler
{
	private StoreEngine engine;

	private KeyStore store;

	public void applySettings(StoreEngine engine) throws Exception
	{
		// The store is read before the engine field is set, so a failing getKeyStore leaves both
		// fields unchanged.
		this.store = engine.getKeyStore();
		this.engine = engine;
	}

	private KeyStore store()
	{
		if (this.store == null)
			throw new SettingsException(SslCore.STATE_ERROR, "No store: call applySettings first.");
		return this.store;
	}

	private static SettingsException fail(String alias, Exception ex)
	{
		// A SettingsException passes through unchanged, so a message is never wrapped twice as it
		// crosses nested calls.
		return ex instanceof SettingsException ? (SettingsException) ex : new SettingsException(
				"The entry '" + alias + "' failed: " + DecodingException.messageOf(ex));
	}

	private static char[] chars(String password)
	{
		// A null password becomes an empty one, both for storing and for opening entries.
		return password == null ? new char[0] : password.toCharArray();
	}

	/**
	 * Stores a key with its chain (the certificate alone where chain is empty), under password.
	 */
	public void storeKeyEntry(String alias, Certificate certificate, PrivateKey privateKey,
			String password, Certificate[] chain)
	{
		try
		{
			store().setKeyEntry(alias, privateKey, chars(password), chain != null && chain.length > 0
					? chain : new Certificate[] { certificate });
			// Runs only after the store accepted the entry, so a failed store leaves the engine
			// untouched.
			this.engine.setNamedString(alias, password);
		}
		catch (Exception ex)
		{
			throw fail(alias, ex);
		}
	}

	/**
	 * The chain of a key entry, the certificate of a certificate entry, null where alias is absent.
	 */
	public Certificate[] getCertificateChain(String alias)
	{
		try
		{
			Certificate[] chain = store().getCertificateChain(alias);
			Certificate c = store().getCertificate(alias);
			// A trusted certificate entry has no chain, so its single certificate is wrapped in a
			// one-element array.
			return chain != null ? chain : c != null ? new Certificate[] { c } : null;
		}
		catch (Exception ex)
		{
			throw fail(alias, ex);
		}
	}

	/**
	 * Stores entryData under alias (under name where alias is empty); with no entry data, the
	 * certificate: its key and chain under password where it has a key, else as a trusted
	 * certificate. The alias is then put in entries, where given, at index (at the end where
	 * index is out of range). The entry's kind comes from its data: type and flags are not read.
	 */
	public void addEntry(String alias, int type, int flags, Certificate2 certificate,
			EntryData entryData, Vector entries, String password, int index, String name)
	{
		String target = alias == null || alias.length() == 0 ? name : alias;
		try
		{
			// Given entry data wins; otherwise a certificate with a key object becomes a private
			// key entry with its chain, and one without becomes a trusted certificate entry.
			KeyStore.Entry e = entryData != null ? entryData.getEntry()
					: certificate.getKeyObject() != null ? new KeyStore.PrivateKeyEntry(certificate
							.getKeyObject(), certificate.getChainObjects())
							: new KeyStore.TrustedCertificateEntry(certificate.getX509());
			// Trusted certificates are stored without protection, and no password is passed to the
			// engine for them.
			store().setEntry(target, e, e instanceof KeyStore.TrustedCertificateEntry ? null
					: new KeyStore.PasswordProtection(chars(password)));
			if (!(e instanceof KeyStore.TrustedCertificateEntry))
				this.engine.setNamedString(target, password);
		}
		catch (Exception ex)
		{
			throw fail(target, ex);
		}
		// The list is updated only after the store succeeded: with three entries, index 1 inserts
		// second, while 5 or -1 appends at position 3.
		if (entries != null)
			entries.insertElementAt(target, index >= 0 && index <= entries.size() ? index
					: entries.size());
	}

	public void deleteEntry(String alias)
	{
		// Deletion goes through the engine rather than through the store directly.
		this.engine.deleteEntry(alias);
	}

	/**
	 * Reads the entry alias; data is its password (empty or null for a trusted certificate).
	 */
	public EntryData readEntryData(String alias, byte[] data)
	{
		try
		{
			// A certificate entry is read without protection; for any other, data decodes as UTF-8
			// into the password, with null meaning empty.
			KeyStore.Entry e = store().getEntry(alias, store().isCertificateEntry(alias) ? null
					: new KeyStore.PasswordProtection(data == null ? new char[0] : new String(data,
							StandardCharsets.UTF_8).toCharArray()));
			if (e == null)
				throw new SettingsException("No entry '" + alias + "' in the store.");
			return new EntryData(e);
		}
		catch (Exception ex)
		{
			throw fail(alias, ex);
		}
	}

	/**
	 * The entries whose alias, subject or common name is alias (all where alias is empty or "*"),
	 * with their keys where the store's password opens them.
	 */
	public Certificate2[] listEntries(String alias)
	{
		List list = new ArrayList();
		try
		{
			for (Enumeration e = store().aliases(); e.hasMoreElements();)
			{
				String name = (String) e.nextElement();
				Certificate c = store().getCertificate(name);
				// Only entries with an X.509 certificate can match, so secret key entries are
				// never listed; matches come back as the engine builds them.
				if (c instanceof X509Certificate && Certificate2.matches((X509Certificate) c, name, alias))
					list.add(this.engine.getEntry(name));
			}
		}
		catch (Exception ex)
		{
			throw fail(alias, ex);
		}
		return (Certificate2[]) list.toArray(new Certificate2[0]);
	}

	/**
	 * The engine's current certificate; null where it has none.
	 */
	public X509Certificate getCertificate()
	{
		return this.engine == null ? null : this.engine.getCurrentCert().getX509();
	}

	public int getSize()
	{
		try
		{
			return store().size();
		}
		catch (Exception ex)
		{
			throw fail("", ex);
		}
	}

	/**
	 * The alias of the first entry whose alias, subject or common name is alias and, for a key,
	 * that password opens; null where there is none.
	 */
	public String resolveAlias(String alias, String password)
	{
		try
		{
			for (Enumeration e = store().aliases(); e.hasMoreElements();)
			{
				String name = (String) e.nextElement();
				Certificate c = store().getCertificate(name);
				if (!(c instanceof X509Certificate) || !Certificate2.matches((X509Certificate) c, name, alias))
					continue;
				// A matching entry that holds no key needs no password and is returned at once.
				if (!store().isKeyEntry(name))
					return name;
				// A wrong password raises UnrecoverableKeyException, which only skips this entry;
				// the search goes on in the store's alias order.
				try
				{
					store().getKey(name, chars(password));
					return name;
				}
				catch (java.security.UnrecoverableKeyException ex)
				{
				}
			}
			return null;
		}
		catch (Exception ex)
		{
			throw fail(alias, ex);
		}
	}

	public boolean containsAlias(String alias)
	{
		try
		{
			return store().containsAlias(alias);
		}
		catch (Exception ex)
		{
			throw fail(alias, ex);
		}
	}

	/**
	 * "PrivateKeyEntry", "TrustedCertificateEntry" or "SecretKeyEntry"; empty where alias is
	 * absent.
	 */
	public String getEntryType(String alias)
	{
		Class[] kinds = { KeyStore.PrivateKeyEntry.class, KeyStore.TrustedCertificateEntry.class,
				KeyStore.SecretKeyEntry.class };
		try
		{
			// Checked in this order; an absent alias matches none of the kinds.
			for (int i = 0; i < kinds.length; i++)
				if (store().entryInstanceOf(alias, kinds[i]))
					return kinds[i].getSimpleName();
			return "";
		}
		catch (Exception ex)
		{
			throw fail(alias, ex);
		}
	}

	public PrivateKey getPrivateKey(String alias, String password)
	{
		try
		{
			Key k = store().getKey(alias, chars(password));
			// A missing alias gives a null key, and a secret key is not a PrivateKey; both return
			// null.
			return k instanceof PrivateKey ? (PrivateKey) k : null;
		}
		catch (Exception ex)
		{
			throw fail(alias, ex);
		}
	}

	/**
	 * The entry alias as PEM text: its key (opened with the password in data, PKCS#8) where it
	 * has one, then its certificates.
	 */
	public String encodeData(String alias, byte[] data)
	{
		// Fails before any text is built when the entry is absent or the password does not open
		// it.
		KeyStore.Entry e = readEntryData(alias, data).getEntry();
		StringBuilder s = new StringBuilder();
		if (e instanceof KeyStore.PrivateKeyEntry)
			s.append(Certificate2.pem("PRIVATE KEY", ((KeyStore.PrivateKeyEntry) e).getPrivateKey()
					.getEncoded()));
		// For a trusted entry this yields its one certificate, so the output is a single
		// CERTIFICATE block.
		Certificate[] chain = getCertificateChain(alias);
		try
		{
			for (int i = 0; chain != null && i < chain.length; i++)
				s.append(Certificate2.pem("CERTIFICATE", chain[i].getEncoded()));
		}
		catch (Exception ex)
		{
			throw fail(alias, ex);
		}
		return s.toString();
	}

	/**
	 * Reads data (an X.509 SubjectPublicKeyInfo) as a key of the algorithm of alias's
	 * certificate; with no data, that certificate's own key.
	 */
	public PublicKey decodePublicKey(String alias, byte[] data)
	{
		try
		{
			Certificate c = store().getCertificate(alias);
			if (c == null)
				throw new SettingsException("No certificate '" + alias + "' in the store.");
			if (data == null || data.length == 0)
				return c.getPublicKey();
			// Example: for an alias holding an RSA certificate, data is decoded by an RSA key
			// factory.
			return KeyFactory.getInstance(c.getPublicKey().getAlgorithm()).generatePublic(
					new X509EncodedKeySpec(data));
		}
		catch (Exception ex)
		{
			throw fail(alias, ex);
		}
	}

	/**
	 * Stores the first certificate of data, read as the store type type (CertStore's codes: a PEM
	 * or DER certificate, a PKCS#7 bundle ...), as a trusted certificate under alias.
	 */
	public void setEntryData(int type, byte[] data, String alias)
	{
		List items = Certificate2.readItems(type, "", data, "");
		// Only the first X.509 certificate found is stored; any other items read from data are
		// ignored.
		for (int i = 0; i < items.size(); i++)
			if (items.get(i) instanceof X509Certificate)
			{
				addCertificate(alias, (X509Certificate) items.get(i));
				return;
			}
		throw new SettingsException("No certificate found for '" + alias + "'.");
	}

	/**
	 * Empties the store.
	 */
	public void reset()
	{
		try
		{
			// Loading from no stream reinitialises the store as empty; the change is written only
			// when the engine saves.
			store().load(null, null);
		}
		catch (Exception ex)
		{
			throw fail("", ex);
		}
	}

	/**
	 * Stores a trusted certificate under its SHA-1 thumbprint (hex) as alias.
	 */
	public void addCertificate(X509Certificate certificate)
	{
		try
		{
			// The alias is the hex of the SHA-1 digest over the certificate's DER encoding, so
			// adding the same certificate twice targets the same alias.
			addCertificate(Certificate2.hex(MessageDigest.getInstance("SHA-1").digest(
					certificate.getEncoded())), certificate);
		}
		catch (SettingsException ex)
		{
			// It already carries the alias from the inner call, so it is rethrown unchanged.
			throw ex;
		}
		catch (Exception ex)
		{
			throw fail("", ex);
		}
	}

	private void addCertificate(String alias, X509Certificate certificate)
	{
		try
		{
			// An existing trusted entry under the alias is replaced.
			store().setCertificateEntry(alias, certificate);
		}
		catch (Exception ex)
		{
			throw fail(alias, ex);
		}
	}
}
