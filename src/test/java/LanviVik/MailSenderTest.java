/*
 * Runs MailSender against GreenMail's SMTP and SMTPS servers, which share one configured user,
 * jane with password secret, so logins are really checked. Before each test the mailboxes are
 * purged, so getReceivedMessages counts only that test's mail. The sender helper gives every
 * MailSender a listener that writes each callback into events as a short string and that answers
 * the certificate question with acceptCertificate. The tests then compare the delivered MIME
 * structure, the events and the session log with what was set up.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import jakarta.mail.BodyPart;
import jakarta.mail.Message;
import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * MailSender against GreenMail's SMTP and SMTPS servers on 127.0.0.1, with a user.
 */
class MailSenderTest
{
	static GreenMail mail;

	/** What the listener heard: "log ...", "status N", "error N ...", "message ...", "count ...". */
	final List<String> events = new CopyOnWriteArrayList<>();

	/** The listener's answer on the server's certificate. */
	boolean acceptCertificate = false;

	@BeforeAll
	static void start()
	{
		mail = new GreenMail(new ServerSetup[] { new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort(),
				new ServerSetup(0, "127.0.0.1", "smtps").dynamicPort() })
				.withConfiguration(GreenMailConfiguration.aConfig().withUser("jane@x.org", "jane", "secret"));
		mail.start();
	}

	@AfterAll
	static void stop()
	{
		mail.stop();
	}

	@BeforeEach
	void clear() throws Exception
	{
		// Without the purge, messages from earlier tests would shift the indexes and counts
		// asserted below.
		mail.purgeEmailFromAllMailboxes();
	}

	MailSender sender(int port)
	{
		MailSender s = new MailSender(new MailListener2()
		{
			public void onGenericEvent(String id, int count, String params) { }
			public void onStatus(int seq) { events.add("status " + seq); }
			public void onProgress(int percent) { }
			public void onError(int code, String text) { events.add("error " + code + " " + text); }
			// The incoming accept[0] value is logged first and then overwritten; the one-element
			// array carries the listener's answer back to the sender.
			public void onData(byte[] cert, String subject, String issuer, String why, boolean[] accept)
			{
				events.add("certificate " + accept[0] + " " + subject);
				accept[0] = acceptCertificate;
			}
			public void onLog(String line) { events.add("log " + line); }
			public void onMessage(int index, String id) { events.add("message " + index + " " + id); }
			public void onCount(int kind, long count, int total) { events.add("count " + kind + " " + count + " " + total); }
		});
		// The server is given as a host:port string.
		s.setSmtpServer("127.0.0.1:" + port);
		s.setFrom("\"Jane\" <jane@x.org>");
		return s;
	}

	@Test
	void sendsComposedMessageWithLogin(@TempDir Path dir) throws Exception
	{
		Path file = dir.resolve("report.txt");
		Files.write(file, "file content".getBytes(StandardCharsets.UTF_8));
		MailSender s = sender(mail.getSmtp().getPort());
		s.setUser("jane");
		s.setPassword("secret");
		// The second recipient is added without a type and then made a cc with a display name
		// through index 1.
		s.addRecipientWithType("to@y.org", Recipient.TO);
		s.addRecipient("cc@y.org");
		s.setRecipientType(1, "cc");
		s.setRecipientName(1, "Carl C");
		s.addRecipientWithType("bcc@y.org", Recipient.BCC);
		s.setSubject("Quarterly report");
		s.setTextBody("Plain text");
		s.setHtmlBody("<p>HTML text</p>");
		s.addAttachmentFromFile(file.toString());
		s.addAttachmentFromStream("data.bin", new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		s.addCustomHeader("X-Project");
		// The custom header is added by name and then gets its value by index 0.
		s.setCustomHeaderValue(0, "LanviVik");
		s.setPriorityName("HIGH");
		s.setImportance(MailSender.IMPORTANCE_URGENT);
		s.setLogFile(dir.resolve("smtp.log").toString());
		s.send();

		// getRecipients joins only the addresses, in the order they were added, whatever their
		// type.
		assertEquals("to@y.org, cc@y.org, bcc@y.org", s.getRecipients());
		assertFalse(s.isConnected());
		MimeMessage[] got = mail.getReceivedMessages();
		// GreenMail stores one copy for each of the three recipients.
		assertEquals(3, got.length);
		MimeMessage m = got[0];
		assertEquals("Quarterly report", m.getSubject());
		assertEquals("to@y.org", m.getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("Carl C <cc@y.org>", m.getRecipients(Message.RecipientType.CC)[0].toString());
		// The Bcc recipient gets the mail through RCPT TO only, never as a header.
		assertNull(m.getHeader("Bcc"));
		assertEquals("LanviVik", m.getHeader("X-Project")[0]);
		// HIGH priority becomes an X-Priority of 1 (Highest), and urgent importance becomes an
		// Importance of High.
		assertEquals("1 (Highest)", m.getHeader("X-Priority")[0]);
		assertEquals("High", m.getHeader("Importance")[0]);
		// The outer multipart holds the alternative text and HTML part first, followed by the two
		// attachments in the order they were added.
		Multipart mixed = (Multipart) m.getContent();
		assertEquals(3, mixed.getCount());
		Multipart alt = (Multipart) mixed.getBodyPart(0).getContent();
		assertEquals("Plain text", alt.getBodyPart(0).getContent());
		assertEquals("<p>HTML text</p>", alt.getBodyPart(1).getContent());
		BodyPart a = mixed.getBodyPart(1);
		assertEquals("report.txt", a.getFileName());
		assertEquals("file content", a.getContent());
		BodyPart b = mixed.getBodyPart(2);
		assertEquals("data.bin", b.getFileName());
		assertArrayEquals(new byte[] { 1, 2, 3 }, b.getInputStream().readAllBytes());

		// 235 is the SMTP reply to a successful login, reported through onStatus.
		assertTrue(events.contains("status 235"), events.toString());
		assertTrue(events.contains("count 2 1 3"), events.toString());
		assertTrue(events.contains("message 1 " + m.getMessageID()), events.toString());
		String log = s.readLogFile(dir.resolve("smtp.log").toString());
		// The log writes client lines as "C: " and server replies as "S: ", joined with CRLF.
		assertTrue(log.contains("C: RCPT TO:<bcc@y.org>\r\nS: 250"), log);
	}

	@Test
	void sendsOverSmtpsOnlyWhenTheListenerAcceptsTheCertificate() throws Exception
	{
		MailSender s = sender(mail.getSmtps().getPort());
		s.setSslModeName("IMPLICIT");
		s.setUser("jane");
		s.setPassword("secret");
		s.addRecipient("to@y.org");
		s.setSubject("Over TLS");
		s.setBody("Sealed in transit");
		// With the certificate refused, send throws and nothing is delivered.
		assertThrows(SettingsRuntimeException.class, s::send);
		assertTrue(events.get(0).startsWith("certificate false "), events.toString());
		assertEquals(0, mail.getReceivedMessages().length);

		acceptCertificate = true;
		s.send();
		MimeMessage[] got = mail.getReceivedMessages();
		assertEquals(1, got.length);
		assertEquals("Sealed in transit", got[0].getContent());
		// The subject the sender keeps equals the one it showed the listener, which is the text
		// after the logged prefix.
		assertEquals(events.get(0).substring("certificate false ".length()), s.getServerCertSubject());
	}

	@Test
	void sendsReadyMadeMessageUnchanged() throws Exception
	{
		// Lines beginning with dots, and a line holding only a dot, check that sendStream keeps
		// SMTP dot transparency so the body comes through unchanged.
		String raw = "From: jane@x.org\r\nTo: to@y.org\r\nSubject: Dots\r\n\r\n.one dot\r\n..two dots\r\nmiddle . dot\r\n.\r\nend\r\n";
		MailSender s = sender(mail.getSmtp().getPort());
		s.sendStream(new ByteArrayInputStream(raw.getBytes(StandardCharsets.US_ASCII)));

		MimeMessage[] got = mail.getReceivedMessages();
		assertEquals(1, got.length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		got[0].writeTo(out);
		// GreenMail adds its Return-Path and Received lines and keeps the last line break as part of the end line
		assertTrue(out.toString(StandardCharsets.US_ASCII).endsWith(raw.substring(raw.indexOf("From:"), raw.length() - 2)), out.toString());
	}

	@Test
	void refusedLoginAndUnreachableServerAreErrors() throws Exception
	{
		MailSender s = sender(mail.getSmtp().getPort());
		s.setUser("jane");
		s.setPassword("wrong");
		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, s::connect);
		// The runtime exception wraps a SettingsException that carries the server's reply code,
		// here 535 for a failed login.
		assertEquals(535, ((SettingsException) e.getCause()).getCode());
		assertFalse(s.isConnected());
		assertTrue(events.stream().anyMatch(x -> x.startsWith("error 535 ")), events.toString());

		int closed;
		// The socket is closed straight after binding, which leaves a port that was free a moment
		// ago with nothing listening on it.
		try (ServerSocket free = new ServerSocket(0))
		{
			closed = free.getLocalPort();
		}
		MailSender t = sender(closed);
		t.addRecipient("to@y.org");
		e = assertThrows(SettingsRuntimeException.class, t::send);
		// The error message begins with the host:port that could not be reached.
		assertTrue(e.getMessage().startsWith("Cannot connect to 127.0.0.1:" + closed), e.getMessage());
	}
}
