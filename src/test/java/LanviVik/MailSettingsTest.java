/*
 * Runs MailSettings through a full cycle against GreenMail's SMTP, POP3 and IMAP servers: it
 * composes a message, signs or encrypts it, sends it, receives it again, and saves and loads it as
 * a file. The keys and self-signed certificates come from MailerTest's helpers and are packed
 * either as an in-memory PKCS12 store or as PEM text by pem. Every test shares one temporary
 * directory and one server, so file names and users differ between tests. Events records the
 * decoded parts, the notices and the Message-ID that MailSettings reports through MailListener3.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Vector;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * MailSettings against GreenMail's SMTP, POP3 and IMAP servers on 127.0.0.1, with keys made by
 * the test.
 */
class MailSettingsTest
{
	static GreenMail mail;

	/**
	 * A static TempDir field is shared by every test in the class, so each test writes under its
	 * own file names.
	 */
	@TempDir
	static File dir;

	@BeforeAll
	static void start()
	{
		mail = new GreenMail(new ServerSetup[] { new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort(),
				new ServerSetup(0, "127.0.0.1", "pop3").dynamicPort(), new ServerSetup(0, "127.0.0.1", "imap").dynamicPort() });
		mail.start();
	}

	@AfterAll
	static void stop()
	{
		mail.stop();
	}

	static String pem(String type, byte[] der)
	{
		// The MIME encoder breaks the Base64 text into lines, and the result is a single block
		// framed by BEGIN and END lines of the given type.
		return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder().encodeToString(der) + "\n-----END " + type + "-----\n";
	}

	static File file(String name, String text) throws Exception
	{
		File f = new File(dir, name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/**
	 * A message with a text part, an HTML part and an attachment.
	 */
	static MailSettings message(Events events, String subject) throws Exception
	{
		// Sent through the SMTP port with two recipients, where the one at index 1 is named Erin
		// and has type 1; the receive tests read both values back.
		MailSettings s = new MailSettings(events);
		s.setHost("127.0.0.1:" + mail.getSmtp().getPort());
		s.setSender("Alice <alice@example.org>");
		s.addRecipientWithType("dave@example.org", 0);
		s.addRecipientWithType("erin@example.org", 1);
		s.setRecipientName(1, "Erin");
		s.setSubject(subject);
		s.setBody("Hello Dave");
		// The HTML body comes from setContentText together with setContentType; setBody gives the
		// plain text part.
		s.setContentText("<p>Hello Dave</p>");
		s.setContentType("text/html");
		s.attachFile(file("notes.txt", "the notes").getPath());
		return s;
	}

	static MailSettings receiver(Events events, String protocol, int port, String user)
	{
		MailSettings r = new MailSettings(events);
		// getConfigValue is given a name=value string here, and the test relies on it setting the
		// store protocol that receive uses.
		r.getConfigValue("mail.store.protocol=" + protocol);
		r.setHost("127.0.0.1:" + port);
		r.setUsername(user);
		r.setPassword("secret");
		return r;
	}

	@Test
	void sendsSignedAndEncryptedAndReceivesThem() throws Exception
	{
		mail.setUser("dave@example.org", "dave", "secret");
		mail.setUser("erin@example.org", "erin", "secret");
		KeyPair alice = MailerTest.keys();
		X509Certificate aliceCert = MailerTest.certificate(alice, "Alice");
		KeyStore pfx = KeyStore.getInstance("PKCS12");
		// Loading with nulls creates an empty store for the key entry to go into.
		pfx.load(null, null);
		pfx.setKeyEntry("alice", alice.getPrivate(), "pw".toCharArray(), new X509Certificate[] { aliceCert });
		ByteArrayOutputStream pfxBytes = new ByteArrayOutputStream();
		pfx.store(pfxBytes, "pw".toCharArray());
		KeyPair erin = MailerTest.keys();
		String erinCert = pem("CERTIFICATE", MailerTest.certificate(erin, "Erin").getEncoded());

		Events sent = new Events();
		MailSettings s = message(sent, "Signed");
		// The store is opened with password pw and the alias alice, and its certificate becomes
		// the signer.
		s.loadCertificateStoreData(CertStore.PFXBLOB, pfxBytes.toByteArray(), "pw", "alice");
		assertEquals("CN=Alice", s.getSigningSubject());
		s.send();
		// onMessage reports the same Message-ID that getMessageId returns after the send.
		assertEquals(s.getMessageId(), sent.messageId);
		s.clearCertificate();
		// With the signing certificate cleared, the second message is encrypted for Erin's
		// certificate instead of signed.
		s.loadSecondaryCertificateData(erinCert.getBytes(StandardCharsets.US_ASCII));
		s.setSubject("Sealed");
		s.send();

		// Pass 0 reads through POP3 and pass 1 through IMAP; both should return dave's first
		// message, Signed, with the same three parts: plain text, HTML and the attachment.
		for (int k = 0; k < 2; k++)
		{
			Events got = new Events();
			MailSettings r = k == 0 ? receiver(got, "pop3", mail.getPop3().getPort(), "dave")
					: receiver(got, "imap", mail.getImap().getPort(), "dave");
			r.receive();
			assertEquals("Signed", r.getSubject());
			assertEquals("Hello Dave", r.getBody());
			assertEquals("Alice <alice@example.org>", r.getSender());
			assertEquals(2, r.getRecipientCount());
			assertEquals("Erin", r.getRecipientName(1));
			assertEquals(1, r.getRecipientType(1));
			assertTrue(got.notices.contains("The signature of CN=Alice verifies."), got.notices.toString());
			assertEquals(3, got.parts.size());
			assertEquals("<p>Hello Dave</p>", got.parts.elementAt(1));
			assertEquals("the notes", got.parts.elementAt(2));
			r.disconnect();
		}

		Events got = new Events();
		MailSettings r = receiver(got, "pop3", mail.getPop3().getPort(), "erin");
		// The test expects each receive to read the next message, so the first call gets Signed
		// and the second reaches the encrypted one, which fails because no private key is known.
		r.receive();
		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, r::receive);
		assertTrue(e.getMessage().contains("decryption certificate has no private key"), e.getMessage());
		r.disconnect();
		// The decryption data is Erin's certificate followed by her private key in one PEM text;
		// after the disconnect, reading starts again from the first message, so two receives are
		// needed to reach Sealed.
		r.setDecryptionDataText(erinCert + pem("PRIVATE KEY", erin.getPrivate().getEncoded()));
		r.receive();
		r.receive();
		assertEquals("Sealed", r.getSubject());
		assertEquals("Hello Dave", r.getBody());
		assertTrue(got.notices.contains("The message was decrypted."));
		r.dispose();
	}

	@Test
	void savesAndLoadsMessage() throws Exception
	{
		Events built = new Events();
		MailSettings s = message(built, "Minutes");
		s.setPriority(MailSettings.PRIORITY_HIGH);
		s.setImportance(MailSettings.IMPORTANCE_URGENT);
		s.setOrganization("Example Org");
		s.setMailer("Test mailer");
		s.setReferences("<a@example.org>");
		File saved = new File(dir, "minutes.eml");
		// Saving and loading again must keep every header in the same order, along with the
		// priority, importance and recipients.
		s.saveMessage(saved.getPath());

		Events loaded = new Events();
		MailSettings l = new MailSettings(loaded);
		l.loadMessageFile(saved.getPath());
		assertEquals("Minutes", l.getSubject());
		assertEquals("Hello Dave", l.getBody());
		assertEquals(s.getMessageId(), l.getMessageId());
		assertEquals(MailSettings.PRIORITY_HIGH, l.getPriority());
		assertEquals(MailSettings.IMPORTANCE_URGENT, l.getImportance());
		assertEquals("Example Org", l.getOrganization());
		assertEquals("Test mailer", l.getMailer());
		assertEquals("<a@example.org>", l.getReferences());
		assertEquals(s.getHeaderCount(), l.getHeaderCount());
		for (int i = 0; i < s.getHeaderCount(); i++)
		{
			assertEquals(s.getHeaderName(i), l.getHeaderName(i));
			assertEquals(s.getHeaderValue(i), l.getHeaderValue(i));
		}
		assertEquals(2, l.getRecipientCount());
		assertEquals("erin@example.org", l.getRecipientAddress(1));
		assertEquals(3, loaded.parts.size());
		assertEquals("Hello Dave", loaded.parts.elementAt(0));
		// getContent returns the HTML part as bytes.
		assertEquals("<p>Hello Dave</p>", new String(l.getContent(), StandardCharsets.UTF_8));
		assertEquals("the notes", loaded.parts.elementAt(2));

		File again = new File(dir, "again.eml");
		l.saveMessage(again.getPath());
		Events reloaded = new Events();
		new MailSettings(reloaded).loadMessage(new ByteArrayInputStream(Files.readAllBytes(again.toPath())));
		// A message saved from the loaded copy must give the same parts when loaded from a stream.
		assertEquals(loaded.parts, reloaded.parts);
	}

	@Test
	void refusesTamperedSignature() throws Exception
	{
		KeyPair alice = MailerTest.keys();
		MailSettings s = message(new Events(), "Signed");
		s.loadCertificateData((pem("CERTIFICATE", MailerTest.certificate(alice, "Alice").getEncoded())
				+ pem("PRIVATE KEY", alice.getPrivate().getEncoded())).getBytes(StandardCharsets.US_ASCII));
		File saved = new File(dir, "signed.eml");
		s.saveMessage(saved.getPath());
		// ISO-8859-1 maps each byte to one char and back, so the replacement changes only the
		// signed text and no other bytes.
		String text = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(text.contains("Hello Dave"));
		byte[] tampered = text.replace("Hello Dave", "Hello Evil").getBytes(StandardCharsets.ISO_8859_1);
		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class,
				() -> new MailSettings().loadMessage(new ByteArrayInputStream(tampered)));
		// A clear-signed body altered after signing makes loadMessage throw instead of returning
		// the altered text.
		assertTrue(e.getMessage().contains("does not verify"), e.getMessage());
	}

	static class Events implements MailListener3
	{
		Vector parts = new Vector();

		Vector notices = new Vector();

		String messageId = "";

		public void onDataReceived(byte[] message, String boundary, String partHeaders, String partInfo, boolean[] truncated)
		{
			// Each part is stored as trimmed UTF-8 text, so a comparison ignores the line breaks
			// around it.
			parts.add(new String(message, StandardCharsets.UTF_8).trim());
		}

		public void onNotice(String notice)
		{
			notices.add(notice);
		}

		public void onMessage(String message)
		{
			messageId = message;
		}

		public void onLog(String message, int level, String logType) {}
		public void onStatusCode(int status_code) {}
		public void onStatusText(int status_code, String status_text) {}
		public void onHeaderValue(int index, String value) {}
		public void onProgress(int percent) {}
		public void onTransfer(int direction, long totalBytes, int partBytes) {}
	}
}
