/*
 * Adapts MailEngineBase to the MailSender facade. Its getters and setters map the facade's
 * property names onto the shared fields: Login onto user, HostName onto the EHLO name,
 * ReplyAddress onto the return path. Its send, reset and close calls go to the base's compose,
 * send and close paths. The base calls back through trace, note, reply, error, progress and
 * delivered, and each becomes an event on the MailSenderInterface listener. trace also appends to
 * the log file when one is set. Body stands in as the plain text only while TextBody is empty.
 */
package LanviVik;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import jakarta.mail.Address;
import jakarta.mail.internet.InternetAddress;

/**
 * The work behind MailSender: composes a message (text and HTML bodies, attachments, custom
 * headers, priority, importance and sensitivity) and sends it over SMTP, or sends a ready-made
 * one, on Angus Mail. SmtpServer is "host" or "host:port"; HostName is the name given in EHLO,
 * LocalHost the local address the connection is made from, Domain the NTLM domain, Login another
 * name for User, ReplyAddress the return path (MAIL FROM; From where it is empty) and
 * SenderAddress the Sender header. Secure lets the automatic SSL mode use STARTTLS where the server
 * offers it. EncodingName is the Content-Transfer-Encoding of the bodies (empty: Angus Mail
 * chooses), DefaultCharset their charset and that of the headers (empty: UTF-8). The log file
 * gets each line of the session. Without KeepAlive, each send closes its connection. TLS comes
 * from SslSocketFactoryAdapter: ClientCert is presented where it holds a key, ServerCert is a
 * certificate the user trusts, and the listener's onData decides on the server's certificate.
 */
public class MailEngine extends MailEngineBase
{
	/**
	 * The listener every callback reaches; the constructor stores it as given and the callbacks
	 * call it without a null check.
	 */
	private MailSenderInterface events;

	private boolean initialFlag = false;

	private String body = "";

	private int encodingType = 0;

	private String sslCertPath = "";

	private String logFile = "";

	private String listenAddress = "";

	private Certificate2 signCert = new Certificate2();

	public MailEngine(Object owner, MailSenderInterface events)
	{
		this.events = events;
	}

	public void setInitialFlag(boolean value) throws SettingsException
	{
		this.initialFlag = value;
	}

	public String getLogin()
	{
		return this.user;
	}

	/**
	 * Login and User share one field, so setting either changes what both getters return.
	 */
	public void setLogin(String value) throws SettingsException
	{
		setUser(value);
	}

	public boolean isKeepAlive()
	{
		return this.keepAlive;
	}

	public String getHostName()
	{
		return this.ehloName;
	}

	public void setHostName(String value) throws SettingsException
	{
		// A null name is stored as empty, which leaves the localhost property unset when session()
		// builds the properties.
		this.ehloName = value == null ? "" : value;
	}

	/**
	 * Takes the firewall object the session connects through.
	 */
	public void initializeSession(FirewallSettings firewall) throws SettingsException
	{
		this.proxy = firewall;
	}

	public FirewallSettings getFirewall()
	{
		return this.proxy;
	}

	public String getReplyAddress()
	{
		return this.returnPath;
	}

	public void setReplyAddress(String value) throws SettingsException
	{
		// Stored as the envelope sender (MAIL FROM): compose sets it on the message when not
		// empty, and a raw send uses it ahead of From.
		this.returnPath = value == null ? "" : value;
	}

	public String getSenderAddress()
	{
		return this.sender;
	}

	public void setSenderAddress(String value) throws SettingsException
	{
		this.sender = value == null ? "" : value;
	}

	public Vector getCustomHeaders()
	{
		return this.headers;
	}

	public Vector getRecipientList()
	{
		return this.recipients;
	}

	/**
	 * The addresses of all recipients, separated by ", ".
	 */
	public String getRecipients()
	{
		return joinRecipients();
	}

	public int getEncodingType()
	{
		return this.encodingType;
	}

	public void setEncodingType(int value) throws SettingsException
	{
		this.encodingType = value;
	}

	public String getEncodingName()
	{
		return this.transferEncoding;
	}

	public void setEncodingName(String value) throws SettingsException
	{
		this.transferEncoding = value == null ? "" : value;
	}

	public String getDefaultCharset()
	{
		return this.charset;
	}

	public void setDefaultCharset(String value) throws SettingsException
	{
		this.charset = value == null ? "" : value;
	}

	/**
	 * The plain text body, sent where TextBody is empty.
	 */
	public String getBody()
	{
		return this.body;
	}

	public void setBody(String value) throws SettingsException
	{
		this.body = value == null ? "" : value;
	}

	/**
	 * The plain text sent with HtmlBody, or alone.
	 */
	public String getTextBody()
	{
		return this.text;
	}

	public void setTextBody(String value) throws SettingsException
	{
		this.text = value == null ? "" : value;
	}

	public String getHtmlBody()
	{
		return this.html;
	}

	public void setHtmlBody(String value) throws SettingsException
	{
		this.html = value == null ? "" : value;
	}

	public String getSmtpServer()
	{
		return this.server;
	}

	public void setSmtpServer(String value) throws SettingsException
	{
		// Trimmed, so blanks around "host:port" never reach host() and port().
		this.server = value == null ? "" : value.trim();
	}

	public boolean isSecure()
	{
		return this.startTls;
	}

	public void setSecure(boolean value) throws SettingsException
	{
		// Matters only in SSL mode 0: session() enables STARTTLS there only while this is true,
		// and mode 2 requires STARTTLS regardless.
		this.startTls = value;
	}

	public String getSslCertPath()
	{
		return this.sslCertPath;
	}

	public void setSslCertPath(String value) throws SettingsException
	{
		this.sslCertPath = value == null ? "" : value;
	}

	public void setClientCert(Certificate2 value) throws SettingsException
	{
		this.clientCert = value;
	}

	/**
	 * The certificate the server sent in the last TLS handshake, else the one loaded.
	 */
	public Certificate2 getServerCert()
	{
		return peerCertificate();
	}

	public void setServerCert(Certificate2 value) throws SettingsException
	{
		this.serverCert = value;
	}

	public Certificate2 getSignCert()
	{
		return this.signCert;
	}

	/**
	 * Each line of the session is added to this file; empty writes none.
	 */
	public void setLogFile(String value) throws SettingsException
	{
		this.logFile = value == null ? "" : value;
	}

	/**
	 * The text of a file, such as the log file.
	 */
	public String readLogFile(String fileName) throws SettingsException
	{
		try
		{
			// Reads the whole file as UTF-8, the charset trace writes it in.
			return new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8);
		}
		catch (IOException ex)
		{
			throw new SettingsException(0, "Cannot read the file '" + fileName + "': " + ex.getMessage());
		}
	}

	public void setListenAddress(String value) throws SettingsException
	{
		this.listenAddress = value == null ? "" : value;
	}

	/**
	 * The IP address of a host name.
	 */
	public String resolveAddress(String value) throws SettingsException
	{
		try
		{
			return InetAddress.getByName(value).getHostAddress();
		}
		catch (IOException ex)
		{
			throw new SettingsException(0, "Cannot resolve '" + value + "': " + ex.getMessage());
		}
	}

	/**
	 * Closes the connection and clears the message.
	 */
	public void resetState() throws SettingsException
	{
		// close(false) comes first and swallows a failing QUIT, so a dropped connection cannot
		// stop the message from being cleared.
		close(false);
		clearMessage();
		// Body is a field of this class, not of the base, so clearMessage leaves it and it is
		// cleared here.
		this.body = "";
	}

	/**
	 * Sends NOOP where a connection is open: nothing is held back, so this checks the connection
	 * and keeps it alive.
	 */
	public void flushOutput() throws SettingsException
	{
		noop();
	}

	/**
	 * Closes the connection; a failure is not reported.
	 */
	public void closeSession() throws SettingsException
	{
		close(false);
	}

	public void send() throws SettingsException
	{
		sendComposed();
	}

	public void sendStream(InputStream message) throws SettingsException
	{
		sendRaw(message);
	}

	public void dispose() throws SettingsException
	{
		close(false);
	}

	protected String plainText()
	{
		// TextBody wins over Body; with both empty, compose sends an HTML-only body, or an empty
		// plain one when HtmlBody is empty too.
		return this.text.length() > 0 ? this.text : this.body;
	}

	protected void trace(boolean fromServer, String line)
	{
		// "S: " marks a server reply and "C: " a client command, as in a session transcript.
		String text = (fromServer ? "S: " : "C: ") + line;
		if (this.logFile.length() > 0)
		{
			// The file is opened in append mode and closed for every line, so each line reaches
			// the file before the next one; a write failure raises the error event and the log
			// event still fires.
			try (Writer w = new FileWriter(this.logFile, StandardCharsets.UTF_8, true))
			{
				w.write(text + "\r\n");
			}
			catch (IOException ex)
			{
				this.events.fireError(0, "Cannot write the log file: " + ex.getMessage());
			}
		}
		this.events.fireLogEvent(text);
	}

	protected void note(String text)
	{
		this.events.fireLogEvent(text);
	}

	public void verifyCertificate(byte[] pem, String subject, String issuer, String diagnostic, boolean[] accepted)
	{
		this.events.fireDataEvent(pem, subject, issuer, diagnostic, accepted);
	}

	protected void reply(int code, String text)
	{
		// Only the reply code reaches this listener; the reply text is not passed on.
		this.events.fireStatus(code);
	}

	protected void error(int code, String text)
	{
		this.events.fireError(code, text);
	}

	protected void progress(int percent)
	{
		this.events.fireProgress(percent);
	}

	/**
	 * Raises one message event with the running send count, then one count event per recipient
	 * kind present, with that kind's count and the total; example: addresses of kinds 0, 0 and 2
	 * give counts {2, 0, 1}, so events (0, 2, 3) and (2, 1, 3) fire.
	 */
	protected void delivered(String id, long size, Address[] to)
	{
		this.events.fireMessage(this.sent, id);
		int[] counts = new int[3];
		for (int i = 0; i < to.length; i++)
			counts[kind(to[i])]++;
		for (int k = 0; k < 3; k++)
			if (counts[k] > 0)
				this.events.fireCountEvent(k, counts[k], to.length);
	}

	/**
	 * Finds the kind of a delivered address by a case-insensitive match against the recipient
	 * list; the first match with a kind in 0..2 wins, and an address not in the list, such as one
	 * read from a raw message's own headers, counts as Recipient.TO.
	 */
	private int kind(Address a)
	{
		String address = ((InternetAddress) a).getAddress();
		for (int i = 0; i < this.recipients.size(); i++)
		{
			Recipient r = (Recipient) this.recipients.elementAt(i);
			if (address.equalsIgnoreCase(r.getAddress()) && r.getKind() >= 0 && r.getKind() < 3)
				return r.getKind();
		}
		return Recipient.TO;
	}
}
