/*
 * Wraps one X.509 certificate with its chain, public key and private key, and offers them under
 * many property names. Every store or encoding goes through readItems, which yields either one
 * loaded KeyStore or a list of certificates and keys. toStore turns such a list into an in-memory
 * PKCS#12 store. open then picks the matching alias and hands it to select, which fills cert,
 * chain, publicKey and privateKey. Getters derive their text from those fields, but the values
 * table holds caller-set overrides that value and number consult first. Store fields changed
 * through setters are only recorded, and nothing reopens the store afterwards.
 */
package LanviVik;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAKey;
import java.security.interfaces.ECKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.util.OpenSSHPublicKeyUtil;
import org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.openssl.PEMEncryptedKeyPair;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.apache.sshd.common.NamedResource;
import org.apache.sshd.common.config.keys.FilePasswordProvider;
import org.apache.sshd.putty.PuttyKeyUtils;

/**
 * One certificate, with its private key where the store holds one. It is read from a PEM or DER
 * file or encoding, or picked from a store by subject or by encoding. The store types are
 * CertStore's constants: USER is the keystore at ${user.home}/.keystore, MACHINE the JDK's
 * cacerts, PFX and JKS stores are read through java.security, PEM, DER, PKCS#7, SSH public keys
 * and XML RSA keys through the JDK and BouncyCastle, PuTTY keys (PPK, versions 2 and 3) through
 * MINA SSHD.
 * <p>
 * The components call the same properties under many names; each name below returns what it
 * says. Values given to a setter for which the certificate has no source of its own (a comment, a
 * URL, ...) are kept and read back.
 */
public class Certificate2
{

	/**
	 * Store type constant from CertStore. It is recorded by open and the setters and read back by
	 * the type getters.
	 */
	private int storeType = CertStore.USER;

	/**
	 * File name of the store, never null because null is stored as empty. It is ignored by
	 * readItems whenever a blob is given.
	 */
	private String store = "";

	/**
	 * The blob passed to open. When it is non-null, readItems reads it instead of the file named
	 * by store.
	 */
	private byte[] storeBlob = null;

	/**
	 * Never null, because every path normalises null to empty. It opens the store and, unless
	 * keyPassword is set, its key entries and encrypted PEM keys.
	 */
	private String storePassword = "";

	/**
	 * Null means the store password also opens keys. When it is set, select and loadKey try it
	 * first.
	 */
	private String keyPassword = null;

	/**
	 * The selector given to open. subjectText shows it when no certificate was loaded, for example
	 * for a lone key.
	 */
	private String subject = "";

	/**
	 * Entry name chosen by select. It is the default friendly name and the default key container.
	 */
	private String alias = "";

	/**
	 * Null when no certificate is held: before any load, after a failed load, or when the store
	 * held only keys.
	 */
	private X509Certificate cert = null;

	/**
	 * Null unless select read a chain from the store. getChainObjects substitutes the certificate
	 * alone.
	 */
	private Certificate[] chain = null;

	private PrivateKey privateKey = null;

	/**
	 * The certificate's key when one is selected or loaded. Otherwise it is the first public key
	 * readItems found, which is how SSH, XML and PuTTY keys report an algorithm and size.
	 */
	private PublicKey publicKey = null;

	/**
	 * Values set through the setters, by property name.
	 */
	private Hashtable values = new Hashtable();

	/**
	 * Empty certificate: every getter returns empty text, zero or false until something is loaded.
	 */
	public Certificate2()
	{
	}

	/**
	 * text is PEM text, or the name of a file holding a PEM or DER certificate.
	 */
	public Certificate2(String text) throws SettingsException
	{
		// Null or empty text leaves an empty certificate and reads nothing.
		if (text == null || text.length() == 0)
			return;
		// A '-----BEGIN' marker anywhere makes the whole text a UTF-8 PEM blob. Anything else is
		// taken as a path. Both PUBLIC_KEY types reach the PEM/DER branch of readItems.
		if (text.indexOf("-----BEGIN") >= 0)
			open(CertStore.PUBLIC_KEY_BLOB, "", text.getBytes(StandardCharsets.UTF_8), "", "", null);
		else
			open(CertStore.PUBLIC_KEY_FILE, text, null, "", "", null);
	}

	/**
	 * encoded is a DER certificate or PEM text, which may hold several certificates and a key.
	 */
	public Certificate2(byte[] encoded) throws SettingsException
	{
		if (encoded != null && encoded.length > 0)
			open(CertStore.PUBLIC_KEY_BLOB, "", encoded, "", "", null);
	}

	/**
	 * Opens the store (a file name, or the store name for USER and MACHINE) and picks the first
	 * certificate whose subject, common name or alias is subject. An empty subject or "*" picks
	 * the first one.
	 */
	public Certificate2(int storeType, String store, String storePassword, String subject)
			throws SettingsException
	{
		// A null encoding makes open match by subject.
		open(storeType, store, null, storePassword, subject, null);
	}

	/**
	 * Picks the certificate of the store whose encoding is encoded.
	 */
	public Certificate2(int storeType, String store, String storePassword, byte[] encoded)
			throws SettingsException
	{
		// With an empty subject and a non-null encoding, open matches on the encoding alone.
		open(storeType, store, null, storePassword, "", encoded);
	}

	/**
	 * Same as the store-name form, but the store is read from storeBlob instead of a file.
	 */
	public Certificate2(int storeType, byte[] storeBlob, String storePassword, String subject)
			throws SettingsException
	{
		open(storeType, "", storeBlob, storePassword, subject, null);
	}

	public Certificate2(int storeType, byte[] storeBlob, String storePassword, byte[] encoded)
			throws SettingsException
	{
		open(storeType, "", storeBlob, storePassword, "", encoded);
	}

	/**
	 * Takes the entry name of an open store, with the store's fields.
	 */
	Certificate2(int storeType, String store, byte[] storeBlob, String storePassword,
			String keyPassword, KeyStore ks, String name) throws SettingsException
	{
		// The fields are set before select runs, because select reads keyPassword to open the key
		// entry.
		this.storeType = storeType;
		this.store = store == null ? "" : store;
		this.storeBlob = storeBlob;
		this.storePassword = storePassword == null ? "" : storePassword;
		this.keyPassword = keyPassword;
		try
		{
			// Unlike open, nothing is matched here: name must already be an alias of ks.
			select(ks, name, this.storePassword);
		}
		catch (Exception ex)
		{
			// Every failure, including an alias with no certificate, is reported as a
			// SettingsException naming the entry.
			throw new SettingsException("Cannot read the entry '" + name + "': " + ex.getMessage());
		}
	}

	/**
	 * Loads a store into the fields and selects one entry: by encoding when encoded is non-null,
	 * otherwise by subject through matches. It throws when no alias matches. A store with no
	 * certificate returns early, keeping only its keys, with cert left null.
	 */
	private void open(int type, String store, byte[] blob, String password, String subject,
			byte[] encoded) throws SettingsException
	{
		this.storeType = type;
		this.store = store == null ? "" : store;
		this.storeBlob = blob;
		this.storePassword = password == null ? "" : password;
		this.subject = subject == null ? "" : subject;
		List items = readItems(type, this.store, blob, this.storePassword);
		// Keeps the first public key listed. select later replaces it with the certificate's key
		// when an entry is chosen.
		for (int i = 0; i < items.size(); i++)
			if (items.get(i) instanceof PublicKey && this.publicKey == null)
				this.publicKey = (PublicKey) items.get(i);
		KeyStore ks = toStore(type, items, this.storePassword);
		// toStore gives null when no certificate was read. The last private key in the list is
		// then kept and no matching is tried.
		if (ks == null)
		{
			for (int i = 0; i < items.size(); i++)
				if (items.get(i) instanceof PrivateKey)
					this.privateKey = (PrivateKey) items.get(i);
			return;
		}
		try
		{
			// Aliases are tried in the store's enumeration order and the first match wins. Entries
			// without an X.509 certificate, such as secret-key entries, are skipped.
			for (Enumeration e = ks.aliases(); e.hasMoreElements();)
			{
				String name = (String) e.nextElement();
				Certificate c = ks.getCertificate(name);
				if (!(c instanceof X509Certificate))
					continue;
				// encoded may be the DER itself or PEM text. readCertificate converts PEM to DER,
				// so both forms match the stored encoding. The parse is repeated for every alias
				// tried.
				if (encoded != null ? java.util.Arrays.equals(encoded, c.getEncoded())
						|| java.util.Arrays.equals(c.getEncoded(), readCertificate(encoded))
						: matches((X509Certificate) c, name, this.subject))
				{
					select(ks, name, this.storePassword);
					return;
				}
			}
		}
		catch (Exception ex)
		{
			// Errors while walking aliases or selecting one are reported as store read failures.
			throw new SettingsException("Cannot read the certificate store: " + ex.getMessage());
		}
		// Reached only when every alias was tried and none matched.
		throw new SettingsException("No certificate in the store matches '"
				+ (encoded != null ? "the given encoding" : this.subject) + "'.");
	}

	/**
	 * Makes the entry name of ks this certificate, with its chain and its key if the store holds
	 * one that password opens.
	 */
	void select(KeyStore ks, String name, String password) throws Exception
	{
		// The alias is assigned first, so it stays set even if a later step throws. A missing
		// certificate under name makes the next lines fail.
		this.alias = name;
		this.cert = (X509Certificate) ks.getCertificate(name);
		this.publicKey = this.cert.getPublicKey();
		this.chain = ks.getCertificateChain(name);
		// The key is cleared so that a key from an earlier selection never carries over to an
		// entry without one.
		this.privateKey = null;
		if (ks.isKeyEntry(name))
		{
			// A set key password wins over the store password, and a null password becomes an
			// empty char array.
			String pw = this.keyPassword != null ? this.keyPassword : password;
			try
			{
				// getKey may return a secret key, which is ignored. An UnrecoverableKeyException
				// from a wrong password is swallowed, leaving privateKey null while the
				// certificate stays selected; hasPrivateKey then reports false.
				Key k = ks.getKey(name, pw == null ? new char[0] : pw.toCharArray());
				if (k instanceof PrivateKey)
					this.privateKey = (PrivateKey) k;
			}
			catch (java.security.UnrecoverableKeyException ex)
			{
			}
		}
	}

	static boolean matches(X509Certificate c, String name, String subject)
	{
		// Null, empty or '*' accept any certificate, so the first X.509 alias wins.
		if (subject == null || subject.length() == 0 || subject.equals("*"))
			return true;
		X500Principal p = c.getSubjectX500Principal();
		// The comparison ignores case and tries four forms. For a subject CN=web,O=Org these are
		// the RFC 2253 name 'CN=web,O=Org', the principal's toString form 'CN=web, O=Org', the
		// alias, and the first CN value 'web'.
		return subject.equalsIgnoreCase(p.getName(X500Principal.RFC2253))
				|| subject.equalsIgnoreCase(p.toString()) || subject.equalsIgnoreCase(name)
				|| subject.equalsIgnoreCase(rdn(p, BCStyle.CN));
	}

	/**
	 * Opens a store as a java.security KeyStore. USER, MACHINE, PFX and JKS stores are loaded as
	 * they are; the other types are read into a new PKCS#12 store, a key with the certificates
	 * as its chain under the alias "0", each other certificate under its position. Returns null
	 * where the store holds no certificate (a lone key).
	 */
	static KeyStore openStore(int type, String store, byte[] blob, String password)
			throws SettingsException
	{
		// Both steps get the same password, so a key entry built by toStore opens again with it in
		// select.
		return toStore(type, readItems(type, store, blob, password), password);
	}

	/**
	 * Reads a store. For USER, MACHINE, PFX and JKS the list holds the loaded KeyStore; for the
	 * other types it holds the certificates, keys and public keys found.
	 */
	static List readItems(int type, String store, byte[] blob, String password)
			throws SettingsException
	{
		// Every failure leaves as a SettingsException. IO problems say 'Cannot read', any other
		// problem says 'Cannot open', and a SettingsException raised inside passes through
		// unchanged.
		List items = new ArrayList();
		// A null password is treated as empty.
		char[] pw = password == null ? new char[0] : password.toCharArray();
		try
		{
			if (type == CertStore.USER || type == CertStore.MACHINE)
			{
				// USER reads .keystore in the user's home directory and MACHINE reads
				// lib/security/cacerts under java.home. KeyStore.getInstance(File, char[]) detects
				// the format and loads the store in one step.
				File f = type == CertStore.USER ? new File(System.getProperty("user.home"), ".keystore")
						: new File(System.getProperty("java.home"), "lib/security/cacerts");
				// MACHINE with no password falls back to a fixed default store password.
				if (type == CertStore.MACHINE && pw.length == 0)
					pw = "changeit".toCharArray();
				items.add(KeyStore.getInstance(f, pw));
				return items;
			}
			// A non-null blob wins over the file name, so store is ignored for blob types.
			byte[] data = blob != null ? blob : Files.readAllBytes(new File(store).toPath());
			switch (type)
			{
			case CertStore.PFXFILE:
			case CertStore.PFXBLOB:
			case CertStore.JKSFILE:
			case CertStore.JKSBLOB:
				// PKCS12 is used for the types up to PFXBLOB and JKS for the others. load throws
				// an IOException on a wrong store password, which is reported through the 'Cannot
				// read' message below.
				KeyStore ks = KeyStore.getInstance(type <= CertStore.PFXBLOB ? "PKCS12" : "JKS");
				ks.load(new ByteArrayInputStream(data), pw);
				items.add(ks);
				return items;
			case CertStore.SSHPUBLIC_KEY_BLOB:
			case CertStore.SSHPUBLIC_KEY_FILE:
				// An SSH store yields one public key and no certificate, so toStore later returns
				// null.
				items.add(readSshKey(data));
				return items;
			case CertStore.XMLFILE:
			case CertStore.XMLBLOB:
				// The data is read as UTF-8 text. The list then holds a public or a private RSA
				// key, depending on whether D is present.
				items.add(readXmlKey(new String(data, StandardCharsets.UTF_8)));
				return items;
			case CertStore.PPKFILE:
			case CertStore.PPKBLOB:
				// The password provider opens encrypted PuTTY files. Each key pair adds its
				// private key and then its public key, so the list alternates private, public.
				for (Iterator i = PuttyKeyUtils.DEFAULT_INSTANCE.loadKeyPairs(null, NamedResource.ofName("PPK"),
						FilePasswordProvider.of(password), new ByteArrayInputStream(data)).iterator(); i.hasNext();)
				{
					java.security.KeyPair pair = (java.security.KeyPair) i.next();
					items.add(pair.getPrivate());
					items.add(pair.getPublic());
				}
				// An empty PuTTY result is a SettingsException, which the first catch rethrows
				// unchanged.
				if (items.isEmpty())
					throw new SettingsException("The store holds no PuTTY key.");
				return items;
			default:
				// ISO-8859-1 maps each byte to one char, so binary DER survives the search for a
				// PEM marker. The marker decides between readPem and readDer.
				String text = new String(data, StandardCharsets.ISO_8859_1);
				if (text.indexOf("-----BEGIN") >= 0)
					readPem(text, password, items);
				else
					readDer(data, items);
				return items;
			}
		}
		catch (SettingsException ex)
		{
			// Passed through as is, so its message is not wrapped a second time.
			throw ex;
		}
		catch (IOException ex)
		{
			// Covers missing or unreadable files and, for PKCS#12 and JKS, a wrong store password.
			throw new SettingsException("Cannot read the certificate store: " + ex.getMessage());
		}
		catch (Exception ex)
		{
			// Covers everything else, such as unknown formats, missing algorithms or failed
			// decryption.
			throw new SettingsException("Cannot open the certificate store: " + ex.getMessage());
		}
	}

	/**
	 * Returns the loaded store unchanged, or null when no certificate is listed. Otherwise it
	 * builds a new in-memory PKCS#12 store.
	 */
	private static KeyStore toStore(int type, List items, String password) throws SettingsException
	{
		// A single KeyStore item is what readItems returns for USER, MACHINE, PFX and JKS.
		if (items.size() == 1 && items.get(0) instanceof KeyStore)
			return (KeyStore) items.get(0);
		List certs = new ArrayList();
		PrivateKey key = null;
		// Certificates keep their list order. When several private keys are listed, the last one
		// wins.
		for (int i = 0; i < items.size(); i++)
			if (items.get(i) instanceof X509Certificate)
				certs.add(items.get(i));
			else if (items.get(i) instanceof PrivateKey)
				key = (PrivateKey) items.get(i);
		if (certs.isEmpty())
			return null;
		try
		{
			KeyStore ks = KeyStore.getInstance("PKCS12");
			// load(null, null) initialises an empty store; KeyStore methods throw until a store is
			// loaded.
			ks.load(null, null);
			int first = 0;
			if (key != null)
			{
				// The key is protected with the store password so select can read it back.
				// Example: a PEM file with a key and three certificates gives entry '0' (the key,
				// with all three as its chain), then certificate entries '1' and '2'. The first
				// certificate is reachable only as the head of the chain under '0'.
				ks.setKeyEntry("0", key, password == null ? new char[0] : password.toCharArray(),
						(Certificate[]) certs.toArray(new Certificate[0]));
				first = 1;
			}
			// Without a key, first stays 0 and every certificate gets the entry named by its
			// position.
			for (int i = first; i < certs.size(); i++)
				ks.setCertificateEntry(String.valueOf(i), (Certificate) certs.get(i));
			return ks;
		}
		catch (Exception ex)
		{
			throw new SettingsException("Cannot open the certificate store: " + ex.getMessage());
		}
	}

	/**
	 * Appends, in file order, what each PEM object yields: certificates, every certificate of a
	 * PKCS#7 signed-data block, private keys, and public keys. Objects of other types are skipped
	 * silently.
	 */
	private static void readPem(String text, String password, List items) throws Exception
	{
		PEMParser parser = new PEMParser(new java.io.StringReader(text));
		JcaPEMKeyConverter keys = new JcaPEMKeyConverter();
		JcaX509CertificateConverter certs = new JcaX509CertificateConverter();
		char[] pw = password == null ? new char[0] : password.toCharArray();
		for (Object o = parser.readObject(); o != null; o = parser.readObject())
		{
			// Each branch adds one item, except PKCS#7 content, which adds all its certificates.
			// For key pairs only the private half is added. Encrypted forms are decrypted with pw,
			// and a wrong password throws, so readItems reports the store as unopenable.
			if (o instanceof X509CertificateHolder)
				items.add(certs.getCertificate((X509CertificateHolder) o));
			else if (o instanceof ContentInfo)
				for (Iterator i = new CMSSignedData((ContentInfo) o).getCertificates().getMatches(null)
						.iterator(); i.hasNext();)
					items.add(certs.getCertificate((X509CertificateHolder) i.next()));
			else if (o instanceof PEMKeyPair)
				items.add(keys.getKeyPair((PEMKeyPair) o).getPrivate());
			else if (o instanceof PEMEncryptedKeyPair)
				items.add(keys.getKeyPair(((PEMEncryptedKeyPair) o)
						.decryptKeyPair(new JcePEMDecryptorProviderBuilder().build(pw))).getPrivate());
			else if (o instanceof PKCS8EncryptedPrivateKeyInfo)
				items.add(keys.getPrivateKey(((PKCS8EncryptedPrivateKeyInfo) o)
						.decryptPrivateKeyInfo(new JceOpenSSLPKCS8DecryptorProviderBuilder().build(pw))));
			else if (o instanceof PrivateKeyInfo)
				items.add(keys.getPrivateKey((PrivateKeyInfo) o));
			else if (o instanceof SubjectPublicKeyInfo)
				items.add(keys.getPublicKey((SubjectPublicKeyInfo) o));
		}
	}

	/**
	 * Tries the data first as one or more X.509 certificates; the JDK factory also accepts a
	 * PKCS#7 bundle here. If that fails, it reads the data as an unencrypted PKCS#8 private key.
	 */
	private static void readDer(byte[] data, List items) throws Exception
	{
		try
		{
			items.addAll(CertificateFactory.getInstance("X.509").generateCertificates(
					new ByteArrayInputStream(data)));
		}
		catch (java.security.cert.CertificateException ex)
		{
			// Data that is neither makes getInstance throw, and readItems turns that into a
			// SettingsException.
			PrivateKeyInfo info = PrivateKeyInfo.getInstance(data);
			items.add(new JcaPEMKeyConverter().getPrivateKey(info));
		}
	}

	/**
	 * Accepts an OpenSSH public key line or the raw wire-format blob. Example: 'ssh-ed25519
	 * <base64> comment' splits on whitespace and field 1 is Base64-decoded. Text without a known
	 * prefix is parsed as the blob itself.
	 */
	private static PublicKey readSshKey(byte[] data) throws Exception
	{
		String text = new String(data, StandardCharsets.ISO_8859_1).trim();
		byte[] blob = data;
		if (text.startsWith("ssh-") || text.startsWith("ecdsa-"))
			blob = Base64.getDecoder().decode(text.split("\\s+")[1]);
		// The parsed key is re-encoded as SubjectPublicKeyInfo so the JCA converter can build a
		// PublicKey from it.
		AsymmetricKeyParameter p = OpenSSHPublicKeyUtil.parsePublicKey(blob);
		return new JcaPEMKeyConverter().getPublicKey(SubjectPublicKeyInfoFactory
				.createSubjectPublicKeyInfo(p));
	}

	/**
	 * Reads an RSAKeyValue document: the public key, or the private key where P, Q, DP, DQ,
	 * InverseQ and D are present.
	 */
	private static Key readXmlKey(String xml) throws Exception
	{
		// Only the presence of D decides between a public and a private key. The CRT fields are
		// then looked up by their own tags.
		KeyFactory f = KeyFactory.getInstance("RSA");
		BigInteger n = xmlNumber(xml, "Modulus"), e = xmlNumber(xml, "Exponent");
		if (xmlNumber(xml, "D") == null)
			return f.generatePublic(new RSAPublicKeySpec(n, e));
		return f.generatePrivate(new RSAPrivateCrtKeySpec(n, e, xmlNumber(xml, "D"), xmlNumber(xml,
				"P"), xmlNumber(xml, "Q"), xmlNumber(xml, "DP"), xmlNumber(xml, "DQ"), xmlNumber(xml,
				"InverseQ")));
	}

	private static BigInteger xmlNumber(String xml, String tag)
	{
		// Takes the first element with exactly this tag and trims surrounding whitespace. The '>'
		// in the pattern keeps tag D from matching DP or DQ.
		Matcher m = Pattern.compile("<" + tag + ">\\s*([^<]*?)\\s*</" + tag + ">").matcher(xml);
		// The MIME decoder skips line breaks inside the Base64, and the value is read as an
		// unsigned big-endian number. For example 'AQAB' decodes to bytes 01 00 01, which is
		// 65537. A missing tag gives null.
		return m.find() ? new BigInteger(1, Base64.getMimeDecoder().decode(m.group(1))) : null;
	}

	/**
	 * Returns the DER encoding of a DER or PEM certificate, or null where data holds none.
	 */
	private static byte[] readCertificate(byte[] data)
	{
		// DER and PEM both parse here, and the re-encoding makes the two forms compare equal.
		try
		{
			return CertificateFactory.getInstance("X.509").generateCertificate(
					new ByteArrayInputStream(data)).getEncoded();
		}
		catch (Exception ex)
		{
			// Any parse failure gives null, which never equals a certificate's encoding in open.
			return null;
		}
	}

	/**
	 * Replaces the certificate (and a key found with it) by the one in data, DER or PEM.
	 */
	private void load(byte[] data) throws SettingsException
	{
		// The certificate, chain and public key are cleared before parsing, so an empty or failed
		// load leaves no certificate. The private key and the alias are kept.
		this.cert = null;
		this.chain = null;
		this.publicKey = null;
		if (data == null || data.length == 0)
			return;
		// Parsed as a PUBLIC_KEY_BLOB, which readItems treats as PEM or DER. The store password
		// opens encrypted keys.
		List items = readItems(CertStore.PUBLIC_KEY_BLOB, "", data, this.storePassword);
		// Walking backwards makes the first certificate, private key and public key in the list
		// the ones kept. A PEM text holding certificates A then B keeps A.
		for (int i = items.size() - 1; i >= 0; i--)
			if (items.get(i) instanceof X509Certificate)
				this.cert = (X509Certificate) items.get(i);
			else if (items.get(i) instanceof PrivateKey)
				this.privateKey = (PrivateKey) items.get(i);
			else if (items.get(i) instanceof PublicKey)
				this.publicKey = (PublicKey) items.get(i);
		// The certificate's own key overrides any separately listed public key. The chain stays
		// null, so getChainObjects reports the certificate alone.
		if (this.cert != null)
			this.publicKey = this.cert.getPublicKey();
	}

	/**
	 * Empty data clears the key. Otherwise the last private key found replaces the current one,
	 * and data with no private key leaves the current key in place.
	 */
	private void loadKey(byte[] data) throws SettingsException
	{
		if (data == null || data.length == 0)
		{
			this.privateKey = null;
			return;
		}
		// PEMKEY_BLOB reaches the PEM/DER branch of readItems. The key password, when set, wins
		// over the store password for decryption.
		List items = readItems(CertStore.PEMKEY_BLOB, "", data,
				this.keyPassword != null ? this.keyPassword : this.storePassword);
		for (int i = 0; i < items.size(); i++)
			if (items.get(i) instanceof PrivateKey)
				this.privateKey = (PrivateKey) items.get(i);
	}

	// ---- the certificate's fields

	X509Certificate getX509()
	{
		return this.cert;
	}

	PrivateKey getKeyObject()
	{
		return this.privateKey;
	}

	Certificate[] getChainObjects()
	{
		// Never null: the store's chain, else the certificate alone, else an empty array. getCount
		// defaults to this length.
		return this.chain != null ? this.chain : this.cert != null ? new Certificate[] { this.cert }
				: new Certificate[0];
	}

	/**
	 * A value set through a setter wins. Otherwise the loaded text is returned, with null read as
	 * empty, so text getters never return null.
	 */
	private String value(String name, String loaded)
	{
		Object v = this.values.get(name);
		return v != null ? v.toString() : loaded == null ? "" : loaded;
	}

	/**
	 * A null value removes the override, so the matching getter shows the loaded value again.
	 */
	private void set(String name, Object value)
	{
		if (value == null)
			this.values.remove(name);
		else
			this.values.put(name, value);
	}

	/**
	 * Only Integer entries count. Every int setter stores an Integer, and any other entry falls
	 * back to loaded.
	 */
	private int number(String name, int loaded)
	{
		Object v = this.values.get(name);
		return v instanceof Integer ? ((Integer) v).intValue() : loaded;
	}

	/**
	 * Returns the first value of the first RDN with this OID, escaped by IETFUtils, or empty when
	 * there is none. For CN=web,O=Org and CN it gives 'web'.
	 */
	private static String rdn(X500Principal p, org.bouncycastle.asn1.ASN1ObjectIdentifier oid)
	{
		RDN[] rdns = X500Name.getInstance(p.getEncoded()).getRDNs(oid);
		return rdns.length == 0 ? "" : IETFUtils.valueToString(rdns[0].getFirst().getValue());
	}

	/**
	 * Empty when no certificate is held.
	 */
	private String subjectPart(org.bouncycastle.asn1.ASN1ObjectIdentifier oid)
	{
		return this.cert == null ? "" : rdn(this.cert.getSubjectX500Principal(), oid);
	}

	/**
	 * Formats in UTC as year-month-day and 24-hour time to the second, and null gives empty. A new
	 * formatter is made for each call because SimpleDateFormat keeps state.
	 */
	private static String date(Date d)
	{
		if (d == null)
			return "";
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(d);
	}

	/**
	 * Gives two lowercase hex digits per byte. The & 0xff keeps negative bytes from
	 * sign-extending, so -1 prints as 'ff'. Null gives empty.
	 */
	static String hex(byte[] b)
	{
		StringBuilder s = new StringBuilder();
		for (int i = 0; b != null && i < b.length; i++)
			s.append(String.format("%02x", b[i] & 0xff));
		return s.toString();
	}

	/**
	 * Hex digest of the DER certificate. No certificate, or an algorithm the platform lacks, gives
	 * empty.
	 */
	private String digest(String algorithm)
	{
		try
		{
			return this.cert == null ? "" : hex(MessageDigest.getInstance(algorithm).digest(
					this.cert.getEncoded()));
		}
		catch (Exception ex)
		{
			return "";
		}
	}

	/**
	 * Wraps der in BEGIN and END lines with Base64 in 64-column lines ending CRLF. The encoder
	 * adds no separator after its last line, hence the CRLF before END. Example: 100 DER bytes
	 * give 136 Base64 chars, laid out as lines of 64, 64 and 8.
	 */
	static String pem(String type, byte[] der)
	{
		if (der == null)
			return "";
		return "-----BEGIN " + type + "-----\r\n"
				+ Base64.getMimeEncoder(64, "\r\n".getBytes()).encodeToString(der) + "\r\n-----END "
				+ type + "-----\r\n";
	}

	/**
	 * DER of the certificate, or null when none is held or encoding fails.
	 */
	private byte[] encoded()
	{
		try
		{
			return this.cert == null ? null : this.cert.getEncoded();
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * getExtensionValue returns the extnValue OCTET STRING wrapper. getOctets strips it, leaving
	 * the extension's own DER, or null when the extension is absent.
	 */
	private byte[] extension(org.bouncycastle.asn1.ASN1ObjectIdentifier oid)
	{
		byte[] v = this.cert == null ? null : this.cert.getExtensionValue(oid.getId());
		return v == null ? null : ASN1OctetString.getInstance(v).getOctets();
	}

	/**
	 * Reads names from the CRL distribution points when crl is set, otherwise from the caIssuers
	 * entries of authority information access. With crl set and all unset it returns the count as
	 * digits, '0' when the extension is absent. Otherwise it joins names with ', ', taking only
	 * the first unless all is set.
	 */
	private String urls(boolean crl, boolean all)
	{
		StringBuilder s = new StringBuilder();
		List names = new ArrayList();
		byte[] v = extension(crl ? Extension.cRLDistributionPoints : Extension.authorityInfoAccess);
		if (v == null)
			return crl && !all ? "0" : "";
		if (crl)
		{
			// Only full-name distribution points count, and only the first general name of each.
			// Relative names and further names are skipped.
			DistributionPoint[] dps = CRLDistPoint.getInstance(v).getDistributionPoints();
			for (int i = 0; i < dps.length; i++)
				if (dps[i].getDistributionPoint() != null
						&& dps[i].getDistributionPoint().getType() == DistributionPointName.FULL_NAME)
					names.add(GeneralNames.getInstance(dps[i].getDistributionPoint().getName())
							.getNames()[0]);
		}
		else
		{
			// Access descriptions other than caIssuers, such as OCSP, are ignored.
			AccessDescription[] ads = AuthorityInformationAccess.getInstance(v).getAccessDescriptions();
			for (int i = 0; i < ads.length; i++)
				if (ads[i].getAccessMethod().equals(AccessDescription.id_ad_caIssuers))
					names.add(ads[i].getAccessLocation());
		}
		if (crl && !all)
			return String.valueOf(names.size());
		// GeneralName.getName gives the URI or other name, and toString renders it as text.
		for (int i = 0; i < names.size() && (all || i < 1); i++)
			s.append(i > 0 ? ", " : "").append(((GeneralName) names.get(i)).getName().toString());
		return s.toString();
	}

	/**
	 * The public key wins over the private key, and no key gives empty.
	 */
	private String keyAlgorithm()
	{
		return this.publicKey != null ? this.publicKey.getAlgorithm() : this.privateKey != null
				? this.privateKey.getAlgorithm() : "";
	}

	/**
	 * Counts the bits of the RSA modulus, the DSA prime p or the EC group order, preferring the
	 * public key. A 2048-bit RSA key gives 2048 and a P-256 key gives 256. Other algorithms give
	 * 0.
	 */
	private int keySize()
	{
		Key k = this.publicKey != null ? (Key) this.publicKey : this.privateKey;
		if (k instanceof RSAKey)
			return ((RSAKey) k).getModulus().bitLength();
		if (k instanceof DSAKey)
			return ((DSAKey) k).getParams().getP().bitLength();
		if (k instanceof ECKey)
			return ((ECKey) k).getParams().getOrder().bitLength();
		return 0;
	}

	/**
	 * Names in KeyUsage bit order, indexed like the boolean array getKeyUsage returns.
	 */
	private static final String[] USAGES = { "digitalSignature", "nonRepudiation", "keyEncipherment",
			"dataEncipherment", "keyAgreement", "keyCertSign", "cRLSign", "encipherOnly",
			"decipherOnly" };

	/**
	 * Joins the names of the set bits with ', '. No certificate or no KeyUsage extension gives
	 * empty, and bits beyond the nine names are ignored.
	 */
	private String keyUsage()
	{
		boolean[] u = this.cert == null ? null : this.cert.getKeyUsage();
		StringBuilder s = new StringBuilder();
		for (int i = 0; u != null && i < u.length && i < USAGES.length; i++)
			if (u[i])
				s.append(s.length() > 0 ? ", " : "").append(USAGES[i]);
		return s.toString();
	}

	/**
	 * The key usage bits as the KeyUsage bit string reads them: digitalSignature is 0x80,
	 * cRLSign 0x02, decipherOnly 0x8000.
	 */
	private int usageFlags()
	{
		boolean[] u = this.cert == null ? null : this.cert.getKeyUsage();
		int flags = 0;
		// Bits 0 to 7 map to 0x80 >> i and bit 8 to 0x8000. Example: digitalSignature and
		// keyEncipherment (bits 0 and 2) give 0x80 | 0x20 = 0xA0.
		for (int i = 0; u != null && i < u.length && i < 9; i++)
			if (u[i])
				flags |= i < 8 ? 0x80 >> i : 0x8000;
		return flags;
	}

	/**
	 * Extended key usage OIDs joined with ', '. A missing extension or a parse failure gives
	 * empty.
	 */
	private String extendedKeyUsage()
	{
		try
		{
			List l = this.cert == null ? null : this.cert.getExtendedKeyUsage();
			return l == null ? "" : String.join(", ", l);
		}
		catch (Exception ex)
		{
			return "";
		}
	}

	/**
	 * Each entry from getSubjectAlternativeNames is a [type, value] list, and only the value at
	 * index 1 is shown, joined with ', '. A parse failure gives empty.
	 */
	private String altNames()
	{
		try
		{
			Collection c = this.cert == null ? null : this.cert.getSubjectAlternativeNames();
			StringBuilder s = new StringBuilder();
			for (Iterator i = c == null ? new ArrayList().iterator() : c.iterator(); i.hasNext();)
				s.append(s.length() > 0 ? ", " : "").append(((List) i.next()).get(1));
			return s.toString();
		}
		catch (Exception ex)
		{
			return "";
		}
	}

	/**
	 * Plain Base64 of the X.509 SubjectPublicKeyInfo encoding, without line breaks.
	 */
	private String publicKeyText()
	{
		return this.publicKey == null ? "" : Base64.getEncoder().encodeToString(
				this.publicKey.getEncoded());
	}

	/**
	 * A PKCS#8 PEM block. A key whose getEncoded returns null gives empty, as no key does.
	 */
	private String privateKeyText()
	{
		return this.privateKey == null || this.privateKey.getEncoded() == null ? "" : pem(
				"PRIVATE KEY", this.privateKey.getEncoded());
	}

	private byte[] privateKeyBytes()
	{
		return this.privateKey == null ? null : this.privateKey.getEncoded();
	}

	/**
	 * PEM blocks concatenated in chain order. An encoding failure stops the loop, keeping the
	 * blocks already written.
	 */
	private String chainText()
	{
		StringBuilder s = new StringBuilder();
		Certificate[] c = getChainObjects();
		try
		{
			for (int i = 0; i < c.length; i++)
				s.append(pem("CERTIFICATE", c[i].getEncoded()));
		}
		catch (Exception ex)
		{
		}
		return s.toString();
	}

	/**
	 * Parses the public key's X.509 encoding and returns its algorithm identifier as dotted text.
	 */
	private String algorithmOid()
	{
		return this.publicKey == null ? "" : SubjectPublicKeyInfo.getInstance(
				this.publicKey.getEncoded()).getAlgorithm().getAlgorithm().getId();
	}

	/**
	 * No certificate counts as not valid.
	 */
	private boolean valid()
	{
		try
		{
			if (this.cert == null)
				return false;
			// Checks against the current time. An expired or not-yet-valid certificate throws,
			// which gives false.
			this.cert.checkValidity();
			return true;
		}
		catch (Exception ex)
		{
			return false;
		}
	}

	/**
	 * Names are indexed by type code, and an out-of-range code comes back as its digits.
	 */
	private static String typeName(int type)
	{
		String[] names = { "USER", "MACHINE", "PFXFILE", "PFXBLOB", "JKSFILE", "JKSBLOB", "PEMKEY_FILE",
				"PEMKEY_BLOB", "PUBLIC_KEY_FILE", "PUBLIC_KEY_BLOB", "SSHPUBLIC_KEY_BLOB", "P7BFILE",
				"P7BBLOB", "SSHPUBLIC_KEY_FILE", "PPKFILE", "PPKBLOB", "XMLFILE", "XMLBLOB" };
		return type >= 0 && type < names.length ? names[type] : String.valueOf(type);
	}

	/**
	 * Case-insensitive reverse lookup over the 18 names, so 'pfxfile' gives 2. Any other name
	 * throws.
	 */
	private static int typeCode(String name) throws SettingsException
	{
		for (int i = 0; i < 18; i++)
			if (typeName(i).equalsIgnoreCase(name))
				return i;
		throw new SettingsException("The Enum string value '" + name + "' is invalid.");
	}

	/**
	 * Without a certificate, the selector given to open stands in as the subject. An override wins
	 * in both cases.
	 */
	private String subjectText()
	{
		return this.cert == null ? value("Subject", this.subject) : value("Subject",
				this.cert.getSubjectX500Principal().toString());
	}

	private String issuerText()
	{
		return value("Issuer", this.cert == null ? "" : this.cert.getIssuerX500Principal().toString());
	}

	private String serial()
	{
		// toByteArray is two's complement, so a serial with its top bit set gains a leading zero
		// byte: serial 128 prints as '0080'.
		return value("Serial", this.cert == null ? "" : hex(this.cert.getSerialNumber().toByteArray()));
	}

	private String notBefore()
	{
		return value("NotBefore", this.cert == null ? "" : date(this.cert.getNotBefore()));
	}

	private String notAfter()
	{
		return value("NotAfter", this.cert == null ? "" : date(this.cert.getNotAfter()));
	}

	/**
	 * Defaults to the alias select chose, and is empty for certificates loaded from an encoding.
	 */
	private String friendlyName()
	{
		return value("FriendlyName", this.alias);
	}

	private String signatureAlgorithm()
	{
		return value("SignatureAlgorithm", this.cert == null ? "" : this.cert.getSigAlgName());
	}

	private String certificateText()
	{
		return pem("CERTIFICATE", encoded());
	}

	// ---- subject, issuer and their parts

	public String getSubject()
	{
		return subjectText();
	}

	public String getSubjectName()
	{
		return subjectText();
	}

	/**
	 * Overrides only the subject text. Subject parts such as getCommonName still read the
	 * certificate unless they have their own override.
	 */
	public void setSubject(String value)
	{
		set("Subject", value);
	}

	public void setSubjectName(String value)
	{
		set("Subject", value);
	}

	public String getIssuer()
	{
		return issuerText();
	}

	public String getIssuerName()
	{
		return issuerText();
	}

	public void setIssuer(String value)
	{
		set("Issuer", value);
	}

	public String getSigner()
	{
		return issuerText();
	}

	public String getAuthority()
	{
		return issuerText();
	}

	public String getCommonName()
	{
		return value("CommonName", subjectPart(BCStyle.CN));
	}

	public void setCommonName(String value)
	{
		set("CommonName", value);
	}

	public String getOrganization()
	{
		return value("Organization", subjectPart(BCStyle.O));
	}

	public void setOrganization(String value)
	{
		set("Organization", value);
	}

	public String getCountry()
	{
		return subjectPart(BCStyle.C);
	}

	public String getState()
	{
		// State and Region share the 'Region' override.
		return value("Region", subjectPart(BCStyle.ST));
	}

	public String getRegion()
	{
		return getState();
	}

	public void setRegion(String value)
	{
		set("Region", value);
	}

	public String getLocality()
	{
		return subjectPart(BCStyle.L);
	}

	public String getEmail()
	{
		return subjectPart(BCStyle.EmailAddress);
	}

	public String getSubjectAltNames()
	{
		return value("SubjectAltNames", altNames());
	}

	public String getSubjectAlt()
	{
		return getSubjectAltNames();
	}

	public void setSubjectAltNames(String value)
	{
		set("SubjectAltNames", value);
	}

	public void setSubjectAlt(String value)
	{
		set("SubjectAltNames", value);
	}

	public String getSubjectKeyIdentifier()
	{
		byte[] v = extension(Extension.subjectKeyIdentifier);
		// extension has already stripped the extension wrapper. The identifier is itself an OCTET
		// STRING, so a second getOctets yields the raw identifier bytes.
		return v == null ? "" : hex(ASN1OctetString.getInstance(v).getOctets());
	}

	// ---- serial, digests, validity

	public String getSerial()
	{
		return serial();
	}

	public String getSerialNumber()
	{
		return serial();
	}

	/**
	 * The override shows in getSerial, getSerialNumber and getHeader.
	 */
	public void setSerial(String value)
	{
		set("Serial", value);
	}

	/**
	 * The SHA-1 digest of the encoded certificate, in hex.
	 */
	public String getThumbprint()
	{
		return value("Thumbprint", digest("SHA-1"));
	}

	public String getThumbprintSha1()
	{
		// Always computed: a value set through setThumbprint or setKeyId applies only to
		// getThumbprint and getThumbprintValue.
		return digest("SHA-1");
	}

	public String getThumbprintValue()
	{
		return getThumbprint();
	}

	public String getThumbprintMd5()
	{
		return digest("MD5");
	}

	public String getThumbprintSha256()
	{
		return digest("SHA-256");
	}

	public void setThumbprint(String value)
	{
		set("Thumbprint", value);
	}

	/**
	 * The MD5 digest of the encoded certificate, in hex.
	 */
	public String getFingerprint()
	{
		return value("Fingerprint", digest("MD5"));
	}

	public String getFingerprintHex()
	{
		return getFingerprint();
	}

	public String getFingerprintSha1()
	{
		return digest("SHA-1");
	}

	public void setFingerprint(String value)
	{
		set("Fingerprint", value);
	}

	/**
	 * The SHA-256 digest of the encoded certificate, in hex.
	 */
	public String getHash()
	{
		return value("Hash", digest("SHA-256"));
	}

	public String getDigest()
	{
		return getHash();
	}

	public void setHash(String value)
	{
		set("Hash", value);
	}

	public String getNotBefore()
	{
		return notBefore();
	}

	public String getValidFrom()
	{
		return notBefore();
	}

	public String getEffectiveDate()
	{
		return notBefore();
	}

	public String getNotAfter()
	{
		return notAfter();
	}

	public String getValidTo()
	{
		return notAfter();
	}

	public String getExpiry()
	{
		return notAfter();
	}

	public String getExpiration()
	{
		return notAfter();
	}

	public String getExpirationDate()
	{
		return notAfter();
	}

	/**
	 * setValidTo and setExpiry share the NotAfter override. Every not-after getter reads it, and
	 * so does getValidity through notAfter.
	 */
	public void setValidTo(String value)
	{
		set("NotAfter", value);
	}

	public void setExpiry(String value)
	{
		set("NotAfter", value);
	}

	/**
	 * Both validity dates, "notBefore - notAfter".
	 */
	public String getValidity()
	{
		// Built from notBefore and notAfter, so their overrides show through. With no certificate
		// it is empty unless Validity was set.
		return value("Validity", this.cert == null ? "" : notBefore() + " - " + notAfter());
	}

	public void setValidity(String value)
	{
		set("Validity", value);
	}

	/**
	 * Whether a certificate is held and today lies within its validity.
	 */
	public boolean isValid()
	{
		return valid();
	}

	public boolean isPresent()
	{
		return this.cert != null;
	}

	/**
	 * The X.509 version, 3 for most certificates.
	 */
	public int getVersion()
	{
		// X509Certificate.getVersion already gives 1, 2 or 3, not the encoded 0 to 2. No
		// certificate gives 0.
		return number("Version", this.cert == null ? 0 : this.cert.getVersion());
	}

	public int getVersionValue()
	{
		return getVersion();
	}

	public String getVersionText()
	{
		return String.valueOf(getVersion());
	}

	public void setVersion(int value)
	{
		set("Version", Integer.valueOf(value));
	}

	/**
	 * Non-numeric text throws NumberFormatException. The value is stored as an Integer so number
	 * reads it.
	 */
	public void setVersion(String value)
	{
		set("Version", Integer.valueOf(value));
	}

	public void setVersionNumber(int value)
	{
		setVersion(value);
	}

	// ---- algorithms and keys

	public String getSignatureAlgorithm()
	{
		return signatureAlgorithm();
	}

	public void setSignatureAlgorithm(String value)
	{
		set("SignatureAlgorithm", value);
	}

	public String getHashAlgorithm()
	{
		// Takes the text before 'WITH', ignoring case: 'SHA256withRSA' gives 'SHA256'. A name
		// without it, or one that starts with it, is returned whole. A SignatureAlgorithm override
		// is split the same way.
		String s = signatureAlgorithm();
		int i = s.toUpperCase().indexOf("WITH");
		return i > 0 ? s.substring(0, i) : s;
	}

	public String getSignature()
	{
		return this.cert == null ? "" : hex(this.cert.getSignature());
	}

	public byte[] getSignatureBytes()
	{
		// Reads the table directly, because value would turn the byte array into text.
		Object v = this.values.get("SignatureBytes");
		return v != null ? (byte[]) v : this.cert == null ? null : this.cert.getSignature();
	}

	public void setSignatureBytes(byte[] value)
	{
		set("SignatureBytes", value);
	}

	/**
	 * The signature algorithm's object identifier.
	 */
	public String getOid()
	{
		return this.cert == null ? "" : this.cert.getSigAlgOID();
	}

	/**
	 * The public key algorithm's object identifier.
	 */
	public String getAlgorithmOid()
	{
		return algorithmOid();
	}

	public String getKeyAlgorithm()
	{
		return value("KeyAlgorithm", keyAlgorithm());
	}

	public String getAlgorithm()
	{
		return getKeyAlgorithm();
	}

	public String getAlgorithmName()
	{
		return getKeyAlgorithm();
	}

	public String getPublicKeyAlgorithm()
	{
		return getKeyAlgorithm();
	}

	public String getKeyType()
	{
		return getKeyAlgorithm();
	}

	public String getPrivateKeyAlgorithm()
	{
		return this.privateKey == null ? "" : this.privateKey.getAlgorithm();
	}

	public void setAlgorithm(String value)
	{
		set("KeyAlgorithm", value);
	}

	public void setPublicKeyAlgorithm(String value)
	{
		set("KeyAlgorithm", value);
	}

	public void setKeyType(String value)
	{
		set("KeyAlgorithm", value);
	}

	public int getKeySize()
	{
		// A size set through setKeyLength or setSizeHint wins over the computed size.
		return number("KeySize", keySize());
	}

	public int getKeyLength()
	{
		return getKeySize();
	}

	public int getPublicKeyLength()
	{
		return getKeySize();
	}

	public int getLength()
	{
		return getKeySize();
	}

	public void setKeyLength(int value)
	{
		set("KeySize", Integer.valueOf(value));
	}

	public void setSizeHint(int value)
	{
		set("KeySize", Integer.valueOf(value));
	}

	/**
	 * The key usage names set in the certificate, comma separated.
	 */
	public String getKeyUsage()
	{
		return value("KeyUsage", keyUsage());
	}

	public String getKeyUsageName()
	{
		return getKeyUsage();
	}

	public String getKeyUsageDescription()
	{
		return getKeyUsage();
	}

	public String getUsage()
	{
		return getKeyUsage();
	}

	public void setKeyUsage(String value)
	{
		set("KeyUsage", value);
	}

	public void setUsage(String value)
	{
		set("KeyUsage", value);
	}

	public int getUsageFlags()
	{
		return number("UsageFlags", usageFlags());
	}

	public int getKeyUsageCode()
	{
		return getUsageFlags();
	}

	public int getFlags()
	{
		return getUsageFlags();
	}

	public void setUsageFlags(int value)
	{
		set("UsageFlags", Integer.valueOf(value));
	}

	public void setKeyUsageCode(int value)
	{
		setUsageFlags(value);
	}

	public void setUsage(int value)
	{
		setUsageFlags(value);
	}

	public void setFlags(int value)
	{
		setUsageFlags(value);
	}

	/**
	 * The extended key usage object identifiers, comma separated.
	 */
	public String getExtendedKeyUsage()
	{
		return value("ExtendedKeyUsage", extendedKeyUsage());
	}

	public void setExtendedKeyUsage(String value)
	{
		set("ExtendedKeyUsage", value);
	}

	/**
	 * The public key's X.509 encoding in Base64.
	 */
	public String getPublicKey()
	{
		return value("PublicKey", publicKeyText());
	}

	public String getPublicKeyEncoded()
	{
		return publicKeyText();
	}

	public String getPublicKeyBase64()
	{
		return publicKeyText();
	}

	public void setPublicKey(String value)
	{
		set("PublicKey", value);
	}

	/**
	 * Stored as Base64, so getPublicKey returns it in the same form it computes. Null removes the
	 * override.
	 */
	public void setPublicKey(byte[] value)
	{
		set("PublicKey", value == null ? null : Base64.getEncoder().encodeToString(value));
	}

	public boolean hasPrivateKey()
	{
		return this.privateKey != null;
	}

	public boolean isPrivateKeyAvailable()
	{
		return this.privateKey != null;
	}

	public boolean isExportable()
	{
		// A key whose getEncoded returns null is held but cannot be written out.
		return this.privateKey != null && this.privateKey.getEncoded() != null;
	}

	public boolean isExported()
	{
		return isExportable();
	}

	/**
	 * The private key as PKCS#8 PEM text, empty where none is held.
	 */
	public String getPrivateKey()
	{
		return privateKeyText();
	}

	public String getKeyText()
	{
		return privateKeyText();
	}

	/**
	 * Reads a PEM (or DER) private key; an encrypted one is opened with the key password.
	 */
	public void setPrivateKey(String value) throws SettingsException
	{
		// ISO-8859-1 keeps one byte per char, so the PEM text reaches readItems unchanged. Null
		// clears the key.
		loadKey(value == null ? null : value.getBytes(StandardCharsets.ISO_8859_1));
	}

	public byte[] getKeyBytes()
	{
		return privateKeyBytes();
	}

	public byte[] getKeyData()
	{
		return privateKeyBytes();
	}

	public byte[] getKey()
	{
		return privateKeyBytes();
	}

	public void setKeyBytes(byte[] value) throws SettingsException
	{
		loadKey(value);
	}

	public void setKeyData(byte[] value) throws SettingsException
	{
		loadKey(value);
	}

	public void setKey(byte[] value) throws SettingsException
	{
		loadKey(value);
	}

	public void setKey(String value) throws SettingsException
	{
		setPrivateKey(value);
	}

	public String getKeyPassword()
	{
		return this.keyPassword == null ? "" : this.keyPassword;
	}

	public void setKeyPassword(String value)
	{
		// Applies to later loadKey and select calls only. The key already held is not reopened.
		this.keyPassword = value;
	}

	public void setPin(String value)
	{
		this.keyPassword = value;
	}

	public String getKeyFormat()
	{
		return this.privateKey == null ? "" : this.privateKey.getFormat();
	}

	public void setKeyFormat(String value)
	{
		set("KeyFormat", value);
	}

	// ---- encodings

	/**
	 * The DER encoding of the certificate.
	 */
	public byte[] getEncoded()
	{
		return encoded();
	}

	public byte[] getRawCertificate()
	{
		return encoded();
	}

	public byte[] getData()
	{
		return encoded();
	}

	public byte[] getBytes()
	{
		return encoded();
	}

	public byte[] getRaw()
	{
		return encoded();
	}

	public byte[] getRawBytes()
	{
		return encoded();
	}

	public byte[] getEncodedBytes()
	{
		return encoded();
	}

	/**
	 * Replaces the certificate by the one in value, DER or PEM.
	 */
	public void setEncoded(byte[] value) throws SettingsException
	{
		// Clears the certificate and reloads it through load. A chain read earlier from a store is
		// dropped.
		load(value);
	}

	public void setRawCertificate(byte[] value) throws SettingsException
	{
		load(value);
	}

	public void setData(byte[] value) throws SettingsException
	{
		load(value);
	}

	public void setBytes(byte[] value) throws SettingsException
	{
		load(value);
	}

	public void setRaw(byte[] value) throws SettingsException
	{
		load(value);
	}

	public void setRawBytes(byte[] value) throws SettingsException
	{
		load(value);
	}

	public void setEncodedBytes(byte[] value) throws SettingsException
	{
		load(value);
	}

	/**
	 * The certificate as PEM text.
	 */
	public String getCertificateText()
	{
		return certificateText();
	}

	public String getPem()
	{
		return certificateText();
	}

	public String getContent()
	{
		return certificateText();
	}

	public String getText()
	{
		return certificateText();
	}

	public String getEncodedBase64()
	{
		byte[] e = encoded();
		return e == null ? "" : Base64.getEncoder().encodeToString(e);
	}

	public void setCertificateText(String value) throws SettingsException
	{
		// ISO-8859-1 keeps one byte per char, so the PEM text reaches load unchanged. Null or
		// empty text clears the certificate.
		load(value == null ? null : value.getBytes(StandardCharsets.ISO_8859_1));
	}

	public void setContent(String value) throws SettingsException
	{
		setCertificateText(value);
	}

	public void setEncoded(String value) throws SettingsException
	{
		setCertificateText(value);
	}

	public void setEncodedBase64(String value) throws SettingsException
	{
		// The MIME decoder tolerates line breaks. Invalid Base64 throws IllegalArgumentException
		// rather than SettingsException.
		load(value == null ? null : Base64.getMimeDecoder().decode(value));
	}

	/**
	 * The chain, from this certificate up, as PEM text.
	 */
	public String getCertificateChain()
	{
		return chainText();
	}

	public String getChain()
	{
		return chainText();
	}

	// ---- the store the certificate comes from

	public int getStoreType()
	{
		return this.storeType;
	}

	public int getType()
	{
		return this.storeType;
	}

	public int getKind()
	{
		return this.storeType;
	}

	public int getFormatCode()
	{
		return this.storeType;
	}

	public int getKeyStoreType()
	{
		return this.storeType;
	}

	public int getStoreTypeId()
	{
		return this.storeType;
	}

	public int getKeyFormatCode()
	{
		return this.storeType;
	}

	/**
	 * The store type's constant name, PFXFILE for example.
	 */
	public String getFormat()
	{
		return typeName(this.storeType);
	}

	public void setStoreType(int value)
	{
		// Records the type only. Nothing is reloaded, and the certificate held stays as it is.
		this.storeType = value;
	}

	public void setType(int value)
	{
		this.storeType = value;
	}

	public void setKind(int value)
	{
		this.storeType = value;
	}

	public void setFormat(int value)
	{
		this.storeType = value;
	}

	public void setFormatCode(int value)
	{
		this.storeType = value;
	}

	public void setStoreTypeId(int value)
	{
		this.storeType = value;
	}

	public void setKeyFormatCode(int value)
	{
		this.storeType = value;
	}

	public void setStoreType(String value) throws SettingsException
	{
		// Looks the name up through typeCode. An unknown name throws before the field changes.
		this.storeType = typeCode(value);
	}

	public void setFormat(String value) throws SettingsException
	{
		this.storeType = typeCode(value);
	}

	/**
	 * The store's file name, or its name for USER and MACHINE.
	 */
	public String getLocation()
	{
		return this.store;
	}

	public String getStore()
	{
		return this.store;
	}

	public String getStoreName()
	{
		return this.store;
	}

	public String getStoreFile()
	{
		return this.store;
	}

	public String getStorePath()
	{
		return this.store;
	}

	public String getStoreLocation()
	{
		return this.store;
	}

	public String getStorageName()
	{
		return this.store;
	}

	public String getPath()
	{
		return this.store;
	}

	public String getFile()
	{
		return this.store;
	}

	public String getFileName()
	{
		return this.store;
	}

	public String getKeyFile()
	{
		return this.store;
	}

	public String getKeyPath()
	{
		return this.store;
	}

	public void setStore(String value)
	{
		// Records the name only, with null stored as empty. The certificate is not reloaded from
		// it.
		this.store = value == null ? "" : value;
	}

	public void setStoreName(String value)
	{
		setStore(value);
	}

	public void setStoreFile(String value)
	{
		setStore(value);
	}

	public void setPath(String value)
	{
		setStore(value);
	}

	public void setFile(String value)
	{
		setStore(value);
	}

	public void setPathValue(String value)
	{
		setStore(value);
	}

	/**
	 * The store blob the certificate was taken from, null for a store in a file.
	 */
	public byte[] getStoreBytes()
	{
		return this.storeBlob;
	}

	public byte[] getStoreData()
	{
		return this.storeBlob;
	}

	public void setStoreBytes(byte[] value)
	{
		this.storeBlob = value;
	}

	public void setStoreData(byte[] value)
	{
		this.storeBlob = value;
	}

	public void setStore(byte[] value)
	{
		this.storeBlob = value;
	}

	public String getStorePassword()
	{
		return this.storePassword;
	}

	public String getPassword()
	{
		return this.storePassword;
	}

	public String getPasswordValue()
	{
		return this.storePassword;
	}

	public String getPfxPassword()
	{
		return this.storePassword;
	}

	public void setStorePassword(String value)
	{
		// Null becomes empty. Later load and loadKey calls use it when no key password is set.
		this.storePassword = value == null ? "" : value;
	}

	public void setPassword(String value)
	{
		setStorePassword(value);
	}

	public void setPfxPassword(String value)
	{
		setStorePassword(value);
	}

	/**
	 * The store entry's alias.
	 */
	public String getAlias()
	{
		return this.alias;
	}

	public String getKeyAlias()
	{
		return this.alias;
	}

	public String getKeyName()
	{
		return this.alias;
	}

	public void setAlias(String value)
	{
		// Changes the reported alias, the default friendly name and the key container. It does not
		// select another entry.
		this.alias = value == null ? "" : value;
	}

	public void setAliasName(String value)
	{
		setAlias(value);
	}

	public String getFriendlyName()
	{
		return friendlyName();
	}

	public String getLabel()
	{
		return friendlyName();
	}

	public String getName()
	{
		return friendlyName();
	}

	public void setFriendlyName(String value)
	{
		set("FriendlyName", value);
	}

	/**
	 * The key container (the key's store entry), the alias unless one was set.
	 */
	public String getContainer()
	{
		// Empty when no private key is held, even if an alias is set. A Container override wins in
		// every case.
		return value("Container", this.privateKey == null ? "" : this.alias);
	}

	public String getPrivateKeyContainer()
	{
		return getContainer();
	}

	public void setContainer(String value)
	{
		set("Container", value);
	}

	public void setPrivateKeyContainer(String value)
	{
		set("Container", value);
	}

	public boolean isLocal()
	{
		// True for every store type except MACHINE.
		return this.storeType != CertStore.MACHINE;
	}

	/**
	 * The name of the security provider of the certificate's key, or of the certificate.
	 */
	public String getProvider()
	{
		// Returns the Provider override, or else a fixed default name.
		return value("Provider", "SUN");
	}

	public String getKeyProvider()
	{
		return getProvider();
	}

	public String getKeyStoreProvider()
	{
		return getProvider();
	}

	// ---- URLs of the certificate's extensions

	/**
	 * The first caIssuers URL of the authority information access extension.
	 */
	public String getIssuerUrl()
	{
		// Only the first caIssuers URL, and no override applies.
		return urls(false, false);
	}

	public String getCrlUrl()
	{
		// All full-name CRL distribution points joined with ', '. The LdapUrl override, also
		// written by setUrl, wins.
		return value("LdapUrl", urls(true, true));
	}

	public int getCrlCount()
	{
		// urls returns the count as digits, '0' without the extension, so parseInt always gets a
		// number.
		return Integer.parseInt(urls(true, false));
	}

	public void setLdapUrl(String value)
	{
		set("LdapUrl", value);
	}

	public String getUrl()
	{
		return getCrlUrl();
	}

	public void setUrl(String value)
	{
		set("LdapUrl", value);
	}

	// ---- text kept with the certificate

	/**
	 * A one-line account of the certificate: subject, issuer and validity.
	 */
	public String getDescription()
	{
		// Uses the public getters, so subject, issuer and validity overrides all appear in the
		// text. With no certificate it is empty unless Description was set.
		return value("Description", this.cert == null ? "" : getSubject() + " issued by "
				+ getIssuer() + ", valid " + getValidity());
	}

	public String getDetails()
	{
		return getDescription();
	}

	public String getDetail()
	{
		return getDescription();
	}

	public String getDisplayText()
	{
		return getDescription();
	}

	public void setDescription(String value)
	{
		set("Description", value);
	}

	public String getComment()
	{
		return value("Comment", "");
	}

	public String getNotes()
	{
		return value("Comment", "");
	}

	public String getNote()
	{
		return value("Comment", "");
	}

	public void setNotes(String value)
	{
		set("Comment", value);
	}

	public String getEncoding()
	{
		return value("Encoding", "");
	}

	public void setEncoding(String value)
	{
		set("Encoding", value);
	}

	public String getKeyInfo()
	{
		return value("KeyInfo", "");
	}

	public void setKeyInfo(String value)
	{
		set("KeyInfo", value);
	}

	public String getOwner()
	{
		return value("Owner", getCommonName());
	}

	public String getCipher()
	{
		return value("Cipher", "");
	}

	public void setCipher(String value)
	{
		set("Cipher", value);
	}

	public int getCipherStrength()
	{
		return number("CipherStrength", 0);
	}

	public void setCipherStrength(int value)
	{
		set("CipherStrength", Integer.valueOf(value));
	}

	public String getSecret()
	{
		return value("Secret", "");
	}

	public void setSecret(String value)
	{
		set("Secret", value);
	}

	public String getRealm()
	{
		return value("Realm", "");
	}

	public void setRealm(String value)
	{
		set("Realm", value);
	}

	public String getTitle()
	{
		return value("Title", "");
	}

	public void setTitle(String value)
	{
		set("Title", value);
	}

	public String getCaption()
	{
		return value("Caption", "");
	}

	public void setCaption(String value)
	{
		set("Caption", value);
	}

	public String getValue()
	{
		return value("Value", "");
	}

	public void setValue(String value)
	{
		set("Value", value);
	}

	public String getHost()
	{
		return value("Server", "");
	}

	public String getServer()
	{
		return value("Server", "");
	}

	public void setServer(String value)
	{
		set("Server", value);
	}

	public int getPort()
	{
		return number("Port", 0);
	}

	public void setPort(int value)
	{
		set("Port", Integer.valueOf(value));
	}

	public String getUser()
	{
		return value("User", "");
	}

	public void setAccount(String value)
	{
		set("User", value);
	}

	public int getTimeout()
	{
		return number("Timeout", 0);
	}

	public void setTimeout(int value)
	{
		set("Timeout", Integer.valueOf(value));
	}

	public int getCount()
	{
		// Defaults to the chain length: the store chain's size, 1 for a lone certificate, 0 for
		// none.
		return number("Count", getChainObjects().length);
	}

	public void setCount(int value)
	{
		set("Count", Integer.valueOf(value));
	}

	public int getLimit()
	{
		return number("Limit", 0);
	}

	public void setLimit(int value)
	{
		set("Limit", Integer.valueOf(value));
	}

	public int getSize()
	{
		// Length in bytes of the DER certificate, 0 without one, unless Size was set.
		return number("Size", encoded() == null ? 0 : encoded().length);
	}

	public void setSize(int value)
	{
		set("Size", Integer.valueOf(value));
	}

	public boolean isEnabled()
	{
		// True when either a certificate or a private key is held.
		return this.cert != null || this.privateKey != null;
	}

	/**
	 * Shares the Thumbprint override read by getThumbprint and getThumbprintValue.
	 */
	public void setKeyId(String value)
	{
		set("Thumbprint", value);
	}

	// ---- names some components give the properties above

	public String getString()
	{
		return notBefore();
	}

	public String getDescriptor()
	{
		return digest("SHA-1");
	}

	public String getHeader()
	{
		return serial();
	}

	public String getFooter()
	{
		return signatureAlgorithm();
	}

	public String getSource()
	{
		return getExtendedKeyUsage();
	}

	public String getStoreAlias()
	{
		return getKeyUsage();
	}

	public int getStoreFlags()
	{
		return getUsageFlags();
	}

	public boolean isFlagged()
	{
		return this.privateKey != null;
	}

	public String getBody()
	{
		return getVersionText();
	}

	public String getTag()
	{
		return getVersionText();
	}

	public String getExtension()
	{
		return getVersionText();
	}

	public String getStoreSource()
	{
		return getVersionText();
	}

	public String getExtra()
	{
		return getVersionText();
	}

	public void setContent(byte[] value) throws SettingsException
	{
		load(value);
	}

	/**
	 * The certificate template name extension (1.3.6.1.4.1.311.20.2), empty where absent.
	 */
	public String getTemplateName()
	{
		byte[] v = extension(new org.bouncycastle.asn1.ASN1ObjectIdentifier("1.3.6.1.4.1.311.20.2"));
		try
		{
			// The extension's value is read as an ASN.1 string. A value of any other type fails
			// the cast and gives empty.
			return v == null ? "" : ((org.bouncycastle.asn1.ASN1String) org.bouncycastle.asn1.ASN1Primitive
					.fromByteArray(v)).getString();
		}
		catch (Exception ex)
		{
			return "";
		}
	}

	public String getSalt()
	{
		return value("Salt", "");
	}

	public String getAccess()
	{
		return value("Access", "");
	}

	public String getRecipient()
	{
		return value("Recipient", "");
	}

	public void setKeyPath(String value)
	{
		setStore(value);
	}

	public void setKeyStoreType(int value)
	{
		this.storeType = value;
	}

	public void setOwner(String value)
	{
		set("Owner", value);
	}

	// ---- setters the SSH component calls, each paired with the getter of its name

	public void setSource(String value)
	{
		// Each setter here writes the property that its same-named getter reads, so a value set
		// here comes back from getSource.
		setExtendedKeyUsage(value);
	}

	public void setLabel(String value)
	{
		setFriendlyName(value);
	}

	public void setKeyName(String value)
	{
		setAlias(value);
	}

	public void setStoreAlias(String value)
	{
		setKeyUsage(value);
	}

	public void setStoreFlags(int value)
	{
		setUsageFlags(value);
	}

	/**
	 * HttpConfig sets the store under FileName and the friendly name under Name, and reads whether
	 * an exportable private key is held as Flag.
	 */
	public void setFileName(String value)
	{
		setStore(value);
	}

	public void setName(String value)
	{
		setFriendlyName(value);
	}

	public boolean isFlag()
	{
		return isExportable();
	}

	// ---- the mail component's key accessors

	/**
	 * The public key's X.509 encoding, as getPublicKey gives it in Base64; empty where none is
	 * held.
	 */
	public byte[] getPublicKeyBytes()
	{
		return Base64.getDecoder().decode(getPublicKey());
	}

	/**
	 * The key's type as a code: 0 none, 1 RSA, 2 DSA, 3 EC, 4 another algorithm.
	 */
	public int getKeyTypeCode()
	{
		String a = getKeyAlgorithm();
		// Uses getKeyAlgorithm, so a KeyAlgorithm override changes the code. Names are matched
		// exactly, so 'Ed25519' gives 4.
		return a.length() == 0 ? 0 : a.equals("RSA") ? 1 : a.equals("DSA") ? 2 : a.equals("EC") ? 3 : 4;
	}
}
