package LanviVik;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.security.auth.x500.X500Principal;

/**
 * The work behind CertStore. It holds one certificate store: its type (setCertType), the store
 * itself (setCertificate: the store name for USER and MACHINE, the blob for the *BLOB types, the
 * file name for the *FILE types) and its password (setBlobPassword). The store is opened when
 * first needed, listed by refresh, changed by addNamedEntry, deleteEntry and deleteKey, and
 * written by save. It also holds the current certificate and the extension list.
 */
public class StoreEngine
{
	/**
	 * Raised by the owner while it applies its defaults.
	 */
	public boolean initializing = false;

	private CertStoreApi owner;

	private CertStoreApi events;

	private boolean enabled = false;

	private byte[] certificate = new byte[0];

	private String fileName = "";

	private int certType = CertStore.USER;

	private String password = "";

	private String provider = "";

	private String charset = "";

	private Certificate2 currentCert = new Certificate2();

	private Vector extensions = new Vector();

	private Hashtable properties = new Hashtable();

	private Hashtable keyPasswords = new Hashtable();

	private KeyStore keyStore = null;

	public StoreEngine(CertStoreApi owner, CertStoreApi events)
	{
		this.owner = owner;
		this.events = events;
	}

	public void setEnabled(boolean value)
	{
		this.enabled = value;
	}

	public byte[] getCertificate()
	{
		return this.certificate;
	}

	/**
	 * Sets the store; an open store is closed.
	 */
	public void setCertificate(byte[] value)
	{
		this.certificate = value == null ? new byte[0] : value;
		close();
	}

	public String getFileName()
	{
		return this.fileName;
	}

	/**
	 * The file save writes the store to. Empty writes it back where it was read.
	 */
	public void setFileName(String value)
	{
		this.fileName = value == null ? "" : value;
	}

	public int getCertType()
	{
		return this.certType;
	}

	public void setCertType(int value)
	{
		if (value < CertStore.USER || value > CertStore.XMLBLOB)
			throw new SettingsException("The Enum value '" + value + "' is invalid.");
		this.certType = value;
		close();
	}

	/**
	 * The store's password, and the store blob where blob is not null.
	 */
	public void setBlobPassword(byte[] blob, String password)
	{
		if (blob != null)
			this.certificate = blob;
		this.password = password == null ? "" : password;
		close();
	}

	public Certificate2 getCurrentCert()
	{
		return this.currentCert;
	}

	public void setCurrentCert(Certificate2 value)
	{
		this.currentCert = value;
	}

	public Vector getExtensions()
	{
		return this.extensions;
	}

	/**
	 * The charset extension values are read with; empty means the platform's.
	 */
	public String getCharset()
	{
		return this.charset;
	}

	private boolean isFile()
	{
		switch (this.certType)
		{
		case CertStore.PFXFILE:
		case CertStore.JKSFILE:
		case CertStore.PEMKEY_FILE:
		case CertStore.PUBLIC_KEY_FILE:
		case CertStore.P7BFILE:
		case CertStore.SSHPUBLIC_KEY_FILE:
		case CertStore.PPKFILE:
		case CertStore.XMLFILE:
			return true;
		}
		return false;
	}

	private boolean isBlob()
	{
		return !isFile() && this.certType != CertStore.USER && this.certType != CertStore.MACHINE;
	}

	private String location()
	{
		return isBlob() ? "" : new String(this.certificate, StandardCharsets.UTF_8);
	}

	private KeyStore open()
	{
		if (this.keyStore == null)
		{
			this.keyStore = Certificate2.openStore(this.certType, location(),
					isBlob() ? this.certificate : null, this.password);
			if (this.keyStore == null)
				throw new SettingsException("The store holds no certificate.");
			this.events.notifyMessage("Opened the store of type " + this.certType + ".");
		}
		return this.keyStore;
	}

	/**
	 * Opens the store again and lists it: one notifyEvent per entry, one notifyCertificate per
	 * certificate and one notifyItem per key.
	 */
	public void refresh()
	{
		close();
		try
		{
			KeyStore ks = open();
			int i = 0;
			for (Enumeration e = ks.aliases(); e.hasMoreElements(); i++)
			{
				String name = (String) e.nextElement();
				X509Certificate c = (X509Certificate) ks.getCertificate(name);
				String subject = c == null ? "" : c.getSubjectX500Principal().toString();
				this.events.notifyEvent(name, i, subject, this.certType);
				if (c != null)
					this.events.notifyCertificate(c.getSerialNumber().toByteArray(), c
							.getSubjectX500Principal().getName(X500Principal.RFC2253), c
							.getIssuerX500Principal().getName(X500Principal.RFC2253), subject,
							c.getNotBefore().getTime() / 1000, c.getNotAfter().getTime() / 1000);
				if (ks.isKeyEntry(name) && c != null)
				{
					boolean rsa = c.getPublicKey() instanceof RSAPublicKey;
					this.events.notifyItem(c.getPublicKey().getEncoded(), subject, rsa
							? ((RSAPublicKey) c.getPublicKey()).getPublicExponent().toString(16) : "",
							rsa ? ((RSAPublicKey) c.getPublicKey()).getModulus().toString(16) : "", true);
				}
			}
		}
		catch (SettingsException ex)
		{
			this.events.notifyError(0, ex.getMessage());
			throw ex;
		}
		catch (Exception ex)
		{
			this.events.notifyError(0, ex.getMessage());
			throw new SettingsException("Cannot list the store: " + ex.getMessage());
		}
	}

	/**
	 * The number of certificates in the store.
	 */
	public int getCertCount()
	{
		try
		{
			KeyStore ks = open();
			int n = 0;
			for (Enumeration e = ks.aliases(); e.hasMoreElements();)
				if (ks.getCertificate((String) e.nextElement()) != null)
					n++;
			return n;
		}
		catch (Exception ex)
		{
			return 0;
		}
	}

	/**
	 * Makes the store's first certificate whose subject, common name or alias is dn the current
	 * certificate.
	 */
	public void setSubjectDn(String dn)
	{
		KeyStore ks = open();
		try
		{
			for (Enumeration e = ks.aliases(); e.hasMoreElements();)
			{
				String name = (String) e.nextElement();
				Certificate c = ks.getCertificate(name);
				if (c instanceof X509Certificate && Certificate2.matches((X509Certificate) c, name, dn))
				{
					this.currentCert = new Certificate2(this.certType, location(), isBlob()
							? this.certificate : null, this.password, (String) this.keyPasswords
							.get(name), ks, name);
					return;
				}
			}
		}
		catch (java.security.KeyStoreException ex)
		{
			throw new SettingsException(ex.getMessage());
		}
		throw new SettingsException("No certificate in the store matches '" + dn + "'.");
	}

	public String getSubjectDn()
	{
		X509Certificate c = this.currentCert.getX509();
		return c == null ? "" : c.getSubjectX500Principal().getName(X500Principal.RFC2253);
	}

	public String getIssuerDn()
	{
		X509Certificate c = this.currentCert.getX509();
		return c == null ? "" : c.getIssuerX500Principal().getName(X500Principal.RFC2253);
	}

	public String getNotAfter()
	{
		return this.currentCert.getNotAfter();
	}

	/**
	 * The store entry that holds the current certificate's key.
	 */
	public String getContainerName()
	{
		return this.currentCert.getContainer();
	}

	public void setProvider(String value)
	{
		this.provider = value == null ? "" : value;
	}

	/**
	 * The provider of the open store, or the name given to setProvider while none is open.
	 */
	public String getProviderName()
	{
		return this.keyStore != null ? this.keyStore.getProvider().getName() : this.provider;
	}

	/**
	 * Adds an entry under alias: the key in pemKey (PEM, opened and kept with password, or with
	 * the store password where password is empty) with the current certificate's chain.
	 */
	public void addNamedEntry(String alias, String password, String pemKey)
	{
		KeyStore ks = open();
		String pw = password == null || password.length() == 0 ? this.password : password;
		List items = Certificate2.readItems(CertStore.PEMKEY_BLOB, "", pemKey.getBytes(
				StandardCharsets.ISO_8859_1), pw);
		PrivateKey key = null;
		for (int i = 0; i < items.size(); i++)
			if (items.get(i) instanceof PrivateKey)
				key = (PrivateKey) items.get(i);
		if (key == null)
			throw new SettingsException("No private key found.");
		Certificate[] chain = this.currentCert.getChainObjects();
		if (chain.length == 0)
			throw new SettingsException("No current certificate to add the key with.");
		try
		{
			ks.setKeyEntry(alias, key, pw.toCharArray(), chain);
			if (!pw.equals(this.password))
				this.keyPasswords.put(alias, pw);
		}
		catch (Exception ex)
		{
			throw new SettingsException("Cannot add the entry '" + alias + "': " + ex.getMessage());
		}
	}

	public void deleteEntry(String alias)
	{
		KeyStore ks = open();
		try
		{
			if (!ks.containsAlias(alias))
				throw new SettingsException("No entry '" + alias + "' in the store.");
			ks.deleteEntry(alias);
		}
		catch (java.security.KeyStoreException ex)
		{
			throw new SettingsException(ex.getMessage());
		}
	}

	/**
	 * Removes the key of the entry alias and keeps its certificate.
	 */
	public void deleteKey(String alias)
	{
		KeyStore ks = open();
		try
		{
			if (!ks.isKeyEntry(alias))
				throw new SettingsException("No key '" + alias + "' in the store.");
			Certificate c = ks.getCertificate(alias);
			ks.deleteEntry(alias);
			ks.setCertificateEntry(alias, c);
		}
		catch (java.security.KeyStoreException ex)
		{
			throw new SettingsException(ex.getMessage());
		}
	}

	/**
	 * The password the key of the entry alias is opened with.
	 */
	public void setNamedString(String alias, String password)
	{
		this.keyPasswords.put(alias, password == null ? "" : password);
	}

	/**
	 * The key of the entry alias as PKCS#8 PEM text, opened with password.
	 */
	public String getNamedString(String alias, String password)
	{
		try
		{
			Key k = open().getKey(alias, (password == null ? "" : password).toCharArray());
			if (!(k instanceof PrivateKey))
				throw new SettingsException("No key '" + alias + "' in the store.");
			return Certificate2.pem("PRIVATE KEY", k.getEncoded());
		}
		catch (SettingsException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw new SettingsException("Cannot read the key '" + alias + "': " + ex.getMessage());
		}
	}

	/**
	 * Named settings, read back by getValueByName.
	 */
	public void setIntProperty(String name, int value)
	{
		this.properties.put(name, String.valueOf(value));
	}

	public void setNamedInt(String name, int value)
	{
		setIntProperty(name, value);
	}

	public String getValueByName(String name)
	{
		Object v = this.properties.get(name);
		return v == null ? "" : (String) v;
	}

	/**
	 * Writes the store: PFX and JKS stores (and USER and MACHINE) as key stores, the other types
	 * as PEM text. It goes to the file name if one is set, else to the store's file, or for a
	 * blob store into the store blob.
	 */
	public void save()
	{
		KeyStore ks = open();
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			char[] pw = this.password.toCharArray();
			switch (this.certType)
			{
			case CertStore.USER:
			case CertStore.MACHINE:
			case CertStore.PFXFILE:
			case CertStore.PFXBLOB:
			case CertStore.JKSFILE:
			case CertStore.JKSBLOB:
				ks.store(out, pw);
				break;
			default:
				for (Enumeration e = ks.aliases(); e.hasMoreElements();)
				{
					String name = (String) e.nextElement();
					if (ks.isKeyEntry(name))
					{
						String kp = (String) this.keyPasswords.get(name);
						out.write(Certificate2.pem("PRIVATE KEY", ks.getKey(name,
								kp != null ? kp.toCharArray() : pw).getEncoded()).getBytes());
					}
					out.write(Certificate2.pem("CERTIFICATE", ks.getCertificate(name).getEncoded())
							.getBytes());
				}
			}
			String target = this.fileName.length() > 0 ? this.fileName : isBlob() ? ""
					: this.certType == CertStore.USER ? new File(System.getProperty("user.home"),
							".keystore").getPath() : this.certType == CertStore.MACHINE
							? new File(System.getProperty("java.home"), "lib/security/cacerts").getPath()
							: location();
			if (target.length() == 0)
				this.certificate = out.toByteArray();
			else
			{
				OutputStream f = new FileOutputStream(target);
				try
				{
					out.writeTo(f);
				}
				finally
				{
					f.close();
				}
			}
		}
		catch (Exception ex)
		{
			throw new SettingsException("Cannot save the store: " + ex.getMessage());
		}
	}

	/**
	 * Decodes bytes with a Windows code page: 65001 is UTF-8, 1200 UTF-16LE, 20127 US-ASCII,
	 * 28591 to 28599 ISO-8859-1 to -9, and the others the JDK's windows-NNNN or CpNNN charsets.
	 */
	public String decodeBytes(byte[] bytes, int codePage)
	{
		String name;
		if (codePage == 65001)
			name = "UTF-8";
		else if (codePage == 1200)
			name = "UTF-16LE";
		else if (codePage == 1201)
			name = "UTF-16BE";
		else if (codePage == 20127)
			name = "US-ASCII";
		else if (codePage >= 28591 && codePage <= 28599)
			name = "ISO-8859-" + (codePage - 28590);
		else if (Charset.isSupported("windows-" + codePage))
			name = "windows-" + codePage;
		else
			name = "Cp" + codePage;
		if (!Charset.isSupported(name))
			throw new SettingsException("Unsupported code page " + codePage + ".");
		return new String(bytes, Charset.forName(name));
	}

	/**
	 * Drops the open store; the next call that needs it opens it again.
	 */
	public void close()
	{
		this.keyStore = null;
	}

	/**
	 * The open store, opened where none is; a KeyStoreHandler works on it.
	 */
	KeyStore getKeyStore()
	{
		return open();
	}

	/**
	 * The entry name of the open store, with its key where the store's (or the entry's own)
	 * password opens it.
	 */
	Certificate2 getEntry(String name)
	{
		return new Certificate2(this.certType, location(), isBlob() ? this.certificate : null,
				this.password, (String) this.keyPasswords.get(name), open(), name);
	}
}
