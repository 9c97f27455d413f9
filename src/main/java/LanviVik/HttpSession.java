/*
 * Builds one HTTP request per send() from the settings held here, runs it through the inherited
 * exchange, and then copies what came back into the response properties. send() merges the custom
 * headers with the User-Agent, Referer and Cookie values. It turns the form variables into a query
 * string or a body according to the encoding, using the raw request body when there are no
 * variables, and calls exchange with GET or POST. The timeout, authentication scheme, redirect
 * policy, proxy and certificates are inherited fields shared with the exchange, which fills
 * responseBody, responseHeaders and the cookies. While the exchange runs, its events arrive at the
 * protected callbacks, and each is passed straight to the sink.
 */
package LanviVik;

import java.nio.charset.Charset;
import java.util.UUID;
import java.util.Vector;

/**
 * The engine of HttpConfig: submits its form variables to the URL, URL-encoded (POST),
 * multipart/form-data (POST) or as the query string (GET), with the custom headers, the cookies
 * and the credentials set, and keeps the cookies the server sets. Its events reach the component's
 * on methods.
 */
class HttpSession extends HttpExchange {
	/**
	 * send() tests only for 1 and 2, so any other value, including an unknown one, posts
	 * URL-encoded.
	 */
	static final int ENCODING_URLENCODING = 0, ENCODING_MULTIPART_FORM_DATA = 1, ENCODING_QUERY_STRING = 2;
	private HttpSessionSink sink;
	private boolean enabled = false;
	private String userAgent = "";
	private int encoding = ENCODING_URLENCODING;
	private String refererHeader = "";
	private String url = "";
	private long contentLength = 0;
	private String responseHeaderLines = "";
	private String lastError = "";
	private String charset = "";
	private String cookieDomain = "";
	private String cookiePath = "";
	private String requestBody = "";
	/** The cookies sent, each a HeaderEntry; those the server sets join them. */
	private Vector cookies = new Vector();
	/** The form variables, each a CookieEntry. */
	private Vector variables = new Vector();
	/** The request headers, each a Header. */
	private Vector customHeaders = new Vector();

	/**
	 * The sink kept here is the one object every protected callback below forwards to.
	 */
	HttpSession(Object owner, HttpSessionSink sink) {
		this.sink = sink;
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String value) {
		userAgent = value == null ? "" : value;
	}

	public int getAuthentication() {
		return authScheme;
	}

	public void setAuthentication(int value) {
		authScheme = value;
	}

	/**
	 * How the form variables go: 0 URL-encoded, 1 multipart/form-data, 2 as the query string.
	 */
	public int getEncoding() {
		return encoding;
	}

	public void setEncoding(int value) {
		encoding = value;
	}

	/**
	 * The redirect policy (its names are NEVER, ALWAYS and SAME_SCHEME).
	 */
	public int getTimeoutMode() {
		return redirectPolicy;
	}

	public void setTimeoutMode(int value) {
		redirectPolicy = value;
	}

	/**
	 * Whether redirects are followed; setting it true follows all of them when none was, false
	 * none.
	 */
	public boolean isAllowRedirect() {
		return redirectPolicy != REDIRECT_NEVER;
	}

	public void setAllowRedirect(boolean value) {
		// false always gives NEVER. true turns NEVER into ALWAYS but leaves ALWAYS or SAME_SCHEME
		// as they were, so allowing redirects never widens a same-scheme policy.
		redirectPolicy = !value ? REDIRECT_NEVER : redirectPolicy == REDIRECT_NEVER ? REDIRECT_ALWAYS : redirectPolicy;
	}

	public boolean isFollowRedirects() {
		return isAllowRedirect();
	}

	public String getReferer() {
		return refererHeader;
	}

	public void setReferer(String value) {
		refererHeader = value == null ? "" : value;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String value) {
		url = value == null ? "" : value;
	}

	public String getRequestTimeout() {
		return String.valueOf(timeout);
	}

	public void setRequestTimeout(int value) {
		timeout = value;
	}

	/**
	 * The length of the last response body.
	 */
	public long getContentLength() {
		return contentLength;
	}

	public void setContentLength(long value) {
		contentLength = value;
	}

	public String getResponseHeaders() {
		return responseHeaderLines;
	}

	public void setResponseHeaders(String value) {
		responseHeaderLines = value == null ? "" : value;
	}

	/**
	 * The message of the last failed submission, empty after one that succeeded.
	 */
	public String getLastError() {
		return lastError;
	}

	public void setLastError(String value) {
		lastError = value == null ? "" : value;
	}

	/**
	 * The charset the form is encoded in and the response text read in; empty is UTF-8, or the
	 * response's own charset.
	 */
	public String getCharset() {
		return charset;
	}

	public void setCharset(String value) {
		charset = value == null ? "" : value;
	}

	public String getCookieDomain() {
		return cookieDomain;
	}

	public void setCookieDomain(String value) {
		cookieDomain = value;
	}

	public String getCookiePath() {
		return cookiePath;
	}

	public void setCookiePath(String value) {
		cookiePath = value;
	}

	/**
	 * The size of the pieces the response body is read in.
	 */
	public int getBufferSize() {
		return BUFFER_SIZE;
	}

	/**
	 * The body posted as it is (URL-encoded) when there are no form variables.
	 */
	public String getRequestBody() {
		return requestBody;
	}

	public void setRequestBody(String value) {
		requestBody = value == null ? "" : value;
	}

	public void setPostData(String value) {
		setRequestBody(value);
	}

	public byte[] getResponseBody() {
		return responseBody;
	}

	public String getResponseText() {
		return responseText(responseBody, charset);
	}

	public Vector getCookies() {
		return cookies;
	}

	public Vector getHeaders() {
		return variables;
	}

	public Vector getCustomHeaders() {
		return customHeaders;
	}

	/**
	 * Sets a request header, in place of any of that name.
	 */
	public void setHeader(String name, String value) {
		// indexOfName is asked again after each removal, so every header of that name goes, not
		// just the first. The new one is then appended at the end.
		for (int i; (i = indexOfName(customHeaders, name, true)) >= 0;) {
			customHeaders.remove(i);
		}
		putHeader(name, value);
	}

	/**
	 * Adds a request header.
	 */
	public void putHeader(String name, String value) {
		customHeaders.add(new Header(name, value));
	}

	/**
	 * The value of a response header, empty when the server sent none.
	 */
	public String getHeader(String name) {
		return responseHeader(name);
	}

	public FirewallSettings getProxySettings() {
		return firewall;
	}

	public void setConnectRequest(FirewallSettings value) {
		firewall = value;
	}

	/**
	 * The HTTP proxy (server, port, user, password).
	 */
	public ListenerEntry getCertStore() {
		return proxy;
	}

	public void addListener(ListenerEntry value) {
		proxy = value;
	}

	/**
	 * The client certificate presented to the server.
	 */
	public void setCertificate(Certificate2 value) {
		clientCertificate = value;
	}

	public Certificate2 getPrimaryCertificate() {
		return clientCertificate;
	}

	/**
	 * A server certificate to accept.
	 */
	public void setTrustedCertificate(Certificate2 value) {
		trustedCertificate = value;
	}

	public Certificate2 getSecondaryCertificate() {
		return trustedCertificate;
	}

	/**
	 * The certificate the server presented in the last exchange.
	 */
	public Certificate2 getTertiaryCertificate() {
		return serverCertificate;
	}

	/**
	 * Clears the form variables, the request headers and body, and the response.
	 */
	public void reset() {
		// The cookies, URL, user agent, referer, encoding, charset and connection settings are
		// left as they are, so cookies gathered earlier are still sent after a reset.
		variables.clear();
		customHeaders.clear();
		requestBody = "";
		responseBody = ByteArrays.EMPTY;
		responseHeaders = new Vector();
		responseHeaderLines = "";
		contentLength = 0;
		lastError = "";
	}

	/**
	 * Keeps the connections open between submissions, until disconnect.
	 */
	public void connect() {
		keepConnections(true);
	}

	public void disconnect() {
		keepConnections(false);
	}

	public void close() {
		// Any running exchange is aborted before the kept connections are dropped.
		abortExchange();
		keepConnections(false);
	}

	public void send() {
		// The Cookie value is built from the whole cookie list; cookieDomain and cookiePath are
		// not consulted here.
		Vector sent = headerPairs(customHeaders, new String[][] {{"User-Agent", userAgent}, {"Referer", refererHeader}, {"Cookie", cookieLine(cookies)}});
		// With any variable set, the request body is ignored. With none, the body is used as it
		// is, already encoded, in the query-string and URL-encoded modes.
		String form = variables.size() > 0 ? formEncode(variables, charset) : requestBody;
		String target = url;
		byte[] body = null;
		if (encoding == ENCODING_QUERY_STRING) {
			target = form.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + form;
		} else if (encoding == ENCODING_MULTIPART_FORM_DATA) {
			// The boundary is "----" followed by the 32 hex digits of a random UUID with its
			// dashes removed, so it changes on every send.
			String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
			Vector parts = new Vector();
			for (int i = 0; i < variables.size(); i++) {
				// Values go in as raw bytes in the charset, not URL-encoded, and only the
				// variables are used: the request body never reaches this mode.
				parts.add(new Object[] {nameOf(variables.get(i)), null, valueOf(variables.get(i)).getBytes(charset(charset))});
			}
			body = multipart(boundary, parts, charset);
			sent.add(new String[] {"Content-Type", "multipart/form-data; boundary=" + boundary});
		} else {
			// An empty form still posts an empty body rather than sending a GET.
			body = form.getBytes(charset(charset));
			sent.add(new String[] {"Content-Type", "application/x-www-form-urlencoded"});
		}
		// This is cleared only after the body is built. A charset name that Charset.forName
		// rejects throws before this line and outside the try, so lastError and the response
		// fields keep their values from the previous send.
		lastError = "";
		try {
			// A non-null body, even an empty one, means POST.
			exchange(body == null ? "GET" : "POST", target, sent, body, null, null);
		} catch (SettingsException x) {
			// Only a SettingsException is recorded, and it is still rethrown to the caller.
			lastError = x.getMessage();
			throw x;
		} finally {
			// The finally block runs on success and on failure alike, so the header text, the
			// length and the cookies always describe whatever the exchange left behind.
			responseHeaderLines = responseHeaderText();
			contentLength = responseBody.length;
			// Cookies the server set are merged into the same list that builds the next Cookie
			// value.
			keepCookies(cookies, true);
		}
	}

	private static Charset charset(String name) {
		// An empty name means UTF-8. An unknown or illegal name makes Charset.forName throw an
		// unchecked exception.
		return Charset.forName(name.length() == 0 ? "UTF-8" : name);
	}

	protected void connected(int code, String description) {
		sink.onStatus(code, description);
	}

	protected void connectionStatus(String event, int code, String description) {
		sink.onConnect(event, code, description);
	}

	protected void disconnected(int code, String description) {
		sink.onError(code, description);
	}

	protected void endTransfer(int direction) {
		sink.onProgress(direction);
	}

	protected void error(int code, String description) {
		sink.onHeader(code, description);
	}

	protected void header(String field, String value) {
		sink.onCookie(field, value);
	}

	/**
	 * The same accept array is passed on, so a change the sink makes to accept[0] is what the
	 * exchange sees.
	 */
	protected void redirect(String location, boolean[] accept) {
		sink.onAuth(location, accept);
	}

	protected void setCookie(String name, String value, String expires, String domain, String path, boolean secure) {
		sink.onRedirect(name, value, expires, domain, path, secure);
	}

	protected void serverAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept) {
		sink.onData(certificate, subject, issuer, status, accept);
	}

	protected void sslStatus(String message) {
		sink.onMessage(message);
	}

	protected void startTransfer(int direction) {
		sink.onCode(direction);
	}

	protected void status(String version, int code, String description) {
		sink.onSend(version, code, description);
	}

	protected void transfer(int direction, long bytes, int percentDone, byte[] data) {
		sink.onBlock(direction, bytes, percentDone, data);
	}
}
