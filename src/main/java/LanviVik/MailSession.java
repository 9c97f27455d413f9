/*
 * Keeps one IMAP connection (Link, a subclass of IMAPProtocol) and its login state, and turns the
 * account's settings into IMAP commands. Every server action goes through protocol(), which ends
 * any IDLE, reconnects where AutoReconnect asks, and logs in; commands then go through run(),
 * which turns a NO or BAD result into a SettingsException. Link routes each command written and
 * each reply read through trace and heard, so the listener sees session lines, results, counts,
 * expunges, flag changes and quotas. The selected folder, its EXISTS count and the last search
 * hits decide which messages fetch, copy and move act on; drop and logout clear that state.
 * Results land in the entries, messages and attachments vectors, which each action clears before
 * filling.
 */
package LanviVik;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Properties;
import java.util.Vector;

import jakarta.mail.Address;
import jakarta.mail.Flags;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MailDateFormat;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeUtility;
import org.eclipse.angus.mail.iap.Argument;
import org.eclipse.angus.mail.iap.ConnectionException;
import org.eclipse.angus.mail.iap.Literal;
import org.eclipse.angus.mail.iap.ProtocolException;
import org.eclipse.angus.mail.iap.Response;
import org.eclipse.angus.mail.imap.protocol.BODY;
import org.eclipse.angus.mail.imap.protocol.ENVELOPE;
import org.eclipse.angus.mail.imap.protocol.FLAGS;
import org.eclipse.angus.mail.imap.protocol.FetchResponse;
import org.eclipse.angus.mail.imap.protocol.IMAPProtocol;
import org.eclipse.angus.mail.imap.protocol.IMAPResponse;
import org.eclipse.angus.mail.imap.protocol.ListInfo;
import org.eclipse.angus.mail.imap.protocol.MailboxInfo;
import org.eclipse.angus.mail.imap.protocol.MessageSet;
import org.eclipse.angus.mail.imap.protocol.RFC822SIZE;
import org.eclipse.angus.mail.imap.protocol.UID;
import org.eclipse.angus.mail.util.MailLogger;

/**
 * The work behind MailAccount: an IMAP4 client on Angus Mail's IMAP protocol layer, with TLS
 * from SslSocketFactoryAdapter.
 * <p>
 * The server is ServerName and PortNumber (0: 993 for implicit TLS, else 143). The SSL modes are
 * 0 automatic (implicit TLS on port 993, else STARTTLS where the server offers it and TlsEnabled
 * allows it), 1 implicit, 2 explicit (STARTTLS required) and 3 none. connect logs in; connectNow
 * only connects; an action that needs the server connects and logs in first.
 * <p>
 * The folder actions act on Mailbox: createFolder, deleteFolder and unsubscribe name it,
 * renameFolder gives the selected folder its name, copyFolder and moveFolder copy or move the
 * current messages there, sendMail appends to it. The current messages are those of the selected
 * folder, or those the last searchMessages found (SearchCriteria, IMAP search keys).
 */
public class MailSession implements SocketOwner
{
	/**
	 * Raised by the owner while it applies its defaults.
	 */
	public boolean applyingDefaults = false;

	/**
	 * The values setAuthType accepts. login maps 1, 2, 4, 5, 6 and 7 to CRAM-MD5, NTLM, PLAIN,
	 * DIGEST-MD5, GSSAPI and OAuth2, and 0 to LOGIN; 3 is rejected.
	 */
	private static final int[] AUTH_CODES = { 0, 1, 2, 4, 5, 6, 7 };

	/**
	 * Receives every notification of this session: status changes, session lines, results, counts,
	 * folder, message and attachment events.
	 */
	private MailAccountApi events;

	private boolean securityFlag = false;

	private int authType = 0;

	private boolean authRequired = false;

	private String userName = "";

	private String password = "";

	/**
	 * The folder selectFolder takes for an empty name, and the one sendMail appends to when
	 * Mailbox is empty.
	 */
	private String inboxName = "Inbox";

	private String charset = "";

	private String keyPassphrase = "";

	private boolean secureLogin = false;

	private String domain = "";

	private String locale = "";

	/**
	 * Read by implicitTls and connectNow; a new value takes effect on the next connection only.
	 */
	private int sslMode = 0;

	private boolean tlsEnabled = true;

	private int retryCount = 0;

	/**
	 * Milliseconds protocol() sleeps between reconnect attempts.
	 */
	private int retryDelay = 1000;

	private boolean autoReconnect = false;

	private String heloName = "";

	private String ehloName = "";

	/**
	 * Passed into the connection properties, and also bounds how long stopIdle waits for the IDLE
	 * thread; 0 there means wait without limit.
	 */
	private long timeoutMillis = 60000;

	private String serverName = "";

	private int portNumber = 0;

	/**
	 * The folder the folder actions name; target() refuses to act while it is empty.
	 */
	private String mailbox = "";

	private String searchCriteria = "ALL";

	private byte[] certificate = null;

	private String localDomain = "";

	private String senderName = "";

	private String publicKeyPath = "";

	/**
	 * 0 fetches whole messages; a positive value makes bodyItem ask for only that many leading
	 * bytes.
	 */
	private long maxMessageSize = 0;

	private boolean compressionEnabled = false;

	private FirewallSettings proxy = new FirewallSettings();

	/**
	 * Filled by listFolders, getFolderList and the raw command methods, each of which clears it
	 * first.
	 */
	private Vector entries = new Vector();

	private Vector customHeaders = new Vector();

	private Vector attachments = new Vector();

	/**
	 * The MessageInfo of each message the last fetchHeaders or fetchMessages read.
	 */
	private Vector messages = new Vector();

	private Vector filters = new Vector();

	private Certificate2 clientKey = new Certificate2();

	private Certificate2 serverKey = new Certificate2();

	/**
	 * Replaced after each connect and each STARTTLS by the certificate the handshake saw.
	 */
	private Certificate2 trustedKey = new Certificate2();

	private OutputStream logStream = null;

	/**
	 * Made on the first connection and reused afterwards; its serverCertificate is where
	 * peerCertificate reads the server's certificate.
	 */
	private SslSocketFactoryAdapter tls = null;

	/**
	 * null means not connected: isConnected, drop and protocol() all go by this field alone.
	 */
	private Link link = null;

	/**
	 * True from a successful login until drop; protocol() and login skip the login while it holds.
	 */
	private boolean loggedIn = false;

	/**
	 * Logged in and not logged out: AutoReconnect connects again where the connection was lost.
	 */
	private boolean wanted = false;

	/**
	 * Set by Link.processGreeting while the connection opens.
	 */
	private String banner = "";

	/**
	 * The selected folder, its message count, and the messages the last search found (null: all).
	 */
	private String selected = null;

	/**
	 * Set by SELECT and by untagged EXISTS, lowered by each EXPUNGE; current() numbers the
	 * folder's messages 1 to this count.
	 */
	private int exists = 0;

	private int[] found = null;

	/**
	 * The thread reading IDLE replies; non-null only while IDLE runs.
	 */
	private Thread idler = null;

	/**
	 * The owner is not kept; only the event sink is.
	 */
	public MailSession(Object owner, MailAccountApi events)
	{
		this.events = events;
	}

	// ---- settings

	public void setSecurityFlag(boolean value) throws SettingsException
	{
		this.securityFlag = value;
	}

	public int getAuthType()
	{
		return this.authType;
	}

	/**
	 * A value not in AUTH_CODES, such as 3, throws and leaves the old type in place.
	 */
	public void setAuthType(int value) throws SettingsException
	{
		for (int i = 0; i < AUTH_CODES.length; i++)
			if (AUTH_CODES[i] == value)
			{
				this.authType = value;
				return;
			}
		throw new SettingsException("The Enum value '" + value + "' is invalid.");
	}

	public boolean isAuthRequired()
	{
		return this.authRequired;
	}

	public void setAuthRequired(boolean value) throws SettingsException
	{
		this.authRequired = value;
	}

	public void setUserName(String value) throws SettingsException
	{
		// text() turns null into "", so the rest of the class never meets a null string setting.
		this.userName = text(value);
	}

	public String getPassword()
	{
		return this.password;
	}

	public void setPassword(String value) throws SettingsException
	{
		this.password = text(value);
	}

	public void setInboxName(String value) throws SettingsException
	{
		this.inboxName = text(value);
	}

	public String getCharset()
	{
		return this.charset;
	}

	public void setCharset(String value) throws SettingsException
	{
		this.charset = text(value);
	}

	public String getKeyPassphrase()
	{
		return this.keyPassphrase;
	}

	public void setKeyPassphrase(String value) throws SettingsException
	{
		this.keyPassphrase = text(value);
	}

	public boolean isSecureLogin()
	{
		return this.secureLogin;
	}

	public void setSecureLogin(boolean value) throws SettingsException
	{
		this.secureLogin = value;
	}

	public String getDomain()
	{
		return this.domain;
	}

	public void setDomain(String value) throws SettingsException
	{
		this.domain = text(value);
	}

	public String getLocale()
	{
		return this.locale;
	}

	public void setLocale(String value) throws SettingsException
	{
		this.locale = text(value);
	}

	public int getSslMode()
	{
		return this.sslMode;
	}

	public void setSslMode(int value) throws SettingsException
	{
		// Checked before it is stored, so where checkSslMode throws the old mode stays.
		MailEngineBase.checkSslMode(value);
		this.sslMode = value;
	}

	public String getSslModeValue()
	{
		return "";
	}

	public boolean isTlsEnabled()
	{
		return this.tlsEnabled;
	}

	public void setTlsEnabled(boolean value) throws SettingsException
	{
		this.tlsEnabled = value;
	}

	public int getRetryCount()
	{
		return this.retryCount;
	}

	public void setRetryCount(int value) throws SettingsException
	{
		this.retryCount = value;
	}

	public int getRetryDelay()
	{
		return this.retryDelay;
	}

	public void setAutoReconnect(boolean value) throws SettingsException
	{
		this.autoReconnect = value;
	}

	public String getHeloName()
	{
		return this.heloName;
	}

	public void setHeloName(String value) throws SettingsException
	{
		this.heloName = text(value);
	}

	public void setEhloName(String value) throws SettingsException
	{
		this.ehloName = text(value);
	}

	public long getTimeoutMillis()
	{
		return this.timeoutMillis;
	}

	public void setTimeoutMillis(long value) throws SettingsException
	{
		this.timeoutMillis = value;
	}

	public FirewallSettings getProxy()
	{
		return this.proxy;
	}

	public boolean isProxyAuthRequired()
	{
		// True only for a proxy user that is neither null nor empty.
		return this.proxy.getUser() != null && this.proxy.getUser().length() > 0;
	}

	public String getServerName()
	{
		return this.serverName;
	}

	public void setServerName(String value) throws SettingsException
	{
		this.serverName = text(value).trim();
	}

	public int getPortNumber()
	{
		return this.portNumber;
	}

	public void setPortNumber(int value) throws SettingsException
	{
		// 0 is allowed and means the default port that port() picks.
		if (value < 0 || value > 65535)
			throw new SettingsException("The port " + value + " is out of range.");
		this.portNumber = value;
	}

	public String getMailbox()
	{
		return this.mailbox;
	}

	public void setMailbox(String value) throws SettingsException
	{
		this.mailbox = text(value);
	}

	public void setSearchCriteria(String value) throws SettingsException
	{
		// A null or blank value becomes "ALL"; any other is trimmed, so "  UNSEEN " is stored as
		// "UNSEEN".
		this.searchCriteria = text(value).trim().length() == 0 ? "ALL" : value.trim();
	}

	public String getEmailAddress()
	{
		return "";
	}

	public String getReplyAddress()
	{
		return "";
	}

	public String getSenderName()
	{
		return this.senderName;
	}

	public void setSenderName(String value) throws SettingsException
	{
		this.senderName = text(value);
	}

	public String getSenderAddress()
	{
		return "";
	}

	public byte[] getCertificate()
	{
		return this.certificate;
	}

	public void setCertificate(byte[] value) throws SettingsException
	{
		this.certificate = value;
	}

	public String getLocalName()
	{
		return "";
	}

	public String getLocalAddress()
	{
		InetSocketAddress a = local();
		// "" while not connected, or where the socket's address is not an InetSocketAddress.
		return a == null ? "" : a.getAddress().getHostAddress();
	}

	public int getLocalPort()
	{
		InetSocketAddress a = local();
		return a == null ? 0 : a.getPort();
	}

	public String getLocalHostName()
	{
		try
		{
			// The name of this machine; a lookup failure (an IOException) gives "".
			return InetAddress.getLocalHost().getHostName();
		}
		catch (IOException ex)
		{
			return "";
		}
	}

	public String getLocalDomain()
	{
		return this.localDomain;
	}

	public void setLocalDomain(String value) throws SettingsException
	{
		this.localDomain = text(value);
	}

	public String getLocalRealm()
	{
		return "";
	}

	public String getLocalPrefix()
	{
		return "";
	}

	/**
	 * Where fetchBody saves the attachments it reads.
	 */
	public String getTempDirectory()
	{
		return System.getProperty("java.io.tmpdir");
	}

	public String getTempPrefix()
	{
		return "imap";
	}

	public String getPrivateKeyPath()
	{
		return "";
	}

	public String getPublicKeyPath()
	{
		return this.publicKeyPath;
	}

	public void setPublicKeyPath(String value) throws SettingsException
	{
		this.publicKeyPath = text(value);
	}

	/**
	 * The bytes of the attachments the last fetchBody read.
	 */
	public long getCacheSize()
	{
		long n = 0;
		// Sums the sizes in the attachment list; for example attachments of 1000 and 250 bytes
		// give 1250.
		for (int i = 0; i < this.attachments.size(); i++)
			n += ((Attachment) this.attachments.elementAt(i)).getSize();
		return n;
	}

	public String getSignature()
	{
		return "";
	}

	public boolean isConnected()
	{
		// True as soon as the connection is open, logged in or not.
		return this.link != null;
	}

	public long getMaxMessageSize()
	{
		return this.maxMessageSize;
	}

	public void setMaxMessageSize(long value) throws SettingsException
	{
		this.maxMessageSize = value;
	}

	public boolean isCompressionEnabled()
	{
		return this.compressionEnabled;
	}

	public void setCompressionEnabled(boolean value) throws SettingsException
	{
		this.compressionEnabled = value;
	}

	/**
	 * The server's greeting.
	 */
	public String getBannerText()
	{
		return this.banner;
	}

	public void setLogStream(OutputStream value) throws SettingsException
	{
		this.logStream = value;
	}

	public Vector getEntries()
	{
		return this.entries;
	}

	public Vector getCustomHeaders()
	{
		return this.customHeaders;
	}

	public Vector getAttachments()
	{
		return this.attachments;
	}

	public Vector getMessages()
	{
		return this.messages;
	}

	public Vector getFilters()
	{
		return this.filters;
	}

	/**
	 * The certificate the client presents, where it holds a key.
	 */
	public Certificate2 getClientKey()
	{
		return this.clientKey;
	}

	public void setClientKey(Certificate2 value) throws SettingsException
	{
		this.clientKey = value;
	}

	/**
	 * The server certificate the user trusts.
	 */
	public Certificate2 getServerKey()
	{
		return this.serverKey;
	}

	public void setServerKey(Certificate2 value) throws SettingsException
	{
		this.serverKey = value;
	}

	/**
	 * The certificate the server sent in the last TLS handshake.
	 */
	public Certificate2 getTrustedKey()
	{
		return this.trustedKey;
	}

	// ---- connection

	/**
	 * Connects and logs in, through the proxy settings of getProxy; the request is not read.
	 */
	public void connect(FirewallSettings request) throws SettingsException
	{
		login();
	}

	/**
	 * Connects (and starts TLS where the SSL mode asks) without logging in.
	 */
	public void connectNow() throws SettingsException
	{
		// Already connected: nothing to do, so login and protocol() can call this on every action.
		if (this.link != null)
			return;
		if (this.serverName.length() == 0)
			throw new SettingsException(0, "No IMAP server is set.");
		// The TLS choice decides both the property prefix (mail.imaps. or mail.imap.) and whether
		// Link starts TLS as it connects.
		boolean implicit = implicitTls();
		String name = implicit ? "imaps" : "imap";
		// For example SSL mode 1 with port 0 gives 993, while mode 0 with port 0 gives 143, since
		// implicitTls needs port 993 in mode 0.
		int port = port();
		try
		{
			Properties props = new Properties();
			String p = "mail." + name + ".";
			// The same factory serves implicit TLS and STARTTLS, so both present the client key
			// and check against the server key.
			props.put(p + "ssl.socketFactory", tlsFactory());
			props.put(p + "auth.ntlm.domain", this.domain);
			MailEngineBase.connectionProperties(props, p, this.timeoutMillis, this.proxy);
			// The Link constructor connects and reads the greeting, which sets banner before the
			// Connected event carries it.
			this.link = new Link(name, port, props, implicit);
			// Keeps the certificate of an implicit TLS handshake; on a plain connection the
			// previous value stays.
			this.trustedKey = peerCertificate();
			this.events.notifyStatus("Connected", 0, this.banner);
			// STARTTLS is tried always in mode 2, in mode 0 only while TlsEnabled holds, and never
			// in mode 3 or over implicit TLS.
			if (!implicit && this.sslMode != 3 && (this.sslMode == 2 || this.tlsEnabled))
			{
				// Mode 2 without the STARTTLS capability throws; mode 0 then stays on the plain
				// connection.
				if (this.link.hasCapability("STARTTLS"))
					startTls();
				else if (this.sslMode == 2)
					throw new SettingsException(0, "The server does not offer STARTTLS.");
			}
		}
		catch (SettingsException ex)
		{
			// close() logs out and drops the link, so a connection that fails its TLS step is not
			// left open.
			close();
			throw ex;
		}
		catch (Exception ex)
		{
			// Here the link never finished opening, so it is forgotten without LOGOUT; trustedKey
			// still takes whatever certificate the handshake saw.
			this.link = null;
			this.trustedKey = peerCertificate();
			throw fail("Cannot connect to " + this.serverName + ":" + port, ex);
		}
	}

	/**
	 * Logs in with the user name and password by the auth type, connecting first.
	 */
	public void login() throws SettingsException
	{
		// Opens the connection where none is open; a session already logged in returns at once.
		connectNow();
		if (this.loggedIn)
			return;
		// Only LOGIN (0) and PLAIN (4) send the password as it is, so only they are refused on a
		// connection without TLS when SecureLogin is set.
		if (this.secureLogin && !this.link.isSSL() && (this.authType == 0 || this.authType == 4))
			throw new SettingsException(0, "A secure login needs TLS; the connection is not protected.");
		try
		{
			// Each SASL case names one mechanism, so no other mechanism is tried when the server
			// refuses it.
			switch (this.authType)
			{
				case 1: this.link.sasllogin(new String[] { "CRAM-MD5" }, null, null, this.userName, this.password); break;
				case 2: this.link.authntlm(null, this.userName, this.password); break;
				case 4: this.link.authplain(null, this.userName, this.password); break;
				case 5: this.link.sasllogin(new String[] { "DIGEST-MD5" }, null, null, this.userName, this.password); break;
				case 6: this.link.sasllogin(new String[] { "GSSAPI" }, null, null, this.userName, this.password); break;
				case 7: this.link.authoauth2(this.userName, this.password); break;
				default: this.link.login(this.userName, this.password);
			}
			// Both flags are raised only after the server accepts the login; wanted then lets
			// protocol() reconnect a lost connection.
			this.loggedIn = true;
			this.wanted = true;
			// Compression starts after login and only where the server offers COMPRESS=DEFLATE;
			// otherwise the setting is ignored for this connection.
			if (this.compressionEnabled && this.link.hasCapability("COMPRESS=DEFLATE"))
				this.link.compress();
		}
		catch (Exception ex)
		{
			// fail drops the link only on a ConnectionException, so a refused password leaves the
			// connection open for another attempt.
			throw fail("Login failed", ex);
		}
	}

	/**
	 * LOGOUT; the server then closes the connection.
	 */
	public void logout() throws SettingsException
	{
		// IDLE must end before LOGOUT can be sent on the same connection.
		stopIdle();
		Link l = this.link;
		// wanted is cleared first, so a connection lost during LOGOUT is not reconnected.
		this.wanted = false;
		this.selected = null;
		if (l == null)
			return;
		try
		{
			l.logout();
		}
		catch (Exception ex)
		{
			throw fail("Logout failed", ex);
		}
		finally
		{
			// drop runs only if fail has not already dropped this link, so Disconnected is
			// reported once.
			if (this.link == l)
				drop();
		}
	}

	/**
	 * Logs out where logged in, and closes the connection.
	 */
	public void disconnect() throws SettingsException
	{
		logout();
	}

	public void quit() throws SettingsException
	{
		logout();
	}

	/**
	 * Closes the connection; a failure is not reported.
	 */
	public void close() throws SettingsException
	{
		// logout always ends by dropping the link, so only its error report is lost here.
		try
		{
			logout();
		}
		catch (SettingsException ex)
		{
		}
	}

	/**
	 * Closes the connection, connects and logs in again, and selects the folder that was selected.
	 */
	public void reconnect() throws SettingsException
	{
		// The folder is saved first because close clears the selection.
		String folder = this.selected;
		close();
		login();
		if (folder != null)
			selectFolder(folder);
	}

	public void noop() throws SettingsException
	{
		try
		{
			// protocol() may reconnect first; untagged updates that arrive with the reply reach
			// heard like any other.
			protocol().noop();
		}
		catch (ProtocolException ex)
		{
			throw fail("NOOP failed", ex);
		}
	}

	/**
	 * STARTTLS on the open connection.
	 */
	public void startTls() throws SettingsException
	{
		// Does nothing while not connected or where the link already runs TLS.
		if (this.link == null || this.link.isSSL())
			return;
		try
		{
			this.link.startTLS();
			// The certificate of the STARTTLS handshake replaces the one from before.
			this.trustedKey = peerCertificate();
			this.events.notifyStatus("TLS", 0, "The connection is protected by TLS.");
		}
		catch (Exception ex)
		{
			throw fail("STARTTLS failed", ex);
		}
	}

	/**
	 * Turns compression (COMPRESS=DEFLATE) on; where logged in, at once.
	 */
	public void enableFeature() throws SettingsException
	{
		this.compressionEnabled = true;
		// While not logged in, only the flag changes; login then compresses where the server
		// allows it.
		if (this.loggedIn && this.link.hasCapability("COMPRESS=DEFLATE"))
			try
			{
				protocol().compress();
			}
			catch (ProtocolException ex)
			{
				throw fail("COMPRESS failed", ex);
			}
	}

	/**
	 * Turns compression off for the next connections.
	 */
	public void disableFeature() throws SettingsException
	{
		this.compressionEnabled = false;
	}

	// ---- folders

	/**
	 * SELECT; an empty name selects InboxName. The folder's messages become the current ones.
	 */
	public void selectFolder(String name) throws SettingsException
	{
		// null and "" both select InboxName.
		String folder = name == null || name.length() == 0 ? this.inboxName : name;
		try
		{
			MailboxInfo info = protocol().select(folder);
			this.selected = folder;
			// The count comes from SELECT, and clearing found makes the whole folder current
			// again.
			this.exists = info.total;
			this.found = null;
		}
		catch (ProtocolException ex)
		{
			// A failed SELECT leaves the server with no folder selected, so the session forgets
			// its selection too.
			this.selected = null;
			throw fail("Cannot select " + folder, ex);
		}
	}

	public void createFolder() throws SettingsException
	{
		try
		{
			protocol().create(target());
		}
		catch (ProtocolException ex)
		{
			throw fail("Cannot create " + this.mailbox, ex);
		}
	}

	public void deleteFolder() throws SettingsException
	{
		try
		{
			protocol().delete(target());
		}
		catch (ProtocolException ex)
		{
			throw fail("Cannot delete " + this.mailbox, ex);
		}
	}

	/**
	 * Gives the selected folder the name Mailbox.
	 */
	public void renameFolder() throws SettingsException
	{
		// Throws where no folder is selected, before any command goes out.
		String from = selectedFolder();
		try
		{
			protocol().rename(from, target());
			// The selection follows the new name, so current() and reconnect keep working on the
			// renamed folder.
			this.selected = this.mailbox;
		}
		catch (ProtocolException ex)
		{
			throw fail("Cannot rename " + from, ex);
		}
	}

	/**
	 * Copies the current messages to Mailbox.
	 */
	public void copyFolder() throws SettingsException
	{
		MessageSet[] set = current();
		// With no current messages no COPY is sent.
		if (set.length > 0)
			try
			{
				protocol().copy(set, target());
			}
			catch (ProtocolException ex)
			{
				throw fail("Cannot copy to " + this.mailbox, ex);
			}
	}

	/**
	 * Moves the current messages to Mailbox.
	 */
	public void moveFolder() throws SettingsException
	{
		MessageSet[] set = current();
		if (set.length > 0)
			try
			{
				protocol().move(set, target());
				// The moved messages leave the folder and the numbers of the rest change, so the
				// search hits are dropped.
				this.found = null;
			}
			catch (ProtocolException ex)
			{
				throw fail("Cannot move to " + this.mailbox, ex);
			}
	}

	/**
	 * LIST of every folder: each is an entry (name, hierarchy delimiter, attributes) and an info
	 * event.
	 */
	public void listFolders() throws SettingsException
	{
		// "*" matches folders at every level of the hierarchy.
		listed(list("*"));
	}

	/**
	 * LSUB: the folders subscribed to, as listFolders tells them.
	 */
	public void getFolderList() throws SettingsException
	{
		try
		{
			// Reported as listFolders reports, into the same entries.
			listed(protocol().lsub("", "*"));
		}
		catch (ProtocolException ex)
		{
			throw fail("LSUB failed", ex);
		}
	}

	public void subscribe(String name) throws SettingsException
	{
		try
		{
			protocol().subscribe(name);
		}
		catch (ProtocolException ex)
		{
			throw fail("Cannot subscribe to " + name, ex);
		}
	}

	/**
	 * Ends the subscription to Mailbox.
	 */
	public void unsubscribe() throws SettingsException
	{
		try
		{
			protocol().unsubscribe(target());
		}
		catch (ProtocolException ex)
		{
			throw fail("Cannot unsubscribe from " + this.mailbox, ex);
		}
	}

	/**
	 * A folder path written with "/" in the server's hierarchy delimiter.
	 */
	public String resolvePath(String path) throws SettingsException
	{
		// LIST with an empty pattern returns the root with the server's delimiter; where the
		// server gives none, "/" stays. For example delimiter '.' turns "Work/2024" into
		// "Work.2024".
		ListInfo[] root = list("");
		char d = root != null && root.length > 0 && root[0].separator != '\0' ? root[0].separator : '/';
		return text(path).replace('/', d);
	}

	// ---- messages

	/**
	 * Flags the messages id names (a number, a range "1:3" or a list "1,3") \Seen.
	 */
	public void markMessage(String id) throws SettingsException
	{
		// store checks id and needs a selected folder.
		store(id, "\\Seen");
	}

	/**
	 * Flags the messages id names \Deleted; expunge removes them.
	 */
	public void deleteMessage(String id) throws SettingsException
	{
		store(id, "\\Deleted");
	}

	public void expunge() throws SettingsException
	{
		try
		{
			protocol().expunge();
			// EXPUNGE renumbers the messages, so the search hits no longer name the same messages.
			this.found = null;
		}
		catch (ProtocolException ex)
		{
			throw fail("EXPUNGE failed", ex);
		}
	}

	/**
	 * SEARCH by SearchCriteria (in Charset where one is set) in the selected folder: the messages
	 * found become the current ones.
	 */
	public void searchMessages() throws SettingsException
	{
		// Throws where no folder is selected.
		selectedFolder();
		String criteria = this.searchCriteria;
		// The criteria must be one non-blank line, so they cannot carry a second command.
		checkLine(criteria);
		// For example charset "UTF-8" and criteria "UNSEEN" give "SEARCH CHARSET UTF-8 UNSEEN".
		String command = "SEARCH " + (this.charset.length() > 0 ? "CHARSET " + this.charset + " " : "") + criteria;
		Response[] r = run(command, null);
		Vector hits = new Vector();
		for (int i = 0; i < r.length; i++)
		{
			// Reads numbers from each untagged SEARCH reply until readNumber gives -1; several
			// SEARCH lines are merged into one list.
			if (r[i] instanceof IMAPResponse && ((IMAPResponse) r[i]).keyEquals("SEARCH"))
				for (int n = r[i].readNumber(); n != -1; n = r[i].readNumber())
					hits.add(Integer.valueOf(n));
		}
		// An empty result is kept as an empty array rather than null, so current() does not fall
		// back to the whole folder.
		this.found = new int[hits.size()];
		for (int i = 0; i < this.found.length; i++)
		{
			this.found[i] = ((Integer) hits.elementAt(i)).intValue();
			// One event per hit, with the criteria that found it.
			this.events.notifyMessageAlt(String.valueOf(this.found[i]), "", criteria);
		}
	}

	/**
	 * The envelope, flags and size of each current message: the message list, and a details event
	 * for each.
	 */
	public void fetchHeaders() throws SettingsException
	{
		// The list is cleared first, so it ends empty where there are no current messages.
		this.messages.clear();
		// fetch keeps only the replies that carry an envelope, so info() can always read one.
		Vector r = fetch("(UID FLAGS ENVELOPE RFC822.SIZE)");
		for (int i = 0; i < r.size(); i++)
		{
			FetchResponse f = (FetchResponse) r.elementAt(i);
			MessageInfo m = info(f);
			this.messages.add(m);
			// One details event per message, in the order the server returned them.
			this.events.notifyMessageDetails(m.getId(), flags(f), m.getFrom(), m.getTo(), m.getSubject(), m.getSize());
		}
	}

	/**
	 * Each current message whole (at most MaxMessageSize bytes where set): the message list, and
	 * a full message event with its source.
	 */
	public void fetchMessages() throws SettingsException
	{
		this.messages.clear();
		// BODY.PEEK reads the message without setting \Seen on the server.
		Vector r = fetch("(UID FLAGS ENVELOPE RFC822.SIZE " + bodyItem() + ")");
		for (int i = 0; i < r.size(); i++)
		{
			FetchResponse f = (FetchResponse) r.elementAt(i);
			MessageInfo m = info(f);
			this.messages.add(m);
			// ISO-8859-1 maps each byte to one char, so the raw source reaches the event byte for
			// byte.
			full(f, m, new String(body(f), StandardCharsets.ISO_8859_1));
		}
	}

	/**
	 * The text and the attachments of each current message: a full message event with its text,
	 * and for each attachment an entry in the attachment list (saved under TempDirectory) and an
	 * attachment event.
	 */
	public void fetchBody() throws SettingsException
	{
		// Only the attachment list is cleared; the message list keeps the last fetch.
		this.attachments.clear();
		Vector r = fetch("(UID FLAGS ENVELOPE RFC822.SIZE " + bodyItem() + ")");
		for (int i = 0; i < r.size(); i++)
		{
			FetchResponse f = (FetchResponse) r.elementAt(i);
			try
			{
				// Parses the fetched source in a bare Session; where MaxMessageSize has cut the
				// message, only the bytes fetched are parsed.
				MimeMessage m = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(body(f)));
				Vector found = new Vector();
				String text = walk(m, found);
				full(f, info(f), text == null ? "" : text);
				// Attachments are saved after the message's full event; last is true only for the
				// final attachment of each message.
				for (int k = 0; k < found.size(); k++)
					attach((Part) found.elementAt(k), k == found.size() - 1);
			}
			catch (SettingsException ex)
			{
				// A SettingsException passes through as it is; any other failure of parsing or
				// saving becomes one naming the message number.
				throw ex;
			}
			catch (Exception ex)
			{
				throw fail("Cannot read message " + f.getNumber(), ex);
			}
		}
	}

	/**
	 * Appends to Mailbox (else InboxName) a message made of the custom headers, with no body.
	 */
	public void sendMail() throws SettingsException
	{
		// The message is the custom headers alone, each value RFC 2047 encoded in Charset (else
		// UTF-8).
		StringBuffer s = new StringBuffer();
		try
		{
			for (int i = 0; i < this.customHeaders.size(); i++)
			{
				Header h = (Header) this.customHeaders.elementAt(i);
				// Folding starts after the name and ": ", so for "Subject" the first line of the
				// value begins at column 9.
				s.append(h.getName()).append(": ").append(MimeUtility.fold(h.getName().length() + 2,
						MimeUtility.encodeText(text(h.getValue()), charsetName(), null))).append("\r\n");
			}
		}
		catch (IOException ex)
		{
			throw new SettingsException(0, "Cannot encode a header: " + ex.getMessage());
		}
		// The final CRLF ends the header block, leaving the body empty.
		final byte[] data = s.append("\r\n").toString().getBytes(StandardCharsets.UTF_8);
		String folder = this.mailbox.length() > 0 ? this.mailbox : this.inboxName;
		try
		{
			// No flags and no date are given; the literal hands over the prepared bytes with their
			// exact length.
			protocol().append(folder, null, null, new Literal()
			{
				public int size()
				{
					return data.length;
				}

				public void writeTo(OutputStream out) throws IOException
				{
					out.write(data);
				}
			});
		}
		catch (ProtocolException ex)
		{
			throw fail("Cannot append to " + folder, ex);
		}
	}

	// ---- raw protocol

	/**
	 * Sends a command line as it is; its untagged replies become the entries.
	 */
	public void sendRawCommand(String command) throws SettingsException
	{
		// The command must be one non-blank line.
		checkLine(command);
		// run throws on NO or BAD, so the entries are replaced only after a command succeeds.
		raw(run(command, null));
	}

	/**
	 * Sends command with data as its last argument, a literal (in Charset, else UTF-8): for
	 * example "APPEND Drafts" and a message. Its untagged replies become the entries.
	 */
	public void sendCommand(String command, String data) throws SettingsException
	{
		checkLine(command);
		try
		{
			// The data goes as a literal, so it may hold line breaks and any bytes of its charset.
			raw(run(command, new Argument().writeBytes(text(data).getBytes(charsetName()))));
		}
		catch (IOException ex)
		{
			throw new SettingsException(0, "Cannot encode the data: " + ex.getMessage());
		}
	}

	/**
	 * Decodes RFC 2047 encoded words.
	 */
	public String decodeText(String value) throws SettingsException
	{
		try
		{
			// null decodes to "".
			return MimeUtility.decodeText(text(value));
		}
		catch (IOException ex)
		{
			throw new SettingsException(0, "Cannot decode the text: " + ex.getMessage());
		}
	}

	// ---- IDLE

	/**
	 * IDLE: until stopIdle (or the next action), a thread hears what the server reports, such as
	 * a message delivered (a count event).
	 */
	public void startIdle() throws SettingsException
	{
		// protocol() connects, logs in and ends any earlier IDLE before a new one starts.
		final IMAPProtocol p = protocol();
		if (this.idler != null)
			return;
		try
		{
			// Sends IDLE; the replies that follow are read on the thread below.
			p.idleStart();
		}
		catch (ProtocolException ex)
		{
			throw fail("IDLE failed", ex);
		}
		this.idler = new Thread("IMAP IDLE")
		{
			public void run()
			{
				try
				{
					// Each reply passes through Link.readResponse and so through heard, which
					// reports EXISTS as a count; the loop ends where processIdleResponse returns
					// false or no reply comes.
					for (Response r = p.readIdleResponse(); r != null && p.processIdleResponse(r); r = p.readIdleResponse())
						;
				}
				catch (ProtocolException ex)
				{
					// No caller waits on this thread, so its error becomes a warning.
					events.notifyWarning("IDLE ended: " + ex.getMessage());
				}
			}
		};
		// A daemon thread does not keep the program running.
		this.idler.setDaemon(true);
		this.idler.start();
	}

	public void stopIdle() throws SettingsException
	{
		Thread t = this.idler;
		if (t == null)
			return;
		// Cleared first, so a second call returns at once.
		this.idler = null;
		// idleAbort sends DONE (traced by Link); the reader thread then ends as the server's
		// tagged reply arrives.
		if (this.link != null)
			this.link.idleAbort();
		try
		{
			// TimeoutMillis bounds the wait; 0 or less waits until the thread ends.
			t.join(this.timeoutMillis > 0 ? this.timeoutMillis : 0);
		}
		catch (InterruptedException ex)
		{
			// Restores the interrupt so the caller still sees it.
			Thread.currentThread().interrupt();
		}
	}

	// ---- helpers

	private static String text(String value)
	{
		return value == null ? "" : value;
	}

	private String charsetName()
	{
		return this.charset.length() > 0 ? this.charset : "UTF-8";
	}

	private boolean implicitTls()
	{
		// For example mode 0 with port 993 gives true, mode 0 with port 0 gives false, and mode 1
		// gives true on any port.
		return this.sslMode == 1 || (this.sslMode == 0 && this.portNumber == 993);
	}

	private int port()
	{
		// An explicit port always wins; 0 picks 993 or 143 by the TLS choice.
		return this.portNumber > 0 ? this.portNumber : implicitTls() ? 993 : 143;
	}

	private InetSocketAddress local()
	{
		return this.link != null && this.link.getLocalSocketAddress() instanceof InetSocketAddress
				? (InetSocketAddress) this.link.getLocalSocketAddress() : null;
	}

	/**
	 * The open, logged-in connection, out of IDLE. Where AutoReconnect is on and the connection
	 * was lost, it connects again (RetryCount attempts, RetryDelay ms apart).
	 */
	private IMAPProtocol protocol() throws SettingsException
	{
		// No command can go out during IDLE, so every action ends it first.
		stopIdle();
		// Reconnects only where the link was lost after a login that logout has not undone, and
		// AutoReconnect is on.
		if (this.link == null && this.wanted && this.autoReconnect)
		{
			String folder = this.selected;
			// Counts attempts from 1; for example RetryCount 3 makes up to three attempts with
			// RetryDelay between them, and RetryCount 0 makes one.
			for (int i = 1; this.link == null || !this.loggedIn; i++)
			{
				try
				{
					// The folder selected before the loss is selected again.
					login();
					if (folder != null)
						selectFolder(folder);
				}
				catch (SettingsException ex)
				{
					// close clears wanted and the selection, which is why the folder was saved
					// before the loop.
					close();
					if (i >= Math.max(1, this.retryCount))
						throw ex;
					try
					{
						Thread.sleep(this.retryDelay);
					}
					catch (InterruptedException ie)
					{
						// An interrupted wait gives up and throws the last login error.
						throw ex;
					}
				}
			}
		}
		// A new connection has no folder selected, so a stale selection is dropped.
		if (this.link == null)
			this.selected = null;
		// Does nothing where already logged in; otherwise connects and logs in.
		login();
		return this.link;
	}

	/**
	 * Forgets the connection.
	 */
	private void drop()
	{
		// Clears the connection state without sending anything to the server.
		this.link = null;
		this.loggedIn = false;
		this.found = null;
		this.events.notifyStatus("Disconnected", 0, "");
	}

	private String target() throws SettingsException
	{
		// The folder actions need a Mailbox name.
		if (this.mailbox.length() == 0)
			throw new SettingsException(0, "No mailbox is set.");
		return this.mailbox;
	}

	private String selectedFolder() throws SettingsException
	{
		if (this.selected == null)
			throw new SettingsException(0, "No folder is selected.");
		return this.selected;
	}

	private static void checkLine(String command) throws SettingsException
	{
		// null, blank, or any CR or LF is refused.
		if (command == null || command.trim().length() == 0 || command.indexOf('\r') >= 0 || command.indexOf('\n') >= 0)
			throw new SettingsException(0, "A command is one line of text.");
	}

	/**
	 * The current messages: those of the last search, else all of the selected folder.
	 */
	private MessageSet[] current() throws SettingsException
	{
		selectedFolder();
		// The search hits win until SELECT, MOVE, EXPUNGE or drop clears them.
		if (this.found != null)
			return MessageSet.createMessageSets(this.found);
		// For example 5 messages give the set 1:5; an empty folder gives no sets.
		return this.exists > 0 ? new MessageSet[] { new MessageSet(1, this.exists) } : new MessageSet[0];
	}

	/**
	 * FETCH items of the current messages: the replies that carry an envelope.
	 */
	private Vector fetch(String items) throws SettingsException
	{
		Vector replies = new Vector();
		MessageSet[] set = current();
		// With no messages no FETCH is sent and the result is empty.
		Response[] r = set.length == 0 ? new Response[0] : run("FETCH " + MessageSet.toString(set) + " " + items, null);
		// Only replies with an envelope are kept; flag-only FETCH replies are reported by heard
		// instead.
		for (int i = 0; i < r.length; i++)
			if (r[i] instanceof FetchResponse && ((FetchResponse) r[i]).getItem(ENVELOPE.class) != null)
				replies.add(r[i]);
		return replies;
	}

	/**
	 * LIST of the folders pattern names, from the root.
	 */
	private ListInfo[] list(String pattern) throws SettingsException
	{
		try
		{
			return protocol().list("", pattern);
		}
		catch (ProtocolException ex)
		{
			throw fail("LIST failed", ex);
		}
	}

	private String bodyItem()
	{
		// For example MaxMessageSize 50000 gives "BODY.PEEK[]<0.50000>"; larger values are capped
		// at Integer.MAX_VALUE.
		return "BODY.PEEK[]" + (this.maxMessageSize > 0 ? "<0." + Math.min(this.maxMessageSize, Integer.MAX_VALUE) + ">" : "");
	}

	private void store(String id, String flag) throws SettingsException
	{
		// Accepts numbers or * joined by : or , such as "1:3,7"; "1 3" or "" is refused.
		if (id == null || !id.matches("[0-9*]+([:,][0-9*]+)*"))
			throw new SettingsException(0, "The message identifier '" + id + "' is not a message number, range or list.");
		selectedFolder();
		// +FLAGS adds the flag and keeps the others, for example "STORE 2 +FLAGS (\Seen)".
		run("STORE " + id + " +FLAGS (" + flag + ")", null);
	}

	/**
	 * Runs a command; a NO or BAD reply is thrown with the server's text.
	 */
	private Response[] run(String command, Argument args) throws SettingsException
	{
		IMAPProtocol p = protocol();
		// The last reply is the tagged result; Link has already passed each reply to heard.
		Response[] r = p.command(command, args);
		try
		{
			p.handleResult(r[r.length - 1]);
		}
		catch (ProtocolException ex)
		{
			// The command's first word names the failure, as in "SEARCH failed".
			throw fail(command.split(" ")[0] + " failed", ex);
		}
		return r;
	}

	private void raw(Response[] r)
	{
		this.entries.clear();
		// The last reply is the tagged result and is left out.
		for (int i = 0; i < r.length - 1; i++)
		{
			// Only untagged replies become entries.
			if (!r[i].isUnTagged())
				continue;
			// Drops the leading "* "; for example "* CAPABILITY IMAP4rev1 IDLE" gives name
			// "CAPABILITY" and value "IMAP4rev1 IDLE".
			String line = firstLine(r[i]).substring(2);
			int sp = line.indexOf(' ');
			this.entries.add(new NamedEntry(sp > 0 ? line.substring(0, sp) : line, sp > 0 ? line.substring(sp + 1) : "", "*"));
		}
	}

	private void listed(ListInfo[] list)
	{
		this.entries.clear();
		for (int i = 0; list != null && i < list.length; i++)
		{
			StringBuffer attrs = new StringBuffer();
			// The attributes are joined with spaces, as in "\HasNoChildren \Marked".
			for (int k = 0; list[i].attrs != null && k < list[i].attrs.length; k++)
				attrs.append(k > 0 ? " " : "").append(list[i].attrs[k]);
			// A folder without a delimiter ('\0') gets "".
			this.entries.add(new NamedEntry(list[i].name, list[i].separator == '\0' ? "" : String.valueOf(list[i].separator), attrs.toString()));
			// The info event carries the folder's index in the list and its name.
			this.events.notifyInfo(i, list[i].name);
		}
	}

	private static String addresses(InternetAddress[] a)
	{
		StringBuffer s = new StringBuffer();
		// Joined with ", " in Unicode form; no addresses give "".
		for (int i = 0; a != null && i < a.length; i++)
			s.append(i > 0 ? ", " : "").append(a[i].toUnicodeString());
		return s.toString();
	}

	private static MessageInfo info(FetchResponse f)
	{
		// The envelope is never null here, because fetch keeps only replies that have one.
		ENVELOPE e = f.getItem(ENVELOPE.class);
		RFC822SIZE size = f.getItem(RFC822SIZE.class);
		String subject = "";
		try
		{
			// The subject is unfolded, then its encoded words are decoded; where decoding fails
			// the raw subject stays.
			subject = e.subject == null ? "" : MimeUtility.decodeText(MimeUtility.unfold(e.subject));
		}
		catch (IOException ex)
		{
			subject = e.subject;
		}
		// The date is written in RFC 822 form, and the size is 0 where the reply has none.
		return new MessageInfo(String.valueOf(f.getNumber()), subject, e.date == null ? "" : new MailDateFormat().format(e.date),
				addresses(e.from), addresses(e.to), addresses(e.cc), addresses(e.bcc), addresses(e.replyTo),
				size == null ? 0 : size.size);
	}

	private static String flags(FetchResponse f)
	{
		FLAGS flags = f.getItem(FLAGS.class);
		return flags == null ? "" : flagText(flags);
	}

	private static String flagText(Flags flags)
	{
		StringBuffer s = new StringBuffer();
		Flags.Flag[] system = flags.getSystemFlags();
		String[] names = new String[system.length];
		// Flags the code does not name, such as the user flag marker, are written "\*".
		for (int i = 0; i < system.length; i++)
			names[i] = system[i] == Flags.Flag.SEEN ? "\\Seen" : system[i] == Flags.Flag.DELETED ? "\\Deleted"
					: system[i] == Flags.Flag.ANSWERED ? "\\Answered" : system[i] == Flags.Flag.FLAGGED ? "\\Flagged"
					: system[i] == Flags.Flag.DRAFT ? "\\Draft" : system[i] == Flags.Flag.RECENT ? "\\Recent" : "\\*";
		String[] user = flags.getUserFlags();
		// System flags first, then user flags, space separated, for example "\Seen \Flagged work".
		for (int i = 0; i < names.length + user.length; i++)
			s.append(i > 0 ? " " : "").append(i < names.length ? names[i] : user[i - names.length]);
		return s.toString();
	}

	private static byte[] body(FetchResponse f)
	{
		BODY b = f.getItem(BODY.class);
		// An empty array where the reply has no body.
		return b == null || b.getByteArray() == null ? new byte[0] : b.getByteArray().getNewBytes();
	}

	private void full(FetchResponse f, MessageInfo m, String text)
	{
		UID uid = f.getItem(UID.class);
		// The UID is 0 where the reply carries none.
		this.events.notifyFullMessage(m.getId(), uid == null ? 0 : uid.uid, flags(f), m.getFrom(), m.getTo(), m.getCc(),
				m.getBcc(), m.getSubject(), text);
	}

	/**
	 * The text of a part (its first text/plain part, else its first text/html part), gathering
	 * its attachments: the parts with a file name or an attachment disposition.
	 */
	private static String walk(Part part, Vector found) throws Exception
	{
		// Walks the multipart tree depth first, so attachments are gathered in document order.
		if (part.isMimeType("multipart/*"))
		{
			Multipart mp = (Multipart) part.getContent();
			String text = null;
			String html = null;
			for (int i = 0; i < mp.getCount(); i++)
			{
				Part p = mp.getBodyPart(i);
				// The first text/html text is kept as html and the first other text as text, so a
				// nested alternative counts as text unless it is itself text/html.
				String t = walk(p, found);
				if (t != null && p.isMimeType("text/html") && html == null)
					html = t;
				else if (t != null && text == null && !p.isMimeType("text/html"))
					text = t;
			}
			return text != null ? text : html;
		}
		// A part is an attachment where its disposition says so, it has a file name, or it is not
		// text; an inline image without a name counts too.
		if (Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition()) || part.getFileName() != null
				|| !part.isMimeType("text/*"))
		{
			found.add(part);
			return null;
		}
		// Text parts are decoded to a String by their content handler.
		return part.getContent().toString();
	}

	private void attach(Part part, boolean last) throws Exception
	{
		byte[] data;
		// getInputStream decodes the transfer encoding, so data holds the file's real bytes.
		try (InputStream in = part.getInputStream())
		{
			data = in.readAllBytes();
		}
		// "" where the part has no file name.
		String name = part.getFileName() != null ? MimeUtility.decodeText(part.getFileName()) : "";
		// Only the type itself is kept, without parameters; for example "text/plain;
		// charset=UTF-8" gives "text/plain".
		String type = part.getContentType() == null ? "application/octet-stream" : part.getContentType().split(";")[0].trim();
		String[] cid = part.getHeader("Content-ID");
		// The temp file name is "imap", a unique part, then "-" and the file name with every other
		// character replaced, so "my file.pdf" ends in "-my_file.pdf".
		File file = File.createTempFile(getTempPrefix(), "-" + name.replaceAll("[^A-Za-z0-9._-]", "_"), new File(getTempDirectory()));
		// The saved file is deleted when the JVM exits.
		file.deleteOnExit();
		Files.write(file.toPath(), data);
		// Text parts are kept as text in their charset; other parts are kept as Base64.
		String text = part.isMimeType("text/*") ? new String(data, charsetOf(part)) : Base64.getEncoder().encodeToString(data);
		this.attachments.add(new Attachment(name, type, cid == null ? "" : cid[0], file.getPath(), data.length, text));
		// last is true only for the final attachment of the message.
		this.events.notifyAttachment(data, name, type, part.getDescription() == null ? "" : part.getDescription(), new boolean[] { last });
	}

	private static String charsetOf(Part part)
	{
		try
		{
			String cs = new jakarta.mail.internet.ContentType(part.getContentType()).getParameter("charset");
			// Without a charset parameter, or where the content type cannot be parsed, US-ASCII is
			// used; otherwise the MIME name becomes a Java name.
			return cs == null ? "US-ASCII" : MimeUtility.javaCharset(cs);
		}
		catch (Exception ex)
		{
			return "US-ASCII";
		}
	}

	private static String firstLine(Response r)
	{
		String s = r.toString();
		// Only the first line is kept, cut before the first CR.
		int i = s.indexOf('\r');
		return i >= 0 ? s.substring(0, i) : s;
	}

	private javax.net.ssl.SSLSocketFactory tlsFactory() throws Exception
	{
		// Made once and reused for every later connection; this session is both its owner and its
		// listener.
		if (this.tls == null)
			this.tls = new SslSocketFactoryAdapter(this, this);
		return MailEngineBase.socketFactory(this.tls, this.clientKey, this.serverKey);
	}

	private Certificate2 peerCertificate()
	{
		// Where no handshake has recorded a certificate, the previous value stays.
		return this.tls != null && this.tls.serverCertificate != null ? this.tls.serverCertificate : this.trustedKey;
	}

	public void tlsLog(String message)
	{
		// TLS lines use direction 2, written "T: " to the log stream.
		trace(2, message);
	}

	public void tlsError(Exception error)
	{
		// TLS errors are reported as warnings; nothing is thrown from here.
		this.events.notifyWarning(error.getMessage());
	}

	/**
	 * The server's certificate: accepted where the platform trusts it or it is the server key.
	 */
	public void verifyCertificate(byte[] pem, String subject, String issuer, String diagnostic, boolean[] accepted)
	{
		// accepted[0] is left as the TLS layer set it, so that verdict decides the handshake.
		trace(2, subject + ": " + diagnostic);
	}

	/**
	 * A line of the session to the listener and the log stream: 0 sent, 1 received, 2 TLS.
	 */
	private void trace(int direction, String line)
	{
		this.events.notifyReply(direction, line);
		OutputStream out = this.logStream;
		if (out != null)
			try
			{
				// Lines are prefixed "C: ", "S: " or "T: " by direction and written in UTF-8.
				out.write(((direction == 0 ? "C: " : direction == 1 ? "S: " : "T: ") + line + "\r\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
			}
			catch (IOException ex)
			{
				// A log stream that fails is dropped, and logging to it stops for the rest of the
				// session.
				this.logStream = null;
			}
	}

	/**
	 * What a reply tells beyond the command it answers: counts, expunges, flags, quotas and
	 * warnings, and the result of each command.
	 */
	private void heard(Response r)
	{
		// Every reply, tagged or not, is traced as its first line.
		trace(1, firstLine(r));
		if (r.isTagged())
		{
			// The result of each command reaches the listener as OK, NO or BAD with its text.
			this.events.notifyEvent(r.isOK() ? "OK" : r.isNO() ? "NO" : "BAD", r.getRest());
			return;
		}
		// Continuation replies carry nothing to report.
		if (!r.isUnTagged())
			return;
		// Untagged NO and BAD replies are server warnings, not command results.
		if (r.isNO() || r.isBAD())
		{
			this.events.notifyWarning(r.getRest());
			return;
		}
		if (!(r instanceof IMAPResponse))
			return;
		// An unsolicited FETCH with flags and no envelope becomes a flag-change event, and QUOTA
		// is read from a copy of the reply by quota().
		IMAPResponse ir = (IMAPResponse) r;
		if (ir.keyEquals("EXISTS"))
		{
			// EXISTS gives the folder's new count.
			this.exists = ir.getNumber();
			this.events.notifyCount(this.exists);
		}
		else if (ir.keyEquals("EXPUNGE"))
		{
			// Each EXPUNGE lowers the count by one and reports the removed message number.
			this.exists--;
			this.events.notifyCode(ir.getNumber());
		}
		else if (ir instanceof FetchResponse && ((FetchResponse) ir).getItem(FLAGS.class) != null
				&& ((FetchResponse) ir).getItem(ENVELOPE.class) == null)
			this.events.notifyMessage(String.valueOf(ir.getNumber()), flags((FetchResponse) ir), "");
		else if (ir.keyEquals("QUOTA"))
			quota(new IMAPResponse(ir));
	}

	/**
	 * QUOTA root (resource usage limit ...): one event per resource.
	 */
	private void quota(IMAPResponse r)
	{
		// For example "* QUOTA root (STORAGE 512 1024)" gives one event: index 0, used 512, limit
		// 1024, root "root".
		String root = r.readAtomString();
		r.skipSpaces();
		if (r.readByte() != '(')
			return;
		// Reads resource triples until the closing parenthesis.
		for (int i = 0; !r.isNextNonSpace(')'); i++)
		{
			// A missing resource name ends the reading.
			if (r.readAtom() == null)
				return;
			long used = r.readLong();
			long limit = r.readLong();
			// The limit is capped at Integer.MAX_VALUE to fit the event.
			this.events.notifyProgressDetail(i, used, (int) Math.min(limit, Integer.MAX_VALUE), root);
		}
	}

	private SettingsException fail(String what, Exception ex)
	{
		// A lost connection is dropped, so the next action reconnects where AutoReconnect is on,
		// or connects anew.
		if (ex instanceof ConnectionException)
			drop();
		return new SettingsException(0, MailEngineBase.failure(what, ex));
	}

	/**
	 * Angus Mail's IMAP protocol, which hands each command it sends and each reply it reads to the
	 * session.
	 */
	private class Link extends IMAPProtocol
	{
		Link(String name, int port, Properties props, boolean ssl) throws IOException, ProtocolException
		{
			// Angus Mail's own debug output goes to a null stream; trace does the logging instead.
			super(name, serverName, port, props, ssl, new MailLogger(MailSession.class, "DEBUG IMAP", false, new PrintStream(OutputStream.nullOutputStream())));
		}

		protected void processGreeting(Response r) throws ProtocolException
		{
			// Stored before the superclass handles the greeting, so connectNow can report it.
			banner = r.getRest();
			super.processGreeting(r);
		}

		public String writeCommand(String command, Argument args) throws IOException, ProtocolException
		{
			// The tag and the command line are traced after they are written; literal arguments
			// are not traced.
			String tag = super.writeCommand(command, args);
			trace(0, tag + " " + command);
			return tag;
		}

		public Response readResponse() throws IOException, ProtocolException
		{
			Response r = super.readResponse();
			// Runs on both the caller's thread and the IDLE thread, so heard sees every reply the
			// server sends.
			heard(r);
			return r;
		}

		public void idleAbort()
		{
			// DONE is traced before it is sent.
			trace(0, "DONE");
			super.idleAbort();
		}
	}
}
