/*
 * Tests ConnectionSettings7 by having a local server handle each request and record it in the
 * shared received list. Each test clears that list and then reads it by position, so the
 * assertions depend on the order in which requests are made. signAgain recomputes a Signature
 * Version 4 Authorization from what the server actually received, so " signed" in a record shows
 * that the client's canonical request matches. The recorder proxy turns the RecordListener
 * callbacks into strings, including each record's last-of-results flag. The tests cover paged
 * fetch and fetchAll, JWT and AssumeRole authentication, single and bulk writes, and server and
 * connection failures.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The REST/JSON data client against the JDK's HttpServer on 127.0.0.1, which does a search
 * service's part: /books/_search answers two hits per page (three for a size of 3) out of three
 * books and records what it received (the Authorization checked by signing the request again),
 * /_bulk and /books/_doc keep the records written, /sts answers AssumeRole, /broken/_search
 * answers 500.
 */
class ConnectionSettings7Test {
	private static HttpServer server;
	private static String base;
	private static final List<String> received = new ArrayList<>();

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system choose a free port, which start reads back into base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/books/_search", x -> {
			String body = record(x);
			// The offset is read by substring from the request JSON; only 2 and 3 are recognised,
			// anything else means 0.
			int from = body.contains("\"from\":2") ? 2 : body.contains("\"from\":3") ? 3 : 0;
			String[] books = {"{\"title\":\"Emma\",\"year\":1815}", "{\"title\":\"Ulysses\",\"year\":1922}", "{\"title\":\"Ada\",\"year\":1969}"};
			StringBuilder hits = new StringBuilder();
			// Hits run from the offset up to the smaller of offset plus page size and 3: with from
			// 2 and size 2 only b2 is returned, and with from 3 none.
			for (int i = from; i < Math.min(from + (body.contains("\"size\":3") ? 3 : 2), 3); i++) {
				hits.append(i > from ? "," : "").append("{\"_index\":\"books\",\"_id\":\"b").append(i).append("\",\"_score\":1.0,\"_source\":").append(books[i]).append('}');
			}
			answer(x, 200, "{\"took\":1,\"hits\":{\"total\":{\"value\":3},\"hits\":[" + hits + "]}}");
		});
		server.createContext("/_bulk", x -> {
			String body = record(x);
			// A body containing "bad" gets two items back, the second refused with status 400 and
			// reason "bad field"; any other body succeeds.
			answer(x, 200, body.contains("\"bad\"") ? "{\"errors\":true,\"items\":[{\"index\":{\"status\":201}},{\"index\":{\"status\":400,\"error\":{\"reason\":\"bad field\"}}}]}"
				: "{\"errors\":false,\"items\":[]}");
		});
		// The created answer quotes the received body under "seen" so the client's last response
		// holds it.
		server.createContext("/books/_doc", x -> answer(x, 201, "{\"result\":\"created\",\"seen\":" + DbUtils.quoteJson(record(x)) + "}"));
		server.createContext("/sts", x -> {
			record(x);
			answer(x, 200, "<AssumeRoleResponse><AssumeRoleResult><Credentials><AccessKeyId>ROLEKEY</AccessKeyId>"
				+ "<SecretAccessKey>rolesecret</SecretAccessKey><SessionToken>roletoken</SessionToken></Credentials></AssumeRoleResult></AssumeRoleResponse>");
		});
		server.createContext("/broken/_search", x -> answer(x, 500, "{\"error\":\"down\"}"));
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	/** Keeps the request line, its Authorization (with "signed" where it signs the request again) and its body. */
	private static String record(HttpExchange x) throws java.io.IOException {
		// The body is read once here and returned, since the handler cannot read the stream again.
		String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		// String.valueOf turns a missing header into "null", which is why unsigned write requests
		// appear as "... null {...".
		String auth = String.valueOf(x.getRequestHeaders().getFirst("Authorization"));
		String token = x.getRequestHeaders().getFirst("X-Amz-Security-Token");
		// The signature is cut off so records compare stably, and " signed" is appended only when
		// it matches the recomputed one.
		received.add(x.getRequestURI() + " " + auth.replaceAll(", Signature=.*", "") + (auth.equals(signAgain(x, body)) ? " signed" : "")
			+ (token != null ? " token=" + token : "") + " " + body);
		return body;
	}

	/** The Authorization of Signature Version 4 for the request, with the secret its key id names. */
	private static String signAgain(HttpExchange x, String body) {
		try {
			String auth = x.getRequestHeaders().getFirst("Authorization");
			// The scope is the Credential part after the key id, that is
			// date/region/service/aws4_request.
			String scope = auth.replaceAll(".*Credential=[^/]*/([^,]*),.*", "$1");
			String signed = auth.replaceAll(".*SignedHeaders=([^,]*),.*", "$1");
			String query = x.getRequestURI().getRawQuery();
			// Canonical request: method, raw path, raw query, each header named in SignedHeaders
			// as "name:value", a blank line, the signed list, then the hex SHA-256 of the body.
			StringBuilder canonical = new StringBuilder(x.getRequestMethod() + "\n" + x.getRequestURI().getRawPath() + "\n" + (query == null ? "" : query) + "\n");
			for (String n : signed.split(";")) {
				canonical.append(n).append(':').append(x.getRequestHeaders().getFirst(n)).append('\n');
			}
			canonical.append('\n').append(signed).append('\n').append(DynamoDbOperationsTest.hex(MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8))));
			// Requests signed with the assumed role's key id ROLEKEY use the secret /sts hands
			// out; all others use "secret".
			byte[] key = ("AWS4" + (auth.contains("ROLEKEY") ? "rolesecret" : "secret")).getBytes(StandardCharsets.UTF_8);
			// The signing key is derived by chaining HMAC over each scope part in order, starting
			// from "AWS4" plus the secret.
			for (String part : scope.split("/")) {
				key = DynamoDbOperationsTest.hmac(key, part);
			}
			String toSign = "AWS4-HMAC-SHA256\n" + x.getRequestHeaders().getFirst("X-Amz-Date") + "\n" + scope + "\n"
				+ DynamoDbOperationsTest.hex(MessageDigest.getInstance("SHA-256").digest(canonical.toString().getBytes(StandardCharsets.UTF_8)));
			return auth.replaceAll(", Signature=.*", "") + ", Signature=" + DynamoDbOperationsTest.hex(DynamoDbOperationsTest.hmac(key, toSign));
		} catch (Exception e) {
			return "";
		}
	}

	private static void answer(HttpExchange x, int status, String body) throws java.io.IOException {
		LocalHttpServer.answer(x, status, "application/json", body);
	}

	private static RecordListener recorder(List<String> events) {
		// Only three callbacks are recorded; a[5] is the flag that is true only for the last
		// record, and null serves as the return for the void methods.
		return (RecordListener) Proxy.newProxyInstance(RecordListener.class.getClassLoader(), new Class[] {RecordListener.class}, (p, m, a) -> {
			if (m.getName().equals("onColumnsDefined")) {
				events.add("columns " + a[0] + " " + Arrays.toString((String[]) a[2]) + " " + Arrays.toString((String[]) a[3]));
			} else if (m.getName().equals("onKeysDefined")) {
				events.add("keys " + a[0] + " " + Arrays.toString((String[]) a[1]));
			} else if (m.getName().equals("onRecord")) {
				events.add("record " + a[0] + " " + a[1] + " " + a[2] + " " + a[5]);
			}
			return null;
		});
	}

	private static ConnectionSettings7 client(List<String> events) {
		ConnectionSettings7 data = new ConnectionSettings7(recorder(events));
		data.setDatabase(base);
		data.setIndexName("books");
		return data;
	}

	@Test
	void fetchesRecordsSignedWithTheKeysAndStreamsThemToTheListener() {
		received.clear();
		List<String> events = new ArrayList<>();
		ConnectionSettings7 data = client(events);
		data.setAccessKey("AKID");
		data.setSecretKey("secret");
		data.setRegion("eu-west-1");
		data.setFieldList("title, year");
		// With a batch size of 2 a single fetch sends from 0 and size 2 and returns that one page.
		data.setBatchSize(2);
		String page = data.fetch();
		assertTrue(page.contains("\"_id\":\"b1\""), page);
		String first = received.get(0);
		assertTrue(first.matches("/books/_search AWS4-HMAC-SHA256 Credential=AKID/\\d{8}/eu-west-1/es/aws4_request, "
			+ "SignedHeaders=content-type;host;x-amz-date signed \\{\"query\":\\{\"match_all\":\\{}},\"from\":0,\"size\":2,\"_source\":\\[\"title\",\"year\"]}"), first);
		// Column types are inferred from the first page's values: title a string, year a number;
		// _id is reported as the key.
		assertEquals(Arrays.asList("columns books [title, year] [string, number]", "keys books [_id]",
			"record books b0 {\"title\":\"Emma\",\"year\":1815} false", "record books b1 {\"title\":\"Ulysses\",\"year\":1922} true"), events);

		events.clear();
		// fetchAll pages at from 0 and then from 2, collecting b0, b1 and b2: columns, keys and
		// three records make five events.
		assertEquals("[{\"title\":\"Emma\",\"year\":1815},{\"title\":\"Ulysses\",\"year\":1922},{\"title\":\"Ada\",\"year\":1969}]", data.fetchAll());
		assertEquals(5, events.size());
		assertTrue(events.get(3).endsWith("1922} false") && events.get(4).endsWith("1969} true"), "only the last of all pages is last: " + events);
		events.clear();
		data.setBatchSize(3);
		// With a size of 3, the first page holds all three hits, equal to the total, so b2 at
		// index 4 is the last record.
		data.fetchAll();
		assertEquals("record books b2 {\"title\":\"Ada\",\"year\":1969} true", events.get(4), "a full page the total ends on");
		assertEquals("application/json", data.getResponseHeaders().replaceAll("(?si).*content-type: ([^\r]*).*", "$1"));
	}

	@Test
	void aJwtIsSentAsBearerTokenAndARoleSignsWithItsKeys() {
		received.clear();
		ConnectionSettings7 data = client(new ArrayList<>());
		data.setAuthSchemeName("JWT");
		// The payload text is wrapped as the query of the search body, and the token is sent as
		// Bearer instead of being signed.
		data.setJwt("eyJ.token");
		data.setPayloadText("{\"term\":{\"title\":\"emma\"}}");
		data.fetch();
		assertTrue(received.get(0).startsWith("/books/_search Bearer eyJ.token {\"query\":{\"term\":{\"title\":\"emma\"}}"), received.get(0));

		// Clearing the JWT and setting keys and a role ARN makes the next fetch call AssumeRole
		// first at the configured endpoint.
		data.setJwt("");
		data.setAccessKey("AKID");
		data.setSecretKey("secret");
		data.setRoleArn("arn:aws:iam::1:role/reader");
		data.config("StsEndpoint=" + base + "/sts");
		data.fetch();
		// No region was set in this test, so the STS call is scoped to us-east-1/sts and sends the
		// form-encoded AssumeRole body.
		assertTrue(received.get(1).matches("/sts AWS4-HMAC-SHA256 Credential=AKID/\\d{8}/us-east-1/sts/aws4_request.* signed "
			+ "Action=AssumeRole&Version=2011-06-15&RoleArn=arn%3Aaws%3Aiam%3A%3A1%3Arole%2Freader&RoleSessionName=session"), received.get(1));
		// The search is then signed with the role's key id, and x-amz-security-token is among the
		// signed headers.
		assertTrue(received.get(2).matches("/books/_search AWS4-HMAC-SHA256 Credential=ROLEKEY/.*x-amz-security-token signed token=roletoken .*"), received.get(2));
	}

	@Test
	void writesRecordsOneByOneAndInBatches() {
		received.clear();
		ConnectionSettings7 data = client(new ArrayList<>());
		data.setRefreshPolicy("wait_for");
		// The _id attribute becomes the path of the single-record write and is left out of the
		// JSON body; embedded quotes are escaped.
		data.addAttribute("_id", "b9");
		data.addAttribute("title", "Kim \"2\"");
		data.execute();
		assertTrue(received.get(0).startsWith("/books/_doc/b9?refresh=wait_for null {\"title\":\"Kim \\\"2\\\"\"}"), received.get(0));
		assertTrue(data.getLastResponse().contains("created"));

		// With a batch size of 2 the first submit only buffers, which is why received still holds
		// one request.
		data.setBatchSize(2);
		data.clearAttributes();
		data.addAttribute("title", "Dune");
		data.submit();
		assertEquals(1, received.size());
		data.setPayloadText("{\"title\":\"Solaris\"}");
		data.submit();
		// Bulk bodies are newline-delimited JSON: an index action line before each record, and a
		// final newline.
		assertEquals("/_bulk?refresh=wait_for null {\"index\":{\"_index\":\"books\"}}\n{\"title\":\"Dune\"}\n"
			+ "{\"index\":{\"_index\":\"books\"}}\n{\"title\":\"Solaris\"}\n", received.get(1));

		// This record opens a new batch that commit flushes; the server's refused second item
		// becomes a message naming its position, with the 400 as the cause's code.
		data.setPayloadText("{\"bad\":1}");
		data.submit();
		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, data::commit);
		assertEquals("Record 2 of the batch was refused: bad field", e.getMessage());
		assertEquals(400, ((SettingsException) e.getCause()).getCode());
	}

	@Test
	void aServerErrorAndAnUnreachableHostAreErrors() throws Exception {
		ConnectionSettings7 data = client(new ArrayList<>());
		data.setIndexName("broken");
		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, data::fetch);
		assertEquals(500, ((SettingsException) e.getCause()).getCode());
		// The error body stays readable after the failure.
		assertEquals("{\"error\":\"down\"}", data.getLastResponse());
		// The socket frees its port when the block closes, so the client then finds nothing
		// listening and reports code 0.
		try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			data.setDatabase("http://127.0.0.1:" + s.getLocalPort());
		}
		e = assertThrows(SettingsRuntimeException.class, data::fetch);
		assertEquals(0, ((SettingsException) e.getCause()).getCode());
		// The record submitted while the host is unreachable is kept after the failed commit and
		// sent once the database points back at the server.
		data.setPayloadText("{\"title\":\"Kept\"}");
		data.submit();
		assertThrows(SettingsRuntimeException.class, data::commit);
		data.setDatabase(base);
		received.clear();
		data.commit();
		assertTrue(received.get(0).startsWith("/_bulk") && received.get(0).endsWith("\n{\"title\":\"Kept\"}\n"), received.toString());
		// An empty database URL is also refused.
		data.setDatabase("");
		assertThrows(SettingsRuntimeException.class, data::fetch);
	}
}
