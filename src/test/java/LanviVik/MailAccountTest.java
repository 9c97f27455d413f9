/*
 * Runs MailAccount against one GreenMail IMAP and IMAPS server that is shared by every test in the
 * class. Each test registers its own user, so a mailbox is never shared between tests. The helpers
 * build a message, make an account aimed at the plain IMAP port, and gather folder or entry names
 * after a listing call. Events records what the account reports through ResultWriter: the message
 * count, the last full message text, and a latch that the idle test waits on.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import jakarta.mail.Session;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * MailAccount against GreenMail's IMAP server on 127.0.0.1.
 */
class MailAccountTest
{
	/**
	 * Started once before all tests and stopped after them, so users and mail remain between
	 * tests.
	 */
	static GreenMail mail;

	@BeforeAll
	static void start()
	{
		// Port 0 together with dynamicPort lets GreenMail choose free ports; the tests read them
		// back through getImap and getImaps.
		mail = new GreenMail(new ServerSetup[] { new ServerSetup(0, "127.0.0.1", "imap").dynamicPort(),
				new ServerSetup(0, "127.0.0.1", "imaps").dynamicPort() });
		mail.start();
	}

	@AfterAll
	static void stop()
	{
		mail.stop();
	}

	/**
	 * With a null attachment the message is one text part; otherwise it is a multipart with the
	 * text first and then an attachment part named report.txt that holds the attachment string.
	 */
	static MimeMessage message(String subject, String text, String attachment) throws Exception
	{
		MimeMessage m = new MimeMessage(Session.getInstance(new java.util.Properties()));
		m.setFrom("sender@example.org");
		m.setRecipients(MimeMessage.RecipientType.TO, "reader@example.org");
		m.setSubject(subject);
		if (attachment == null)
			m.setText(text);
		else
		{
			MimeMultipart mp = new MimeMultipart();
			MimeBodyPart body = new MimeBodyPart();
			body.setText(text);
			MimeBodyPart file = new MimeBodyPart();
			file.setText(attachment);
			file.setFileName("report.txt");
			file.setDisposition(MimeBodyPart.ATTACHMENT);
			mp.addBodyPart(body);
			mp.addBodyPart(file);
			m.setContent(mp);
		}
		// saveChanges fills in the derived headers before GreenMail stores the message.
		m.saveChanges();
		return m;
	}

	/**
	 * The listener may be null in tests that ignore callbacks; the imaps test replaces the port
	 * afterwards.
	 */
	static MailAccount account(String user, String password, ResultWriter listener)
	{
		MailAccount a = new MailAccount(listener);
		a.setServerName("127.0.0.1");
		a.setPortNumber(mail.getImap().getPort());
		a.setUserName(user);
		a.setPassword(password);
		return a;
	}

	/**
	 * Reads the entries by index from 0 to getEntryCount, so the result reflects whatever call
	 * last filled the entry list.
	 */
	static Vector entries(MailAccount a)
	{
		Vector v = new Vector();
		for (int i = 0; i < a.getEntryCount(); i++)
			v.add(a.getEntryName(i));
		return v;
	}

	@Test
	void managesFoldersAndMessages() throws Exception
	{
		GreenMailUser bob = mail.setUser("bob@example.org", "bob", "secret");
		bob.deliver(message("Monday", "first", null));
		bob.deliver(message("Report", "see the file", "figures"));
		bob.deliver(message("Wednesday", "third", null));
		Events events = new Events();
		MailAccount a = account("bob", "secret", events);
		a.connect();
		assertTrue(a.isConnected());

		// createFolder takes its name from setMailbox; renameFolder then moves the selected folder
		// Work to the mailbox name Archive, which is why Archive is listed and Work is not.
		a.setMailbox("Work");
		a.createFolder();
		a.selectFolder("Work");
		a.setMailbox("Archive");
		a.renameFolder();
		a.listFolders();
		assertTrue(entries(a).contains("INBOX"));
		assertTrue(entries(a).contains("Archive"));
		assertFalse(entries(a).contains("Work"));

		a.selectFolder("INBOX");
		// Selecting a folder reports its message count through onCount; three messages were
		// delivered.
		assertEquals(3, events.count);
		a.fetchHeaders();
		assertEquals(3, a.getMessageCount());
		// Messages are indexed from 0 in delivery order, so index 1 is the second delivered
		// message, Report.
		assertEquals("Report", a.getMessageSubject(1));
		assertEquals("sender@example.org", a.getMessageFrom(0));
		assertEquals("reader@example.org", a.getMessageTo(2));

		// The search narrows the messages that the later fetch calls act on; fetchBody delivers
		// the text through onFullMessage and fills the attachment list.
		a.setSearchCriteria("SUBJECT \"Report\"");
		a.searchMessages();
		a.fetchBody();
		assertEquals("see the file", events.text.trim());
		assertEquals(1, a.getAttachmentCount());
		assertEquals("report.txt", a.getAttachmentFileName(0));
		assertEquals("figures", a.getAttachmentData(0));
		assertEquals("text/plain", a.getAttachmentMimeType(0));

		// markMessage takes a message set string; after it, a SEEN search is expected to match
		// only Report.
		a.markMessage("2");
		a.setSearchCriteria("SEEN");
		a.searchMessages();
		a.fetchHeaders();
		assertEquals(1, a.getMessageCount());
		assertEquals("Report", a.getMessageSubject(0));

		// Message 1 is removed only by the expunge, and selecting the folder again reports the new
		// count of 2.
		a.deleteMessage("1");
		a.expunge();
		a.selectFolder("INBOX");
		assertEquals(2, events.count);

		// The headers build a new message that sendMail appends to the mailbox named by
		// setMailbox, which brings INBOX back to three; the accented subject checks that the
		// encoding survives the round trip.
		a.addHeader("From", "me@example.org");
		a.addHeader("Subject", "Draft é");
		a.setMailbox("INBOX");
		a.sendMail();
		a.selectFolder("INBOX");
		a.fetchHeaders();
		assertEquals(3, a.getMessageCount());
		assertEquals("Draft é", a.getMessageSubject(2));
		a.disconnect();
		assertFalse(a.isConnected());

		// A wrong password makes connect throw instead of returning with isConnected false.
		MailAccount wrong = account("bob", "wrong", null);
		assertThrows(SettingsRuntimeException.class, wrong::connect);
	}

	@Test
	void idleHearsDeliveredMessage() throws Exception
	{
		GreenMailUser carol = mail.setUser("carol@example.org", "carol", "secret");
		Events events = new Events();
		MailAccount a = account("carol", "secret", events);
		// No connect call precedes this, so the test relies on selectFolder connecting on demand.
		a.selectFolder("INBOX");
		assertEquals(0, events.count);
		// The delivery happens while idle is running; Events counts down its latch only when the
		// count rises from the 0 reported here.
		a.startIdle();
		carol.deliver(message("Late", "news", null));
		assertTrue(events.delivered.await(10, TimeUnit.SECONDS));
		a.stopIdle();
		a.fetchHeaders();
		assertEquals("Late", a.getMessageSubject(0));
		a.close();
	}

	@Test
	void refusesBadInput()
	{
		mail.setUser("dan@example.org", "dan", "secret");
		MailAccount a = account("dan", "secret", null);
		// Before any folder is selected a message command is refused with an explanatory message.
		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, () -> a.markMessage("1"));
		assertTrue(e.getMessage().contains("No folder is selected"), e.getMessage());
		a.selectFolder("");
		// A message set or raw command that holds a line break is refused, so a single call cannot
		// carry a second IMAP command.
		assertThrows(SettingsRuntimeException.class, () -> a.deleteMessage("1 +FLAGS (\\Seen)\r\nA9 LOGOUT"));
		assertThrows(SettingsRuntimeException.class, () -> a.sendRawCommand("NOOP\r\nA9 LOGOUT"));
		a.sendRawCommand("CAPABILITY");
		// The raw command's name comes back as entry 0.
		assertEquals("CAPABILITY", a.getEntryName(0));
		assertThrows(SettingsRuntimeException.class, () -> a.selectFolder("Missing"));
		a.close();
	}

	@Test
	void keyLoadersFillTheSlotsTheirAccessorsRead() throws Exception
	{
		MailAccount a = new MailAccount();
		// The test pins which slot each loader fills: the bytes given to loadServerKeyFromBytes
		// are read back by getClientKeySubject, and those given to loadSecondaryKeyFromBytes by
		// getServerKeySubject.
		a.loadServerKeyFromBytes(MailerTest.certificate(MailerTest.keys(), "Client").getEncoded());
		a.loadSecondaryKeyFromBytes(MailerTest.certificate(MailerTest.keys(), "Server").getEncoded());
		assertEquals("CN=Client", a.getClientKeySubject());
		assertEquals("CN=Server", a.getServerKeySubject());
	}

	@Test
	void imapsTrustsOnlyTheServerKey() throws Exception
	{
		mail.setUser("eve@example.org", "eve", "secret");
		MailAccount a = account("eve", "secret", null);
		a.setPortNumber(mail.getImaps().getPort());
		a.setSslModeName("IMPLICIT");
		// The first IMAPS connect fails because the server's certificate is not yet trusted, but
		// the refused certificate stays readable through getTrustedKeyBytes.
		assertThrows(SettingsRuntimeException.class, a::connect);
		byte[] sent = a.getTrustedKeyBytes();
		assertNotNull(sent);
		// Loading that same certificate as the secondary key is what lets the second connect
		// succeed.
		a.loadSecondaryKeyFromBytes(sent);
		a.connect();
		a.listFolders();
		assertTrue(entries(a).contains("INBOX"));
		a.close();
	}

	static class Events implements ResultWriter
	{
		/**
		 * The count starts at -1 so that the first count reported after select, 0, does not fire
		 * the latch; it is volatile so that a count written by another thread is seen by the test
		 * thread.
		 */
		volatile int count = -1;

		String text = "";

		CountDownLatch delivered = new CountDownLatch(1);

		public void onCount(int n)
		{
			// The latch fires only on a change from 0 to a positive count.
			if (count == 0 && n > 0)
				delivered.countDown();
			count = n;
		}

		public void onFullMessage(String id, long uid, String flags, String sender, String receiver, String carbonCopy,
				String blindCarbonCopy, String subject, String messageText)
		{
			text = messageText;
		}

		/**
		 * The remaining callbacks are not needed by these tests and do nothing.
		 */
		public void onStatus(String connectionEvent, int connectionStatusCode, String connectionStatusDescription) {}
		public void onCode(int messageCode) {}
		public void onReply(int id, String message) {}
		public void onEvent(String response, String description) {}
		public void onMessage(String id, String flags, String description) {}
		public void onMessageAlt(String id, String flags, String description) {}
		public void onMessageDetails(String id, String flags, String sender, String receiver, String subject, long size) {}
		public void onInfo(int index, String folder) {}
		public void onAttachment(byte[] attachmentContent, String attachmentName, String attachmentType, String description, boolean[] last) {}
		public void onWarning(String value) {}
		public void onProgressDetail(int quotaIndex, long quotaUsed, int quotaLimit, String quotaRoot) {}
	}
}
