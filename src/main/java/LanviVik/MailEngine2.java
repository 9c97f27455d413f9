/*
 * Adapts MailEngineBase to the Mailer facade. To, Cc and Bcc are kept as comma- or
 * semicolon-separated strings that DelimitedListParser turns into entries of the one shared
 * recipient list, told apart by kind. The config strings go to the base's session settings. Its
 * secure override makes compose sign and encrypt with S/MIME. send chooses among three sources in
 * a fixed order: a body stream, then the message source, then the composed message. Callbacks
 * become MailApi events, and log lines carry host:port and a direction code.
 */
package LanviVik;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import jakarta.mail.Address;
import jakarta.mail.internet.MimeMessage;

/**
 * The work behind Mailer: composes a message, signs it with S/MIME where the signing certificate
 * has its private key, encrypts it (AES-128) for the encryption certificate where one is loaded,
 * and sends it over SMTP on Angus Mail and BouncyCastle; or sends a ready-made message (the body
 * stream, else the message source) as it is. Host is "host" or "host:port"; LocalHost is the
 * local address the connection is made from, Domain the NTLM domain. To, Cc and Bcc are lists
 * of addresses separated by commas or semicolons, with names ("Doe, John" &lt;jd@x.org&gt;).
 * BodyEncoding is the Content-Transfer-Encoding of the bodies, Charset their charset (empty:
 * UTF-8). The config strings ("name=value") are settings handed to Angus Mail's session, such as
 * mail.smtp.localhost. Without KeepAlive, each send closes its connection. TLS comes from
 * SslSocketFactoryAdapter; the listener's onAccept decides on the server's certificate.
 */
public class MailEngine2 extends MailEngineBase
{
	private MailApi events;

	private boolean flag = false;

	private int lineLength = 0;

	private String messageSource = "";

	/**
	 * Read by the next send and dropped at its start; reset also drops it without reading it.
	 */
	private InputStream bodyStream = null;

	private Certificate2 signingCert = new Certificate2();

	private Certificate2 encryptionCert = new Certificate2();

	public MailEngine2(Object owner, MailApi events)
	{
		this.events = events;
	}

	public void setFlag(boolean value) throws SettingsException
	{
		this.flag = value;
	}

	/**
	 * Whether the open connection is protected by TLS.
	 */
	public boolean isSecure()
	{
		// False whenever no connection is open, whatever the TLS mode.
		return isOpen() && this.link.isSSL();
	}

	/**
	 * Takes the firewall object the session connects through.
	 */
	public void setCookieStore(FirewallSettings value) throws SettingsException
	{
		this.proxy = value;
	}

	/**
	 * The message as it would be sent now: the message source where one is set, else the
	 * composed, signed or encrypted message (without its Bcc header).
	 */
	public String getMessageText()
	{
		if (this.messageSource.length() > 0)
			return this.messageSource;
		// ISO-8859-1 maps each byte to exactly one char, so the text keeps the message's bytes,
		// and send turns a message source back into bytes with the same charset.
		return new String(toBytes(compose()), StandardCharsets.ISO_8859_1);
	}

	public String getMessageSource()
	{
		return this.messageSource;
	}

	public void setMessageSource(String value) throws SettingsException
	{
		this.messageSource = value == null ? "" : value;
	}

	public int getLineLength()
	{
		return this.lineLength;
	}

	public void setLineLength(int value) throws SettingsException
	{
		this.lineLength = value;
	}

	public String getBodyText()
	{
		return this.text;
	}

	public void setBodyText(String value) throws SettingsException
	{
		this.text = value == null ? "" : value;
	}

	public String getBodyHtml()
	{
		return this.html;
	}

	public void setBodyHtml(String value) throws SettingsException
	{
		this.html = value == null ? "" : value;
	}

	public String getBodyEncoding()
	{
		return this.transferEncoding;
	}

	public void setBodyEncoding(String value) throws SettingsException
	{
		this.transferEncoding = value == null ? "" : value;
	}

	public Vector getHeaders()
	{
		return this.headers;
	}

	public String getTo()
	{
		return DelimitedListParser.joinValues(this.recipients, Recipient.TO);
	}

	public void setTo(String value) throws SettingsException
	{
		// All three address lists live in the one recipients vector; the kind passed here marks
		// which list the entries belong to.
		DelimitedListParser.replaceEntries(this.recipients, value == null ? "" : value, Recipient.TO);
	}

	public String getCc()
	{
		return DelimitedListParser.joinValues(this.recipients, Recipient.CC);
	}

	public void setCc(String value) throws SettingsException
	{
		DelimitedListParser.replaceEntries(this.recipients, value == null ? "" : value, Recipient.CC);
	}

	public String getBcc()
	{
		return DelimitedListParser.joinValues(this.recipients, Recipient.BCC);
	}

	public void setBcc(String value) throws SettingsException
	{
		DelimitedListParser.replaceEntries(this.recipients, value == null ? "" : value, Recipient.BCC);
	}

	public Certificate2 getSigningCert()
	{
		return this.signingCert;
	}

	public void setSigningCert(Certificate2 value) throws SettingsException
	{
		this.signingCert = value;
	}

	public Certificate2 getEncryptionCert()
	{
		return this.encryptionCert;
	}

	public void setEncryptionCert(Certificate2 value) throws SettingsException
	{
		this.encryptionCert = value;
	}

	public int getTlsMode()
	{
		return this.sslMode;
	}

	public void setTlsMode(int value) throws SettingsException
	{
		// Goes through setSslMode, so values outside 0..3 are refused.
		setSslMode(value);
	}

	public String getCharset()
	{
		return this.charset;
	}

	public void setCharset(String value) throws SettingsException
	{
		this.charset = value == null ? "" : value;
	}

	/**
	 * The value of a config setting; empty where it is not set.
	 */
	public String getSetting(String name) throws SettingsException
	{
		return setting(name);
	}

	/**
	 * Sets a config setting from "name=value"; an empty value removes it.
	 */
	public void applySetting(String value) throws SettingsException
	{
		configure(value);
	}

	/**
	 * "name=value" sets a config setting and returns ""; "name" returns its value.
	 */
	public String getConfigValue(String value) throws SettingsException
	{
		// An '=' after the first character makes this a write; "=x" or a plain name is a read, and
		// setting() trims the name it looks up.
		if (value != null && value.indexOf('=') > 0)
		{
			applySetting(value);
			return "";
		}
		return getSetting(value);
	}

	/**
	 * Sends the body stream where one is set (once), else the message source where one is set,
	 * else the composed message.
	 */
	public void send() throws SettingsException
	{
		// The field is cleared before sending, so a stream is sent at most once even when the send
		// fails; a retry then falls back to the message source or the composed message.
		InputStream in = this.bodyStream;
		this.bodyStream = null;
		if (in != null)
			sendRaw(in);
		else if (this.messageSource.length() > 0)
			sendRaw(new ByteArrayInputStream(this.messageSource.getBytes(StandardCharsets.ISO_8859_1)));
		else
			sendComposed();
	}

	/**
	 * Closes the connection and clears the message: addresses, subject, bodies, headers,
	 * attachments, message source and body stream.
	 */
	public void reset() throws SettingsException
	{
		close(false);
		clearMessage();
		this.messageSource = "";
		this.bodyStream = null;
	}

	/**
	 * Closes the connection; a failure is not reported.
	 */
	public void abort() throws SettingsException
	{
		close(false);
	}

	/**
	 * Sends NOOP where a connection is open: nothing is held back, so this checks the connection
	 * and keeps it alive.
	 */
	public void flush() throws SettingsException
	{
		noop();
	}

	/**
	 * A ready-made message the next send reads and sends as it is.
	 */
	public void setBodyStream(InputStream value) throws SettingsException
	{
		this.bodyStream = value;
	}

	public void close() throws SettingsException
	{
		close(false);
	}

	protected MimeMessage secure(MimeMessage m) throws Exception
	{
		// The hook compose calls after saveChanges; smime skips signing unless signingCert has
		// both a certificate and a key, and skips encryption unless encryptionCert has a
		// certificate.
		return smime(m, this.signingCert, this.encryptionCert);
	}

	protected void trace(boolean fromServer, String line)
	{
		// Direction codes: 1 for a server reply, 0 for a client command, and 2 for a TLS-layer
		// line from note.
		this.events.fireLog(host() + ":" + port(), fromServer ? 1 : 0, line);
	}

	protected void note(String text)
	{
		this.events.fireLog(host() + ":" + port(), 2, text);
	}

	public void verifyCertificate(byte[] pem, String subject, String issuer, String diagnostic, boolean[] accepted)
	{
		this.events.fireAccept(pem, subject, diagnostic, issuer, accepted);
	}

	protected void reply(int code, String text)
	{
		// Each reply raises two events: the code alone, then the code with the reply text after
		// its code.
		this.events.fireResponse(code);
		this.events.fireInfo(code, text);
	}

	protected void error(int code, String text)
	{
		this.events.fireError(code, text);
	}

	protected void progress(int percent)
	{
		this.events.fireProgress(percent);
	}

	protected void delivered(String id, long size, Address[] to)
	{
		// The transfer event carries the message size and the running count of sends; for a
		// composed message the size is that of the message written without its Bcc header.
		this.events.fireTransfer(0, size, this.sent);
		this.events.fireMessage(id);
	}
}
