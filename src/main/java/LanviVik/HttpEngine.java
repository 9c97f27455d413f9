/*
 * Holds the settings of a form-upload request and runs it through HttpExchange.exchange, passing
 * each exchange event to the HttpEventSink. sendRequest builds the body: form parts as
 * multipart/form-data, or else the request body text. It then appends the query parameters to the
 * URL, picks the method, records a text form of the request head in rawRequest, and sends. The
 * answer is read into responseBody, and contentLength is taken from it. resetState clears the form
 * parts, the parameters and the response between requests, while the request headers and cookies
 * are kept.
 */
package LanviVik;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.UUID;
import java.util.Vector;

/**
 * The engine of HttpClientSettings: uploads its form parts (fields, bytes, streams and local files)
 * as multipart/form-data, or sends the request body, to the URL with the query parameters,
 * request headers, cookies and credentials set. Its events reach the component's fire methods.
 */
class HttpEngine extends HttpExchange {
	private HttpEventSink sink;
	private boolean connected = false;
	private String domain = "";
	private String url = "";
	private String httpMethod = "";
	private String requestBody = "";
	private String charset = "";
	private String userAgent = "";
	private int bufferSize = 0;
	private long contentLength = 0;
	private String localAddress = "";
	private String rawRequest = "";
	private String requestTag = "";
	/** The headers sent, each a HeaderEntry. */
	private Vector requestHeaders = new Vector();
	private Vector formParts = new Vector();
	/** The cookies sent, each a CookieEntry. */
	private Vector cookies = new Vector();
	/** The query parameters added to the URL, each a RequestParameter. */
	private Vector parameters = new Vector();

	/**
	 * The owner is not kept; only the sink is stored.
	 */
	HttpEngine(Object owner, HttpEventSink sink) {
		this.sink = sink;
	}

	public void setConnected(boolean value) {
		connected = value;
	}

	public int getAuthType() {
		return authScheme;
	}

	public void setAuthType(int value) {
		authScheme = value;
	}

	/**
	 * False sends the credentials only when the server asks for them (401).
	 */
	public boolean isPreemptive() {
		return preemptive;
	}

	public void setPreemptive(boolean value) {
		preemptive = value;
	}

	/**
	 * The NTLM domain; java.net.http answers no NTLM challenge, so it is only kept.
	 */
	public String getDomain() {
		return domain;
	}

	public void setDomain(String value) {
		domain = value;
	}

	public Vector getRequestHeaders() {
		return requestHeaders;
	}

	public Vector getFormParts() {
		return formParts;
	}

	public FirewallSettings getProxySettings() {
		return firewall;
	}

	public int getRedirectPolicy() {
		return redirectPolicy;
	}

	public void setRedirectPolicy(int value) {
		redirectPolicy = value;
	}

	public Vector getCookies() {
		return cookies;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String value) {
		userAgent = value == null ? "" : value;
	}

	/**
	 * Each request opens its own connection.
	 */
	public boolean isKeepAlive() {
		return false;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String value) {
		url = value == null ? "" : value;
	}

	/**
	 * The method sent; empty sends POST with a body or form parts and GET without.
	 */
	public String getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(String value) {
		httpMethod = value == null ? "" : value;
	}

	/**
	 * The body sent, in the charset, when there are no form parts.
	 */
	public String getRequestBody() {
		return requestBody;
	}

	public void setRequestBody(String value) {
		requestBody = value == null ? "" : value;
	}

	public Vector getParameters() {
		return parameters;
	}

	/**
	 * The charset of the body, the form fields and the response text; empty is UTF-8, or the
	 * response's own charset.
	 */
	public String getCharset() {
		return charset;
	}

	public void setCharset(String value) {
		charset = value == null ? "" : value;
	}

	/**
	 * Installs the HTTP proxy (server, port, user, password).
	 */
	public void setProxyEndpoint(ListenerEntry value) {
		proxy = value;
	}

	public ListenerEntry getProxyAuthSettings() {
		return proxy;
	}

	public String getProxyExceptions() {
		return proxyExceptions;
	}

	public void setProxyExceptions(String value) {
		proxyExceptions = value == null ? "" : value;
	}

	/**
	 * The client certificate presented to the server.
	 */
	public void setClientCertificate(Certificate2 value) {
		clientCertificate = value;
	}

	public Certificate2 getClientCertificate() {
		return clientCertificate;
	}

	/**
	 * A server certificate to accept.
	 */
	public void loadClientCertificate(Certificate2 value) {
		trustedCertificate = value;
	}

	public Certificate2 getSigningCertificate() {
		return trustedCertificate;
	}

	/**
	 * The certificate the server presented in the last exchange.
	 */
	public Certificate2 getCaCertificate() {
		return serverCertificate;
	}

	/**
	 * The directory a file part's relative file name is read from.
	 */
	public String getWorkDir() {
		// Read from the JVM's user.dir property on each call, so it follows any change to that
		// property; there is no setter.
		return System.getProperty("user.dir");
	}

	public int getBufferSize() {
		return bufferSize;
	}

	public void setBufferSize(int value) {
		bufferSize = value;
	}

	public byte[] getResponseBytes() {
		return responseBody;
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

	public String getResponseString() {
		return responseText(responseBody, charset);
	}

	/**
	 * java.net.http of Java 17 binds no local address, so it is only kept.
	 */
	public String getLocalAddress() {
		return localAddress;
	}

	public void setLocalAddress(String value) {
		localAddress = value;
	}

	/**
	 * The request line and the headers of the last request, as this engine set them.
	 */
	public String getRawRequest() {
		return rawRequest;
	}

	public void setRawRequest(String value) {
		rawRequest = value;
	}

	/**
	 * Sets a query parameter, in place of any of that name.
	 */
	public void setQueryParam(String name, String value) {
		// Names compare with case. Every earlier entry of the name is removed, so setting a=1 and
		// then a=2 leaves only a=2, at the end of the list.
		for (int i; (i = indexOfName(parameters, name, false)) >= 0;) {
			parameters.remove(i);
		}
		parameters.add(new RequestParameter(name, value));
	}

	public void addFormField(String name, String value) {
		formParts.add(new FormPart(name, value));
	}

	public void addCustomHeader(String name, String value) {
		requestHeaders.add(new HeaderEntry(name, value));
	}

	/**
	 * The value of a response header, empty when the server sent none.
	 */
	public String getHeaderValue(String name) {
		return responseHeader(name);
	}

	/**
	 * Clears the form parts, the query parameters and the response, for a new request.
	 */
	public void resetState() {
		// Request headers and cookies are not cleared, so they carry over to the next request.
		formParts.clear();
		parameters.clear();
		flushBuffers();
	}

	/**
	 * Stops an exchange under way.
	 */
	public void closeConnection() {
		abortExchange();
	}

	public void resetConnection() {
		// Aborts any exchange under way, then clears the form parts, the parameters and the
		// response.
		closeConnection();
		resetState();
	}

	/**
	 * Drops the response read.
	 */
	public void flushBuffers() {
		// An empty array and an empty list, never null, because getResponseString and
		// responseHeader read them directly.
		responseBody = ByteArrays.EMPTY;
		responseHeaders = new Vector();
		contentLength = 0;
	}

	/**
	 * A tag the caller gives the request; it is kept, not sent.
	 */
	public void setRequestTag(String value) {
		requestTag = value;
	}

	public void dispose() {
		abortExchange();
	}

	public void sendRequest() {
		// Here an empty charset means UTF-8 for the body and the fields. An unknown name throws
		// before anything is sent.
		Charset cs = charset.length() == 0 ? Charset.forName("UTF-8") : Charset.forName(charset);
		// Custom headers come first, then User-Agent and Cookie when they are not empty. The
		// multipart Content-Type is appended after these.
		Vector sent = headerPairs(requestHeaders, new String[][] {{"User-Agent", userAgent}, {"Cookie", cookieLine(cookies)}});
		// An empty body string sends no body at all, so without form parts the method defaults to
		// GET.
		byte[] body = requestBody.length() > 0 ? requestBody.getBytes(cs) : null;
		if (formParts.size() > 0) {
			// A new random boundary for each request: four dashes followed by the 32 hex digits of
			// a UUID with its hyphens removed.
			String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
			// Form parts replace any request body text. The raw charset setting is passed on, and
			// multipart also reads an empty one as UTF-8.
			body = multipart(boundary, parts(cs), charset);
			sent.add(new String[] {"Content-Type", "multipart/form-data; boundary=" + boundary});
		}
		// Encoded with URLEncoder, so a space becomes + and & becomes %26.
		String query = formEncode(parameters, charset);
		String target = query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query;
		String method = httpMethod.length() > 0 ? httpMethod : body != null ? "POST" : "GET";
		// Built from the same header pairs, but transport adds Referer and Authorization later, so
		// rawRequest never shows those two.
		StringBuilder raw = new StringBuilder(method + " " + target + " HTTP/1.1\r\n");
		for (int i = 0; i < sent.size(); i++) {
			raw.append(((String[]) sent.get(i))[0]).append(": ").append(((String[]) sent.get(i))[1]).append("\r\n");
		}
		rawRequest = raw.toString();
		try {
			// No upload stream and no output stream are passed, so the body bytes go out and the
			// answer lands in responseBody.
			exchange(method, target, sent, body, null, null);
		} finally {
			// Runs in finally, so contentLength matches whatever was read, including the body of a
			// 4xx answer before exchange throws. It is 0 when the failure came before reading,
			// because exchange cleared responseBody.
			contentLength = responseBody.length;
		}
	}

	/**
	 * The form parts for multipart: a part with bytes, a stream or a file name is a file, else a
	 * field.
	 */
	private Vector parts(Charset cs) {
		Vector parts = new Vector();
		try {
			for (int i = 0; i < formParts.size(); i++) {
				FormPart part = (FormPart) formParts.get(i);
				// A relative file name is taken under getWorkDir. The file is read only when the
				// part has neither bytes nor a stream and its file name is not empty.
				File file = new File(part.getFileName());
				if (!file.isAbsolute()) {
					file = new File(getWorkDir(), part.getFileName());
				}
				// The order is bytes first, then the stream read to its end, then the file; a part
				// with none of these becomes a field.
				byte[] data = part.getBytes() != null ? part.getBytes() : part.getStream() != null ? part.getStream().readAllBytes()
						: part.getFileName().length() > 0 ? Files.readAllBytes(file.toPath()) : null;
				// A file part's filename is only the last path element, so docs/a.txt gives a.txt.
				// A field's value is encoded in cs.
				parts.add(new Object[] {part.getName(), data == null ? null : new File(part.getFileName()).getName(),
						data == null ? part.getValue().getBytes(cs) : data});
			}
		} catch (IOException x) {
			// A failure to read any part stops the whole request before anything is sent.
			throw new SettingsException("A form part cannot be read: " + x.getMessage());
		}
		return parts;
	}

	/**
	 * Each override passes one HttpExchange event, with its arguments unchanged, to one fixed sink
	 * method; here Connected goes to fireStatus.
	 */
	protected void connected(int code, String description) {
		sink.fireStatus(code, description);
	}

	protected void connectionStatus(String event, int code, String description) {
		sink.fireHeader(event, code, description);
	}

	protected void disconnected(int code, String description) {
		sink.fireWarning(code, description);
	}

	protected void endTransfer(int direction) {
		sink.fireProgress(direction);
	}

	protected void error(int code, String description) {
		sink.fireData(code, description);
	}

	protected void header(String field, String value) {
		sink.fireAuthChallenge(field, value);
	}

	/**
	 * Whatever the sink leaves in accept[0] decides whether exchange follows the redirect.
	 */
	protected void redirect(String location, boolean[] accept) {
		sink.fireCertCheck(location, accept);
	}

	protected void setCookie(String name, String value, String expires, String domain, String path, boolean secure) {
		sink.fireSslInfo(name, value, expires, domain, path, secure);
	}

	protected void serverAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept) {
		sink.fireBodyData(certificate, subject, issuer, status, accept);
	}

	protected void sslStatus(String message) {
		sink.fireMessage(message);
	}

	protected void startTransfer(int direction) {
		sink.fireCode(direction);
	}

	protected void status(String version, int code, String description) {
		sink.fireResponse(version, code, description);
	}

	protected void transfer(int direction, long bytes, int percentDone, byte[] data) {
		sink.fireBytes(direction, bytes, percentDone, data);
	}
}
