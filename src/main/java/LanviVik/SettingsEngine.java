/*
 * Private fields and inherited ones together hold one message at a time. The receiving path runs
 * from loadMessage, loadMessageFile or receive into read, which lists the headers, splits off the
 * custom ones, fills the fields, unwraps encryption and signatures with open, and walks the parts.
 * The building path runs from send or saveMessage into compose, which stages Content, calls the
 * base class's compose and then records the Message-ID and headers; secure adds the extra headers
 * before smime. store and received keep the POP3 or IMAP session between receive calls, and each
 * event hook feeds the listener and, through log, the log file.
 */
package LanviVik;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import jakarta.mail.Address;
import jakarta.mail.Folder;
import jakarta.mail.Message;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.Store;
import jakarta.mail.internet.ContentType;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.internet.MimePart;
import jakarta.mail.internet.MimeUtility;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientId;
import org.bouncycastle.mail.smime.SMIMEEnveloped;
import org.bouncycastle.mail.smime.SMIMESigned;

/**
 * The work behind MailSettings: a MIME message that is built (sender, Reply-To, recipients,
 * subject, text body, Content, attachments, priority, importance, sensitivity, X-Mailer,
 * Organization, References and Date), signed (SHA-256) with the signing certificate where it
 * holds its key and encrypted (AES-128) for the encryption certificate, then sent by SMTP or
 * saved to a file; or a
 * message that is received by POP3 or IMAP, or loaded from a stream or file, decrypted with the
 * decryption certificate and its signature verified. The sending is MailEngineBase's.
 * <p>
 * Host is "host" or "host:port": the SMTP server for send, and the POP3 or IMAP server for
 * receive, by the config setting mail.store.protocol ("pop3" where it is not set); without a
 * port 465 / 995 / 993 for implicit TLS, else 25 / 110 / 143.
 */
public class SettingsEngine extends MailEngineBase
{
	/**
	 * Every fire call goes to this object.
	 */
	private SettingsApi2 events;

	private boolean connected = false;

	private boolean enabled = false;

	private String messageDate = "";

	private String mailer = "";

	private String mimeType = "";

	private int encoding = 0;

	/**
	 * null means no content. read sets it from the first inline HTML part, and compose treats null
	 * differently from an empty array.
	 */
	private byte[] content = null;

	/**
	 * An empty value is taken as text/html by compose.
	 */
	private String contentType = "";

	private String references = "";

	private String organization = "";

	private String threadTopic = "";

	/**
	 * Holds only the text given, for the getter; setCertificate builds serverCert from it.
	 */
	private String certificate = "";

	private String logPath = "";

	/**
	 * Updated by both compose and read.
	 */
	private String lastId = "";

	/**
	 * Each entry is a Header; listHeaders rebuilds the list and fires its values.
	 */
	private Vector headerList = new Vector();

	/**
	 * The three certificates start as empty Certificate2 objects, which open and decrypt read
	 * through getX509 and getKeyObject.
	 */
	private Certificate2 signingCert = new Certificate2();

	private Certificate2 encryptionCert = new Certificate2();

	private Certificate2 decryptionCert = new Certificate2();

	/**
	 * null whenever no POP3 or IMAP session is open; logout and a failed connect set it back to
	 * null.
	 */
	private Store store = null;

	/**
	 * The messages of the store already received since it was connected.
	 */
	private int received = 0;

	/**
	 * The owner argument is not kept.
	 */
	public SettingsEngine(Object owner, SettingsApi2 events)
	{
		this.events = events;
	}

	// ---- settings

	public void setConnected(boolean value) throws SettingsException
	{
		this.connected = value;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public void setEnabled(boolean value) throws SettingsException
	{
		this.enabled = value;
	}

	public int getAuthType()
	{
		return this.authScheme;
	}

	public void setAuthType(int value) throws SettingsException
	{
		setAuthScheme(value);
	}

	public String getUsername()
	{
		return this.user;
	}

	public void setUsername(String value) throws SettingsException
	{
		setUser(value);
	}

	public boolean isUseTls()
	{
		return this.startTls;
	}

	public void setUseTls(boolean value) throws SettingsException
	{
		this.startTls = value;
	}

	/**
	 * The server certificate the user trusts: PEM text or the name of a certificate file.
	 */
	public String getCertificate()
	{
		return this.certificate;
	}

	public void setCertificate(String value) throws SettingsException
	{
		// A Certificate2 is built from the value even when it is null, while the stored text turns
		// null into "".
		this.serverCert = new Certificate2(value);
		this.certificate = value == null ? "" : value;
	}

	/**
	 * The actions connect where they need the server.
	 */
	public boolean isAutoConnect()
	{
		// Fixed at true, with no setter.
		return true;
	}

	/**
	 * The From address (a name may go with it: "Name &lt;address&gt;").
	 */
	public String getSender()
	{
		return this.from;
	}

	public void setSender(String value) throws SettingsException
	{
		this.from = value == null ? "" : value;
	}

	public String getBody()
	{
		return this.text;
	}

	public void setBody(String value) throws SettingsException
	{
		this.text = value == null ? "" : value;
	}

	public int getEncoding()
	{
		return this.encoding;
	}

	public void setEncoding(int value) throws SettingsException
	{
		this.encoding = value;
	}

	/**
	 * The charset of the text (empty: UTF-8).
	 */
	public String getEncodingName()
	{
		return this.charset;
	}

	public void setEncodingName(String value) throws SettingsException
	{
		this.charset = value == null ? "" : value;
	}

	public byte[] getContent()
	{
		return this.content;
	}

	public void setContent(byte[] value) throws SettingsException
	{
		// The array is stored as given.
		this.content = value;
	}

	public String getContentType()
	{
		return this.contentType;
	}

	public void setContentType(String value) throws SettingsException
	{
		this.contentType = value == null ? "" : value;
	}

	/**
	 * The Content-Transfer-Encoding of the text.
	 */
	public String getContentEncoding()
	{
		return this.transferEncoding;
	}

	public void setContentEncoding(String value) throws SettingsException
	{
		this.transferEncoding = value == null ? "" : value;
	}

	/**
	 * The MIME type of the message last loaded or received.
	 */
	public String getMimeType()
	{
		return this.mimeType;
	}

	public void setMimeType(String value) throws SettingsException
	{
		this.mimeType = value == null ? "" : value;
	}

	/**
	 * The Date header's text; empty: the time the message is built.
	 */
	public String getMessageDate()
	{
		return this.messageDate;
	}

	public void setMessageDate(String value) throws SettingsException
	{
		this.messageDate = value == null ? "" : value;
	}

	public String getMailer()
	{
		return this.mailer;
	}

	public void setMailer(String value) throws SettingsException
	{
		this.mailer = value == null ? "" : value;
	}

	public String getReferences()
	{
		return this.references;
	}

	public void setReferences(String value) throws SettingsException
	{
		this.references = value == null ? "" : value;
	}

	public String getOrganization()
	{
		return this.organization;
	}

	public void setOrganization(String value) throws SettingsException
	{
		this.organization = value == null ? "" : value;
	}

	public String getThreadTopic()
	{
		return this.threadTopic;
	}

	/**
	 * The Message-ID of the message last built, loaded or received.
	 */
	public String getMessageId()
	{
		return this.lastId;
	}

	/**
	 * Every header of the message last built, loaded or received.
	 */
	public Vector getHeaders()
	{
		return this.headerList;
	}

	public Vector getRecipients()
	{
		return this.recipients;
	}

	public void setPrimaryCertificate(Certificate2 value) throws SettingsException
	{
		this.signingCert = value;
	}

	public Certificate2 getSigningCertificate()
	{
		return this.signingCert;
	}

	public void setSecondaryCertificate(Certificate2 value) throws SettingsException
	{
		this.encryptionCert = value;
	}

	public Certificate2 getEncryptionCertificate()
	{
		return this.encryptionCert;
	}

	public Certificate2 getDecryptionCertificate()
	{
		return this.decryptionCert;
	}

	/**
	 * The file each line of the sessions is added to.
	 */
	public String getLogPath()
	{
		return this.logPath;
	}

	public void setLogPath(String value) throws SettingsException
	{
		this.logPath = value == null ? "" : value;
	}

	/**
	 * "name=value" sets a config setting, an Angus Mail session property (an empty value removes
	 * it), and returns ""; "name" returns its value.
	 */
	public String config(String value) throws SettingsException
	{
		// Null or text without '=' is a lookup; "mail.store.protocol=imap", for example, goes to
		// configure, and connect then picks IMAP.
		if (value == null || value.indexOf('=') < 0)
			return setting(value);
		configure(value);
		return "";
	}

	/**
	 * The value of a config setting; empty where it is not set.
	 */
	public String getOptionValue(String name) throws SettingsException
	{
		return setting(name);
	}

	// ---- the message

	public void clearAttachments() throws SettingsException
	{
		this.attachments.clear();
	}

	public void clearHeaders() throws SettingsException
	{
		this.headerList.clear();
	}

	/**
	 * Drops the headers a loaded or received message had beyond those with a property of their
	 * own; they go out again with the message otherwise.
	 */
	public void clearCustomHeaders() throws SettingsException
	{
		// headers holds the custom headers, distinct from headerList.
		this.headers.clear();
	}

	/**
	 * Closes the connections, clears the message and takes a new firewall.
	 */
	public void reset(FirewallSettings firewall) throws SettingsException
	{
		// Any logout failure is swallowed by dispose. Private fields that reset leaves alone, such
		// as mailer, organization, references, thread topic, date, MIME type, certificates and log
		// path, carry over.
		dispose();
		clearMessage();
		this.headerList.clear();
		this.content = null;
		this.contentType = "";
		this.lastId = "";
		this.proxy = firewall;
	}

	public void send() throws SettingsException
	{
		sendComposed();
	}

	/**
	 * Builds the message (signed or encrypted as for send) and writes it to a file.
	 */
	public void saveMessage(String file) throws SettingsException
	{
		// compose also refreshes lastId and headerList before anything is written; the stream is
		// closed by try-with-resources.
		MimeMessage m = compose();
		try (OutputStream out = Files.newOutputStream(Paths.get(file)))
		{
			m.writeTo(out);
		}
		catch (Exception ex)
		{
			throw fail("Cannot write the file '" + file + "'", ex);
		}
	}

	public void loadMessage(InputStream in) throws SettingsException
	{
		try
		{
			// The whole stream is read into memory; it is not closed here.
			read(in.readAllBytes());
		}
		catch (IOException ex)
		{
			throw fail("Cannot read the message", ex);
		}
	}

	public void loadMessageFile(String file) throws SettingsException
	{
		try
		{
			read(Files.readAllBytes(Paths.get(file)));
		}
		catch (IOException ex)
		{
			throw fail("Cannot read the file '" + file + "'", ex);
		}
	}

	// ---- receiving

	/**
	 * Connects to the POP3 or IMAP server and logs in.
	 */
	public void connect() throws SettingsException
	{
		// Returns at once when already connected, so protocol, host or TLS changes apply only
		// after logout.
		if (this.store != null && this.store.isConnected())
			return;
		String protocol = setting("mail.store.protocol");
		protocol = protocol.length() > 0 ? protocol.toLowerCase() : "pop3";
		// A host() shorter than the server text is taken to mean a ":port" suffix was given.
		boolean explicitPort = host().length() < this.server.length();
		int port = explicitPort ? port() : -1;
		// sslMode 1 forces implicit TLS and 0 chooses it from port 993 or 995; any other value
		// never does. For example, "imap" with port 993 and sslMode 0 becomes "imaps".
		boolean implicit = this.sslMode == 1 || (this.sslMode == 0 && (port == 993 || port == 995));
		// A protocol that already ends in "s", such as "pop3s", is left as it is.
		String name = implicit && !protocol.endsWith("s") ? protocol + "s" : protocol;
		// Without a port, pop3 with sslMode 1 gets 995, and imap with sslMode 0 and no port 143.
		if (port < 0)
			port = name.startsWith("imap") ? (implicit ? 993 : 143) : (implicit ? 995 : 110);
		try
		{
			Properties props = new Properties();
			Properties smtp = session().getProperties();
			// The SMTP session's properties are copied with their "mail.smtp." or "mail.smtps."
			// prefix renamed, so "mail.smtp.timeout" becomes "mail.imaps.timeout"; keys without
			// that prefix are copied unchanged.
			for (Enumeration e = smtp.propertyNames(); e.hasMoreElements();)
			{
				String key = (String) e.nextElement();
				props.put(key.replaceFirst("^mail\\.smtps?\\.", "mail." + name + "."), smtp.get(key));
			}
			// Set after the copy so these two override any copied values.
			props.put("mail." + name + ".ssl.socketFactory", sslFactory());
			props.put("mail." + name + ".ssl.enable", Boolean.toString(implicit));
			this.store = Session.getInstance(props).getStore(name);
			// An empty user name is passed as null; the password is passed as it is.
			this.store.connect(host(), port, this.user.length() > 0 ? this.user : null, this.password);
			// Reset so that the first receive after connecting takes message 1.
			this.received = 0;
		}
		catch (SettingsException ex)
		{
			// SettingsExceptions keep their own message instead of being wrapped.
			throw ex;
		}
		catch (Exception ex)
		{
			// Cleared so the next connect tries again instead of returning early.
			this.store = null;
			throw fail("Cannot connect to " + host() + ":" + port, ex);
		}
	}

	/**
	 * Logs in: connects to the POP3 or IMAP server with the user name and password.
	 */
	public void login() throws SettingsException
	{
		connect();
	}

	/**
	 * Logs out of the POP3 or IMAP server, which ends its connection.
	 */
	public void logout() throws SettingsException
	{
		Store s = this.store;
		// Cleared before close, so even when close fails the engine counts as logged out and the
		// next connect opens a new session.
		this.store = null;
		if (s != null)
			try
			{
				s.close();
			}
			catch (Exception ex)
			{
				throw fail("Logout failed", ex);
			}
	}

	/**
	 * Ends the POP3 or IMAP session and the SMTP connection.
	 */
	public void disconnect() throws SettingsException
	{
		logout();
		close(true);
	}

	/**
	 * Closes every connection; failures are not reported.
	 */
	public void dispose() throws SettingsException
	{
		// Logout failures are ignored so that close(false) always runs.
		try
		{
			logout();
		}
		catch (SettingsException ex)
		{
		}
		close(false);
	}

	/**
	 * Reads the next message of the INBOX (the first after connecting), decrypts it and verifies
	 * its signature, as loadMessage does.
	 */
	public void receive() throws SettingsException
	{
		connect();
		byte[] raw;
		try
		{
			// Opened read-only for each call and closed with false, which does not expunge, so
			// receiving deletes nothing.
			Folder inbox = this.store.getFolder("INBOX");
			inbox.open(Folder.READ_ONLY);
			try
			{
				// JavaMail numbers messages from 1, and ++received makes the first call take
				// message 1. With 3 messages and received at 3, this throws; if new mail raises
				// the count, receive continues with it.
				if (this.received >= inbox.getMessageCount())
					throw new SettingsException(0, "No message is left to receive.");
				progress(0);
				Message m = inbox.getMessage(++this.received);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				m.writeTo(out);
				raw = out.toByteArray();
			}
			finally
			{
				// The folder is closed even when fetching fails.
				inbox.close(false);
			}
		}
		catch (SettingsException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw fail("Cannot receive the message", ex);
		}
		// Both size arguments are the raw length, since a byte array's length always fits an int.
		this.events.fireTransfer(1, raw.length, raw.length);
		// Runs outside the try, so parse and S/MIME failures keep read's own messages.
		read(raw);
		progress(100);
	}

	/**
	 * Takes a message: its headers, its fields, its text and its attachments, after decrypting it
	 * and verifying its signature.
	 */
	private void read(byte[] raw) throws SettingsException
	{
		try
		{
			// Parsed before clearMessage, so if this constructor throws, the previous message is
			// left in place.
			MimeMessage m = new MimeMessage(session(), new ByteArrayInputStream(raw));
			clearMessage();
			this.content = null;
			this.contentType = "";
			listHeaders(m);
			// Headers with a property of their own; together with every Content-* header, they are
			// not copied into the custom headers.
			String[] own = { "From", "Reply-To", "To", "Cc", "Bcc", "Subject", "Message-ID", "Date", "X-Mailer",
					"Organization", "References", "Thread-Topic", "X-Priority", "Importance", "Sensitivity", "MIME-Version" };
			for (int k = 0; k < this.headerList.size(); k++)
			{
				Header h = (Header) this.headerList.elementAt(k);
				// A case-insensitive prefix test over eight characters, so "content-type" counts
				// as known.
				boolean known = h.getName().regionMatches(true, 0, "Content-", 0, 8);
				for (int i = 0; i < own.length; i++)
					known |= own[i].equalsIgnoreCase(h.getName());
				if (!known)
				{
					CustomHeader c = new CustomHeader(h.getName());
					c.setValue(h.getValue());
					this.headers.add(c);
				}
			}
			// Keeps only the first From address, in its Unicode form.
			this.from = m.getFrom() != null && m.getFrom().length > 0 ? ((InternetAddress) m.getFrom()[0]).toUnicodeString() : "";
			// Reply-To is kept as decoded header text, not parsed into addresses.
			this.replyTo = header(m, "Reply-To");
			this.subject = m.getSubject() == null ? "" : m.getSubject();
			Message.RecipientType[] types = { Message.RecipientType.TO, Message.RecipientType.CC, Message.RecipientType.BCC };
			for (int k = 0; k < types.length; k++)
			{
				Address[] a = m.getRecipients(types[k]);
				for (int i = 0; a != null && i < a.length; i++)
				{
					InternetAddress ia = (InternetAddress) a[i];
					// The last argument is the kind: 0 To, 1 Cc, 2 Bcc. A missing personal name
					// becomes "".
					this.recipients.add(new Recipient(ia.getPersonal() == null ? "" : ia.getPersonal(), ia.getAddress(), "", k));
				}
			}
			this.messageId = m.getMessageID() == null ? "" : m.getMessageID();
			this.lastId = this.messageId;
			this.messageDate = header(m, "Date");
			this.mailer = header(m, "X-Mailer");
			this.organization = header(m, "Organization");
			this.references = header(m, "References");
			this.threadTopic = header(m, "Thread-Topic");
			// Matched by prefix, so "1 (Highest)" gives 1, "3" gives 2, "5 (Lowest)" gives 3 and
			// "2" gives 0; "high" for Importance gives 2, since case is ignored.
			this.priority = code(header(m, "X-Priority"), new String[] { "1", "3", "5" });
			this.importance = code(header(m, "Importance"), new String[] { "Normal", "High", "Low" });
			this.sensitivity = code(header(m, "Sensitivity"), new String[] { "Personal", "Private", "Company-Confidential" });
			// mimeType comes from the unwrapped body, so an encrypted message reports its inner
			// type.
			Part body = open(m);
			this.mimeType = new ContentType(body.getContentType()).getBaseType().toLowerCase();
			parts(body, "", "");
		}
		catch (SettingsException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw fail("Cannot read the message", ex);
		}
	}

	/**
	 * The header list: each header line of m, its value unfolded and decoded, to the listener.
	 */
	private void listHeaders(MimeMessage m) throws Exception
	{
		// Cleared first; the index fired is the header's position in the rebuilt list.
		this.headerList.clear();
		for (Enumeration e = m.getAllHeaderLines(); e.hasMoreElements();)
		{
			String line = (String) e.nextElement();
			int c = line.indexOf(':');
			// The value is unfolded, trimmed and then decoded from RFC 2047 encoded words.
			String value = MimeUtility.decodeText(MimeUtility.unfold(line.substring(c + 1)).trim());
			this.headerList.add(new Header(line.substring(0, c).trim(), value));
			this.events.fireHeaderValue(this.headerList.size() - 1, value);
		}
	}

	private static String header(MimeMessage m, String name) throws Exception
	{
		// Repeated headers are joined with ", ".
		String v = m.getHeader(name, ", ");
		return v == null ? "" : MimeUtility.decodeText(MimeUtility.unfold(v));
	}

	/**
	 * 1 + the index of the entry of names value starts with, else 0.
	 */
	private static int code(String value, String[] names)
	{
		// The value is trimmed and compared case-insensitively, and the first matching name wins,
		// so the order of names matters.
		for (int i = 0; i < names.length; i++)
			if (value.trim().regionMatches(true, 0, names[i], 0, names[i].length()))
				return i + 1;
		return 0;
	}

	/**
	 * The content of a message once it is decrypted and its signatures verified.
	 */
	private Part open(Part p) throws Exception
	{
		// At most eight layers are unwrapped. A signed message inside an encrypted one is
		// decrypted on the first pass, verified on the second and returned on the third.
		for (int depth = 0; depth < 8; depth++)
		{
			String type = p.getContentType() == null ? "" : p.getContentType().toLowerCase();
			// multipart/signed is a detached signature. pkcs7-mime whose Content-Type mentions
			// signed-data is an opaque signature; any other pkcs7-mime is treated as enveloped.
			if (p.isMimeType("multipart/signed"))
				p = verify(new SMIMESigned((MimeMultipart) p.getContent()));
			else if ((p.isMimeType("application/pkcs7-mime") || p.isMimeType("application/x-pkcs7-mime"))
					&& type.indexOf("signed-data") >= 0)
				p = verify(new SMIMESigned(p));
			else if (p.isMimeType("application/pkcs7-mime") || p.isMimeType("application/x-pkcs7-mime"))
				p = decrypt(p instanceof MimeMessage ? new SMIMEEnveloped((MimeMessage) p) : new SMIMEEnveloped((MimeBodyPart) p));
			else
				return p;
		}
		return p;
	}

	private Part decrypt(SMIMEEnveloped enveloped) throws Exception
	{
		X509Certificate cert = this.decryptionCert.getX509();
		PrivateKey key = this.decryptionCert.getKeyObject();
		// Without a private key nothing can be decrypted, so this throws before the recipients are
		// looked at.
		if (key == null)
			throw new SettingsException(0, "The message is encrypted, and the decryption certificate has no private key.");
		// With a certificate, only the recipient entry issued for it is accepted; without one, the
		// first recipient in the message is tried.
		RecipientInformation r = cert != null ? enveloped.getRecipientInfos().get(new JceKeyTransRecipientId(cert)) : null;
		if (r == null && cert == null)
			r = enveloped.getRecipientInfos().getRecipients().iterator().next();
		if (r == null)
			throw new SettingsException(0, "The message is not encrypted for the decryption certificate.");
		byte[] data = r.getContent(new JceKeyTransEnvelopedRecipient(key));
		this.events.fireNotice("The message was decrypted.");
		// The decrypted bytes are parsed as a body part so that the loop in open can examine the
		// next layer.
		return new MimeBodyPart(new ByteArrayInputStream(data));
	}

	private Part verify(SMIMESigned signed) throws Exception
	{
		// Every signer must verify. A signer whose certificate is missing, or whose check throws
		// or fails, ends the read with a SettingsException.
		for (Iterator i = signed.getSignerInfos().getSigners().iterator(); i.hasNext();)
		{
			SignerInformation s = (SignerInformation) i.next();
			Collection certs = signed.getCertificates().getMatches(s.getSID());
			if (certs.isEmpty())
				throw new SettingsException(0, "The signer's certificate is not in the message.");
			X509CertificateHolder cert = (X509CertificateHolder) certs.iterator().next();
			boolean valid;
			try
			{
				valid = s.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert));
			}
			catch (Exception ex)
			{
				valid = false;
			}
			if (!valid)
				throw new SettingsException(0, "The signature of " + cert.getSubject() + " does not verify.");
			this.events.fireNotice("The signature of " + cert.getSubject() + " verifies.");
		}
		return signed.getContent();
	}

	/**
	 * Each part to the listener; the first text/plain part that is no attachment is Body, the
	 * first text/html one Content, the others attachments.
	 */
	private void parts(Part p, String number, String boundary) throws Exception
	{
		if (p.isMimeType("multipart/*"))
		{
			Multipart mp = (Multipart) p.getContent();
			String b = new ContentType(mp.getContentType()).getParameter("boundary");
			for (int i = 0; i < mp.getCount(); i++)
				parts(mp.getBodyPart(i), (number.length() > 0 ? number + "." : "") + (i + 1), b == null ? "" : b);
			return;
		}
		byte[] data;
		try (InputStream in = p.getInputStream())
		{
			data = in.readAllBytes();
		}
		StringBuffer lines = new StringBuffer();
		for (Enumeration e = ((MimePart) p).getAllHeaderLines(); e.hasMoreElements();)
			lines.append(e.nextElement()).append("\r\n");
		// A single-part message is reported as part "1". The truncated array is fresh, and it is
		// not read afterwards.
		this.events.fireDataReceived(data, boundary, lines.toString(), number.length() > 0 ? number : "1", new boolean[] { false });
		// A part counts as an attachment when its disposition says so or it carries a file name.
		boolean attached = Part.ATTACHMENT.equalsIgnoreCase(p.getDisposition()) || p.getFileName() != null;
		// Only the first inline text/plain part becomes the text, while the text is still empty;
		// later ones fall through to the attachments.
		if (!attached && p.isMimeType("text/plain") && this.text.length() == 0)
			this.text = p.getContent().toString();
		else if (!attached && p.isMimeType("text/html") && this.content == null)
		{
			// The HTML is re-encoded in charsetName(), the same charset compose decodes it with.
			this.content = p.getContent().toString().getBytes(charsetName());
			this.contentType = "text/html";
		}
		else
		{
			String name = p.getFileName() == null ? "" : MimeUtility.decodeText(p.getFileName());
			// The attachment gets the decoded file name (or ""), the part's decoded bytes and its
			// base type.
			this.attachments.add(new Attachment2(name, new ByteArrayInputStream(data), new ContentType(p.getContentType()).getBaseType()));
		}
	}

	// ---- building

	/**
	 * The message as MailEngineBase builds it, with Content as the HTML alternative of Body where
	 * ContentType is text/html (or empty), else as a part after it; its headers and Message-ID are
	 * kept.
	 */
	protected MimeMessage compose() throws SettingsException
	{
		String type = this.contentType.length() > 0 ? this.contentType : "text/html";
		boolean html = type.toLowerCase().startsWith("text/html");
		Attachment2 part = null;
		try
		{
			// HTML content becomes the inherited html alternative; otherwise html is set to "", so
			// content from an earlier compose does not linger.
			this.html = this.content != null && html ? new String(this.content, charsetName()) : "";
		}
		catch (IOException ex)
		{
			throw new SettingsException(0, "Cannot read the content in " + charsetName() + ": " + ex.getMessage());
		}
		// Non-HTML content goes in as an unnamed first attachment of its type. The finally block
		// removes it again, so the attachment list is unchanged afterwards even if building fails.
		if (this.content != null && this.content.length > 0 && !html)
			this.attachments.insertElementAt(part = new Attachment2("", new ByteArrayInputStream(this.content), type), 0);
		MimeMessage m;
		try
		{
			m = super.compose();
		}
		finally
		{
			this.attachments.remove(part);
		}
		try
		{
			// Read from the built message, so headers the base class generates, such as
			// Message-ID, appear in getMessageId and getHeaders.
			this.lastId = m.getMessageID() == null ? "" : m.getMessageID();
			listHeaders(m);
		}
		catch (Exception ex)
		{
			throw fail("Cannot read the message", ex);
		}
		return m;
	}

	/**
	 * Adds X-Mailer, Organization, References and Date, then signs and encrypts.
	 */
	protected MimeMessage secure(MimeMessage m) throws Exception
	{
		String[][] extra = { { "X-Mailer", this.mailer }, { "Organization", this.organization }, { "References", this.references },
				{ "Date", this.messageDate } };
		// Only non-empty values are set, and setHeader replaces any earlier one, so a set Date
		// overrides the build time. The fold offset is the name's length plus 2 for ": ", so
		// "X-Mailer" starts folding after column 10.
		for (int i = 0; i < extra.length; i++)
			if (extra[i][1].length() > 0)
				m.setHeader(extra[i][0], MimeUtility.fold(extra[i][0].length() + 2, MimeUtility.encodeText(extra[i][1], charsetName(), null)));
		return smime(m, this.signingCert, this.encryptionCert);
	}

	// ---- events

	protected void trace(boolean fromServer, String line)
	{
		// Server lines are logged at level 1 and client lines at level 0.
		log(line, fromServer ? 1 : 0, "SMTP");
	}

	protected void note(String text)
	{
		log(text, 2, "TLS");
	}

	public void verifyCertificate(byte[] pem, String subject, String issuer, String diagnostic, boolean[] accepted)
	{
		// Only logs the check; accepted is left as it came in.
		log(subject + ": " + diagnostic, 2, "TLS");
	}

	protected void reply(int code, String text)
	{
		// Each SMTP reply fires both its code and its text.
		this.events.fireStatusCode(code);
		this.events.fireStatusText(code, text);
	}

	protected void error(int code, String text)
	{
		this.events.fireStatusText(code, text);
	}

	protected void progress(int percent)
	{
		this.events.fireProgress(percent);
	}

	protected void delivered(String id, long size, Address[] to)
	{
		// The size is capped at Integer.MAX_VALUE for the int argument, so 3,000,000,000 bytes is
		// reported as 2,147,483,647.
		this.events.fireTransfer(0, size, (int) Math.min(size, Integer.MAX_VALUE));
		this.events.fireMessage(id);
	}

	private void log(String line, int level, String type)
	{
		if (this.logPath.length() > 0)
		{
			// The file is opened in append mode for each line and written as UTF-8 with CRLF.
			try (Writer w = new FileWriter(this.logPath, StandardCharsets.UTF_8, true))
			{
				w.write(line + "\r\n");
			}
			catch (IOException ex)
			{
				// A write failure is reported as status text with code 0, and the listener still
				// receives the line below.
				this.events.fireStatusText(0, "Cannot write the log file: " + ex.getMessage());
			}
		}
		this.events.fireLog(line, level, type);
	}
}
