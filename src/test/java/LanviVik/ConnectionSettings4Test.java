/*
 * Drives the ConnectionSettings4 REST client against a local HttpServer whose handlers echo what
 * they receive. Each test can then read back the method, query, content type, body, cookie and
 * auth header the client actually sent. A reflective listener turns every callback into a text
 * line, so events are checked as strings. One client object serves several connects in a test,
 * which exercises how settings, cookies and the previous response carry over or are reset between
 * requests.
 */
package LanviVik;

import static LanviVik.LocalHttpServer.answer;
import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The REST client against the JDK's HttpServer on 127.0.0.1: /items answers with the method, the
 * query, the content type and the body it received, and sets a cookie; /moved redirects to
 * /items; /private asks for Basic auth, /digest for Digest; /fail answers 500.
 */
class ConnectionSettings4Test {
	/**
	 * Shared by all tests; created and started once in start, stopped in stop.
	 */
	private static HttpServer server;
	/**
	 * Scheme, host and port of the started server, with no path, so tests append /items and the
	 * like.
	 */
	private static String base;

	@BeforeAll
	static void start() throws Exception {
		server = LocalHttpServer.create();
		server.createContext("/items", x -> {
			// The cookie value is the request method, so a later request shows which earlier one
			// set it.
			x.getResponseHeaders().add("Set-Cookie", "visit=" + x.getRequestMethod() + "; Path=/");
			// String.valueOf turns a missing Cookie header into the text null rather than failing
			// the add.
			x.getResponseHeaders().add("X-Cookie-Sent", String.valueOf(x.getRequestHeaders().getFirst("Cookie")));
			// Fields are joined by single spaces, and a missing query or content type prints as
			// null, hence bodies like GET ... null with an empty body at the end. POST answers 201
			// so tests can tell it was used.
			answer(x, x.getRequestMethod().equals("POST") ? 201 : 200, x.getRequestMethod() + " " + x.getRequestURI().getRawQuery() + " "
				+ x.getRequestHeaders().getFirst("Content-Type") + " " + new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		});
		server.createContext("/moved", x -> {
			// A relative location, which the client must resolve against the server it asked.
			x.getResponseHeaders().add("Location", "/items?from=moved");
			answer(x, 302, "");
		});
		server.createContext("/private", x -> {
			// Only the exact Basic header for ann:secret passes; anything else, including no
			// header, gets 401.
			boolean ok = ("Basic " + Base64.getEncoder().encodeToString("ann:secret".getBytes())).equals(x.getRequestHeaders().getFirst("Authorization"));
			answer(x, ok ? 200 : 401, ok ? "hello ann" : "who?");
		});
		server.createContext("/digest", x -> {
			String auth = String.valueOf(x.getRequestHeaders().getFirst("Authorization"));
			java.util.Map<String, String> p = new java.util.HashMap<>();
			// Pulls key=value and key="value" pairs out of the header, stopping at a quote or
			// comma, so p maps nc, cnonce, uri, opaque and response.
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)=\"?([^\",]*)").matcher(auth);
			while (m.find()) {
				p.put(m.group(1), m.group(2));
			}
			// Digest with qop auth: the MD5 of user:realm:password, then the nonce, the client's
			// nc and cnonce and auth, then the MD5 of GET:uri. The realm lab and nonce n0nce are
			// the ones the challenge below announces.
			String expected = md5(md5("ann:lab:secret") + ":n0nce:" + p.get("nc") + ":" + p.get("cnonce") + ":auth:" + md5("GET:/digest?x=1"));
			boolean ok = auth.startsWith("Digest ") && "/digest?x=1".equals(p.get("uri")) && "op4".equals(p.get("opaque")) && expected.equals(p.get("response"));
			// The challenge is sent on every answer, success or not, so an unauthenticated first
			// request learns the realm, nonce, qop and opaque.
			x.getResponseHeaders().add("WWW-Authenticate", "Digest realm=\"lab\", qop=\"auth,auth-int\", nonce=\"n0nce\", opaque=\"op4\"");
			answer(x, ok ? 200 : 401, ok ? "hello digest" : "who?");
		});
		server.createContext("/fail", x -> answer(x, 500, "{\"error\":\"broken\"}"));
		base = LocalHttpServer.start(server);
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	/** A listener that records the events it hears as "name arg,arg". */
	private static EventListener recorder(List<String> events) {
		// One handler answers every EventListener method and returns null, which suits methods
		// that return nothing.
		return (EventListener) Proxy.newProxyInstance(EventListener.class.getClassLoader(), new Class[] {EventListener.class}, (p, m, a) -> {
			StringBuilder sb = new StringBuilder(m.getName());
			// a is null for a method with no arguments. Byte and boolean arrays are logged as
			// bytes and flags, since their toString is not readable.
			for (int i = 0; a != null && i < a.length; i++) {
				sb.append(i == 0 ? " " : ",").append(a[i] instanceof byte[] ? "bytes" : a[i] instanceof boolean[] ? "flags" : a[i]);
			}
			events.add(sb.toString());
			return null;
		});
	}

	@Test
	void getPostPutAndDeleteReadBackStatusHeadersBodyAndCookies(@TempDir Path dir) throws Exception {
		List<String> events = new ArrayList<>();
		ConnectionSettings4 rest = new ConnectionSettings4(recorder(events));
		// The query is split into parameters: getParameter gives the decoded value, while the
		// request sends it encoded again as a%20b.
		rest.setUrl(base + "/items?color=red&size=a%20b");
		assertEquals(2, rest.getParamCount());
		assertEquals("a b", rest.getParameter("size"));
		// Index 0 is color, the first parameter in the URL, so only its value changes.
		rest.setParamValue(0, "blue");
		rest.connect();
		assertEquals("GET", rest.getMethod());
		assertEquals(200, rest.getStatusCode());
		// With no body sent, the server sees no Content-Type, printed as null, and an empty body
		// after the last space.
		assertEquals("GET color=blue&size=a%20b null ", rest.getResponseBodyText());
		assertEquals("utf-8", rest.getResponseCharset());
		assertEquals("text/plain; charset=utf-8", rest.getHeader("Content-Type"));
		assertTrue(rest.hasKey("set-cookie"));
		assertEquals(1, rest.getCookieCount());
		assertEquals("visit", rest.getCookieName(0));
		assertEquals("GET", rest.getCookieValue(0));
		// onCode carries the status and the status line; onCookie carries name, value, host and a
		// flag, here true.
		assertTrue(events.contains("onCode 200,HTTP/1.1 200"), events.toString());
		assertTrue(events.contains("onCookie visit,GET,127.0.0.1,true"), events.toString());
		assertTrue(events.contains("onBody GET color=blue&size=a%20b null "), events.toString());

		rest.setContentType("application/json");
		// Setting post data makes the next connect a POST, sent with the content type set above.
		rest.setPostDataText("{\"n\":1}");
		rest.connect();
		assertEquals(201, rest.getStatusCode());
		assertEquals("POST color=blue&size=a%20b application/json {\"n\":1}", rest.getResponseBodyText());
		// The client sent back the cookie the GET set, and the POST's Set-Cookie then replaced its
		// value under the same name.
		assertEquals("visit=GET", rest.getHeader("X-Cookie-Sent"));
		assertEquals("POST", rest.getCookieValue(0));
		rest.clearCookies();
		assertEquals(0, rest.getCookieCount());

		// resetState drops the post data and content type but keeps the URL and its parameters, as
		// the PUT's echoed query shows.
		rest.resetState();
		Path file = Files.writeString(dir.resolve("note.txt"), "file content");
		rest.setMethod("PUT");
		rest.setFileName(file.toString());
		assertEquals("note.txt", rest.getFileName(0));
		// The MIME type is taken from the .txt name.
		assertEquals("text/plain", rest.getFileMimeType(0));
		assertEquals("file content", rest.getFileData(0));
		rest.connect();
		// A file alone is sent as the raw body with its own MIME type.
		assertEquals("PUT color=blue&size=a%20b text/plain file content", rest.getResponseBodyText());
		rest.setPostDataText("{}");
		// A file together with post data is sent in parts instead, with a part header naming the
		// file and its type.
		rest.connect();
		assertTrue(rest.getResponseBodyText().contains("filename=\"note.txt\"\r\nContent-Type: text/plain\r\n"), rest.getResponseBodyText());

		rest.resetState();
		rest.setMethod("DELETE");
		// A location starting with a slash replaces the path and query. Afterwards getUrl holds
		// the path without the query, whose id=7 is still sent.
		rest.setLocation("/items?id=7");
		rest.connect();
		assertEquals(base + "/items", rest.getUrl());
		assertEquals("DELETE id=7 null ", rest.getResponseBodyText());
		// getLastResponse starts with the raw status line, ended by CRLF.
		assertTrue(rest.getLastResponse().startsWith("HTTP/1.1 200\r\n"));
	}

	@Test
	void aRedirectIsFollowedAsTheModeSays() {
		ConnectionSettings4 rest = new ConnectionSettings4();
		rest.setUrl(base + "/moved");
		// By default a 302 comes back as the result rather than being raised as an error.
		rest.connect();
		assertEquals(302, rest.getStatusCode());
		rest.setRedirectModeName("ALWAYS");
		// The redirect mode alone is not enough: autoRedirect must also be on before the client
		// follows Location.
		rest.setAutoRedirect(false);
		rest.connect();
		assertEquals(302, rest.getStatusCode());
		rest.setAutoRedirect(true);
		rest.connect();
		assertEquals(200, rest.getStatusCode());
		// The followed request reached /items with the query from the Location header.
		assertEquals("GET from=moved null ", rest.getResponseBodyText());
	}

	@Test
	void basicAuthenticationSendsTheUserAndPassword() {
		ConnectionSettings4 rest = new ConnectionSettings4();
		rest.setUrl(base + "/private");
		// A 401 is raised as a SettingsRuntimeException whose cause carries the HTTP status as its
		// code.
		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, rest::connect);
		assertEquals(401, ((SettingsException) e.getCause()).getCode());
		rest.setUser("ann");
		rest.setPassword("secret");
		rest.connect();
		assertEquals("hello ann", rest.getResponseBodyText());
	}

	/**
	 * Wraps the checked lookup failure in IOException, which the HttpServer handler lambdas are
	 * allowed to throw.
	 */
	private static String md5(String text) throws java.io.IOException {
		try {
			return java.util.HexFormat.of().formatHex(java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (java.security.GeneralSecurityException e) {
			throw new java.io.IOException(e);
		}
	}

	@Test
	void digestAuthenticationAnswersTheChallenge() {
		ConnectionSettings4 rest = new ConnectionSettings4();
		rest.setUrl(base + "/digest?x=1");
		// The server's nonce only arrives in its 401 challenge, so success shows the client met
		// the challenge and answered it with the computed response.
		rest.setAuthScheme(ConnectionSettings4.AUTH_DIGEST);
		rest.setUser("ann");
		rest.setPassword("secret");
		rest.connect();
		assertEquals("hello digest", rest.getResponseBodyText());
		// A wrong password changes the first hash, so the response no longer matches and the 401
		// is raised.
		rest.setPassword("wrong");
		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, rest::connect);
		assertEquals(401, ((SettingsException) e.getCause()).getCode());
	}

	@Test
	void aServerErrorAndAnUnreachableHostAreErrors() throws Exception {
		List<String> events = new ArrayList<>();
		ConnectionSettings4 rest = new ConnectionSettings4(recorder(events));
		rest.setUrl(base + "/fail");
		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, rest::connect);
		assertEquals(500, ((SettingsException) e.getCause()).getCode());
		// The error body is still readable after the 500 is raised.
		assertEquals("{\"error\":\"broken\"}", rest.getResponseBodyText());
		int port;
		// Port 0 takes a free port, and closing the socket leaves nothing listening on it, so
		// connecting there fails.
		try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			port = s.getLocalPort();
		}
		rest.setUrl("http://127.0.0.1:" + port + "/items");
		events.clear();
		e = assertThrows(SettingsRuntimeException.class, rest::connect);
		// A connection failure has no HTTP status, so the code is 0.
		assertEquals(0, ((SettingsException) e.getCause()).getCode());
		// With retry on, exactly one onWarning with code 0 comes before the error; with it off
		// below, there is none.
		assertEquals(1, events.stream().filter(s -> s.startsWith("onWarning 0,")).count(), events.toString());
		rest.setRetryEnabled(false);
		events.clear();
		assertThrows(SettingsRuntimeException.class, rest::connect);
		assertTrue(events.stream().noneMatch(s -> s.startsWith("onWarning")), events.toString());
	}
}
