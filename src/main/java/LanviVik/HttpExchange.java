/*
 * Runs one HTTP request and its answer over the HttpRequest transport, and keeps the shared
 * settings and the last answer in protected fields that the engine subclasses set and read.
 * exchange clears the answer, then builds a transport for each pass through transport, which
 * applies the proxy, the TLS context and the header lines, including Referer and Authorization.
 * readHead then records the status, headers and cookies. A redirect or a 401 loops back; otherwise
 * readBody reads the body. Each step calls an empty protected event method that the subclasses
 * override. aborted and reading are volatile, so abortExchange can stop a read from another
 * thread.
 */
package LanviVik;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * What the engines of the HTTP components share: one request and its answer over the project's
 * transport HttpRequest, with the settings every component has (credentials, redirect policy,
 * proxy, firewall, timeout, the three certificate slots) and the answer (status, headers, cookies
 * received, body). Each step raises one of the common events below; an engine hands them on to its
 * component under the component's own callback names.
 */
abstract class HttpExchange {
	/** The components' redirect policies and authentication schemes. */
	static final int REDIRECT_NEVER = 0, REDIRECT_ALWAYS = 1, REDIRECT_SAME_SCHEME = 2;
	/**
	 * Numbers 4 and 5 have no constant; AUTH_NAMES names them only for the error message in
	 * credentials.
	 */
	static final int AUTH_BASIC = 0, AUTH_DIGEST = 1, AUTH_PROPRIETARY = 2, AUTH_NONE = 3, AUTH_OAUTH = 6;
	/** The size of the pieces a response body is read in. */
	static final int BUFFER_SIZE = 8192;
	/**
	 * Indexed by authScheme, so the order must follow the AUTH_ constants; index 6 is OAUTH.
	 */
	private static final String[] AUTH_NAMES = {"BASIC", "DIGEST", "PROPRIETARY", "NONE", "NTLM", "NEGOTIATE", "OAUTH"};

	/** Raised by the component while it applies its defaults. */
	public boolean initializing = false;

	protected FirewallSettings firewall = new FirewallSettings();
	protected ListenerEntry proxy = new ListenerEntry();
	/** The certificate presented to the server. */
	protected Certificate2 clientCertificate = new Certificate2();
	/** A server certificate accepted even where the JDK's trust store does not hold its issuer. */
	protected Certificate2 trustedCertificate = new Certificate2();
	/** The certificate the server presented in the last exchange. */
	protected Certificate2 serverCertificate = new Certificate2();
	/**
	 * In seconds, handed to the transport on every pass.
	 */
	protected int timeout = 60;
	protected int redirectPolicy = REDIRECT_NEVER;
	protected int authScheme = AUTH_BASIC;
	protected String user = "";
	protected String password = "";
	/** Sent as the Authorization header, when set, in place of the user and password. */
	protected String authorization = "";
	/** False sends the credentials only to answer a 401. */
	protected boolean preemptive = true;
	/** The most body bytes read; 0 reads all. */
	protected long maxLength = 0;
	/** Hosts reached without the proxy, separated by commas or semicolons. */
	protected String proxyExceptions = "";
	/** The cipher suites allowed, separated by commas; empty allows the JDK's. */
	protected String cipherSuites = "";
	/** While set, the transport keeps its connections alive between exchanges. */
	protected String connectionId = "";
	/** Set by setKeepAlive. */
	protected boolean keepAlive = false;

	protected int status = 0;
	protected String statusLine = "";
	/** The response headers, each a String[] {name, value}. */
	protected Vector responseHeaders = new Vector();
	/** The cookies of the last response, each a HeaderEntry. */
	protected Vector receivedCookies = new Vector();
	protected byte[] responseBody = ByteArrays.EMPTY;
	protected long bytesTransferred = 0;
	/** The URL a followed redirect came from. */
	protected String referer = "";
	protected String tlsProtocol = "";
	protected String tlsCipher = "";
	/**
	 * True only while exchange runs; it is cleared in exchange's finally.
	 */
	protected boolean pending = false;
	/**
	 * Set by abortExchange and cleared at the start of each exchange; readBody checks it before
	 * each read.
	 */
	private volatile boolean aborted = false;
	/** The first Digest challenge of the exchange's 401 (the server's preferred), answered once. */
	private String challenge = "";
	/**
	 * The body stream of the current readBody, so that abortExchange can close it; null outside a
	 * read.
	 */
	private volatile InputStream reading = null;
	/**
	 * Created on first https use and reused after that; sslContext resets its certificate fields
	 * for each pass.
	 */
	private SslSocketFactoryAdapter tls = null;

	/** The common events, in the order an exchange raises them; each engine hands them on. */
	protected void connectionStatus(String event, int code, String description) {
	}

	protected void connected(int code, String description) {
	}

	protected void serverAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept) {
	}

	protected void sslStatus(String message) {
	}

	protected void status(String version, int code, String description) {
	}

	protected void header(String field, String value) {
	}

	protected void setCookie(String name, String value, String expires, String domain, String path, boolean secure) {
	}

	protected void redirect(String location, boolean[] accept) {
	}

	protected void startTransfer(int direction) {
	}

	protected void transfer(int direction, long bytes, int percentDone, byte[] data) {
	}

	protected void endTransfer(int direction) {
	}

	protected void error(int code, String description) {
	}

	protected void disconnected(int code, String description) {
	}

	/**
	 * Sends one request and reads its answer: the body goes to out, or, with out null, to
	 * responseBody. headers holds String[] {name, value}. A redirect is followed when the policy says
	 * so and the Redirect event leaves it so (a 303, and a 301 or 302 after a POST, go on as GET);
	 * credentials held back answer one 401. A failure to connect, and a status of 400 or more once
	 * its body is read, are thrown as SettingsException, the status being its code.
	 */
	protected int exchange(String method, String url, Vector headers, byte[] body, InputStream stream, OutputStream out) throws SettingsException {
		// Every answer field is cleared first, so after a failure the getters show nothing of the
		// previous exchange.
		status = 0;
		statusLine = "";
		responseHeaders = new Vector();
		receivedCookies = new Vector();
		responseBody = ByteArrays.EMPTY;
		bytesTransferred = 0;
		referer = "";
		aborted = false;
		challenge = "";
		pending = true;
		// With preemptive false, the first request goes without Authorization, and credentials are
		// added only after a 401.
		boolean credentials = preemptive;
		try {
			if (authScheme == AUTH_DIGEST && stream != null) {
				// read once, to be sent again with the answer to the challenge
				body = stream.readAllBytes();
				// With the stream cleared, the loop sends the body bytes with their exact length
				// instead of -1, and can send them again.
				stream = null;
			}
			// Each pass is one request, and a followed redirect or a retry of a 401 with
			// credentials starts another. hop counts all passes; from hop 20 on, a redirect is no
			// longer followed and its own answer is read.
			for (int hop = 0; ; hop++) {
				URI uri = new URI(url);
				connectionStatus("Sending", 0, method + " " + url);
				// A new transport for each pass picks up the current Referer and credentials. A
				// length of -1 marks a stream of unknown length, and 0 means no body.
				HttpResponse response = transport(method, uri, headers, credentials).send(method, url,
						stream != null ? stream : body != null ? new ByteArrayInputStream(body) : null, stream != null ? -1 : body == null ? 0 : body.length);
				readHead(response, uri);
				String location = responseHeader("Location");
				// A 3xx without a Location header is treated as the final answer, and its body is
				// read.
				if (status / 100 == 3 && location.length() > 0 && hop < 20) {
					String next = uri.resolve(location).toString();
					boolean[] accept = {redirectPolicy == REDIRECT_ALWAYS
							|| redirectPolicy == REDIRECT_SAME_SCHEME && uri.getScheme().equalsIgnoreCase(URI.create(next).getScheme())};
					redirect(next, accept);
					if (accept[0]) {
						((InputStream) response.body()).close();
						// A 303 always, and a 301 or 302 after POST, turn into a GET without a
						// body; other codes such as 307 keep the method and the body.
						if (status == 303 || (status == 301 || status == 302) && method.equalsIgnoreCase("POST")) {
							method = "GET";
							body = null;
							stream = null;
						}
						// transport puts this Referer into the next request's headers.
						referer = url;
						url = next;
						continue;
					}
				}
				// Only the first 401 of an exchange is searched, because challenge is no longer
				// empty afterwards; a second 401 is read and thrown as an error.
				if (status == 401 && authScheme == AUTH_DIGEST && challenge.length() == 0) {
					for (int i = 0; i < responseHeaders.size(); i++) {
						String[] h = (String[]) responseHeaders.get(i);
						// The first WWW-Authenticate value that starts with Digest, in any case,
						// is kept without its 7-character prefix. credentials is cleared so that
						// the retry below is taken even when preemptive was true.
						if (challenge.length() == 0 && h[0].equalsIgnoreCase("WWW-Authenticate") && h[1].regionMatches(true, 0, "Digest ", 0, 7)) {
							challenge = h[1].substring(7);
							credentials = false;
						}
					}
				}
				// Retries once: credentials becomes true, so a further 401 falls through to
				// readBody. The credentials call may throw for NTLM or Negotiate.
				if (status == 401 && !credentials && credentials(method, uri).length() > 0) {
					((InputStream) response.body()).close();
					credentials = true;
					continue;
				}
				readBody(response, out);
				break;
			}
		} catch (SettingsException x) {
			error(x.getCode(), x.getMessage());
			throw x;
		} catch (Exception x) {
			// Any other failure, such as a URISyntaxException or an I/O error, becomes a
			// SettingsException with code 0. After an abort, the message says so instead of giving
			// the I/O error text.
			String message = aborted ? "The request was aborted." : x.getMessage() != null ? x.getMessage() : x.toString();
			error(0, message);
			throw new SettingsException(message);
		} finally {
			pending = false;
			reading = null;
		}
		// Reached only when the loop ends normally. A status of 400 or more is thrown after its
		// body was read, so responseBody holds the error page.
		disconnected(0, "");
		if (status >= 400) {
			error(status, statusLine);
			throw new SettingsException(status, statusLine);
		}
		return status;
	}

	/**
	 * Stops the exchange under way: the body read so far is kept.
	 */
	protected void abortExchange() {
		// Set before the stream is closed, so readBody takes the resulting IOException as an end
		// rather than a failure.
		aborted = true;
		// Copied to a local variable because exchange's finally may set reading to null at any
		// moment.
		InputStream in = reading;
		if (in != null) {
			try {
				in.close();
			} catch (IOException x) {
				// already closed
			}
		}
	}

	/**
	 * A transport set up with the settings. The firewall TUNNEL is an HTTP proxy reached by CONNECT;
	 * java.net.http speaks to no SOCKS proxy, and chooses itself when to tunnel through the HTTP
	 * proxy (always for https), so the proxy's SSL mode and authentication scheme are not used (it
	 * answers a proxy's Basic challenge only).
	 */
	private HttpRequest transport(String method, URI uri, Vector headers, boolean credentials) throws SettingsException {
		HttpRequest http = new HttpRequest();
		http.setTimeout(timeout);
		http.setConnectionId(connectionId);
		// Firewall type 1 goes through an HTTP proxy, on port 80 when no port is set, and any
		// other non-zero type throws. With type 0, the proxy setting applies unless the host is
		// listed in proxyExceptions.
		if (firewall.getType() == 1) {
			http.setProxy(firewall.getHost(), firewall.getPort() > 0 ? firewall.getPort() : 80, firewall.getUser(), firewall.getPassword());
		} else if (firewall.getType() != 0) {
			throw new SettingsException("The firewall type " + firewall.getType() + " is not supported: java.net.http connects through no SOCKS proxy.");
		} else if (proxy.getServer().length() > 0 && !Arrays.asList(proxyExceptions.toLowerCase().split("\\s*[,;]\\s*")).contains(uri.getHost().toLowerCase())) {
			http.setProxy(proxy.getServer(), proxy.getPort(), proxy.getUser(), proxy.getPassword());
		}
		if (uri.getScheme().equalsIgnoreCase("https")) {
			// Null parameters leave the JDK's suites in place; S1, S2 becomes the two suite names
			// S1 and S2.
			javax.net.ssl.SSLParameters parameters = cipherSuites.length() == 0 ? null : new javax.net.ssl.SSLParameters(cipherSuites.trim().split("\\s*,\\s*"));
			http.setSslContext(sslContext(), parameters);
		}
		StringBuilder lines = new StringBuilder();
		for (int i = 0; i < headers.size(); i++) {
			String[] h = (String[]) headers.get(i);
			// Pairs with an empty name are dropped.
			if (h[0].length() > 0) {
				lines.append(h[0]).append(": ").append(h[1]).append("\r\n");
			}
		}
		if (referer.length() > 0) {
			lines.append("Referer: ").append(referer).append("\r\n");
		}
		if (credentials && credentials(method, uri).length() > 0) {
			// credentials is called twice; for Digest each call makes a new cnonce, and only the
			// value appended here is sent.
			lines.append("Authorization: ").append(credentials(method, uri)).append("\r\n");
		}
		http.setOtherHeaders(lines.toString());
		return http;
	}

	/**
	 * The context of the TLS layer: the client certificate where it holds a key, the trusted
	 * certificate, and the server certificate event deciding on the certificate, which fills the
	 * server slot. java.net.http then checks the host name against the certificate all the same.
	 */
	private javax.net.ssl.SSLContext sslContext() throws SettingsException {
		try {
			if (tls == null) {
				tls = new SslSocketFactoryAdapter(new SocketOwner() {
					public void tlsLog(String message) {
					}

					public void tlsError(Exception x) {
						error(0, x.getMessage());
					}

					public void verifyCertificate(byte[] pem, String subject, String issuer, String diagnostic, boolean[] accepted) {
						// The certificate the adapter captured is copied before the event is
						// raised, so getters show it even when the listener rejects it.
						if (tls.serverCertificate != null) {
							serverCertificate = tls.serverCertificate;
						}
						serverAuthentication(pem, subject, issuer, diagnostic, accepted);
					}
				}, this);
			}
			// A client certificate is presented only when it holds a key object. Clearing the
			// adapter's serverCertificate keeps a certificate from an earlier connection from
			// being copied.
			tls.localCertificate = clientCertificate.getKeyObject() != null ? new LocalCertificate(clientCertificate) : null;
			tls.trustedCertificate = trustedCertificate.getX509();
			tls.serverCertificate = null;
			return tls.getSslContext(false);
		} catch (Exception x) {
			throw new SettingsException(x);
		}
	}

	/**
	 * The Authorization value of the settings: the Authorization set, else Basic from the user and
	 * password, Digest (RFC 7616) answering the challenge of a 401, or the password as an OAuth bearer
	 * token. NTLM and Negotiate need a Windows domain or a Kerberos realm, so they are refused where
	 * credentials are set.
	 */
	private String credentials(String method, URI uri) throws SettingsException {
		// An Authorization that was set wins. With no user and no password, or with scheme NONE or
		// PROPRIETARY, that value is returned even when empty, and empty means no header is sent.
		if (authorization.length() > 0 || user.length() == 0 && password.length() == 0 || authScheme == AUTH_NONE || authScheme == AUTH_PROPRIETARY) {
			return authorization;
		}
		if (authScheme == AUTH_BASIC) {
			// Example: user u and password p give Basic dTpw.
			return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		}
		if (authScheme == AUTH_OAUTH) {
			return "Bearer " + password;
		}
		if (authScheme == AUTH_DIGEST) {
			// Before a challenge arrives, Digest yields an empty value, so no header goes out and
			// the first 401 supplies the challenge. The digest uri is the raw path plus the query,
			// such as /a?b=1.
			return challenge.length() == 0 ? "" : digest(method, uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : ""));
		}
		// Reached for NTLM, Negotiate and any unknown number; the name comes from AUTH_NAMES when
		// the number is in range.
		throw new SettingsException("The authentication scheme " + (authScheme >= 0 && authScheme < AUTH_NAMES.length ? AUTH_NAMES[authScheme] : "" + authScheme) + " is not supported.");
	}

	/**
	 * The Digest Authorization value for the challenge: MD5 or SHA-256, with qop auth where the
	 * server offers it (nc 1 and a new cnonce), else the RFC 2069 response.
	 */
	private String digest(String method, String target) throws SettingsException {
		Map params = new java.util.HashMap();
		// Parses name=value and name="value" pairs from the challenge; names are lower-cased and
		// values kept as written.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("([\\w-]+)\\s*=\\s*(?:\"([^\"]*)\"|([^\\s,]*))").matcher(challenge);
		while (m.find()) {
			params.put(m.group(1).toLowerCase(), m.group(2) != null ? m.group(2) : m.group(3));
		}
		String algorithm = (String) params.getOrDefault("algorithm", "MD5");
		String nonce = (String) params.getOrDefault("nonce", "");
		// A qop list such as auth,auth-int counts when it names auth; otherwise the older response
		// without nc and cnonce is built.
		boolean qop = Arrays.asList(((String) params.getOrDefault("qop", "")).split("\\s*,\\s*")).contains("auth");
		String cnonce = Long.toHexString(new java.security.SecureRandom().nextLong());
		// HA1 is H(user:realm:password), and HA2 is H(method:uri). With qop, response is
		// H(HA1:nonce:nc:cnonce:auth:HA2); otherwise it is H(HA1:nonce:HA2).
		String ha1 = hash(algorithm, user + ":" + params.getOrDefault("realm", "") + ":" + password);
		String ha2 = hash(algorithm, method + ":" + target);
		String response = hash(algorithm, ha1 + ":" + nonce + ":" + (qop ? "00000001:" + cnonce + ":auth:" : "") + ha2);
		return "Digest username=\"" + user + "\", realm=\"" + params.getOrDefault("realm", "") + "\", nonce=\"" + nonce + "\", uri=\"" + target
				+ "\", algorithm=" + algorithm + ", response=\"" + response + "\"" + (params.containsKey("opaque") ? ", opaque=\"" + params.get("opaque") + "\"" : "")
				+ (qop ? ", qop=auth, nc=00000001, cnonce=\"" + cnonce + "\"" : "");
	}

	private static String hash(String algorithm, String text) throws SettingsException {
		try {
			// Any algorithm name other than SHA-256 selects MD5, and the digest comes out as
			// lower-case hex.
			return java.util.HexFormat.of().formatHex(java.security.MessageDigest.getInstance(algorithm.equalsIgnoreCase("SHA-256") ? "SHA-256" : "MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (java.security.NoSuchAlgorithmException x) {
			throw new SettingsException(x);
		}
	}

	private void readHead(HttpResponse response, URI uri) {
		status = response.statusCode();
		// Any version other than HTTP/2 is reported as HTTP/1.1.
		String version = response.version() == java.net.http.HttpClient.Version.HTTP_2 ? "HTTP/2" : "HTTP/1.1";
		// java.net.http gives no reason phrase.
		statusLine = version + " " + status;
		responseHeaders = new Vector();
		// Raised on every pass, once the response has arrived. getPort is -1 when the URL has no
		// port, so only a port given in the URL is shown.
		connected(0, "Connected to " + uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : ""));
		if (response.sslSession().isPresent()) {
			javax.net.ssl.SSLSession session = (javax.net.ssl.SSLSession) response.sslSession().get();
			tlsProtocol = session.getProtocol();
			tlsCipher = session.getCipherSuite();
			sslStatus(tlsProtocol + " " + tlsCipher);
		}
		status(version, status, "");
		for (Iterator it = response.headers().map().entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String name = (String) e.getKey();
			// Names that start with a colon are skipped. Each value of a repeated header becomes
			// its own pair, in the map's order.
			for (Iterator v = ((List) e.getValue()).iterator(); v.hasNext() && !name.startsWith(":");) {
				String value = (String) v.next();
				responseHeaders.add(new String[] {name, value});
				header(name, value);
				if (name.equalsIgnoreCase("Set-Cookie")) {
					receiveCookie(value, uri);
				}
			}
		}
	}

	private void receiveCookie(String line, URI uri) {
		// Example: id=7; Path=/a; Secure gives name id, value 7, path /a and secure. The domain
		// defaults to the request host, and the path to /.
		String[] parts = line.split(";");
		int eq = parts[0].indexOf('=');
		// A first part without = or with an empty name drops the whole cookie.
		if (eq <= 0) {
			return;
		}
		HeaderEntry cookie = new HeaderEntry(parts[0].substring(0, eq).trim(), parts[0].substring(eq + 1).trim());
		cookie.setDomain(uri.getHost());
		cookie.setPath("/");
		for (int i = 1; i < parts.length; i++) {
			String name = parts[i].split("=", 2)[0].trim();
			String value = parts[i].indexOf('=') < 0 ? "" : parts[i].split("=", 2)[1].trim();
			if (name.equalsIgnoreCase("Expires")) {
				cookie.setExpires(value);
			} else if (name.equalsIgnoreCase("Domain")) {
				cookie.setDomain(value);
			} else if (name.equalsIgnoreCase("Path")) {
				cookie.setPath(value);
			} else if (name.equalsIgnoreCase("Secure")) {
				cookie.setSecure(true);
			}
		}
		receivedCookies.add(cookie);
		setCookie(cookie.getName(), cookie.getValue(), cookie.getExpires(), cookie.getDomain(), cookie.getPath(), cookie.isSecure());
	}

	/**
	 * Reads the body, unpacking a gzip or deflate encoding, up to maxLength.
	 */
	private void readBody(HttpResponse response, OutputStream out) throws IOException {
		InputStream in = (InputStream) response.body();
		reading = in;
		String encoding = responseHeader("Content-Encoding");
		if (encoding.length() > 0) {
			in = new BufferedInputStream(in);
			in.mark(1);
			if (in.read() < 0) {
				encoding = "";
			}
			in.reset();
		}
		if (encoding.equalsIgnoreCase("gzip")) {
			in = new GZIPInputStream(in);
		} else if (encoding.equalsIgnoreCase("deflate")) {
			in = new InflaterInputStream(in);
		}
		// Used only for the percent done; a missing or unreadable length gives -1, and the percent
		// is then 0.
		long total = DbUtils.parseInt(responseHeader("Content-Length"), -1);
		ByteArrayOutputStream kept = new ByteArrayOutputStream();
		startTransfer(1);
		byte[] buffer = new byte[BUFFER_SIZE];
		try {
			// Stops on abort, once maxLength bytes are kept, or when read returns no bytes.
			for (int n; !aborted && (maxLength <= 0 || bytesTransferred < maxLength) && (n = in.read(buffer)) > 0;) {
				// Example: with maxLength 10000, the first piece is 8192 bytes and the second is
				// trimmed to 1808, after which the loop ends.
				n = maxLength > 0 ? (int) Math.min(n, maxLength - bytesTransferred) : n;
				(out != null ? out : kept).write(buffer, 0, n);
				bytesTransferred += n;
				// Each piece is a copy, so a listener may keep it while the buffer is reused.
				transfer(1, bytesTransferred, total > 0 ? (int) (bytesTransferred * 100 / total) : 0, Arrays.copyOf(buffer, n));
			}
		} catch (IOException x) {
			// An I/O error after abortExchange closed the stream is swallowed, so the bytes read
			// so far stay.
			if (!aborted) {
				throw x;
			}
		} finally {
			// When out is given, kept stays empty, so responseBody is empty and the body is only
			// in out.
			responseBody = kept.toByteArray();
			in.close();
		}
		endTransfer(1);
	}

	/**
	 * Keeps the transport's connections alive between exchanges, or closes those kept.
	 */
	protected void keepConnections(boolean keep) {
		if (connectionId.length() > 0) {
			// The connections kept under the earlier id are closed first, so switching on again
			// starts fresh.
			ConnectionRegistry.closeAliveConnections(connectionId);
		}
		// The id is built from the class name and the identity hash of this object; an empty id
		// keeps nothing alive.
		connectionId = keep ? getClass().getName() + "@" + System.identityHashCode(this) : "";
	}

	/** The user of the credentials; the engines name it User or Username. */
	String getUser() {
		return user;
	}

	void setUser(String value) {
		user = value == null ? "" : value;
	}

	String getUsername() {
		return user;
	}

	void setUsername(String value) {
		user = value == null ? "" : value;
	}

	String getPassword() {
		return password;
	}

	void setPassword(String value) {
		password = value == null ? "" : value;
	}

	/**
	 * True keeps the connections open between requests, until close.
	 */
	boolean isKeepAlive() {
		return keepAlive;
	}

	void setKeepAlive(boolean value) {
		keepAlive = value;
		keepConnections(value);
	}

	/**
	 * Puts the cookies of the last response in the list, in place of those of their names: as
	 * HeaderEntry, or, where entries is false, as Cookie.
	 */
	protected void keepCookies(Vector list, boolean entries) {
		for (int i = 0; i < receivedCookies.size(); i++) {
			HeaderEntry cookie = (HeaderEntry) receivedCookies.get(i);
			// Names compare with case, and every earlier entry of the name is removed, so the list
			// keeps one cookie per name, the one received last.
			for (int k; (k = indexOfName(list, cookie.getName(), false)) >= 0;) {
				list.remove(k);
			}
			// The same HeaderEntry object is then held both by receivedCookies and by the list.
			list.add(entries ? (Object) cookie : new Cookie(cookie.getName(), cookie.getValue()));
		}
	}

	/** The first value of a response header, empty when it was not sent. */
	protected String responseHeader(String name) {
		// Names compare without case, and the first of repeated headers wins.
		for (int i = 0; i < responseHeaders.size(); i++) {
			String[] h = (String[]) responseHeaders.get(i);
			if (h[0].equalsIgnoreCase(name)) {
				return h[1];
			}
		}
		return "";
	}

	/** The response headers as "Name: value" lines. */
	protected String responseHeaderText() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < responseHeaders.size(); i++) {
			String[] h = (String[]) responseHeaders.get(i);
			sb.append(h[0]).append(": ").append(h[1]).append("\r\n");
		}
		return sb.toString();
	}

	/**
	 * The text of data in the charset given, else in the response's charset, else in UTF-8.
	 */
	protected String responseText(byte[] data, String charset) {
		if (charset == null || charset.length() == 0) {
			String type = responseHeader("Content-Type");
			int at = type.toLowerCase().indexOf("charset=");
			// Example: a Content-Type of text/html; charset="ISO-8859-1" gives ISO-8859-1. A
			// leading quote is removed, and so is everything from the next quote or semicolon on.
			charset = at < 0 ? "UTF-8" : type.substring(at + 8).trim().replaceAll("^\"|[\";].*", "").trim();
		}
		// A name the JVM does not support falls back to UTF-8 instead of throwing.
		return new String(data, Charset.isSupported(charset) ? Charset.forName(charset) : StandardCharsets.UTF_8);
	}

	/** The name of a Header or a HeaderEntry. */
	static String nameOf(Object pair) {
		// Anything that is not a HeaderEntry is cast to Header, so any other type throws
		// ClassCastException.
		return pair instanceof HeaderEntry ? ((HeaderEntry) pair).getName() : ((Header) pair).getName();
	}

	/** The value of a Header or a HeaderEntry. */
	static String valueOf(Object pair) {
		return pair instanceof HeaderEntry ? ((HeaderEntry) pair).getValue() : ((Header) pair).getValue();
	}

	/** Where the first entry of the name is in a list of Header or HeaderEntry; -1 when none is. */
	static int indexOfName(Vector list, String name, boolean ignoreCase) {
		for (int i = 0; i < list.size(); i++) {
			if (ignoreCase ? nameOf(list.get(i)).equalsIgnoreCase(name) : nameOf(list.get(i)).equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The headers to send, each a String[] {name, value}: those of a list of Header or HeaderEntry,
	 * then the pairs given whose value is not empty.
	 */
	static Vector headerPairs(Vector list, String[][] more) {
		Vector sent = new Vector();
		for (int i = 0; i < list.size(); i++) {
			sent.add(new String[] {nameOf(list.get(i)), valueOf(list.get(i))});
		}
		for (int i = 0; i < more.length; i++) {
			// A pair with an empty value is skipped; this is how an unset User-Agent or an empty
			// cookie line is left out.
			if (more[i][1].length() > 0) {
				sent.add(more[i]);
			}
		}
		return sent;
	}

	/** The Cookie header value of a list of Header or HeaderEntry. */
	static String cookieLine(Vector cookies) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cookies.size(); i++) {
			if (nameOf(cookies.get(i)).length() > 0) {
				// Example: a=1 and b=2 give a=1; b=2. Entries with empty names are skipped, and
				// values are not encoded.
				sb.append(sb.length() > 0 ? "; " : "").append(nameOf(cookies.get(i))).append('=').append(valueOf(cookies.get(i)));
			}
		}
		return sb.toString();
	}

	/** name=value&... of a list of Header or HeaderEntry, URL-encoded in the charset (UTF-8 when empty). */
	static String formEncode(Vector pairs, String charset) {
		Charset cs = charset == null || charset.length() == 0 ? StandardCharsets.UTF_8 : Charset.forName(charset);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pairs.size(); i++) {
			// Names and values both go through URLEncoder, so a space becomes + and & becomes %26.
			sb.append(i > 0 ? "&" : "").append(URLEncoder.encode(nameOf(pairs.get(i)), cs)).append('=').append(URLEncoder.encode(valueOf(pairs.get(i)), cs));
		}
		return sb.toString();
	}

	/**
	 * A multipart/form-data body: each part an Object[] {name, file name (null for a field), content
	 * bytes[, file's content type]}. The names are written in the charset given (UTF-8 when empty).
	 */
	static byte[] multipart(String boundary, Vector parts, String charset) {
		Charset cs = charset == null || charset.length() == 0 ? StandardCharsets.UTF_8 : Charset.forName(charset);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < parts.size(); i++) {
			Object[] part = (Object[]) parts.get(i);
			String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part[0] + "\""
					+ (part[1] != null ? "; filename=\"" + part[1] + "\"\r\nContent-Type: " + (part.length > 3 ? part[3] : "application/octet-stream") : "") + "\r\n\r\n";
			out.writeBytes(head.getBytes(cs));
			out.writeBytes((byte[]) part[2]);
			// The CRLF after each content comes before the next boundary line. The closing
			// boundary ends with two dashes.
			out.writeBytes("\r\n".getBytes(cs));
		}
		out.writeBytes(("--" + boundary + "--\r\n").getBytes(cs));
		return out.toByteArray();
	}
}
