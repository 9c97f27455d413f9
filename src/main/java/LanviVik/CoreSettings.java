/*
 * Keeps the request as settings: the URL with its parameters, the method, headers, body, files and
 * cookies. connect turns them into one exchange. It builds the body, the header list and the
 * target URL, calls the inherited exchange, and then copies the response's status line, headers
 * and filtered cookies back into its lists. Callbacks from the exchange are passed one for one to
 * the SettingsHolder events. The URL, params and cookies survive resetState, so a series of
 * requests shares them. setUrl replaces the parameter list each time it is called.
 */
package LanviVik;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;

/**
 * The engine of ConnectionSettings4, a REST client over the HTTP exchange of the components: a
 * request of any method to the URL (its query parameters in the parameter list), with the headers,
 * the cookies kept from earlier responses, and a body of bytes, text or files; the answer's status,
 * headers, cookies and body (bytes, and text in its charset). Its events reach the facade's notify
 * methods.
 */
class CoreSettings extends HttpExchange {
	/** Raised by the component while it applies its defaults. */
	public boolean loadingDefaults = false;

	private SettingsHolder events;
	private boolean optionFlag = false;
	private boolean retryEnabled = true;
	private boolean autoRedirect = true;
	private String charset = "";
	private String delimiter = "";
	private String url = "";
	private String baseUrl = "";
	private String method = "";
	private String contentType = "";
	private String localAddress = "";
	private String sslProtocol = "";
	private String certificateFile = "";
	private String trustStore = "";
	private String sessionId = "";
	private String cookieDomain = "";
	private String userAgent = "";
	private String accept = "";
	private String responseStatusLine = "";
	private String requestHeaders = "";
	private byte[] postData = null;
	/**
	 * Fixed per instance from the nanosecond clock, so every multipart body this object sends uses
	 * the same boundary.
	 */
	private final String boundary = "----=_Part_" + Long.toHexString(System.nanoTime());
	/** The request headers, each a HeaderEntry. */
	private Vector headers = new Vector();
	/** The URL's query parameters, each a CookieEntry. */
	private Vector params = new Vector();
	/** The headers of the last response, each a Header. */
	private Vector items = new Vector();
	/** The files the requests send, each an OptionItem. */
	private Vector files = new Vector();
	/** The cookies the server set, each a HeaderEntry; each request sends them back. */
	private Vector cookies = new Vector();

	CoreSettings(ConnectionSettings4 owner, SettingsHolder events) {
		this.events = events;
	}

	public void setOptionFlag(boolean value) {
		optionFlag = value;
	}

	public int getAuthScheme() {
		return authScheme;
	}

	public void setAuthScheme(int value) {
		authScheme = value;
	}

	/**
	 * True sends a request again, once, when it could not connect.
	 */
	public boolean isRetryEnabled() {
		return retryEnabled;
	}

	public void setRetryEnabled(boolean value) {
		retryEnabled = value;
	}

	/**
	 * The charset of the request body text and of the files read as text (UTF-8 when empty).
	 */
	public String getCharset() {
		return charset;
	}

	public void setCharset(String value) {
		charset = value == null ? "" : value;
	}

	public Vector getHeaders() {
		return headers;
	}

	public void setConnectRequest(FirewallSettings value) {
		firewall = value;
	}

	public FirewallSettings getProxy() {
		return firewall;
	}

	public int getRedirectMode() {
		return redirectPolicy;
	}

	public void setRedirectMode(int value) {
		redirectPolicy = value;
	}

	/**
	 * java.net.http of Java 17 binds no local address, so it is kept only.
	 */
	public String getLocalAddress() {
		return localAddress;
	}

	public void setLocalAddress(String value) {
		localAddress = value == null ? "" : value;
	}

	/**
	 * Kept only: the TLS layer of the exchange chooses the protocol.
	 */
	public String getSslProtocol() {
		return sslProtocol;
	}

	public void setSslProtocol(String value) {
		sslProtocol = value == null ? "" : value;
	}

	public boolean isSecure() {
		return url.toLowerCase().startsWith("https:");
	}

	public String getCertificateFile() {
		return certificateFile;
	}

	public void setCertificateFile(String value) {
		certificateFile = value == null ? "" : value;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String value) {
		sessionId = value == null ? "" : value;
	}

	public String getTrustStore() {
		return trustStore;
	}

	public void setTrustStore(String value) {
		trustStore = value == null ? "" : value;
	}

	public Vector getParams() {
		return params;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Sets the URL; its query parameters fill the parameter list, which the request sends.
	 */
	public void setUrl(String value) throws SettingsException {
		String u = value == null ? "" : value;
		String query = "";
		try {
			if (baseUrl.length() > 0 && u.indexOf("://") < 0) {
				u = URI.create(baseUrl).resolve(u).toString();
			}
			// An empty URL yields no query. A malformed one throws here, before url or params
			// change.
			query = u.length() > 0 ? new URI(u).getRawQuery() : null;
		} catch (Exception x) {
			throw new SettingsException("The URL '" + value + "' is not valid.");
		}
		// The stored url drops the query and the fragment, because connect rebuilds the query from
		// params.
		url = u.replaceFirst("[?#].*$", "");
		params.clear();
		String[] pairs = query == null || query.length() == 0 ? new String[0] : query.split("&");
		for (int i = 0; i < pairs.length; i++) {
			String[] nv = pairs[i].split("=", 2);
			// URLDecoder turns + into a space and %XX into bytes read as UTF-8. A pair with no '='
			// gets an empty value, so ?a=1&flag gives a=1 and flag empty.
			params.add(new CookieEntry(URLDecoder.decode(nv[0], StandardCharsets.UTF_8), nv.length > 1 ? URLDecoder.decode(nv[1], StandardCharsets.UTF_8) : ""));
		}
	}

	public Vector getItems() {
		return items;
	}

	/**
	 * Kept only.
	 */
	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String value) {
		delimiter = value == null ? "" : value;
	}

	/**
	 * The request body; the request body text is the same bytes in the charset.
	 */
	public byte[] getPostData() {
		// Null reads here as an empty array, but getMethod still tells null from empty: an empty
		// array set through setPostData makes the default method POST.
		return postData == null ? ByteArrays.EMPTY : postData;
	}

	public void setPostData(byte[] value) {
		postData = value;
	}

	public void setProxyEndpoint(ListenerEntry value) {
		proxy = value;
	}

	public ListenerEntry getProxyAuth() {
		return proxy;
	}

	public String getCookieDomain() {
		return cookieDomain;
	}

	/**
	 * Keeps only the cookies of this domain (and its subdomains); empty keeps all.
	 */
	public void setCookieDomain(String value) {
		cookieDomain = value == null ? "" : value;
	}

	/**
	 * The certificate presented to the server.
	 */
	public void setCertificate(Certificate2 value) {
		clientCertificate = value;
	}

	public Certificate2 getClientCert() {
		return clientCertificate;
	}

	/**
	 * A server certificate to accept where the platform does not trust it.
	 */
	public void setServerCertificate(Certificate2 value) {
		trustedCertificate = value;
	}

	public Certificate2 getServerCert() {
		return trustedCertificate;
	}

	/**
	 * The certificate the server presented in the last exchange.
	 */
	public Certificate2 getCaCert() {
		return serverCertificate;
	}

	/**
	 * The status line, headers and body text of the last response.
	 */
	public String getLastResponse() {
		// Empty until a status line has been received.
		return statusLine.length() == 0 ? "" : statusLine + "\r\n" + responseHeaderText() + "\r\n" + getResponseBodyText();
	}

	public int getStatusCode() {
		return status;
	}

	public void setTimeout(int value) {
		timeout = value;
	}

	public byte[] getResponseBytes() {
		return responseBody;
	}

	/**
	 * The most response bytes read; 0 reads all.
	 */
	public long getMaxSize() {
		return maxLength;
	}

	public void setMaxSize(long value) {
		maxLength = value;
	}

	/**
	 * The boundary of a multipart body.
	 */
	public String getBoundary() {
		return boundary;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String value) {
		userAgent = value == null ? "" : value;
	}

	public String getAccept() {
		return accept;
	}

	public void setAccept(String value) {
		accept = value == null ? "" : value;
	}

	/**
	 * False follows no redirect whatever the redirect mode says.
	 */
	public boolean isAutoRedirect() {
		return autoRedirect;
	}

	public void setAutoRedirect(boolean value) {
		autoRedirect = value;
	}

	public Vector getFiles() {
		return files;
	}

	public Vector getCookies() {
		return cookies;
	}

	public String getRequestBody() {
		// Decodes through charset(), so an unknown charset name throws from Charset.forName.
		return new String(getPostData(), charset(charset));
	}

	/**
	 * The headers the last request sent, as "Name: value" lines.
	 */
	public String getRequestHeaders() {
		return requestHeaders;
	}

	public void setRequestBody(String value) {
		// An empty string clears the body to null, which lets getMethod fall back to GET.
		postData = value == null || value.length() == 0 ? null : value.getBytes(charset(charset));
	}

	/**
	 * The response body in the response's charset (UTF-8 where it names none).
	 */
	public String getResponseBodyText() {
		return responseText(responseBody, "");
	}

	public String getResponseCharset() {
		String type = responseHeader("Content-Type");
		int at = type.toLowerCase().indexOf("charset=");
		// Takes everything after charset=, then drops a leading quote and anything from a closing
		// quote or semicolon onward: text/html; charset="utf-8"; q=1 gives utf-8.
		return at < 0 ? "" : type.substring(at + 8).trim().replaceAll("^\"|[\";].*", "").trim();
	}

	public String getResponseStatusLine() {
		return responseStatusLine;
	}

	public void setResponseStatusLine(String value) {
		responseStatusLine = value == null ? "" : value;
	}

	/**
	 * The reason phrase of the status line (java.net.http gives none, so it is empty).
	 */
	public String getStatusText() {
		// The limit of 3 keeps a phrase with spaces whole: HTTP/1.1 404 Not Found gives Not Found,
		// and a line of two parts gives empty.
		String[] parts = statusLine.split(" ", 3);
		return parts.length > 2 ? parts[2] : "";
	}

	public String getProtocol() {
		// Before any response, the protocol defaults to HTTP/1.1.
		return statusLine.length() > 0 ? statusLine.split(" ")[0] : "HTTP/1.1";
	}

	/**
	 * The method the request is sent with: the one set, else POST with a body or files and GET
	 * without.
	 */
	public String getMethod() {
		// For example, no method set, a null body and one file give POST; no method set, a null
		// body and no files give GET.
		return method.length() > 0 ? method : postData != null || files.size() > 0 ? "POST" : "GET";
	}

	public void setMethod(String value) {
		// Stored in upper case, so setting post or POST gives the same method.
		method = value == null ? "" : value.toUpperCase();
	}

	/**
	 * Sets a request header in place of those of its name; an empty value removes them.
	 */
	public void setHeader(String name, String value) {
		// Removes every entry with the name, repeating the search until none is left, and only
		// then adds the new entry at the end.
		for (int i; (i = indexOfName(headers, name, true)) >= 0;) {
			headers.remove(i);
		}
		if (value != null && value.length() > 0) {
			headers.add(new HeaderEntry(name, value));
		}
	}

	/**
	 * The value of a header of the last response, empty where it sent none.
	 */
	public String getHeader(String name) {
		return responseHeader(name);
	}

	/**
	 * The value of a query parameter of the list, empty where it holds none.
	 */
	public String getParameter(String name) {
		int i = indexOfName(params, name, false);
		// Where a name repeats in the query, the first match wins.
		return i < 0 ? "" : ((CookieEntry) params.get(i)).getValue();
	}

	/**
	 * The base that a URL without a scheme is resolved against.
	 */
	public void setBaseUrl(String value) {
		baseUrl = value == null ? "" : value;
	}

	/**
	 * Forgets the request (method, headers, body, files, content type) and the response.
	 */
	public void resetState() {
		// The URL, params, cookies, base URL and connection settings are kept, so the next request
		// reuses them.
		method = contentType = requestHeaders = responseStatusLine = "";
		postData = null;
		headers.clear();
		files.clear();
		items.clear();
		status = 0;
		statusLine = "";
		responseHeaders = new Vector();
		responseBody = ByteArrays.EMPTY;
	}

	/**
	 * The Content-Type of the body sent.
	 */
	public void setContentType(String value) {
		contentType = value == null ? "" : value;
	}

	/**
	 * Whether the last response has a header of that name.
	 */
	public boolean hasKey(String name) {
		// Each response header is a two-element String array of name and value, and the name is
		// compared ignoring case.
		return responseHeaders.stream().anyMatch(h -> ((String[]) h)[0].equalsIgnoreCase(name));
	}

	/**
	 * Sends the request and reads the response. A status of 400 or more is thrown, its code the
	 * status, once the response is read.
	 */
	public void connect() throws SettingsException {
		byte[] body = postData;
		String type = contentType;
		// A single file with no body is sent raw, and its MIME type is used only where no content
		// type was set.
		if (files.size() == 1 && postData == null) {
			body = read(((OptionItem) files.get(0)).getPath());
			type = type.length() > 0 ? type : ((OptionItem) files.get(0)).getMimeType();
		} else if (files.size() > 0) {
			Vector parts = new Vector();
			if (postData != null) {
				// Any body goes first, as a part named body, followed by one part per file under
				// its file name. The multipart type replaces any content type that was set.
				parts.add(new Object[] {"body", null, postData});
			}
			for (int i = 0; i < files.size(); i++) {
				OptionItem f = (OptionItem) files.get(i);
				parts.add(new Object[] {f.getName(), f.getName(), read(f.getPath()), f.getMimeType()});
			}
			body = multipart(boundary, parts, charset);
			type = "multipart/form-data; boundary=" + boundary;
		}
		// The content type is passed empty when there is no body. Cookies kept from earlier
		// responses go out as one Cookie line.
		Vector sent = headerPairs(headers, new String[][] {{"Content-Type", body != null ? type : ""}, {"Accept", accept}, {"User-Agent", userAgent}, {"Cookie", cookieLine(cookies)}});
		StringBuilder lines = new StringBuilder();
		for (int i = 0; i < sent.size(); i++) {
			lines.append(((String[]) sent.get(i))[0]).append(": ").append(((String[]) sent.get(i))[1]).append("\r\n");
		}
		// Recorded before sending, so getRequestHeaders shows the last attempt even when it fails.
		requestHeaders = lines.toString();
		// The query is rebuilt from params on every call. Any + that formEncode emits becomes %20,
		// so a space in a value goes out as %20.
		String target = url + (params.size() > 0 ? "?" + formEncode(params, "UTF-8").replace("+", "%20") : "");
		int policy = redirectPolicy;
		// autoRedirect overrides the mode for this call only, and the finally block restores the
		// saved policy.
		redirectPolicy = autoRedirect ? redirectPolicy : REDIRECT_NEVER;
		events.notifyLog(getMethod() + " " + target, 1, "Request");
		try {
			try {
				exchange(getMethod(), target, sent, body, null, null);
			} catch (SettingsException x) {
				// Retries once, and only while status is still 0. A failure with a status set, or
				// a second failure, reaches the caller.
				if (!retryEnabled || status != 0) {
					throw x;
				}
				events.notifyWarning(0, x.getMessage());
				exchange(getMethod(), target, sent, body, null, null);
			}
		} finally {
			// Runs on failure too, so the status line, headers and cookies of a failed exchange
			// are still recorded and notifyFinish still fires.
			redirectPolicy = policy;
			responseStatusLine = statusLine;
			items.clear();
			for (int i = 0; i < responseHeaders.size(); i++) {
				items.add(new Header(((String[]) responseHeaders.get(i))[0], ((String[]) responseHeaders.get(i))[1]));
			}
			// Walks backward so that removing an entry leaves the indexes not yet visited intact.
			for (int i = receivedCookies.size() - 1; i >= 0; i--) {
				String domain = ((HeaderEntry) receivedCookies.get(i)).getDomain().replaceFirst("^\\.", "");
				// A leading dot is ignored and case does not matter. With cookieDomain host.test,
				// cookies for .host.test and a.host.test stay, while xhost.test is dropped.
				if (cookieDomain.length() > 0 && !(domain.equalsIgnoreCase(cookieDomain) || domain.toLowerCase().endsWith("." + cookieDomain.toLowerCase()))) {
					receivedCookies.remove(i);
				}
			}
			keepCookies(cookies, true);
			events.notifyFinish(statusLine);
		}
		// Reached only when the exchange did not throw, so a failed request fires no body event.
		events.notifyBody(getResponseBodyText());
	}

	/**
	 * Points the URL at a location relative to it (or to the base URL).
	 */
	public void setLocation(String value) throws SettingsException {
		try {
			setUrl(URI.create(url.length() > 0 ? url : baseUrl).resolve(value).toString());
		} catch (IllegalArgumentException x) {
			throw new SettingsException("The location '" + value + "' is not valid.");
		}
	}

	/**
	 * Adds a local file to those the requests send: alone it is the body, with others or a body
	 * they go as multipart/form-data.
	 */
	public void setFileName(String value) throws SettingsException {
		Path path = Paths.get(value);
		String type = null;
		try {
			// The type comes from the platform's probe first, then from the file name, then
			// defaults to application/octet-stream.
			type = Files.probeContentType(path);
		} catch (IOException x) {
			// guessed from the name below
		}
		if (type == null) {
			type = java.net.URLConnection.guessContentTypeFromName(value);
		}
		// The file is read here as well as at connect, so an unreadable path fails when added.
		// Without a charset, its text is decoded as ISO-8859-1, not UTF-8.
		files.add(new OptionItem(path.getFileName().toString(), value, type == null ? "application/octet-stream" : type,
				new String(read(value), charset.length() > 0 ? charset(charset) : StandardCharsets.ISO_8859_1)));
	}

	/**
	 * Stops the request under way and closes the connections kept alive.
	 */
	public void disconnect() {
		abortExchange();
		// disconnect passes keepAlive, while dispose passes false.
		keepConnections(keepAlive);
	}

	public void dispose() {
		abortExchange();
		keepConnections(false);
	}

	private static byte[] read(String path) throws SettingsException {
		try {
			return Files.readAllBytes(Paths.get(path));
		} catch (IOException x) {
			throw new SettingsException("The file " + path + " can't be read: " + x.getMessage());
		}
	}

	private static Charset charset(String name) {
		// A null or empty name gives UTF-8; an unknown name throws from Charset.forName.
		return name == null || name.length() == 0 ? StandardCharsets.UTF_8 : Charset.forName(name);
	}

	protected void connected(int code, String description) {
		events.notifyStatus(code, description);
	}

	protected void connectionStatus(String event, int code, String description) {
		events.notifyEvent(event, description);
	}

	protected void error(int code, String description) {
		events.notifyError(description);
	}

	private int headerIndex = 0;

	protected void status(String version, int code, String description) {
		// Resets the counter so that header indexes restart at 0 for each status: the first header
		// after HTTP/1.1 200 OK is index 0.
		headerIndex = 0;
		// trim drops the trailing space when the description is empty.
		events.notifyCode(code, (version + " " + code + " " + description).trim());
	}

	protected void header(String field, String value) {
		events.notifyHeader(field, headerIndex++, value);
	}

	protected void redirect(String location, boolean[] accept) {
		events.notifyFlags(location, accept);
	}

	protected void setCookie(String name, String value, String expires, String domain, String path, boolean secure) {
		// Only the name, value and domain are passed on; expires, path and secure are not.
		events.notifyCookie(name, value, domain, true);
	}

	protected void serverAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept) {
		events.notifyPayload(certificate, subject, issuer, status, accept);
	}

	protected void sslStatus(String message) {
		events.notifyInfo(message);
	}

	protected void transfer(int direction, long bytes, int percentDone, byte[] data) {
		events.notifyData(data);
		// Both counts are passed as decimal strings.
		events.notifyProgress(String.valueOf(bytes), String.valueOf(percentDone));
	}
}
