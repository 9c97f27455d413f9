/*
 * Tests HttpClient, HttpConfig, HttpClientSettings and HttpSettings against the local server.
 * recorder builds a dynamic proxy for any listener interface, logging each call as its method name
 * and arguments. Byte arrays are logged as a length and boolean arrays as their first element,
 * read before the optional answer is written into them. That answer lets a test veto a redirect or
 * accept a server certificate. code() runs an action that must throw SettingsRuntimeException and
 * returns the cause's code: 0 where no HTTP answer was received, otherwise the HTTP status.
 */
package LanviVik;

import static LanviVik.LocalHttpServer.answer;
import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The four HTTP components against the JDK's HttpServer on 127.0.0.1: /echo answers with what it
 * received, /cookie sets a cookie, /secure asks for Basic auth, /redirect redirects to /echo,
 * /status answers with the status asked for, /big sends 100000 bytes, /latin sends Latin-1 text
 * whose charset is quoted (to HEAD: no body, said to be gzip-encoded).
 */
class HttpComponentsTest {
	private static HttpServer server;
	private static String base;

	@BeforeAll
	static void start() throws Exception {
		// LocalHttpServer.start returns the base URL the tests build their requests from.
		server = LocalHttpServer.create();
		server.createContext("/echo", x -> {
			StringBuilder sb = new StringBuilder(x.getRequestMethod() + " " + x.getRequestURI() + "\n");
			// A case-insensitive sorted map prints the headers in one order, lower-cased, so tests
			// can search for "x-test: one\n".
			Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			headers.putAll(x.getRequestHeaders());
			for (Map.Entry<String, List<String>> h : headers.entrySet()) {
				sb.append(h.getKey().toLowerCase()).append(": ").append(String.join(",", h.getValue())).append('\n');
			}
			// The echo is the request line, the headers, a blank line, then the body as UTF-8.
			answer(x, 200, sb.append('\n').append(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).toString());
		});
		server.createContext("/cookie", x -> {
			// The cookie is marked Secure although the server is plain HTTP; the tests check that
			// it is still stored and sent back.
			x.getResponseHeaders().add("Set-Cookie", "sid=abc123; Path=/; Secure");
			answer(x, 200, "cookie: " + x.getRequestHeaders().getFirst("Cookie"));
		});
		server.createContext("/secure", x -> {
			String expected = "Basic " + Base64.getEncoder().encodeToString("user:pass".getBytes(StandardCharsets.UTF_8));
			if (!expected.equals(x.getRequestHeaders().getFirst("Authorization"))) {
				x.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"test\"");
				answer(x, 401, "who are you");
			} else {
				// The body is appended, so a GET with no body reads "welcome ".
				answer(x, 200, "welcome " + new String(x.getRequestBody().readAllBytes()));
			}
		});
		server.createContext("/redirect", x -> {
			String q = x.getRequestURI().getQuery();
			// "to=URL" sets the target with status 302; a numeric query sets the status with the
			// default /echo target; no query gives 302 to /echo?from=redirect.
			x.getResponseHeaders().add("Location", q != null && q.startsWith("to=") ? q.substring(3) : "/echo?from=redirect");
			answer(x, q == null || q.startsWith("to=") ? 302 : Integer.parseInt(q), "");
		});
		server.createContext("/status", x -> answer(x, Integer.parseInt(x.getRequestURI().getQuery()), "status body"));
		server.createContext("/big", x -> answer(x, 200, "x".repeat(100000)));
		server.createContext("/latin", x -> {
			byte[] data = "caf\u00e9".getBytes(StandardCharsets.ISO_8859_1);
			boolean head = x.getRequestMethod().equals("HEAD");
			x.getResponseHeaders().add("Content-Type", "text/plain; charset=\"ISO-8859-1\"");
			if (head) {
				x.getResponseHeaders().add("Content-Encoding", "gzip");
			}
			// For HEAD, a length of -1 sends no body, so the gzip Content-Encoding arrives with
			// nothing to decode.
			x.sendResponseHeaders(200, head ? -1 : data.length);
			if (!head) {
				x.getResponseBody().write(data);
			}
			x.close();
		});
		base = LocalHttpServer.start(server);
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	/** A listener of any of the components' listener types that records each call. */
	private static <T> T recorder(Class<T> type, List<String> events) {
		// An empty callback name matches no method, so no answer is ever written.
		return recorder(type, events, "", false);
	}

	/** A recorder that answers the callback named decide with the answer given. */
	private static <T> T recorder(Class<T> type, List<String> events, String decide, boolean answer) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> {
			StringBuilder sb = new StringBuilder(m.getName());
			for (Object o : a == null ? new Object[0] : a) {
				// The logged boolean is the value the component passed in, since the answer is
				// written after the append.
				sb.append(' ').append(o instanceof byte[] ? ((byte[]) o).length + " bytes" : o instanceof boolean[] ? "" + ((boolean[]) o)[0] : o);
				if (o instanceof boolean[] && m.getName().equals(decide)) {
					((boolean[]) o)[0] = answer;
				}
			}
			events.add(sb.toString());
			return null;
		}));
	}

	private static int code(Runnable action) {
		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, action::run);
		return ((SettingsException) e.getCause()).getCode();
	}

	@Test
	void clientGetsStatusHeadersAndBody() {
		// A synchronized list keeps every event even if callbacks come from threads other than the
		// test's.
		List<String> events = Collections.synchronizedList(new ArrayList<>());
		HttpClient c = new HttpClient(recorder(HttpEventListener.class, events));
		c.setUrl(base + "/echo?x=1");
		// Headers added by name and value, as a raw "Name: value" line, and through the user agent
		// all reach the echo.
		c.addHeader("X-Test", "one");
		c.setRequestHeader("X-Other: two");
		c.setUserAgent("LanviVik test");
		c.sendRequest();
		String body = c.getResponseBody();
		assertTrue(body.startsWith("GET /echo?x=1\n"), body);
		assertTrue(body.contains("x-test: one\n") && body.contains("x-other: two\n") && body.contains("user-agent: LanviVik test\n"), body);
		assertArrayEquals(body.getBytes(StandardCharsets.UTF_8), c.getResponseBytes());
		assertEquals("text/plain; charset=utf-8", c.getHeader("Content-Type"));
		assertTrue(c.getResponseHeaders().contains("content-type: text/plain"), c.getResponseHeaders());
		// The status line has no reason phrase, which matches the empty description in the
		// onMessage event.
		assertTrue(c.getRawHeaders().startsWith("HTTP/1.1 200\r\n"));
		assertTrue(events.contains("onMessage HTTP/1.1 200 "), events.toString());
		// With this listener each response header arrives through onCookie as field and value.
		assertTrue(events.contains("onCookie content-type text/plain; charset=utf-8"), events.toString());
		assertEquals(body.length(), c.getBytesTransferred());
	}

	@Test
	void clientPostsPutsAndStreams() throws Exception {
		HttpClient c = new HttpClient();
		c.setUrl(base + "/echo");
		// A request body without a method makes the request a POST.
		c.setRequestBody("a=1&b=2");
		c.sendRequest();
		assertTrue(c.getResponseBody().startsWith("POST /echo\n"));
		assertTrue(c.getResponseBody().endsWith("\n\na=1&b=2"));
		c.setRequestMethod("PUT");
		// The bytes replace the earlier text body and fix Content-Length at 3.
		c.setBodyBytes(new byte[] {1, 2, 3});
		c.sendRequest();
		assertTrue(c.getResponseBody().startsWith("PUT /echo\n") && c.getResponseBody().contains("content-length: 3\n"));
		c.setRequestMethod("POST");
		c.uploadFromStream(new ByteArrayInputStream("streamed up".getBytes(StandardCharsets.UTF_8)));
		assertTrue(c.getResponseBody().endsWith("\n\nstreamed up"), c.getResponseBody());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		c.setRequestMethod("GET");
		c.setUrl(base + "/big");
		// The 100000-byte body goes to the stream; the test checks the full count arrived.
		c.downloadToStream(out);
		assertEquals(100000, out.size());
	}

	@Test
	void clientReadsAQuotedCharsetAndAnEmptyGzipAnswer() {
		HttpClient c = new HttpClient();
		c.setUrl(base + "/latin");
		c.sendRequest();
		// The quoted charset parameter is honoured, so the single byte 0xE9 decodes to é.
		assertEquals("caf\u00e9", c.getResponseBody());
		c.setRequestMethod("HEAD");
		c.sendRequest();
		// HEAD yields an empty body instead of failing to decompress the promised gzip.
		assertEquals("", c.getResponseBody());
	}

	@Test
	void clientSendsAndKeepsCookies() {
		HttpClient c = new HttpClient();
		c.setUrl(base + "/cookie");
		// The cookie added by hand counts as the first; once cookies are allowed the server's sid
		// becomes the second, and the third request sends both.
		c.addCookieNameValue("lang", "en");
		c.sendRequest();
		assertEquals("cookie: lang=en", c.getResponseBody());
		assertEquals(1, c.getCookieCount());
		c.setAllowCookies(true);
		c.sendRequest();
		assertEquals(2, c.getCookieCount());
		assertEquals("sid", c.getCookieName(1));
		assertEquals("abc123", c.getCookieValue(1));
		assertTrue(c.isCookieSecure(1));
		c.sendRequest();
		assertEquals("cookie: lang=en; sid=abc123", c.getResponseBody());
	}

	@Test
	void clientBasicAuthWithTheAuthorization() {
		HttpClient c = new HttpClient();
		c.setUrl(base + "/secure");
		// The 401 becomes an error with that code, but the response headers stay readable.
		assertEquals(401, code(c::sendRequest));
		assertEquals("Basic realm=\"test\"", c.getHeader("WWW-Authenticate"));
		// The whole header value is given here; the test passes it without a listener callback.
		c.setAuthorization("Basic " + Base64.getEncoder().encodeToString("user:pass".getBytes(StandardCharsets.UTF_8)));
		c.sendRequest();
		assertEquals("welcome ", c.getResponseBody());
	}

	@Test
	void redirectsFollowTheSettingAndTheListener() {
		List<String> events = new ArrayList<>();
		HttpClient c = new HttpClient(recorder(HttpEventListener.class, events));
		c.setUrl(base + "/redirect");
		// By default redirects are not followed; the listener is told the absolute target and
		// false, and the Location header stays readable.
		c.sendRequest();
		assertEquals("/echo?from=redirect", c.getHeader("Location"));
		assertTrue(events.contains("onCertificate " + base + "/echo?from=redirect false"), events.toString());
		c.setFollowRedirects("ALWAYS");
		c.sendRequest();
		// The followed request carries a Referer set to the redirecting URL.
		assertTrue(c.getResponseBody().startsWith("GET /echo?from=redirect\n"));
		assertTrue(c.getResponseBody().contains("referer: " + base + "/redirect\n"));
		c.setRequestMethod("POST");
		c.setRequestBody("data");
		// A 303 turns the POST into a GET, while the 307 below keeps the method and the body.
		c.setUrl(base + "/redirect?303");
		c.sendRequest();
		assertTrue(c.getResponseBody().startsWith("GET /echo"), "a 303 goes on as GET");
		c.setUrl(base + "/redirect?307");
		c.sendRequest();
		assertTrue(c.getResponseBody().startsWith("POST /echo") && c.getResponseBody().endsWith("\n\ndata"));
		// SAME_SCHEME follows an http-to-http redirect.
		c.setFollowRedirects("SAME_SCHEME");
		c.setUrl(base + "/redirect");
		c.setRequestMethod("GET");
		c.sendRequest();
		assertTrue(c.getResponseBody().startsWith("GET /echo"));
		// The listener answers false to the redirect callback, so the client keeps the 302's empty
		// body even though ALWAYS is set.
		HttpClient vetoed = new HttpClient(recorder(HttpEventListener.class, events, "onCertificate", false));
		vetoed.setFollowRedirects("ALWAYS");
		vetoed.setUrl(base + "/redirect");
		vetoed.sendRequest();
		assertEquals("", vetoed.getResponseBody());
	}

	@Test
	void transferEventsReachTheListener() {
		List<String> events = Collections.synchronizedList(new ArrayList<>());
		HttpClient c = new HttpClient(recorder(HttpEventListener.class, events));
		c.setUrl(base + "/big");
		c.sendRequest();
		// The first two events announce the request, then the connection with its address.
		assertEquals("onHeader Sending 0 GET " + base + "/big", events.get(0));
		assertTrue(events.get(1).startsWith("onStatus 0 Connected to 127.0.0.1:"));
		assertTrue(events.indexOf("onCode 1") < events.indexOf("onProgress 1"));
		// A 100000-byte answer arrives in more than one piece, the last at 100000 bytes and 100
		// percent.
		long chunks = events.stream().filter(e -> e.startsWith("onChunk 1 ")).count();
		assertTrue(chunks > 1, events.toString());
		assertTrue(events.stream().anyMatch(e -> e.startsWith("onChunk 1 100000 100 ")), events.toString());
		assertEquals("onData 0 ", events.get(events.size() - 1));
	}

	@Test
	void httpsServerWhoseCertificateTheListenerAccepts() throws Exception {
		// createHttps puts its self-signed certificate into made[0] so the test can import it
		// later.
		X509Certificate[] made = new X509Certificate[1];
		HttpsServer https = LocalHttpServer.createHttps(made);
		X509Certificate cert = made[0];
		https.createContext("/", x -> answer(x, 200, "secure"));
		https.start();
		try {
			String url = "https://127.0.0.1:" + https.getAddress().getPort() + "/";
			HttpClient untrusted = new HttpClient();
			untrusted.setUrl(url);
			// Without trust or a listener the TLS handshake fails before any HTTP status, so the
			// code is 0.
			assertEquals(0, code(untrusted::sendRequest));
			List<String> events = Collections.synchronizedList(new ArrayList<>());
			HttpClient c = new HttpClient(recorder(HttpEventListener.class, events, "onSecurity", true));
			c.setUrl(url);
			c.sendRequest();
			assertEquals("secure", c.getResponseBody());
			// The certificate event carries subject and issuer, both CN=localhost, and false as
			// passed in before the listener answers true.
			assertTrue(events.stream().anyMatch(e -> e.startsWith("onSecurity ") && e.contains("CN=localhost CN=localhost") && e.endsWith(" false")), events.toString());
			assertTrue(c.getSSLClientCertSubject().contains("CN=localhost"), c.getSSLClientCertSubject());
			assertTrue(c.getSslVersion().startsWith("TLSv1."));
			// SAME_SCHEME will not follow the redirect from http to https, so the Location header
			// is what remains.
			c.setFollowRedirects("SAME_SCHEME");
			c.setUrl(base + "/redirect?to=" + url);
			c.sendRequest();
			assertEquals(url, c.getHeader("Location"), "no redirect from http to https");
			c.setFollowRedirects("ALWAYS");
			c.sendRequest();
			assertEquals("secure", c.getResponseBody());
			// An imported certificate is trusted without any listener.
			HttpClient imported = new HttpClient();
			imported.importCertificateBytes(cert.getEncoded());
			imported.setUrl(url);
			imported.sendRequest();
			assertEquals("secure", imported.getResponseBody());
		} finally {
			https.stop(0);
		}
	}

	@Test
	void configSubmitsFormsInTheThreeEncodings() {
		// Here addHeader adds form fields, which are sent by default as a URL-encoded POST body in
		// UTF-8: ö becomes %C3%B6 and & becomes %26.
		HttpConfig f = new HttpConfig();
		f.setUrl(base + "/echo");
		f.addHeader("name", "J\u00f6rg");
		f.addHeader("city", "a&b");
		f.send();
		assertTrue(f.getResponseText().startsWith("POST /echo\n"));
		assertTrue(f.getResponseText().contains("content-type: application/x-www-form-urlencoded\n"));
		assertTrue(f.getResponseText().endsWith("\n\nname=J%C3%B6rg&city=a%26b"), f.getResponseText());
		assertArrayEquals(f.getResponseText().getBytes(StandardCharsets.UTF_8), f.getResponseBody());
		assertTrue(f.getResponseHeaders().contains("content-type: text/plain; charset=utf-8"));
		// Multipart sends each field as its own part, and setHeader adds a real request header.
		f.setEncoding("MULTIPART_FORM_DATA");
		f.setHeader("X-Form", "yes");
		f.send();
		String text = f.getResponseText();
		assertTrue(text.contains("content-type: multipart/form-data; boundary=") && text.contains("x-form: yes\n"), text);
		assertTrue(text.contains("Content-Disposition: form-data; name=\"name\"\r\n\r\nJ\u00f6rg\r\n"), text);
		assertTrue(text.contains("Content-Disposition: form-data; name=\"city\"\r\n\r\na&b\r\n"), text);
		// QUERY_STRING switches to GET with the fields in the URL instead of the body.
		f.setEncoding("QUERY_STRING");
		f.send();
		assertTrue(f.getResponseText().startsWith("GET /echo?name=J%C3%B6rg&city=a%26b\n"), f.getResponseText());
		// The content length equals the body received, and a successful send leaves the last error
		// empty.
		assertEquals(f.getResponseBody().length, f.getContentLength());
		assertEquals("", f.getLastError());
	}

	@Test
	void configKeepsTheSessionCookie() {
		HttpConfig f = new HttpConfig();
		// The session cookie is kept without any setting; its path comes from Path=/ and its
		// domain from the request host.
		f.setUrl(base + "/cookie");
		f.send();
		assertEquals(1, f.getCookieCount());
		assertEquals("/", f.getCookiePathAt(0));
		assertEquals("127.0.0.1", f.getCookieDomainAt(0));
		f.send();
		assertEquals("cookie: sid=abc123", f.getResponseText());
	}

	@Test
	void clientSettingsUploadsMultipartWithCredentials(@TempDir File dir) throws Exception {
		File file = new File(dir, "notes.txt");
		Files.writeString(file.toPath(), "file content");
		HttpClientSettings u = new HttpClientSettings();
		u.setUrl(base + "/secure");
		u.setUsername("user");
		u.setPassword("pass");
		// Without preemptive authentication the first request goes out with no credentials,
		// receives 401, and is sent again, hence two onResponse events.
		u.setPreemptive(false);
		u.addFormField("title", "report");
		u.addFormBytesPart("data.bin", new byte[] {'b', 'y', 't', 'e', 's'});
		u.addFormStreamPart("stream.txt", new ByteArrayInputStream("from a stream".getBytes(StandardCharsets.UTF_8)));
		// The blank fourth part at index 3 is named and given a file afterwards; only the file's
		// base name goes into the filename.
		u.addFormPart();
		u.setFormPartName(3, "upload");
		u.setFormPartFileName(3, file.getPath());
		List<String> events = new ArrayList<>();
		u.setListener(recorder(HttpSettingsListener.class, events));
		u.sendRequest();
		String text = u.getResponseString();
		assertTrue(text.startsWith("welcome "), text);
		assertTrue(text.contains("name=\"title\"\r\n\r\nreport\r\n"), text);
		assertTrue(text.contains("name=\"data.bin\"; filename=\"data.bin\"\r\nContent-Type: application/octet-stream\r\n\r\nbytes\r\n"), text);
		// The stream's content is in the answer to the repeated request, after the 401.
		assertTrue(text.contains("name=\"stream.txt\"; filename=\"stream.txt\"\r\nContent-Type: application/octet-stream\r\n\r\nfrom a stream\r\n"), text);
		assertTrue(text.contains("name=\"upload\"; filename=\"notes.txt\"\r\nContent-Type: application/octet-stream\r\n\r\nfile content\r\n"), text);
		assertEquals(2, events.stream().filter(e -> e.startsWith("onResponse HTTP/1.1")).count(), "the 401, then the answer");
		assertEquals(text.length(), u.getContentLength());
		// The raw request line carries the absolute URL.
		assertTrue(u.getRawRequest().startsWith("POST " + base + "/secure HTTP/1.1\r\n"));
	}

	@Test
	void clientSettingsSendsQueryParametersAndHeaders() {
		HttpClientSettings u = new HttpClientSettings();
		u.setUrl(base + "/echo");
		// Setting the same parameter again replaces its value, leaving one parameter, q=c.
		u.setQueryParam("q", "a b");
		u.setQueryParam("q", "c");
		u.addCustomHeader("X-Custom", "1");
		u.addCookiePair("k", "v");
		u.setHttpMethod("DELETE");
		u.sendRequest();
		assertTrue(u.getResponseString().startsWith("DELETE /echo?q=c\n"), u.getResponseString());
		assertTrue(u.getResponseString().contains("x-custom: 1\ncookie: k=v\n") || u.getResponseString().contains("cookie: k=v\n"));
		assertEquals(1, u.getParameterCount());
		// The response header is looked up by a lower-case name.
		assertEquals("text/plain; charset=utf-8", u.getHeaderValue("content-type"));
	}

	@Test
	void settingsBuildsTheUrlAndReadsTheAnswer() {
		HttpSettings s = new HttpSettings();
		s.setScheme("HTTP");
		s.setHost("127.0.0.1:" + server.getAddress().getPort());
		s.setBaseUrl(base + "/api/");
		// "../echo" resolves against the "/api/" base to "/echo"; the query comes first and the
		// parameters follow, form-encoded so the space becomes "+".
		s.setLocation("../echo");
		s.setQuery("a=1");
		s.setParameter("b", "x y");
		s.setParameter("c", "3");
		assertEquals("x y", s.getParameter("b"));
		assertTrue(s.hasParameter("c"));
		assertEquals("/echo", s.getPath());
		s.sendRequest();
		assertTrue(new String(s.getBodyBytes(), StandardCharsets.UTF_8).startsWith("GET /echo?a=1&b=x+y&c=3\n"));
		s.clearParameters();
		assertFalse(s.hasParameter("b"));
		// A parameter that is not set reads as "", not null.
		assertEquals("", s.getParameter("b"));
		// The fragment is split from the URL, and the origin is scheme, host and port.
		s.setUrl(base + "/cookie#part");
		assertEquals("part", s.getFragment());
		assertEquals(base, s.getOrigin());
		s.setRequestBody("posted");
		assertEquals("posted", new String(s.getRequestBody(), StandardCharsets.UTF_8));
		s.setUserAgent("agent");
		assertEquals("agent", s.getUserAgent());
		s.sendRequest();
		assertEquals(1, s.getResponseCookieCount());
		assertEquals("sid", s.getResponseCookieName(0));
		assertEquals("abc123", s.getResponseCookieValue(0));
		// Response cookies are only counted and read back until this mode makes the next request
		// send them.
		s.setCookieSendModeName("ALWAYS");
		s.sendRequest();
		assertEquals("cookie: sid=abc123", new String(s.getBodyBytes(), StandardCharsets.UTF_8));
	}

	@Test
	void proxyAndFirewallAreHonoured() {
		HttpClient c = new HttpClient();
		c.setUrl("http://proxied.example/echo");
		// This call routes the request through the local server, which sees the absolute URL in
		// the request line, as a proxied request would.
		c.addPostPartLength("127.0.0.1", server.getAddress().getPort());
		c.sendRequest();
		assertTrue(c.getResponseBody().startsWith("GET http://proxied.example/echo\n"), c.getResponseBody());
		HttpSettings s = new HttpSettings();
		s.setUrl("http://proxied.example/echo");
		s.setProxyType("TUNNEL");
		s.setProxyServer("127.0.0.1");
		s.setProxyPort(server.getAddress().getPort());
		s.sendRequest();
		assertTrue(new String(s.getBodyBytes(), StandardCharsets.UTF_8).startsWith("GET http://proxied.example/echo\n"));
		s.setProxyType("SOCKS5");
		// A SOCKS5 handshake against an HTTP server fails without an HTTP status, so the code is
		// 0.
		assertEquals(0, code(s::sendRequest));
		// setMaxLength cuts the 100000-byte body down to 10 bytes.
		s.setMaxLength(10);
		s.setProxyType("NONE");
		s.setUrl(base + "/big");
		s.sendRequest();
		assertEquals(10, s.getBodyBytes().length);
	}

	@Test
	void refusedConnectionsAndErrorStatusesAreTheComponentsErrors() throws Exception {
		int closed;
		// Closing the socket frees the port, so connecting to it later is refused.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		HttpClient c = new HttpClient();
		c.setUrl("http://127.0.0.1:" + closed + "/");
		assertEquals(0, code(c::sendRequest));
		c.setUrl(base + "/status?404");
		assertEquals(404, code(c::sendRequest));
		// After an error status the body of the error answer is still readable.
		assertEquals("status body", c.getResponseBody());
		HttpConfig f = new HttpConfig();
		f.setUrl(base + "/status?500");
		assertEquals(500, code(f::send));
		// HttpConfig keeps the status line of the failed answer as its last error.
		assertEquals("HTTP/1.1 500", f.getLastError());
		HttpClientSettings u = new HttpClientSettings();
		u.setUrl("http://127.0.0.1:" + closed + "/");
		assertEquals(0, code(u::sendRequest));
		HttpSettings s = new HttpSettings();
		s.setUrl(base + "/status?404");
		assertEquals(404, code(s::sendRequest));
		assertEquals("status body", new String(s.getBodyBytes(), StandardCharsets.UTF_8));
	}
}
