/*
 * Assembles a request URL from separately held parts and runs one GET or POST per sendRequest()
 * through the inherited exchange. The scheme and host come from setOrigin, setBaseUrl or setUrl,
 * getPath resolves the location against the base path, and the query text and the parameter list
 * are joined into the query. Cookies kept from earlier responses are sent according to the cookie
 * send mode and the scheme that set them. Each response's cookies are recorded on their own and
 * also added to the kept list. The host hears the URL before the request, the exchange's events
 * while it runs, and the body after it.
 */
package LanviVik;

import java.net.URI;
import java.util.Vector;

/**
 * The engine of HttpSettings: a request to the URL its parts make (scheme, host, a base path, the
 * location, the query and the parameter table), GET, or POST with the request body, with the
 * headers, cookies and credentials set. Its events reach the component's on methods.
 */
class HttpUrlEngine extends HttpExchange {
	/**
	 * sendRequest tests only for ALWAYS and for SAME_SCHEME with a matching scheme, so NEVER or
	 * any unknown value sends no cookies.
	 */
	static final int COOKIES_NEVER = 0, COOKIES_ALWAYS = 1, COOKIES_SAME_SCHEME = 2;
	private HttpEngineHost host;
	private boolean enabled = false;
	private int cookieSendMode = COOKIES_NEVER;
	/** The scheme of the URL that set the kept cookies. */
	private String cookieScheme = "";
	private String userAgent = "";
	private String scheme = "http";
	private String hostName = "";
	private String basePath = "";
	private String location = "";
	private String query = "";
	private String fragment = "";
	private String refererHeader = "";
	private byte[] requestBody = null;
	private String sslCertStoreType = "";
	private String sslCertStore = "";
	private String sslCertStorePassword = "";
	private String sslCertSubject = "";
	private String sslCertStoreFile = "";
	private String sslServerCert = "";
	private String sslCertPath = "";
	private String sslClientSubject = "";
	/** The headers sent, each a HeaderEntry. */
	private Vector headers = new Vector();
	/** The cookies kept from the responses, each a Cookie, sent as the cookie send mode says. */
	private Vector cookies = new Vector();
	/** The cookies of the last response, each a Cookie. */
	private Vector responseCookies = new Vector();
	/** The parameters added to the query, each a Header. */
	private Vector parameters = new Vector();

	HttpUrlEngine(Object owner, HttpEngineHost host) {
		this.host = host;
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}

	public String getAuthUser() {
		return user;
	}

	public void setAuthUser(String value) {
		user = value == null ? "" : value;
	}

	public String getAuthPassword() {
		return password;
	}

	public void setAuthPassword(String value) {
		password = value == null ? "" : value;
	}

	public int getAuthTypeValue() {
		return authScheme;
	}

	public void setAuthTypeValue(int value) {
		authScheme = value;
	}

	public boolean isFollowRedirects() {
		return redirectPolicy != REDIRECT_NEVER;
	}

	public void setFollowRedirects(boolean value) {
		// true always sets ALWAYS, replacing a SAME_SCHEME policy, while isFollowRedirects reports
		// true for any policy but NEVER.
		redirectPolicy = value ? REDIRECT_ALWAYS : REDIRECT_NEVER;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String value) {
		userAgent = value == null ? "" : value;
	}

	public Vector getHeaders() {
		return headers;
	}

	public FirewallSettings getProxy() {
		return firewall;
	}

	/**
	 * When the kept cookies are sent: never, always, or only to the scheme that set them.
	 */
	public int getCookieSendMode() {
		return cookieSendMode;
	}

	public void setCookieSendMode(int value) {
		cookieSendMode = value;
	}

	public String getSSLCertStore() {
		return sslCertStore;
	}

	public void setSSLCertStore(String value) {
		sslCertStore = value;
	}

	public String getSSLCertStorePassword() {
		return sslCertStorePassword;
	}

	public void setSSLCertStorePassword(String value) {
		sslCertStorePassword = value;
	}

	public boolean isRequestPending() {
		return pending;
	}

	public String getSSLCertSubject() {
		return sslCertSubject;
	}

	public void setSSLCertSubject(String value) {
		sslCertSubject = value;
	}

	public String getSSLCertStoreType() {
		return sslCertStoreType;
	}

	public void setSSLCertStoreType(String value) {
		sslCertStoreType = value;
	}

	public String getSSLCertStoreFile() {
		return sslCertStoreFile;
	}

	public void setSSLCertStoreFile(String value) {
		sslCertStoreFile = value;
	}

	public String getSSLServerCert() {
		return sslServerCert;
	}

	public void setSSLServerCert(String value) {
		sslServerCert = value;
	}

	public String getSSLCertPath() {
		return sslCertPath;
	}

	public void setSSLCertPath(String value) {
		sslCertPath = value;
	}

	/**
	 * The subject of the client certificate presented.
	 */
	public String getSSLClientCert() {
		return clientCertificate.getSubject();
	}

	public String getSSLClientPassword() {
		return clientCertificate.getPassword();
	}

	public String getSSLClientSubject() {
		return sslClientSubject;
	}

	public void setSSLClientSubject(String value) {
		sslClientSubject = value;
	}

	public Vector getCookies() {
		return cookies;
	}

	public Vector getResponseCookies() {
		return responseCookies;
	}

	/**
	 * The resource requested: a path, resolved against the base path.
	 */
	public String getLocation() {
		return location;
	}

	public void setLocation(String value) {
		location = value == null ? "" : value;
	}

	public byte[] getRequestBody() {
		return requestBody;
	}

	/**
	 * The body posted; none (or an empty one) sends GET.
	 */
	public void setRequestBody(byte[] value) {
		requestBody = value;
	}

	/**
	 * The HTTP proxy (server, port, user, password).
	 */
	public void addListener(ListenerEntry value) {
		proxy = value;
	}

	public ListenerEntry getAuthMethodEngine() {
		return proxy;
	}

	/**
	 * A server certificate to accept.
	 */
	public void addRootCertificate(Certificate2 value) {
		trustedCertificate = value;
	}

	public Certificate2 getRootCertificate() {
		return trustedCertificate;
	}

	/**
	 * The client certificate presented to the server.
	 */
	public void addClientCertificate(Certificate2 value) {
		clientCertificate = value;
	}

	public Certificate2 getClientCertificate() {
		return clientCertificate;
	}

	/**
	 * The certificate the server presented in the last exchange.
	 */
	public Certificate2 getServerCertificate() {
		return serverCertificate;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int value) {
		timeout = value;
	}

	/**
	 * The response body.
	 */
	public byte[] getBodyBytes() {
		return responseBody;
	}

	public void setResponseBody(byte[] value) {
		responseBody = value == null ? ByteArrays.EMPTY : value;
	}

	public long getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(long value) {
		maxLength = value;
	}

	/**
	 * The host, with ":port" where it is not the scheme's own.
	 */
	public String getHost() {
		return hostName;
	}

	public void setHost(String value) {
		hostName = value == null ? "" : value;
	}

	public String getReferer() {
		return refererHeader;
	}

	public void setReferer(String value) {
		refererHeader = value == null ? "" : value;
	}

	public String getOrigin() {
		return scheme + "://" + hostName;
	}

	/**
	 * The path the request goes to: the location resolved against the base path.
	 */
	public String getPath() {
		// Base "/api/v1/" with location "items" gives "/api/v1/items", but base "/api/v1" without
		// the trailing slash gives "/api/items", because URI resolution replaces the last segment.
		// A location starting with '/' replaces the base path entirely. An empty location resolves
		// "." and yields the base's directory, and an empty base counts as "/". URI.create throws
		// IllegalArgumentException on text it cannot parse.
		String path = URI.create(basePath.length() > 0 ? basePath : "/").resolve(location.length() > 0 ? location : ".").getRawPath();
		// Falling back to "/" means the URL built in sendRequest always has a path.
		return path == null || path.length() == 0 ? "/" : path;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String value) {
		query = value == null ? "" : value;
	}

	public String getFragment() {
		return fragment;
	}

	public void setFragment(String value) {
		fragment = value == null ? "" : value;
	}

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String value) {
		// The scheme is lowercased, so getOrigin and the SAME_SCHEME comparison always see
		// lowercase schemes.
		scheme = value == null || value.length() == 0 ? "http" : value.toLowerCase();
	}

	/**
	 * Takes the scheme and the host from an origin ("https://host:port").
	 */
	public void setOrigin(String value) {
		URI uri = URI.create(value);
		setScheme(uri.getScheme());
		// The raw authority keeps the port and any user info as written, and it is empty when the
		// URI has none.
		hostName = uri.getRawAuthority() == null ? "" : uri.getRawAuthority();
	}

	/**
	 * Takes the scheme, the host and the base path the location is resolved against from a URL.
	 */
	public void setBaseUrl(String value) {
		setOrigin(value);
		// The value is parsed a second time for its path. An empty path becomes "/", so getPath
		// always has a directory to resolve against.
		basePath = URI.create(value).getRawPath();
		basePath = basePath == null || basePath.length() == 0 ? "/" : basePath;
	}

	/**
	 * Takes every part from a URL: the scheme, the host, the path (as the location), the query and
	 * the fragment.
	 */
	public void setUrl(String value) {
		URI uri = URI.create(value);
		setOrigin(value);
		// Clearing the base path makes the path taken here resolve against "/" rather than against
		// a base set earlier.
		basePath = "";
		location = uri.getRawPath() == null ? "" : uri.getRawPath();
		// Missing parts become empty, so a URL without a query clears any query set before.
		query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
		// The fragment is stored, but sendRequest never puts it into the URL.
		fragment = uri.getRawFragment() == null ? "" : uri.getRawFragment();
	}

	/**
	 * Sets a parameter, in place of any of that name.
	 */
	public void setParameter(String name, String value) {
		// Only the first parameter of this name is changed, and others added by addParameter stay.
		// New names go to the end, so parameters are sent in the order they were first set.
		Header p = parameter(name);
		if (p == null) {
			parameters.add(new Header(name, value));
		} else {
			p.setValue(value);
		}
	}

	/**
	 * A parameter's value, empty when it is not set.
	 */
	public String getParameter(String name) {
		Header p = parameter(name);
		// Both an unset parameter and one with an empty value give ""; hasParameter tells them
		// apart.
		return p == null ? "" : p.getValue();
	}

	public boolean hasParameter(String name) {
		return parameter(name) != null;
	}

	/**
	 * Adds a parameter with no value.
	 */
	public void addParameter(String name) {
		// This always appends, even when the name exists, so a name can occur several times in the
		// query.
		parameters.add(new Header(name, ""));
	}

	public void clearParameters() {
		parameters.clear();
	}

	/**
	 * Clears the URL parts, the parameters, the headers and body, and the response.
	 */
	public void reset() {
		scheme = "http";
		// The kept cookies, cookie mode, user agent, credentials, timeout and SSL settings survive
		// a reset.
		hostName = basePath = location = query = fragment = refererHeader = "";
		parameters.clear();
		headers.clear();
		requestBody = null;
		clearState();
	}

	/**
	 * Clears the response.
	 */
	public void clearState() {
		// The kept cookies and cookieScheme stay; only the last response's cookies are dropped.
		responseBody = ByteArrays.EMPTY;
		responseHeaders = new Vector();
		responseCookies.clear();
		status = 0;
		statusLine = "";
	}

	public void closeEngine() {
		// Any running exchange is aborted before the kept connections are dropped.
		abortExchange();
		keepConnections(false);
	}

	public void sendRequest() {
		// Only the parameters are encoded here; the query text is used as given, already encoded.
		String q = formEncode(parameters, "");
		// Query "a=1" and parameters giving "b=2" make "a=1&b=2". When either is empty the other
		// stands alone, and when both are empty no '?' is added.
		q = query.length() == 0 ? q : q.length() == 0 ? query : query + "&" + q;
		String url = scheme + "://" + hostName + getPath() + (q.length() > 0 ? "?" + q : "");
		// && binds tighter than ||, so this reads as ALWAYS, or SAME_SCHEME with the current
		// scheme equal to cookieScheme. Otherwise an empty Cookie value is passed.
		boolean sendCookies = cookieSendMode == COOKIES_ALWAYS || cookieSendMode == COOKIES_SAME_SCHEME && scheme.equals(cookieScheme);
		Vector sent = headerPairs(headers, new String[][] {{"User-Agent", userAgent}, {"Referer", refererHeader}, {"Cookie", sendCookies ? cookieLine(cookies) : ""}});
		// A null or zero-length body sends GET.
		boolean post = requestBody != null && requestBody.length > 0;
		// The host hears the URL before the exchange starts, so it is told even when the exchange
		// then fails.
		host.onUrl(url);
		try {
			exchange(post ? "POST" : "GET", url, sent, post ? requestBody : null, null, null);
		} finally {
			responseCookies.clear();
			// responseCookies is emptied first, so it holds only what this response set.
			keepCookies(responseCookies, false);
			// The kept cookies and cookieScheme change only when this response set cookies; a
			// response without any leaves both as they were.
			if (responseCookies.size() > 0) {
				keepCookies(cookies, false);
				cookieScheme = scheme;
			}
			// Because this is in the finally block, onBody is also called after a failed exchange,
			// with whatever body is left.
			host.onBody(responseBody);
		}
	}

	private Header parameter(String name) {
		// Only the first parameter of the name is found, even when addParameter added more.
		int i = indexOfName(parameters, name, false);
		return i < 0 ? null : (Header) parameters.get(i);
	}

	protected void connected(int code, String description) {
		host.onHeader(code, description);
	}

	protected void connectionStatus(String event, int code, String description) {
		host.onRedirect(event, code, description);
	}

	protected void disconnected(int code, String description) {
		host.onCookie(code, description);
	}

	protected void error(int code, String description) {
		host.onHeaderValue(code, description);
	}

	protected void header(String field, String value) {
		host.onError(field, value);
	}

	/**
	 * The same accept array is passed on, so the host's change to accept[0] reaches the exchange.
	 */
	protected void redirect(String location, boolean[] accept) {
		host.onFlags(location, accept);
	}

	protected void setCookie(String name, String value, String expires, String domain, String path, boolean secure) {
		host.onCertificate(name, value, expires, domain, path, secure);
	}

	protected void serverAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept) {
		host.onSigned(certificate, subject, issuer, status, accept);
	}

	protected void sslStatus(String message) {
		host.onInfo(message);
	}

	protected void status(String version, int code, String description) {
		host.onEvent(version, code, description);
	}
}
