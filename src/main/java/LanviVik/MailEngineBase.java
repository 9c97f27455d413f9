/*
 * Holds the settings and message fields both engines share, and the one path that sends them.
 * compose builds a MimeMessage from the fields, and session() turns the server, TLS and login
 * settings into Angus Mail properties. open() creates a Link, an SMTPTransport subclass, on first
 * need and reuses it while it stays connected. sendComposed and sendRaw both end in send, which
 * opens the link, transmits, raises progress and delivered, and closes the link unless keepAlive
 * is set. Subclasses supply the callbacks; fail reports every error through error before returning
 * the exception to throw.
 */
package LanviVik;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URLConnection;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.net.ssl.SSLSocketFactory;

import jakarta.activation.DataHandler;
import jakarta.activation.FileDataSource;
import jakarta.mail.Address;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.URLName;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.internet.MimeUtility;
import jakarta.mail.util.ByteArrayDataSource;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.mail.smime.SMIMEEnvelopedGenerator;
import org.bouncycastle.mail.smime.SMIMESignedGenerator;
import org.eclipse.angus.mail.smtp.SMTPMessage;
import org.eclipse.angus.mail.smtp.SMTPTransport;

/**
 * What the two SMTP engines share: the server and login settings, the message they compose
 * (addresses, subject, text and HTML bodies, attachments, custom headers, priority, importance
 * and sensitivity) and the SMTP session on Angus Mail that sends it, or sends a ready-made
 * message through DotStuffingInputStream.
 * <p>
 * The server is "host" or "host:port"; without a port, 465 for implicit TLS and 25 otherwise. The
 * TLS modes are 0 automatic (implicit TLS on port 465, else STARTTLS where the server offers it
 * and startTls allows it), 1 implicit, 2 explicit (STARTTLS required) and 3 none. The first action
 * that needs the server connects to it and logs in when a user is set.
 */
abstract class MailEngineBase implements SocketOwner
{
	/**
	 * Raised by the owner while it applies its defaults.
	 */
	public boolean initializing = false;

	/**
	 * The auth schemes setAuthScheme accepts; session() maps 1 to CRAM-MD5, 2 to NTLM, 4 to PLAIN,
	 * 6 to GSSAPI, 7 to XOAUTH2, and 0 to LOGIN then PLAIN.
	 */
	protected static final int[] AUTH_CODES = { 0, 1, 2, 4, 6, 7 };

	protected String server = "";

	/**
	 * 0 automatic, 1 implicit TLS, 2 STARTTLS required, 3 none; setSslMode keeps it within 0..3.
	 */
	protected int sslMode = 0;

	protected boolean startTls = true;

	protected int authScheme = 0;

	protected String user = "";

	protected String password = "";

	protected String domain = "";

	protected String ehloName = "";

	protected String localAddress = "";

	/**
	 * Seconds; session() multiplies it by 1000 for both the connect and the read timeout.
	 */
	protected int timeout = 60;

	protected boolean keepAlive = false;

	protected FirewallSettings proxy = new FirewallSettings();

	/**
	 * Raw Angus Mail properties from configure; session() adds them last, so they override
	 * anything computed from the other fields.
	 */
	protected Hashtable settings = new Hashtable();

	protected String from = "";

	protected String sender = "";

	protected String replyTo = "";

	protected String returnPath = "";

	/**
	 * Recipient entries; compose turns kind 0, 1 or 2 into To, Cc or Bcc, clamping any other kind
	 * into that range.
	 */
	protected Vector recipients = new Vector();

	protected String subject = "";

	protected String text = "";

	protected String html = "";

	protected String charset = "";

	protected String transferEncoding = "";

	protected Vector headers = new Vector();

	protected Vector attachments = new Vector();

	/**
	 * 1..3 select an X-Priority, Importance or Sensitivity header in compose; 0 or any other value
	 * adds none.
	 */
	protected int priority = 0;

	protected int importance = 0;

	protected int sensitivity = 0;

	protected String messageId = "";

	/**
	 * Messages this engine has sent; it only grows and is handed to the subclasses' delivered
	 * events.
	 */
	protected int sent = 0;

	/**
	 * The open SMTP transport, or null; close() nulls it before closing, so a failing QUIT never
	 * leaves it in place.
	 */
	protected Link link = null;

	/**
	 * The TLS layer: the client certificate it presents where it holds a key, the server
	 * certificate the user trusts, and the listener's decision on the server's certificate.
	 */
	protected SslSocketFactoryAdapter tls = null;

	protected Certificate2 clientCert = new Certificate2();

	protected Certificate2 serverCert = new Certificate2();

	/**
	 * One line of the session; fromServer tells a reply from a command.
	 */
	protected abstract void trace(boolean fromServer, String line);

	protected abstract void reply(int code, String text);

	protected abstract void error(int code, String text);

	/**
	 * The message went out: its Message-ID, its size and its recipients.
	 */
	protected abstract void delivered(String id, long size, Address[] to);

	protected abstract void progress(int percent);

	/**
	 * A line of the TLS layer.
	 */
	protected abstract void note(String text);

	/**
	 * The plain text body.
	 */
	protected String plainText()
	{
		return this.text;
	}

	/**
	 * Signs or encrypts a composed message where the engine does.
	 */
	protected MimeMessage secure(MimeMessage m) throws Exception
	{
		return m;
	}

	// ---- the members both engines offer their facades

	public int getAuthScheme()
	{
		return this.authScheme;
	}

	public void setAuthScheme(int value) throws SettingsException
	{
		checkAuthScheme(value);
		this.authScheme = value;
	}

	public String getUser()
	{
		return this.user;
	}

	public void setUser(String value) throws SettingsException
	{
		this.user = value == null ? "" : value;
	}

	public String getPassword()
	{
		return this.password;
	}

	public void setPassword(String value) throws SettingsException
	{
		this.password = value == null ? "" : value;
	}

	public void setDomain(String value) throws SettingsException
	{
		this.domain = value == null ? "" : value;
	}

	public void setKeepAlive(boolean value) throws SettingsException
	{
		this.keepAlive = value;
	}

	public String getLocalHost()
	{
		return this.localAddress;
	}

	public void setLocalHost(String value) throws SettingsException
	{
		this.localAddress = value == null ? "" : value;
	}

	public boolean isConnected()
	{
		return isOpen();
	}

	public Vector getAttachments()
	{
		return this.attachments;
	}

	public int getPriority()
	{
		return this.priority;
	}

	public void setPriority(int value) throws SettingsException
	{
		this.priority = value;
	}

	public int getImportance()
	{
		return this.importance;
	}

	public void setImportance(int value) throws SettingsException
	{
		this.importance = value;
	}

	public int getSensitivity()
	{
		return this.sensitivity;
	}

	public void setSensitivity(int value) throws SettingsException
	{
		this.sensitivity = value;
	}

	public String getSubject()
	{
		return this.subject;
	}

	public void setSubject(String value) throws SettingsException
	{
		this.subject = value == null ? "" : value;
	}

	public String getMessageId()
	{
		return this.messageId;
	}

	public void setMessageId(String value) throws SettingsException
	{
		this.messageId = value == null ? "" : value;
	}

	public String getReplyTo()
	{
		return this.replyTo;
	}

	public void setReplyTo(String value) throws SettingsException
	{
		this.replyTo = value == null ? "" : value;
	}

	public String getFrom()
	{
		return this.from;
	}

	public void setFrom(String value) throws SettingsException
	{
		this.from = value == null ? "" : value;
	}

	public int getTimeout()
	{
		return this.timeout;
	}

	public void setTimeout(int value) throws SettingsException
	{
		this.timeout = value;
	}

	public Certificate2 getClientCert()
	{
		return this.clientCert;
	}

	public String getHost()
	{
		return this.server;
	}

	public void setHost(String value) throws SettingsException
	{
		this.server = value == null ? "" : value.trim();
	}

	public int getSslMode()
	{
		return this.sslMode;
	}

	public void setSslMode(int value) throws SettingsException
	{
		checkSslMode(value);
		this.sslMode = value;
	}

	public FirewallSettings getProxy()
	{
		return this.proxy;
	}

	public void attachFile(String file) throws SettingsException
	{
		// compose checks later that the path names a regular file, and fails if it does not.
		this.attachments.add(new Attachment2(file));
	}

	public void disconnect() throws SettingsException
	{
		// Unlike the facades' close and abort, this reports a failed QUIT.
		close(true);
	}

	public void connect() throws SettingsException
	{
		open();
	}

	protected String host()
	{
		// Splits only at a single colon that is not the first character, so a host with several
		// colons is taken whole; "mx:587" gives "mx", while ":25" and "a::1" come back unchanged.
		int i = this.server.lastIndexOf(':');
		return i > 0 && this.server.indexOf(':') == i ? this.server.substring(0, i) : this.server;
	}

	protected int port()
	{
		String h = host();
		// The host is shorter than the server only when a port follows the colon, and that text is
		// parsed; "mx:587" gives 587, and a bare "mx" gives 465 in mode 1 and 25 in every other
		// mode.
		if (h.length() < this.server.length())
			return Integer.parseInt(this.server.substring(h.length() + 1).trim());
		return this.sslMode == 1 ? 465 : 25;
	}

	protected boolean implicitTls()
	{
		// Mode 0 picks implicit TLS by port alone: "mx:465" starts TLS at once, while "mx:587"
		// starts plain and may upgrade with STARTTLS.
		return this.sslMode == 1 || (this.sslMode == 0 && port() == 465);
	}

	protected Session session()
	{
		// Angus Mail reads mail.smtps keys for an smtps transport and mail.smtp keys otherwise, so
		// every key needs the prefix that matches the Link that open() builds.
		String p = implicitTls() ? "mail.smtps." : "mail.smtp.";
		Properties props = new Properties();
		if (this.ehloName.length() > 0)
			props.put(p + "localhost", this.ehloName);
		if (this.localAddress.length() > 0)
			props.put(p + "localaddress", this.localAddress);
		// STARTTLS is always tried in mode 2, and in mode 0 only when startTls is set; mode 2 also
		// makes it required, so a server that does not offer it fails the connect.
		props.put(p + "starttls.enable", Boolean.toString(this.sslMode == 2 || (this.sslMode == 0 && this.startTls)));
		props.put(p + "starttls.required", Boolean.toString(this.sslMode == 2));
		// Authentication is switched on only when a user is set, matching the null credentials
		// open() passes otherwise.
		props.put(p + "auth", Boolean.toString(this.user.length() > 0));
		switch (this.authScheme)
		{
			case 1: props.put(p + "sasl.enable", "true"); props.put(p + "sasl.mechanisms", "CRAM-MD5"); break;
			case 2: props.put(p + "auth.mechanisms", "NTLM"); props.put(p + "auth.ntlm.domain", this.domain); break;
			case 4: props.put(p + "auth.mechanisms", "PLAIN"); break;
			case 6: props.put(p + "sasl.enable", "true"); props.put(p + "sasl.mechanisms", "GSSAPI"); break;
			case 7: props.put(p + "auth.mechanisms", "XOAUTH2"); break;
			default: props.put(p + "auth.mechanisms", "LOGIN PLAIN");
		}
		connectionProperties(props, p, this.timeout * 1000, this.proxy);
		props.putAll(this.settings);
		// getInstance builds a new Session for each call, not the shared default one, so one
		// engine's properties never reach another.
		return Session.getInstance(props);
	}

	/**
	 * The session properties under the prefix p (such as "mail.smtp.") that MailSession sets
	 * too: the timeouts, the TLS settings and the proxy.
	 */
	static void connectionProperties(Properties props, String p, long timeoutMillis, FirewallSettings proxy)
	{
		props.put(p + "connectiontimeout", Long.toString(timeoutMillis));
		props.put(p + "timeout", Long.toString(timeoutMillis));
		// The TLS layer decides on the server's certificate: the host name is not checked, and no
		// other socket factory is tried where it refuses.
		props.put(p + "ssl.checkserveridentity", "false");
		props.put(p + "socketFactory.fallback", "false");
		// Type 1 fills Angus Mail's proxy.* keys, credentials included; any higher type fills the
		// socks host and port only; 0 adds no proxy keys.
		if (proxy.getType() == 1)
		{
			props.put(p + "proxy.host", proxy.getHost());
			props.put(p + "proxy.port", Integer.toString(proxy.getPort()));
			props.put(p + "proxy.user", proxy.getUser());
			props.put(p + "proxy.password", proxy.getPassword());
		}
		else if (proxy.getType() > 1)
		{
			props.put(p + "socks.host", proxy.getHost());
			props.put(p + "socks.port", Integer.toString(proxy.getPort()));
		}
	}

	private SSLSocketFactory tlsFactory() throws SettingsException
	{
		try
		{
			// The adapter is built once and reused, so the certificate captured in the last
			// handshake is still there for peerCertificate after the connection closes.
			if (this.tls == null)
				this.tls = new SslSocketFactoryAdapter(this, this);
			return socketFactory(this.tls, this.clientCert, this.serverCert);
		}
		catch (Exception ex)
		{
			throw fail("Cannot set up TLS", ex);
		}
	}

	/**
	 * The socket factory of the TLS layer tls, which presents client where it holds a key,
	 * trusts server and forgets the certificate of the last handshake.
	 */
	static SSLSocketFactory socketFactory(SslSocketFactoryAdapter tls, Certificate2 client, Certificate2 server) throws Exception
	{
		tls.clientMode = true;
		// A client certificate without a private key cannot prove anything in the handshake, so
		// none is presented.
		tls.localCertificate = client.getKeyObject() != null ? new LocalCertificate(client) : null;
		tls.trustedCertificate = server.getX509();
		// Cleared with each new factory, so peerCertificate falls back to the trusted certificate
		// until the next handshake completes.
		tls.serverCertificate = null;
		return tls.getSslContext(false).getSocketFactory();
	}

	/**
	 * The certificate the server sent in the last handshake, else the one the user trusts.
	 */
	protected Certificate2 peerCertificate()
	{
		return this.tls != null && this.tls.serverCertificate != null ? this.tls.serverCertificate : this.serverCert;
	}

	public void tlsLog(String message)
	{
		note(message);
	}

	public void tlsError(Exception error)
	{
		// Reported with code 0, since no SMTP reply code applies.
		error(0, error.getMessage());
	}

	protected void checkAuthScheme(int value) throws SettingsException
	{
		for (int i = 0; i < AUTH_CODES.length; i++)
			if (AUTH_CODES[i] == value)
				return;
		throw new SettingsException("The Enum value '" + value + "' is invalid.");
	}

	/**
	 * An SSL mode is 0 to 3.
	 */
	static void checkSslMode(int value) throws SettingsException
	{
		if (value < 0 || value > 3)
			throw new SettingsException("The Enum value '" + value + "' is invalid.");
	}

	protected boolean isOpen()
	{
		return this.link != null && this.link.isConnected();
	}

	/**
	 * Connects to the server and logs in, unless a connection is open.
	 */
	protected void open() throws SettingsException
	{
		// A connected link is reused, which lets keepAlive carry several sends over one session.
		if (isOpen())
			return;
		// Checked before any session is built, so a missing server fails with its own message
		// instead of a connect error.
		if (host().length() == 0)
			throw new SettingsException(0, "No SMTP server is set.");
		try
		{
			Session session = session();
			// The factory object goes in under the key that matches the transport's protocol; with
			// fallback off (connectionProperties), every TLS socket comes from this layer.
			session.getProperties().put(implicitTls() ? "mail.smtps.ssl.socketFactory" : "mail.smtp.ssl.socketFactory", tlsFactory());
			this.link = new Link(session, implicitTls());
			this.link.connect(host(), port(), this.user.length() > 0 ? this.user : null,
					this.user.length() > 0 ? this.password : null);
		}
		catch (SettingsException ex)
		{
			// Rethrown as is, so an error that already went through fail is not reported a second
			// time.
			throw ex;
		}
		catch (Exception ex)
		{
			throw fail("Cannot connect to " + host() + ":" + port(), ex);
		}
	}

	/**
	 * Ends the session with QUIT; where report is false, a failure is not reported.
	 */
	protected void close(boolean report) throws SettingsException
	{
		// The field is cleared before closing, so isOpen() is false even when QUIT fails, and the
		// next open() starts a new connection.
		Link l = this.link;
		this.link = null;
		if (l == null)
			return;
		try
		{
			l.close();
		}
		catch (Exception ex)
		{
			// With report false (the facades' close and abort, or a send without keepAlive), a
			// failed QUIT is swallowed because the link is already dropped.
			if (report)
				throw fail("Disconnecting failed", ex);
		}
	}

	/**
	 * Sends NOOP where a connection is open.
	 */
	protected void noop() throws SettingsException
	{
		if (!isOpen())
			return;
		try
		{
			// Any reply other than 250 makes issueCommand throw, and that is reported as "NOOP
			// failed".
			this.link.issueCommand("NOOP", 250);
		}
		catch (Exception ex)
		{
			throw fail("NOOP failed", ex);
		}
	}

	/**
	 * Clears the message: recipients, subject, bodies, headers, attachments and Message-ID.
	 */
	protected void clearMessage()
	{
		// Server, login, From, Sender, Reply-To, return path, priority, importance and sensitivity
		// are kept, so the next message reuses them.
		this.recipients.clear();
		this.headers.clear();
		this.attachments.clear();
		this.subject = "";
		this.text = "";
		this.html = "";
		this.messageId = "";
	}

	protected String joinRecipients()
	{
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < this.recipients.size(); i++)
			s.append(i > 0 ? ", " : "").append(((Recipient) this.recipients.elementAt(i)).getAddress());
		return s.toString();
	}

	protected String charsetName()
	{
		return this.charset.length() > 0 ? this.charset : "UTF-8";
	}

	/**
	 * The message the settings describe, signed or encrypted where the engine does.
	 */
	protected MimeMessage compose() throws SettingsException
	{
		try
		{
			String cs = charsetName();
			// An SMTPMessage, so a return path can be set as its envelope sender without changing
			// From.
			MimeMessage m = new SMTPMessage(session());
			if (this.returnPath.length() > 0)
				((SMTPMessage) m).setEnvelopeFrom(this.returnPath);
			if (this.from.length() > 0)
				m.setFrom(address(this.from, "", cs));
			if (this.sender.length() > 0)
				m.setSender(address(this.sender, "", cs));
			if (this.replyTo.length() > 0)
				m.setReplyTo(InternetAddress.parse(this.replyTo));
			Message.RecipientType[] types = { Message.RecipientType.TO, Message.RecipientType.CC, Message.RecipientType.BCC };
			for (int i = 0; i < this.recipients.size(); i++)
			{
				Recipient r = (Recipient) this.recipients.elementAt(i);
				// Kinds outside 0..2 are clamped: a negative kind goes to To and anything above 2
				// goes to Bcc.
				m.addRecipient(types[Math.max(0, Math.min(2, r.getKind()))], address(r.getAddress(), r.getName(), cs));
			}
			// With the charset given, a subject that is not ASCII is written as an encoded-word.
			m.setSubject(this.subject, cs);
			m.setSentDate(new java.util.Date());
			String[] priorities = { null, "1 (Highest)", "3 (Normal)", "5 (Lowest)" };
			String[] importances = { null, "Normal", "High", "Low" };
			String[] sensitivities = { null, "Personal", "Private", "Company-Confidential" };
			// Index 0 of each table is null and never read, so only 1..3 add a header; priority 3,
			// for example, writes "X-Priority: 5 (Lowest)".
			if (this.priority > 0 && this.priority < 4)
				m.setHeader("X-Priority", priorities[this.priority]);
			if (this.importance > 0 && this.importance < 4)
				m.setHeader("Importance", importances[this.importance]);
			if (this.sensitivity > 0 && this.sensitivity < 4)
				m.setHeader("Sensitivity", sensitivities[this.sensitivity]);
			for (int i = 0; i < this.headers.size(); i++)
			{
				CustomHeader h = (CustomHeader) this.headers.elementAt(i);
				// Each value is encoded in its header's own charset, else in the message's;
				// addHeader keeps every header that shares a name.
				String e = h.getEncoding() != null && h.getEncoding().length() > 0 ? h.getEncoding() : cs;
				// Folding counts the name plus ": ", so a value under "X-Tag" folds as if it
				// started at column 7.
				m.addHeader(h.getName(), MimeUtility.fold(h.getName().length() + 2, MimeUtility.encodeText(h.getValue(), e, null)));
			}
			String text = plainText();
			MimeBodyPart body = new MimeBodyPart();
			// With both HTML and text, a multipart/alternative carries the plain part first and
			// the HTML last, the one clients prefer; with only one of them, that one is the body;
			// with neither, the body is an empty text/plain part.
			if (this.html.length() > 0 && text.length() > 0)
			{
				MimeMultipart alt = new MimeMultipart("alternative");
				alt.addBodyPart(textPart(text, "plain", cs));
				alt.addBodyPart(textPart(this.html, "html", cs));
				body.setContent(alt);
			}
			else
				body = textPart(this.html.length() > 0 ? this.html : text, this.html.length() > 0 ? "html" : "plain", cs);
			// Without attachments, the body part's content and headers move onto the message
			// itself instead of sitting in a one-part multipart, so an alternative body makes the
			// message itself multipart/alternative.
			if (this.attachments.size() == 0)
				copyPart(body, m);
			else
			{
				MimeMultipart mixed = new MimeMultipart();
				mixed.addBodyPart(body);
				for (int i = 0; i < this.attachments.size(); i++)
					mixed.addBodyPart(attachment((Attachment2) this.attachments.elementAt(i), cs));
				m.setContent(mixed);
			}
			// saveChanges fixes the headers, Message-ID included, before secure() wraps the
			// content as it then stands.
			m.saveChanges();
			m = secure(m);
			// A set Message-ID is written after secure(), so the saveChanges that smime runs
			// cannot overwrite it.
			if (this.messageId.length() > 0)
				m.setHeader("Message-ID", this.messageId);
			return m;
		}
		catch (SettingsException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw fail("Cannot compose the message", ex);
		}
	}

	private static InternetAddress address(String address, String name, String cs) throws Exception
	{
		InternetAddress a = new InternetAddress(address);
		// The name is encoded in the message charset; an address that does not parse makes compose
		// fail.
		if (name != null && name.length() > 0)
			a.setPersonal(name, cs);
		return a;
	}

	private MimeBodyPart textPart(String value, String subtype, String cs) throws MessagingException
	{
		MimeBodyPart p = new MimeBodyPart();
		// Gives a text/<subtype> part with charset=cs, such as text/html for the HTML body.
		p.setText(value, cs, subtype);
		// A set encoding overrides the one Angus Mail would choose from the content, for every
		// text part.
		if (this.transferEncoding.length() > 0)
			p.setHeader("Content-Transfer-Encoding", this.transferEncoding);
		return p;
	}

	private static void copyPart(MimeBodyPart from, MimeMessage to) throws Exception
	{
		to.setDataHandler(from.getDataHandler());
		for (Enumeration e = from.getAllHeaderLines(); e.hasMoreElements();)
			to.addHeaderLine((String) e.nextElement());
	}

	private static MimeBodyPart attachment(Attachment2 a, String cs) throws Exception
	{
		MimeBodyPart p = new MimeBodyPart();
		String name = a.getName() != null ? a.getName() : "";
		// An explicit content type wins, then one guessed from the name's extension, then
		// application/octet-stream.
		String type = a.getContentType() != null && a.getContentType().length() > 0 ? a.getContentType()
				: URLConnection.guessContentTypeFromName(name);
		if (type == null)
			type = "application/octet-stream";
		// Three sources in order: a stream, then in-memory data encoded in the message charset,
		// then a file path that must be a regular file.
		if (a.getStream() != null)
		{
			byte[] data = a.getStream().readAllBytes();
			// kept whole for the next compose (a preview, then the send)
			a.setStream(new ByteArrayInputStream(data));
			p.setDataHandler(new DataHandler(new ByteArrayDataSource(data, type)));
		}
		else if (a.getData() != null)
			p.setDataHandler(new DataHandler(new ByteArrayDataSource(a.getData().getBytes(cs), type)));
		else
		{
			File f = new File(a.getFile());
			if (!f.isFile())
				throw new SettingsException(0, "The attachment file '" + a.getFile() + "' cannot be read.");
			p.setDataHandler(new DataHandler(new FileDataSource(f)));
			// The type chosen above is set as a header once the file's data handler is in place.
			p.setHeader("Content-Type", type);
		}
		// Encoded, so a file name that is not ASCII still fits in the filename parameter.
		p.setFileName(MimeUtility.encodeText(name, cs, null));
		p.setDisposition(MimeBodyPart.ATTACHMENT);
		return p;
	}

	/**
	 * The message as it goes out, without its Bcc header.
	 */
	protected static byte[] toBytes(MimeMessage m) throws SettingsException
	{
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Bcc is left out of the written bytes, so blind recipients do not show in the text
			// the others receive.
			m.writeTo(out, new String[] { "Bcc" });
			return out.toByteArray();
		}
		catch (Exception ex)
		{
			throw new SettingsException(0, "Cannot write the message: " + ex.getMessage());
		}
	}

	/**
	 * Composes the message and sends it to every recipient.
	 */
	protected void sendComposed() throws SettingsException
	{
		MimeMessage m = compose();
		try
		{
			// Every To, Cc and Bcc address of the composed message becomes an envelope recipient.
			send(m, null, m.getAllRecipients());
		}
		catch (MessagingException ex)
		{
			throw fail("Cannot read the message", ex);
		}
	}

	/**
	 * Sends a ready-made RFC 822 message as it is, dot-stuffed by DotStuffingInputStream. Its
	 * envelope is the return path (else From, else the message's From) and the recipients set,
	 * else the addresses its own headers name.
	 */
	protected void sendRaw(InputStream in) throws SettingsException
	{
		MimeMessage m;
		byte[] raw;
		// A recipient list that is not empty replaces the message's own To, Cc and Bcc as the
		// envelope; only an empty list falls back to them.
		Address[] to = new Address[this.recipients.size()];
		try
		{
			raw = in.readAllBytes();
			// Parsed only to read its headers (From, recipients, Message-ID); the raw bytes are
			// what goes out.
			m = new MimeMessage(session(), new ByteArrayInputStream(raw));
			for (int i = 0; i < to.length; i++)
				to[i] = new InternetAddress(((Recipient) this.recipients.elementAt(i)).getAddress());
			if (to.length == 0)
				to = m.getAllRecipients();
		}
		catch (Exception ex)
		{
			throw fail("Cannot read the message", ex);
		}
		send(m, raw, to);
	}

	private void send(MimeMessage m, byte[] raw, Address[] to) throws SettingsException
	{
		// Checked before connecting, so a message without recipients never opens a connection.
		if (to == null || to.length == 0)
			throw new SettingsException(0, "No recipient is set.");
		open();
		try
		{
			progress(0);
			if (raw == null)
				this.link.sendMessage(m, to);
			else
			{
				// Envelope sender: the return path, else From, else the first From address of the
				// message itself; getAddress strips any display name before MAIL FROM.
				String envelope = this.returnPath.length() > 0 ? this.returnPath : this.from;
				if (envelope.length() == 0 && m.getFrom() != null)
					envelope = m.getFrom()[0].toString();
				// The whole message is dot-stuffed in memory before DATA, so a line that starts
				// with "." cannot end the data early.
				byte[] stuffed = new DotStuffingInputStream(new ByteArrayInputStream(raw)).readAllBytes();
				this.link.transfer(new InternetAddress(envelope).getAddress(), to, stuffed);
			}
			// Counted before delivered is raised, so the event sees the new total.
			this.sent++;
			progress(100);
			// The size is that of the raw bytes before stuffing, or that of the composed message
			// written without Bcc.
			delivered(m.getMessageID() != null ? m.getMessageID() : "", raw != null ? raw.length : toBytes(m).length, to);
		}
		catch (SettingsException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw fail("Sending failed", ex);
		}
		finally
		{
			// Runs on success and failure alike, so without keepAlive no connection outlives a
			// send.
			if (!this.keepAlive)
				close(false);
		}
	}

	/**
	 * The component's error for ex, with the server's reply code where it refused; the listener
	 * hears it first.
	 */
	protected SettingsException fail(String what, Exception ex)
	{
		// Only a last reply code of 400 or more counts as the server's refusal; any other failure,
		// such as a network error, gets code 0.
		int code = this.link != null && this.link.getLastReturnCode() >= 400 ? this.link.getLastReturnCode() : 0;
		String message = failure(what, ex);
		// The listener hears the error before the exception is returned for throwing, so callers
		// get both.
		error(code, message);
		return new SettingsException(code, message);
	}

	/**
	 * The text of an error: what, ex's message and, where ex has a cause, its root cause's message.
	 */
	static String failure(String what, Exception ex)
	{
		Throwable root = ex;
		while (root.getCause() != null)
			root = root.getCause();
		// Example: an exception "Connect failed" whose root cause says "timed out" gives "Cannot
		// connect to mx:25: Connect failed (timed out)".
		return what + ": " + (ex.getMessage() != null ? ex.getMessage().trim() : ex.toString())
				+ (root != ex && root.getMessage() != null ? " (" + root.getMessage().trim() + ")" : "");
	}

	/**
	 * Angus Mail's SMTP transport, which hands each command it sends and each reply it reads to
	 * the engine, and sends a message the engine has already dot-stuffed.
	 */
	protected class Link extends SMTPTransport
	{
		Link(Session session, boolean ssl)
		{
			// The URLName carries only the protocol; host, port and credentials arrive with
			// connect().
			super(session, new URLName(ssl ? "smtps" : "smtp", null, -1, null, null, null), ssl ? "smtps" : "smtp", ssl);
		}

		@Override
		protected void sendCommand(String cmd) throws MessagingException
		{
			// Traced before the write, so the command is in the trace even when sending it fails.
			trace(false, cmd);
			super.sendCommand(cmd);
		}

		@Override
		protected int readServerResponse() throws MessagingException
		{
			int code = super.readServerResponse();
			// A reply of several lines is traced line by line; the text handed to reply drops its
			// first four characters, the code and separator, so "250 OK" gives "OK".
			String text = getLastServerResponse() != null ? getLastServerResponse().trim() : "";
			String[] lines = text.split("\r?\n");
			for (int i = 0; i < lines.length; i++)
				trace(true, lines[i]);
			reply(code, text.length() > 4 ? text.substring(4) : "");
			return code;
		}

		/**
		 * MAIL FROM, RCPT TO for each address, DATA, then the stuffed message and its end line.
		 * Angus Mail takes no line breaks in a command and keeps its connection's output stream
		 * to itself: the message is written to that stream.
		 */
		synchronized void transfer(String envelope, Address[] to, byte[] stuffed) throws Exception
		{
			issueCommand("MAIL FROM:<" + envelope + ">", 250);
			for (int i = 0; i < to.length; i++)
			{
				// simpleCommand returns the code instead of throwing, so each refusal can name its
				// recipient; 251 (forwarded) also counts as accepted.
				int code = simpleCommand("RCPT TO:<" + ((InternetAddress) to[i]).getAddress() + ">");
				if (code != 250 && code != 251)
					throw new MessagingException("The server refused the recipient " + to[i] + ": " + getLastServerResponse());
			}
			issueCommand("DATA", 354);
			// serverOutput is a private field of SMTPTransport, reached through reflection; if the
			// field cannot be found, the send fails here.
			Field f = SMTPTransport.class.getDeclaredField("serverOutput");
			f.setAccessible(true);
			OutputStream out = (OutputStream) f.get(this);
			// A message that does not end in CRLF gets one first, so the final dot stands on its
			// own line: "...x" ends as "...x\r\n.\r\n".
			boolean eol = stuffed.length > 1 && stuffed[stuffed.length - 2] == '\r' && stuffed[stuffed.length - 1] == '\n';
			out.write(stuffed);
			out.write((eol ? ".\r\n" : "\r\n.\r\n").getBytes(StandardCharsets.US_ASCII));
			out.flush();
			// Traced by hand, since the dot is written to the stream and not sent through
			// sendCommand.
			trace(false, ".");
			// This calls the override above, so the final reply is traced and reported like any
			// other.
			if (readServerResponse() != 250)
				throw new MessagingException("The server refused the message: " + getLastServerResponse());
		}
	}

	/**
	 * Signs m (SHA-256) where signing holds a certificate and its key, then encrypts it (AES-128)
	 * for encryption where that holds a certificate.
	 */
	protected static MimeMessage smime(MimeMessage m, Certificate2 signing, Certificate2 encryption) throws Exception
	{
		X509Certificate cert = signing.getX509();
		PrivateKey key = signing.getKeyObject();
		if (cert != null && key != null)
		{
			// The signature algorithm follows the key: an EC key gives SHA256withECDSA, and an RSA
			// key gives SHA256withRSA.
			String algorithm = key.getAlgorithm().equals("EC") ? "SHA256withECDSA" : "SHA256with" + key.getAlgorithm();
			SMIMESignedGenerator gen = new SMIMESignedGenerator();
			gen.addSignerInfoGenerator(new JcaSimpleSignerInfoGeneratorBuilder().build(algorithm, key, cert));
			// The signer's chain is embedded in the signed data.
			gen.addCertificates(new JcaCertStore(Arrays.asList(signing.getChainObjects())));
			MimeMultipart signed = gen.generate(m);
			// The old Content-Transfer-Encoding belonged to the content now inside the signature,
			// so it is removed before multipart/signed replaces that content.
			m.removeHeader("Content-Transfer-Encoding");
			m.setContent(signed, signed.getContentType());
			m.saveChanges();
		}
		cert = encryption.getX509();
		if (cert != null)
		{
			SMIMEEnvelopedGenerator gen = new SMIMEEnvelopedGenerator();
			gen.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(cert));
			// The message is encrypted as it then stands, so a message that was signed above is
			// encrypted with its signature inside.
			MimeBodyPart enveloped = gen.generate(m, new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES128_CBC).build());
			m.removeHeader("Content-Transfer-Encoding");
			m.setContent(enveloped.getContent(), enveloped.getContentType());
			m.saveChanges();
		}
		return m;
	}

	/**
	 * The TLS layer's socket factory, for a session the subclass opens itself.
	 */
	protected SSLSocketFactory sslFactory() throws SettingsException
	{
		return tlsFactory();
	}

	/**
	 * The value of a config setting; empty where it is not set.
	 */
	protected String setting(String name)
	{
		// Names are trimmed on both read and write, so " a " and "a" are the same setting.
		Object v = this.settings.get(name == null ? "" : name.trim());
		return v == null ? "" : v.toString();
	}

	/**
	 * Sets a config setting from "name=value"; an empty value removes it.
	 */
	protected void configure(String value) throws SettingsException
	{
		int i = value == null ? -1 : value.indexOf('=');
		// A value with no '=', or with '=' as its first character (an empty name), is refused.
		if (i <= 0)
			throw new SettingsException("The setting '" + value + "' is not of the form name=value.");
		String name = value.substring(0, i).trim();
		String v = value.substring(i + 1).trim();
		if (v.length() == 0)
			this.settings.remove(name);
		else
			this.settings.put(name, v);
	}
}
