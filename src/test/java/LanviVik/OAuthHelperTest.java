package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import no.nav.security.mock.oauth2.MockOAuth2Server;
import org.junit.jupiter.api.Test;

class OAuthHelperTest {
	// RFC 5849 section 1.2: the client's and the server's credentials
	static final String KEY = "dpf43f3p2l4k3l03", SECRET = "kd94hf93k423kf44";

	private static String pe(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}

	/**
	 * The signature base string of RFC 5849 3.4.1, written here apart from the code under test; the
	 * forms ("a=b&c=d", a query or a body) add each of their pairs.
	 */
	static String base(String method, String url, Map<String, String> params, String... forms) throws Exception {
		List<String[]> pairs = new ArrayList<String[]>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			pairs.add(new String[] {pe(e.getKey()), pe(e.getValue())});
		}
		for (String form : forms) {
			for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
				String[] nv = (pair + "=").split("=", -1);
				pairs.add(new String[] {pe(URLDecoder.decode(nv[0], "UTF-8")), pe(URLDecoder.decode(nv[1], "UTF-8"))});
			}
		}
		pairs.sort(Comparator.comparing((String[] p) -> p[0]).thenComparing(p -> p[1]));
		StringBuilder sb = new StringBuilder();
		for (String[] p : pairs) {
			sb.append(sb.length() > 0 ? "&" : "").append(p[0]).append('=').append(p[1]);
		}
		return method + "&" + pe(url) + "&" + pe(sb.toString());
	}

	static String hmacSha1(String method, String url, Map<String, String> params, String tokenSecret, String... forms) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec((SECRET + "&" + tokenSecret).getBytes(), "HmacSHA1"));
		return Base64.getEncoder().encodeToString(mac.doFinal(base(method, url, params, forms).getBytes()));
	}

	/** The params of an "OAuth k="v", ..." header, decoded. */
	static Map<String, String> header(String value) throws Exception {
		Map<String, String> map = new TreeMap<String, String>();
		for (String part : value.substring("OAuth ".length()).split(", ")) {
			int eq = part.indexOf('=');
			map.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 2, part.length() - 1), "UTF-8"));
		}
		return map;
	}

	private static Connection context(ByteArrayOutputStream out) throws Exception {
		return new RsbConnection(null, ".").createContext(null, out, null);
	}

	@Test
	void authorizationCodeFlowThroughTheBrowser() throws Exception {
		// the browser: an xdg-open that follows the URL and its redirect with curl
		Path bin = Paths.get("target", "test-bin");
		Files.createDirectories(bin);
		Path open = bin.resolve("xdg-open");
		Files.write(open, "#!/bin/sh\nexec curl -s -L -o /dev/null \"$1\"\n".getBytes());
		open.toFile().setExecutable(true);

		MockOAuth2Server server = new MockOAuth2Server();
		server.start(InetAddress.getByName("127.0.0.1"), 0);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Connection c = context(out);
			OAuthConfig cfg = new OAuthConfig();
			cfg.setVersion("2.0");
			cfg.setGrantType("authorization_code");
			cfg.setConsumerKey("client1");
			cfg.setConsumerSecret("secret1");
			cfg.setAuthorizeUrl(server.authorizationEndpointUrl("default").toString());
			cfg.setAccessTokenUrl(server.tokenEndpointUrl("default").toString());
			cfg.getAdditionalParams().put("scope", "openid");
			cfg.getAdditionalParams().put("state", "s42");
			cfg.setConnection(c);
			OAuthHelper.executeFlow(cfg, c, false, OAuthHelper.MODE_BROWSER);

			assertTrue(cfg.getToken().length() > 20, cfg.getToken());
			assertEquals(3, cfg.getToken().split("\\.").length, "a signed JWT");
			assertFalse(cfg.getVerifier().isEmpty(), "the code of the redirect");
			String item = out.toString(StandardCharsets.UTF_8);
			assertTrue(item.contains("<attr name=\"token\">" + cfg.getToken() + "</attr>"), item);
			assertTrue(item.contains("<attr name=\"param:state\">s42</attr>"), item);
			assertTrue(item.contains("<attr name=\"param:token_type\">Bearer</attr>"), item);
			assertEquals("Bearer " + cfg.getToken(), OAuthHelper.buildAuthorizationHeader(cfg, "http://127.0.0.1/", "GET"));
		} finally {
			server.shutdown();
		}
	}

	@Test
	void oauth1HeaderCarriesKeyRealmAndTheRfcSignature() throws Exception {
		Map<String, String> rfc = new TreeMap<String, String>();
		rfc.put("oauth_consumer_key", KEY);
		rfc.put("oauth_token", "nnch734d00sl2jdk");
		rfc.put("oauth_signature_method", "HMAC-SHA1");
		rfc.put("oauth_timestamp", "137131202");
		rfc.put("oauth_nonce", "chapoH");
		rfc.put("file", "vacation.jpg");
		rfc.put("size", "original");
		// the helper above gives the RFC's own signature for its example
		assertEquals("MdpQcU8iPSUjWoN/UDMsK2sui9I=", hmacSha1("GET", "http://photos.example.net/photos", rfc, "pfkkdhi9sl3r4s00"));

		OAuthConfig cfg = new OAuthConfig();
		cfg.setConsumerKey(KEY);
		cfg.setConsumerSecret(SECRET);
		cfg.setRealm("Photos");
		cfg.setToken("nnch734d00sl2jdk");
		cfg.setTokenSecret("pfkkdhi9sl3r4s00");
		Map<String, String> h = header(OAuthHelper.buildAuthorizationHeader(cfg,
			"http://photos.example.net/photos?file=vacation.jpg&size=original", "GET"));
		assertEquals("Photos", h.remove("realm"));
		assertEquals(KEY, h.get("oauth_consumer_key"));
		assertEquals("nnch734d00sl2jdk", h.get("oauth_token"));
		String signature = h.remove("oauth_signature");
		h.put("file", "vacation.jpg");
		h.put("size", "original");
		assertEquals(hmacSha1("GET", "http://photos.example.net/photos", h, "pfkkdhi9sl3r4s00"), signature);

		cfg.setSignatureMethod("PLAINTEXT");
		assertEquals(SECRET + "&pfkkdhi9sl3r4s00", header(OAuthHelper.buildAuthorizationHeader(cfg, "http://photos.example.net/", "GET")).get("oauth_signature"));

		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		KeyPair pair = gen.generateKeyPair();
		cfg.setSignatureMethod("RSA-SHA1");
		cfg.setConsumerSecret("-----BEGIN PRIVATE KEY-----\n" + Base64.getMimeEncoder().encodeToString(pair.getPrivate().getEncoded())
			+ "\n-----END PRIVATE KEY-----");
		h = header(OAuthHelper.buildAuthorizationHeader(cfg, "http://photos.example.net/photos?size=original", "GET"));
		Signature rsa = Signature.getInstance("SHA1withRSA");
		rsa.initVerify(pair.getPublic());
		signature = h.remove("oauth_signature");
		h.remove("realm");
		h.put("size", "original");
		rsa.update(base("GET", "http://photos.example.net/photos", h).getBytes());
		assertTrue(rsa.verify(Base64.getDecoder().decode(signature)));
	}

	/** Answers a request whose signature (over its query and form body too) holds with the body given, any other with 401. */
	private static void answer(HttpExchange x, String tokenSecret, String body) throws Exception {
		Map<String, String> h = header(x.getRequestHeaders().getFirst("Authorization"));
		String signature = h.remove("oauth_signature");
		String url = "http://127.0.0.1:" + x.getLocalAddress().getPort() + x.getRequestURI().getPath();
		String form = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		boolean ok = signature.equals(hmacSha1(x.getRequestMethod(), url, h, tokenSecret, x.getRequestURI().getRawQuery(), form))
			&& h.get("oauth_nonce").equals("wIjqoS") && h.get("oauth_timestamp").equals("137131200");
		byte[] answer = (ok ? body : "oauth_problem=signature_invalid").getBytes();
		x.sendResponseHeaders(ok ? 200 : 401, answer.length);
		x.getResponseBody().write(answer);
		x.close();
	}

	@Test
	void oauth1RequestAndAccessTokens() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/initiate", x -> {
			try {
				answer(x, "", "oauth_token=hh5s93j4hdidpola&oauth_token_secret=hdhd0244k9j7ao03&oauth_callback_confirmed=true");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		server.createContext("/token", x -> {
			try {
				Map<String, String> h = header(x.getRequestHeaders().getFirst("Authorization"));
				answer(x, "hdhd0244k9j7ao03", h.get("oauth_verifier").equals("hfdp7dh39dks9884") && h.get("oauth_token").equals("hh5s93j4hdidpola")
					? "oauth_token=nnch734d00sl2jdk&oauth_token_secret=pfkkdhi9sl3r4s00" : "wrong=1");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Connection c = context(out);
			OAuthConfig cfg = new OAuthConfig();
			cfg.setConsumerKey(KEY);
			cfg.setConsumerSecret(SECRET);
			cfg.setCallback("http://printer.example.com/ready");
			cfg.setRequestUrl(base + "/initiate");
			cfg.setAuthorizeUrl("https://photos.example.net/authorize");
			cfg.setAccessTokenUrl(base + "/token");
			Hashtable fixed = new Hashtable();
			fixed.put("oauth_nonce", "wIjqoS");
			fixed.put("oauth_timestamp", "137131200");
			cfg.setAdditionalParams(fixed);

			String url = OAuthHelper.buildSignedUrl(cfg, c, false);
			assertTrue(url.startsWith("https://photos.example.net/authorize?"), url);
			assertTrue(url.contains("oauth_token=hh5s93j4hdidpola"), url);
			assertEquals("hdhd0244k9j7ao03", cfg.getTokenSecret());
			String item = out.toString(StandardCharsets.UTF_8);
			assertTrue(item.contains("<attr name=\"param:oauth_callback_confirmed\">true</attr>"), item);
			assertTrue(item.contains("<attr name=\"token\">hh5s93j4hdidpola</attr>"), item);

			cfg.setVerifier("hfdp7dh39dks9884");
			OAuthHelper.requestAccessToken(cfg, c, false);
			assertEquals("nnch734d00sl2jdk", cfg.getToken());
			assertEquals("pfkkdhi9sl3r4s00", cfg.getTokenSecret());

			// a form body with a repeated name: each of its pairs is signed (RFC 5849 3.4.1.3)
			cfg.setToken("hh5s93j4hdidpola");
			cfg.setTokenSecret("hdhd0244k9j7ao03");
			cfg.setBody("b=2&b=1");
			OAuthHelper.requestAccessToken(cfg, c, false);
			assertEquals("pfkkdhi9sl3r4s00", cfg.getTokenSecret());

			// a signature the server refuses: the server's answer comes with the error
			cfg.setConsumerSecret("wrong");
			OAuthException e = assertThrows(OAuthException.class, () -> OAuthHelper.requestAccessToken(cfg, c, false));
			assertTrue(e.getMessage().contains("401") && e.getMessage().contains("signature_invalid"), e.getMessage());
		} finally {
			server.stop(0);
		}
	}
}
