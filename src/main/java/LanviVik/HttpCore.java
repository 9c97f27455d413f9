/*
 * Holds one client request's settings and runs the request through HttpExchange.exchange, passing
 * each event the exchange raises to the HttpClientApi sink. Setters store the values given, and
 * most of them turn null into an empty string. send builds the header pairs from the header list
 * plus Accept, Accept-Encoding, User-Agent and Cookie, and picks the method. It also picks where
 * the body goes: a caller's stream, the local file, or responseBody. Afterwards it refreshes the
 * response header text and, when cookies are allowed, merges the received cookies into the cookie
 * list. The request body is stored as bytes, so its text depends on the request encoding in force
 * when it is read or set.
 */
package LanviVik;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.Vector;

/**
 * The engine of HttpClient: a request of any method to the URL, with the headers, cookies and
 * Authorization set, its body as text, bytes or a stream; the answer's status, headers, cookies and
 * body (text, bytes, a stream or the local file). Its events reach the client's fire methods.
 */
class HttpCore extends HttpExchange {
	/**
	 * Receives every event of the exchange; each event override below calls it directly, and the
	 * constructor is the only place it is set.
	 */
	private HttpClientApi sink;
	private boolean optionFlag = false;
	private boolean allowCookies = false;
	private String accept = "";
	private String acceptEncoding = "";
	private String userAgent = "";
	private String localFile = "";
	private String localHost = "";
	private String url = "";
	private String requestMethod = "";
	private byte[] body = null;
	private String requestEncoding = "";
	private String responseEncoding = "";
	private String responseHeaderLines = "";
	private long chunkSize = 0;
	private String encodingName = "";
	private int bufferSize = 0;
	private String delimiter = "";
	private String outputCharset = "";
	/** The cookies sent, each a HeaderEntry; with AllowCookies, those received join them. */
	private Vector cookies = new Vector();
	/** The request headers, each a Header. */
	private Vector headers = new Vector();

	/**
	 * The owner is not kept; only the sink is stored.
	 */
	HttpCore(Object owner, HttpClientApi sink) {
		this.sink = sink;
	}

	public void setOptionFlag(boolean value) {
		optionFlag = value;
	}

	public String getAuthorization() {
		return authorization;
	}

	public void setAuthorization(String value) {
		// Null is stored as empty, so credentials falls back to the user and password.
		authorization = value == null ? "" : value;
	}

	/**
	 * True keeps the cookies the server sets in the cookie list, so later requests send them.
	 */
	public boolean isAllowCookies() {
		return allowCookies;
	}

	public void setAllowCookies(boolean value) {
		allowCookies = value;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String value) {
		userAgent = value == null ? "" : value;
	}

	public void setAccept(String value) {
		accept = value == null ? "" : value;
	}

	/**
	 * The URL a followed redirect came from, sent as the Referer of the next request.
	 */
	public String getReferer() {
		return referer;
	}

	public int getAuthSchemeId() {
		return authScheme;
	}

	public void setAuthSchemeId(int value) {
		authScheme = value;
	}

	/**
	 * Sent as Accept-Encoding; a gzip or deflate answer is unpacked.
	 */
	public String getAcceptEncoding() {
		return acceptEncoding;
	}

	public void setAcceptEncoding(String value) {
		acceptEncoding = value == null ? "" : value;
	}

	public Vector getCookies() {
		return cookies;
	}

	public FirewallSettings getFirewall() {
		return firewall;
	}

	public void setConnectRequest(FirewallSettings value) {
		firewall = value;
	}

	public int getFollowRedirectsId() {
		return redirectPolicy;
	}

	public void setFollowRedirectsId(int value) {
		redirectPolicy = value;
	}

	/**
	 * The request body as text in the request encoding; RequestData is the same body.
	 */
	public String getRequestBody() {
		// Decodes the stored bytes on each call, so changing the request encoding after setting
		// the body changes the text returned but not the bytes sent. An unknown encoding name
		// makes Charset.forName throw.
		return body == null ? "" : new String(body, charset(requestEncoding));
	}

	public void setRequestBody(String value) {
		// Encodes now, in the request encoding in force at this moment. Null removes the body, so
		// send falls back to GET when no method is set.
		body = value == null ? null : value.getBytes(charset(requestEncoding));
	}

	public String getRequestData() {
		return getRequestBody();
	}

	public void setRequestData(String value) {
		setRequestBody(value);
	}

	public void setBodyBytes(byte[] value) {
		// Stored as given, so later changes to the array reach the next request; null removes the
		// body.
		body = value;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String value) {
		url = value == null ? "" : value;
	}

	/**
	 * Server certificates are always checked: by the JDK's trust store, the imported certificate
	 * and then the listener.
	 */
	public boolean isVerifyCertificate() {
		return true;
	}

	/**
	 * The cipher suites allowed (separated by commas); while none is set, the one the last TLS
	 * connection used.
	 */
	public String getSslCipher() {
		return cipherSuites.length() > 0 ? cipherSuites : tlsCipher;
	}

	public void setSslCipher(String value) {
		cipherSuites = value == null ? "" : value;
	}

	public String getSslVersion() {
		return tlsProtocol;
	}

	/**
	 * When set, the response body is written to this file.
	 */
	public String getLocalFile() {
		return localFile;
	}

	public void setLocalFile(String value) {
		localFile = value == null ? "" : value;
	}

	/**
	 * The method sent; empty sends POST with a body and GET without.
	 */
	public String getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(String value) {
		requestMethod = value == null ? "" : value;
	}

	public Vector getHeaders() {
		return headers;
	}

	public String getResponseHeaders() {
		return responseHeaderLines;
	}

	public void setResponseHeaders(String value) {
		responseHeaderLines = value == null ? "" : value;
	}

	public byte[] getResponseBytes() {
		return responseBody;
	}

	/**
	 * The response body as text in the response encoding, else in the response's charset.
	 */
	public String getResponseBody() {
		return responseText(responseBody, responseEncoding);
	}

	public void setResponseBody(String value) {
		// Null leaves an empty array rather than null, because getRawResponse reads the body's
		// length directly.
		responseBody = value == null ? ByteArrays.EMPTY : value.getBytes(charset(responseEncoding));
	}

	/**
	 * Installs the HTTP proxy (server, port, user, password).
	 */
	public void addPostPart(ListenerEntry value) {
		proxy = value;
	}

	public ListenerEntry getProxy() {
		return proxy;
	}

	public String getRequestEncoding() {
		return requestEncoding;
	}

	public void setRequestEncoding(String value) {
		requestEncoding = value == null ? "" : value;
	}

	public String getResponseEncoding() {
		return responseEncoding;
	}

	public void setResponseEncoding(String value) {
		responseEncoding = value == null ? "" : value;
	}

	/**
	 * The client certificate presented to the server.
	 */
	public void addCertificate(Certificate2 value) {
		clientCertificate = value;
	}

	public Certificate2 getSslCert() {
		return clientCertificate;
	}

	/**
	 * A server certificate to accept.
	 */
	public void importCertificate(Certificate2 value) {
		trustedCertificate = value;
	}

	public Certificate2 getSslServerCert() {
		return trustedCertificate;
	}

	/**
	 * The certificate the server presented in the last exchange.
	 */
	public Certificate2 getSslClientCert() {
		return serverCertificate;
	}

	/**
	 * The time limit of a connection and of an exchange, in seconds.
	 */
	public int getConnectionLimit() {
		return timeout;
	}

	public void setTimeout(int value) {
		timeout = value;
	}

	/**
	 * The status line and headers of the last response, then the body.
	 */
	public byte[] getRawResponse() {
		// The status line and each header line already end in CRLF, and this extra CRLF is the
		// blank line before the body. ISO-8859-1 maps each header character to one byte. With no
		// response yet, the head is only that CRLF.
		byte[] head = (getRawHeaders() + "\r\n").getBytes(charset("ISO-8859-1"));
		// copyOf pads the head with zeros up to the full length, and arraycopy then fills that
		// tail with the body.
		byte[] raw = java.util.Arrays.copyOf(head, head.length + responseBody.length);
		System.arraycopy(responseBody, 0, raw, head.length, responseBody.length);
		return raw;
	}

	public String getRawHeaders() {
		return statusLine.length() == 0 ? "" : statusLine + "\r\n" + responseHeaderText();
	}

	public long getBytesTransferred() {
		return bytesTransferred;
	}

	public void setChunkSize(long value) {
		chunkSize = value;
	}

	/**
	 * java.net.http of Java 17 binds no local address, so the local host is kept as given.
	 */
	public String getLocalAddress() {
		return localHost;
	}

	public String getLocalHost() {
		return localHost;
	}

	public void setLocalHost(String value) {
		localHost = value == null ? "" : value;
	}

	public String getEncodingName() {
		return encodingName;
	}

	public void setEncodingName(String value) {
		encodingName = value;
	}

	public int getBufferSize() {
		return bufferSize;
	}

	public void setBufferSize(int value) {
		bufferSize = value;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String value) {
		delimiter = value;
	}

	public String getOutputCharset() {
		return outputCharset;
	}

	public void setOutputCharset(String value) {
		outputCharset = value;
	}

	/**
	 * Adds a "Name: value" line to the request headers; a blank line adds none.
	 */
	public void addHeaderLine(String line) {
		putHeader(line, 0);
	}

	public void addHeader(String name, String value) {
		headers.add(new Header(name, value));
	}

	/**
	 * The value of a response header, empty when the server sent none.
	 */
	public String getHeader(String name) {
		return responseHeader(name);
	}

	/**
	 * Sets a "Name: value" request header, in place of any of that name.
	 */
	public void setRequestHeader(String line) {
		putHeader(line, 1);
	}

	public void clearHeaders() {
		headers.clear();
	}

	/**
	 * Sets a "Name: value" request header unless one of that name is there.
	 */
	public void setDefaultHeader(String line) {
		putHeader(line, 2);
	}

	public void setContentType(String value) {
		putHeader("Content-Type: " + value, 1);
	}

	/**
	 * Adds a "Name: value" line to the request headers.
	 */
	public void setCustomHeader(String line) {
		putHeader(line, 0);
	}

	/**
	 * Points the URL at a resource named relative to it.
	 */
	public void setRemoteName(String name) {
		url = URI.create(url).resolve(name).toString();
	}

	public void sendRequest() {
		// With no upload stream and no target, the stored body bytes, if any, are sent, and the
		// answer goes to the local file or to responseBody.
		send(null, null);
	}

	public void downloadToStream(OutputStream out) {
		// The answer is written to out, which stays open for the caller; the local file setting is
		// not used on this path.
		send(null, out);
	}

	/**
	 * Sends the request with its body read from the stream.
	 */
	public void uploadFromStream(InputStream in) {
		send(in, null);
	}

	public void abort() {
		abortExchange();
	}

	public void close() {
		// Stops any exchange under way, then closes the kept-alive connections and clears the
		// connection id, so the next request opens new ones.
		abortExchange();
		keepConnections(false);
	}

	/**
	 * Mode 0 adds the header, 1 replaces those of its name, 2 adds it only where none has its name.
	 */
	private void putHeader(String line, int mode) {
		// A null line, a line without a colon, or a colon in first place (an empty name) adds
		// nothing. The value is everything after the first colon, so X: a:b gives the value a:b.
		int colon = line == null ? -1 : line.indexOf(':');
		if (colon <= 0) {
			return;
		}
		String name = line.substring(0, colon).trim();
		// Mode 1 removes every header of the name, compared without case, before the new one is
		// added.
		for (int i; mode == 1 && (i = indexOfName(headers, name, true)) >= 0;) {
			headers.remove(i);
		}
		// Mode 2 adds nothing when the name is already present; modes 0 and 1 always add.
		if (mode != 2 || indexOfName(headers, name, true) < 0) {
			headers.add(new Header(name, line.substring(colon + 1).trim()));
		}
	}

	private void send(InputStream upload, OutputStream out) {
		// The Header list goes first, then the four fixed pairs, each only when its value is not
		// empty. A User-Agent line in the list and the userAgent setting are therefore both sent.
		Vector sent = headerPairs(headers, new String[][] {{"Accept", accept}, {"Accept-Encoding", acceptEncoding}, {"User-Agent", userAgent},
				{"Cookie", cookieLine(cookies)}});
		// A method that was set wins. Otherwise an upload stream or body bytes mean POST; for
		// example, no method and a body set gives POST.
		String method = requestMethod.length() > 0 ? requestMethod : upload != null || body != null ? "POST" : "GET";
		OutputStream target = out;
		try {
			// The local file is opened only when no caller stream is given, and it is created or
			// truncated. A failure to open it becomes a SettingsException through the catch below.
			if (out == null && localFile.length() > 0) {
				target = new FileOutputStream(localFile);
			}
			// With an upload stream, the stored body is not passed, so the stream alone is the
			// body.
			exchange(method, url, sent, upload == null ? body : null, upload, target);
		} catch (IOException x) {
			throw new SettingsException(x.getMessage());
		} finally {
			// Runs even when exchange throws, so the header text and the cookies reflect whatever
			// response was read, including a 4xx one.
			responseHeaderLines = responseHeaderText();
			if (allowCookies) {
				// With entries true, the received HeaderEntry objects replace cookies of the same
				// name, compared with case.
				keepCookies(cookies, true);
			}
			// Only a stream this method opened is closed; a caller's stream is left open.
			if (target != out) {
				try {
					target.close();
				} catch (IOException x) {
					// the body is written
				}
			}
		}
	}

	private static Charset charset(String name) {
		// Empty or null means the platform default charset, not UTF-8. An unknown name makes
		// Charset.forName throw.
		return name == null || name.length() == 0 ? Charset.defaultCharset() : Charset.forName(name);
	}

	/**
	 * Each override passes one HttpExchange event, with its arguments unchanged, to one fixed sink
	 * method; here Connected goes to fireStatusEvent.
	 */
	protected void connected(int code, String description) {
		sink.fireStatusEvent(code, description);
	}

	protected void connectionStatus(String event, int code, String description) {
		sink.fireHeaderEvent(event, code, description);
	}

	protected void disconnected(int code, String description) {
		sink.fireDataEvent(code, description);
	}

	protected void endTransfer(int direction) {
		sink.fireProgressEvent(direction);
	}

	protected void error(int code, String description) {
		sink.fireRedirectEvent(code, description);
	}

	protected void header(String field, String value) {
		sink.fireCookieEvent(field, value);
	}

	/**
	 * accept is the one-element array from exchange. Whatever the sink leaves in accept[0] decides
	 * whether the redirect is followed.
	 */
	protected void redirect(String location, boolean[] accept) {
		sink.fireCertificateEvent(location, accept);
	}

	protected void setCookie(String name, String value, String expires, String domain, String path, boolean secure) {
		sink.fireAuthEvent(name, value, expires, domain, path, secure);
	}

	/**
	 * The array is passed on as it is, so a change the sink makes to accept[0] reaches the TLS
	 * check that raised the event.
	 */
	protected void serverAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept) {
		sink.fireSecurityEvent(certificate, subject, issuer, status, accept);
	}

	protected void sslStatus(String message) {
		sink.fireInfoEvent(message);
	}

	protected void startTransfer(int direction) {
		sink.fireCodeEvent(direction);
	}

	protected void status(String version, int code, String description) {
		sink.fireMessageEvent(version, code, description);
	}

	protected void transfer(int direction, long bytes, int percentDone, byte[] data) {
		sink.fireChunkEvent(direction, bytes, percentDone, data);
	}
}
