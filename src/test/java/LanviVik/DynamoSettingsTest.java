/*
 * Runs a DynamoSettings client against a real radicale process and checks what comes back over
 * HTTP, and what survives an export and import in memory. One server is started for the class and
 * shared by both tests, so resources created early in the first test are still there for its later
 * calls. Results reach the test in two ways: through the client's getters after a fetch, and
 * through a listener that adds each reported resource to a list the test reads after a report
 * query.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * DynamoSettings (a CalDAV client) against radicale (installed by .ci/run from Debian's packages),
 * started with a configuration in a temporary folder on a free port of 127.0.0.1.
 */
class DynamoSettingsTest {
	/**
	 * Set once by start and used by stop; all tests share this one server.
	 */
	static Process radicale;
	/**
	 * The path segment matches the user name the clients send, which the owner_only rights below
	 * require.
	 */
	static String base;

	@BeforeAll
	static void start() throws Exception {
		int port;
		// Binding port 0 asks the system for a free port; the socket is closed at once so radicale
		// can bind the same number.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Path dir = Files.createTempDirectory("radicale");
		Path config = dir.resolve("config");
		// Authentication is off, so the password the client sends is not checked, while owner_only
		// still limits each user to collections under its own name.
		Files.writeString(config, "[server]\nhosts = 127.0.0.1:" + port + "\n[auth]\ntype = none\n[rights]\ntype = owner_only\n[storage]\nfilesystem_folder = "
				+ dir.resolve("collections") + "\n[logging]\nlevel = warning\n");
		// Output and errors go to one log file in the temporary folder, which is read back only to
		// explain a failed start.
		radicale = new ProcessBuilder("radicale", "--config", config.toString()).redirectErrorStream(true)
				.redirectOutput(dir.resolve("log").toFile()).start();
		// Polls by connecting until the server accepts. It gives up after 101 tries about 100 ms
		// apart, or at once if the process has exited, and puts the log in the failure.
		for (int i = 0; ; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				break;
			} catch (java.io.IOException x) {
				if (i == 100 || !radicale.isAlive()) {
					throw new IllegalStateException("radicale did not start: " + Files.readString(dir.resolve("log")));
				}
				Thread.sleep(100);
			}
		}
		base = "http://127.0.0.1:" + port + "/user/";
	}

	@AfterAll
	static void stop() {
		radicale.destroy();
	}

	/**
	 * The listener is a dynamic proxy that records only onEventDetails, as its first argument (the
	 * resource path) and third (the calendar text) joined by a newline; every other callback
	 * returns null.
	 */
	static DynamoSettings client(List<String> found) {
		DynamoSettings cal = new DynamoSettings((LogListener) java.lang.reflect.Proxy.newProxyInstance(DynamoSettingsTest.class.getClassLoader(),
				new Class[] {LogListener.class}, (p, m, a) -> {
					if (m.getName().equals("onEventDetails")) {
						found.add(a[0] + "\n" + a[2]);
					}
					return null;
				}));
		cal.setUser("user");
		cal.setPassword("secret");
		return cal;
	}

	/**
	 * Sets only the fields an event needs; anything else the client holds stays as it was.
	 */
	static void event(DynamoSettings cal, String summary, String start, String end) {
		cal.setStorageTypeName("EVENT");
		cal.setSummary(summary);
		cal.setStartDate(start);
		cal.setEndDate(end);
	}

	@Test
	void calendarEventsQueriesAndFreeBusy() throws Exception {
		List<String> found = new ArrayList<>();
		DynamoSettings cal = client(found);
		String url = base + "work/";
		cal.createCalendar(url);

		// The semicolon and comma must be escaped on write and unescaped on read, which the fetch
		// below checks.
		event(cal, "Planning; room 4, floor 2", "20240105T100000Z", "20240105T110000Z");
		cal.setLocation("Room 4");
		cal.setOrganizer("boss@example.com");
		cal.setRecipientAddress("ann@example.com");
		cal.setRecipientDisplayName("Ann");
		cal.setRecipientStatus("ACCEPTED");
		cal.addServerEntry("-PT10M", 1);
		cal.setServerEntryDescription(0, "Soon");
		cal.setAttachmentUri("https://example.com/agenda.pdf");
		cal.setAttachmentMimeType("application/pdf");
		cal.addCustomProperty("X-COLOR", "teal");
		cal.putEvent(url + "plan.ics");

		// After each reset the user is set again before the next request, so the paths stay within
		// the owner's collection.
		cal.reset();
		cal.setUser("user");
		event(cal, "Review", "20240305T140000Z", "20240305T150000Z");
		cal.putEvent(url + "review.ics");
		// Clearing start and end keeps the to-do from carrying the previous event's times; only
		// the due time is sent.
		cal.setStorageTypeName("TODO");
		cal.setSummary("Write notes");
		cal.setStartDate("");
		cal.setEndDate("");
		cal.setDueDate("20240110T090000Z");
		cal.putEvent(url + "notes.ics");

		cal.reset();
		cal.setUser("user");
		cal.fetchEvent(url + "plan.ics");
		assertEquals("EVENT", cal.getStorageTypeName());
		assertEquals("Planning; room 4, floor 2", cal.getSummary());
		assertEquals("20240105T100000Z", cal.getStartDate());
		assertEquals("20240105T110000Z", cal.getEndDate());
		assertEquals("Room 4", cal.getLocation());
		// The organizer and recipient come back with a mailto: prefix, although they were set
		// without one.
		assertEquals("mailto:boss@example.com", cal.getOrganizer());
		assertEquals("mailto:ann@example.com", cal.getRecipientAddress());
		assertEquals("Ann", cal.getRecipientDisplayName());
		assertEquals("ACCEPTED", cal.getRecipientStatus());
		assertEquals(1, cal.getServerEntryCount());
		assertEquals(1, cal.getServerEntryType(0));
		assertEquals("-PT10M", cal.getServerEntryTag(0));
		assertEquals("Soon", cal.getServerEntryDescription(0));
		assertEquals("https://example.com/agenda.pdf", cal.getAttachmentUri());
		assertEquals("application/pdf", cal.getAttachmentMimeType());
		assertEquals(1, cal.getParamEntryCount());
		assertEquals("X-COLOR", cal.getParamEntryName(0));
		assertEquals("teal", cal.getParamEntryValue(0));

		// The range covers only the month of the review, so exactly one resource is reported, with
		// its path from the server root.
		cal.resetFilterRule();
		cal.setFilterOperator("time-range");
		cal.setFilterPattern("20240301T000000Z/20240401T000000Z");
		cal.fetchReport(url);
		assertEquals(1, found.size());
		assertTrue(found.get(0).startsWith("/user/work/review.ics\n"), found.get(0));
		assertTrue(found.get(0).contains("SUMMARY:Review"));
		found.clear();
		// Target, field and operator replace the earlier rule; the pattern is matched as part of
		// the to-do's summary.
		cal.setFilterTarget("VTODO");
		cal.setFilterOperator("contains");
		cal.setFilterField("SUMMARY");
		cal.setFilterPattern("notes");
		cal.fetchReport(url);
		assertEquals(1, found.size());
		assertTrue(found.get(0).startsWith("/user/work/notes.ics\n"), found.get(0));

		// Start and end now bound the free-busy window. Only the planning event falls inside it,
		// and it comes back as one link entry whose URL is the busy period and whose rel is BUSY.
		cal.setStartDate("20240101T000000Z");
		cal.setEndDate("20240201T000000Z");
		cal.fetchFreeBusy(url);
		assertEquals(1, cal.getLinkEntryCount());
		assertEquals("20240105T100000Z/20240105T110000Z", cal.getLinkEntryUrl(0));
		assertEquals("BUSY", cal.getLinkEntryRel(0));

		// The text is exported before deleting, so that it can recreate the resource later.
		cal.fetchEvent(url + "review.ics");
		String text = cal.exportData();
		cal.deleteResource(url + "review.ics");
		// The server's 404 reaches the caller as a SettingsRuntimeException wrapping a
		// SettingsException that carries the status.
		SettingsRuntimeException missing = assertThrows(SettingsRuntimeException.class, () -> cal.fetchEvent(url + "review.ics"));
		assertEquals(404, ((SettingsException) missing.getCause()).getCode());

		// Import fills the cleared client from text alone, and putting it again restores the
		// deleted resource unchanged.
		cal.reset();
		cal.importData(text);
		assertEquals("Review", cal.getSummary());
		assertEquals("20240305T140000Z", cal.getStartDate());
		cal.setUser("user");
		cal.putEvent(url + "review.ics");
		cal.fetchEvent(url + "review.ics");
		assertEquals("Review", cal.getSummary());
	}

	@Test
	void importReadsFoldedEscapedTextAndRefusesWhatIsNoCalendar() {
		DynamoSettings cal = new DynamoSettings();
		// Covers a continuation line that begins with a space, an escaped newline and comma, a
		// TZID parameter, a quoted CN containing a comma, and a VALUE parameter on a custom
		// property.
		cal.importData("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nBEGIN:VTODO\r\nUID:t1\r\nSUMMARY:Line one\\nand\\, more\r\nDUE;TZID=Europe/Paris:20240110T\r\n 090000\r\n"
				+ "ATTENDEE;CN=\"Doe, Jo\";ROLE=CHAIR:mailto:jo@example.com\r\nX-A;VALUE=URI:http://x\r\nEND:VTODO\r\nEND:VCALENDAR\r\n");
		assertEquals("TODO", cal.getStorageTypeName());
		assertEquals("Line one\nand, more", cal.getSummary());
		// The folded due time is rejoined. With a TZID it stays a local time without a trailing Z,
		// and the zone is returned by getTimezoneId.
		assertEquals("20240110T090000", cal.getDueDate());
		assertEquals("Europe/Paris", cal.getTimezoneId());
		assertEquals("Doe, Jo", cal.getRecipientDisplayName());
		assertEquals("CHAIR", cal.getRecipientRole());
		assertEquals("URI", cal.getParamEntryValueType(0));
		// Export escapes the text again and quotes the CN again, so the input round-trips.
		String text = cal.exportData();
		assertTrue(text.contains("UID:t1\r\n"), text);
		assertTrue(text.contains("SUMMARY:Line one\\nand\\, more\r\n"), text);
		assertTrue(text.contains("DUE;TZID=Europe/Paris:20240110T090000\r\n"), text);
		assertTrue(text.contains("ATTENDEE;CN=\"Doe, Jo\";ROLE=CHAIR:mailto:jo@example.com\r\n"), text);
		// A 200-character description forces folding; no exported line may exceed 75 characters.
		cal.setDescription("x".repeat(200));
		for (String line : cal.exportData().split("\r\n")) {
			assertTrue(line.length() <= 75, line);
		}
		// A truncated calendar with no END lines is refused, and so is one with a version but no
		// component.
		assertThrows(SettingsRuntimeException.class, () -> cal.importData("BEGIN:VCALENDAR\r\nBEGIN:VEVENT\r\nSUMMARY:x\r\n"));
		assertThrows(SettingsRuntimeException.class, () -> cal.importData("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nEND:VCALENDAR\r\n"));
	}
}
