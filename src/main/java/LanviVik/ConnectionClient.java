/*
 * Builds SOAP calls, posts them over the inherited HTTP exchange and parses what comes back.
 * prepare turns one of three sources into requestBytes: the file at fileName, rawRequest, or an
 * envelope built from soapHeaders with requestBody or method and items. When there are
 * attachments, prepare wraps the result in multipart/related. send then resolves the URL, appends
 * the query parameters, adds the headers and cookies and posts; flush parses responseBody into
 * response and parameters and throws faults and error statuses. open runs send then flush, while
 * skipResponse sends and leaves flush to the caller. Cookies the server sets are kept in fields
 * across calls, and every exchange hook is forwarded to the ConnectionEvents given at
 * construction.
 */
package LanviVik;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Vector;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The engine of ConnectionSettings, a SOAP client over the HTTP exchange of the components. It
 * builds the envelope of a call (the method element in its namespace, with one element per
 * parameter and its xsi:type), posts it with its SOAPAction, and reads the response: its
 * parameters, its body and a fault, which is thrown with the fault's text. SOAP 1.1 by default;
 * Version "1.2" speaks SOAP 1.2.
 */
class ConnectionClient extends HttpExchange {
	/**
	 * envNs picks one of the two envelope namespaces by version; XSI is used both to write
	 * xsi:type in envelope and to read it back in flush.
	 */
	static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/**
	 * Every hook override at the end of the class calls this without a null check, so it must be
	 * set.
	 */
	private ConnectionEvents events;
	private boolean flag = false;
	private String domain = "";
	private String version = "1.1";
	private String cookie = "";
	private String requestBody = "";
	private String localPath = "";
	private String mimeType = "";
	private String fileName = "";
	private String requestLine = "";
	private String rawRequest = "";
	private String method = "";
	private String namespace = "";
	private String soapAction = "";
	private String encodingStyle = "";
	private long contentLength = 0;
	private String hostName = "";
	private String baseUrl = "";
	private int logLevel = 0;
	private String sessionCookie = "";
	private String lastError = "";
	private String lastWarning = "";
	private int retryCount = 0;
	private String targetHost = "";
	private String targetPath = "";
	private String sslServerName = "";
	/** SslCert* values set by the caller, by name; the others come from the server's certificate. */
	private java.util.Hashtable sslCert = new java.util.Hashtable();
	/**
	 * Empty until prepare fills it; reset empties it again, while send and open refill it on each
	 * call.
	 */
	private byte[] requestBytes = ByteArrays.EMPTY;
	/** The HTTP headers sent, each a HeaderEntry. */
	private Vector headers = new Vector();
	/** The cookies sent, each a CookieEntry; those the server sets join them. */
	private Vector fields = new Vector();
	/** The parameters of the call, each an ItemEntry. */
	private Vector items = new Vector();
	/** The files sent with the envelope, each a Header (name, path). */
	private Vector attachments = new Vector();
	/** The parameters of the response, each an OptionItem. */
	private Vector parameters = new Vector();
	/** Query parameters and SOAP header entries, each a String[] {name, value}. */
	private Vector queryParameters = new Vector();
	private Vector soapHeaders = new Vector();
	/**
	 * The parsed envelope of the last response: null until flush parses a non-empty body, and
	 * cleared by forget before every exchange. getResponseBody and extractValue read it.
	 */
	private Document response = null;

	/**
	 * Only events is kept; every other value starts from the field initialisers.
	 */
	ConnectionClient(ConnectionSettings owner, ConnectionEvents events) {
		this.events = events;
	}

	public void setFlag(boolean value) {
		flag = value;
	}

	/**
	 * The NTLM domain; java.net.http speaks no NTLM, so it is kept only.
	 */
	public String getDomain() {
		return domain;
	}

	public void setDomain(String value) {
		domain = value == null ? "" : value;
	}

	public int getAuthType() {
		return authScheme;
	}

	public void setAuthType(int value) {
		authScheme = value;
	}

	/**
	 * The SOAP version, "1.1" or "1.2".
	 */
	public String getVersion() {
		return version;
	}

	public void setVersion(String value) throws SettingsException {
		// Anything but the exact strings, null included, is rejected before assignment, so version
		// always holds "1.1" or "1.2"; envNs and contentType test only for "1.2".
		if (!"1.1".equals(value) && !"1.2".equals(value)) {
			throw new SettingsException("The SOAP version '" + value + "' is not supported: 1.1 or 1.2.");
		}
		version = value;
	}

	public Vector getHeaders() {
		return headers;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String value) {
		namespace = value == null ? "" : value;
	}

	public String getEncodingStyle() {
		return encodingStyle;
	}

	public void setEncodingStyle(String value) {
		encodingStyle = value == null ? "" : value;
	}

	public String getSoapAction() {
		return soapAction;
	}

	public void setSoapAction(String value) {
		soapAction = value == null ? "" : value;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String value) {
		method = value == null ? "" : value;
	}

	public void setConnectRequest(FirewallSettings value) {
		firewall = value;
	}

	public FirewallSettings getProxySettings() {
		return firewall;
	}

	public int getRedirectMode() {
		return redirectPolicy;
	}

	public void setRedirectMode(int value) {
		redirectPolicy = value;
	}

	public boolean isFollowRedirects() {
		// REDIRECT_NEVER is the only mode that counts as not following.
		return redirectPolicy != REDIRECT_NEVER;
	}

	/**
	 * Cookie text ("a=1; b=2") sent with the cookies of the list.
	 */
	public String getCookie() {
		return cookie;
	}

	public void setCookie(String value) {
		cookie = value == null ? "" : value;
	}

	/**
	 * The content of the response's SOAP Body, as XML.
	 */
	public String getResponseBody() {
		// With no parsed response this returns empty instead of throwing, unlike extractValue.
		if (response == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// body falls back to the root element when there is no Body. Every child, text nodes
		// included, is serialised by xml and concatenated, and trim then drops the whitespace
		// around the children.
		for (Node n = body(response).getFirstChild(); n != null; n = n.getNextSibling()) {
			sb.append(xml(n));
		}
		return sb.toString().trim();
	}

	/**
	 * XML sent as the content of the SOAP Body in place of the method element.
	 */
	public void setRequestBody(String value) {
		requestBody = value == null ? "" : value;
	}

	/**
	 * When set, the response is also written to this file.
	 */
	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String value) {
		localPath = value == null ? "" : value;
	}

	/**
	 * The Content-Type sent; empty sends SOAP's (text/xml, or application/soap+xml for 1.2).
	 */
	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String value) {
		mimeType = value == null ? "" : value;
	}

	/**
	 * When set, the envelope sent is read from this file.
	 */
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String value) {
		fileName = value == null ? "" : value;
	}

	public Vector getFields() {
		return fields;
	}

	public String getResponseStatus() {
		return statusLine;
	}

	/**
	 * "METHOD [path]": the HTTP method (POST when empty) and a path that replaces the URL's.
	 */
	public void setRequestLine(String value) {
		requestLine = value == null ? "" : value.trim();
	}

	public Vector getItems() {
		return items;
	}

	public Vector getAttachments() {
		return attachments;
	}

	/**
	 * The whole response as text.
	 */
	public String getRawResponse() {
		return responseText(responseBody, "");
	}

	/**
	 * An envelope sent as it stands, in place of the one built.
	 */
	public void setRawRequest(String value) {
		rawRequest = value == null ? "" : value;
	}

	public String getProxyBypass() {
		return proxyExceptions;
	}

	public void setProxyBypass(String value) {
		proxyExceptions = value == null ? "" : value;
	}

	public void addFile(ListenerEntry value) {
		proxy = value;
	}

	public ListenerEntry getProxyAuth() {
		return proxy;
	}

	/**
	 * The server certificate's subject, issuer, serial number, SHA-1 fingerprint and SHA-256 hash,
	 * unless set.
	 */
	public String getSslCertSubject() {
		// serverCertificate is inherited; sslCert returns a value the caller set and falls back to
		// the server's otherwise.
		return sslCert("Subject", serverCertificate.getSubject());
	}

	public void setSslCertSubject(String value) {
		sslCert.put("Subject", value == null ? "" : value);
	}

	public String getSslCertIssuer() {
		return sslCert("Issuer", serverCertificate.getIssuer());
	}

	public String getSslCertSerial() {
		return sslCert("Serial", serverCertificate.getSerialNumber());
	}

	public void setSslCertSerial(String value) {
		sslCert.put("Serial", value == null ? "" : value);
	}

	public String getSslCertFingerprint() {
		return sslCert("Fingerprint", serverCertificate.getThumbprintSha1());
	}

	public void setSslCertFingerprint(String value) {
		sslCert.put("Fingerprint", value == null ? "" : value);
	}

	public String getSslCertHash() {
		return sslCert("Hash", serverCertificate.getThumbprintSha256());
	}

	public void setSslCertHash(String value) {
		sslCert.put("Hash", value == null ? "" : value);
	}

	private String sslCert(String name, String fromServer) {
		// The setters store "" for null and "" counts as unset here. Example: setSslCertHash(null)
		// stores "", so getSslCertHash again returns the server certificate's SHA-256.
		Object set = sslCert.get(name);
		return set != null && set.toString().length() > 0 ? set.toString() : fromServer;
	}

	/**
	 * The certificate presented to the server.
	 */
	public void setClientCert(Certificate2 value) {
		clientCertificate = value;
	}

	public Certificate2 getClientCert() {
		return clientCertificate;
	}

	/**
	 * A server certificate to accept where the platform does not trust it.
	 */
	public void setCert(Certificate2 value) {
		trustedCertificate = value;
	}

	public Certificate2 getCert() {
		return trustedCertificate;
	}

	public Certificate2 getServerCert() {
		return serverCertificate;
	}

	public String getSslServerName() {
		return sslServerName;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int value) {
		timeout = value;
	}

	/**
	 * The request body of the last call, and its length.
	 */
	public byte[] getRequestBytes() {
		return requestBytes;
	}

	public long getContentLength() {
		return contentLength;
	}

	public void setContentLength(long value) {
		contentLength = value;
	}

	public String getUserAgent() {
		return "";
	}

	/**
	 * The server ("host" or "host:port") of a base URL that names none, over http.
	 */
	public String getHostName() {
		return hostName;
	}

	public void setHostName(String value) {
		hostName = value == null ? "" : value;
	}

	/**
	 * The URL the calls are posted to.
	 */
	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String value) {
		baseUrl = value == null ? "" : value;
	}

	/**
	 * 0 TEXT, 1 XML, 2 FULL_XML: kept only.
	 */
	public int getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(int value) {
		logLevel = value;
	}

	public Vector getParameters() {
		return parameters;
	}

	/**
	 * How often the last call was sent again after a refused connection: no call is.
	 */
	public int getRetryCount() {
		return retryCount;
	}

	public String getTargetHost() {
		return targetHost;
	}

	public String getTargetPath() {
		return targetPath;
	}

	/**
	 * The value of the cookie SessionCookie names, among the cookies.
	 */
	public String getSessionToken() {
		// When no cookie in fields matches, the token is the empty string rather than null.
		int i = indexOfName(fields, sessionCookie, false);
		return i < 0 ? "" : ((CookieEntry) fields.get(i)).getValue();
	}

	public String getSessionCookie() {
		return sessionCookie;
	}

	public void setSessionCookie(String value) {
		sessionCookie = value == null ? "" : value;
	}

	public String getLastError() {
		return lastError;
	}

	public String getLastWarning() {
		return lastWarning;
	}

	public void addQueryParameter(String name, String value) {
		queryParameters.add(new String[] {name, value});
	}

	/**
	 * Adds an element name with the text value to the SOAP Header.
	 */
	public void addFormField(String name, String value) {
		soapHeaders.add(new String[] {name, value});
	}

	/**
	 * Adds a file sent with the envelope (multipart/related, its Content-ID the name).
	 */
	public void addMultipartField(String name, String path) {
		attachments.add(new Header(name, path));
	}

	/**
	 * The value of the response parameter of that name.
	 */
	public String getValueFor(String name) throws SettingsException {
		// Linear scan returning the first match by exact, case-sensitive local name as flush
		// stored it; parameters is empty before any flush, so every lookup then throws.
		for (int i = 0; i < parameters.size(); i++) {
			if (((OptionItem) parameters.get(i)).getName().equals(name)) {
				return ((OptionItem) parameters.get(i)).getValue();
			}
		}
		throw new SettingsException("The response has no parameter '" + name + "'.");
	}

	/**
	 * The text as it is written into an envelope, its XML characters escaped.
	 */
	public String getEncodedValue(String text) {
		return escape(text);
	}

	/**
	 * The text an XPath selects in the response envelope; its prefixes are those the envelope
	 * declares.
	 */
	public String extractValue(String path) throws SettingsException {
		if (response == null) {
			throw new SettingsException("No response has been read.");
		}
		final Element root = response.getDocumentElement();
		XPath xpath = XPathFactory.newInstance().newXPath();
		// Prefixes in the path are resolved against the namespaces the root element declares.
		xpath.setNamespaceContext(new NamespaceContext() {
			public String getNamespaceURI(String prefix) {
				String uri = root.lookupNamespaceURI(prefix);
				// "soap" falls back to the root's own namespace, so a path such as
				// /soap:Envelope/soap:Body works even when the envelope uses another prefix; any
				// other unknown prefix maps to no namespace.
				return uri != null ? uri : prefix.equals("soap") ? root.getNamespaceURI() : "";
			}

			public String getPrefix(String uri) {
				return null;
			}

			public Iterator getPrefixes(String uri) {
				return null;
			}
		});
		try {
			// The string value of the result is returned; a path that matches nothing gives the
			// empty string, not an exception.
			return xpath.evaluate(path, response);
		} catch (Exception x) {
			throw new SettingsException("The path '" + path + "' can't be read: " + x.getMessage());
		}
	}

	/**
	 * Restores the defaults and forgets the call and its response.
	 */
	public void reset() {
		// close first, so an exchange in progress is aborted before its state is cleared.
		close();
		// A new instance supplies the inherited defaults for the proxy, firewall and certificate
		// fields copied below.
		ConnectionClient fresh = new ConnectionClient(null, events);
		user = password = domain = cookie = requestBody = localPath = mimeType = fileName = requestLine = rawRequest = "";
		method = namespace = soapAction = hostName = baseUrl = sessionCookie = lastError = lastWarning = "";
		// After reset, built envelopes carry soap:encodingStyle with the SOAP encoding URI, while
		// a newly constructed client starts with none.
		encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
		version = "1.1";
		authScheme = AUTH_BASIC;
		redirectPolicy = REDIRECT_NEVER;
		timeout = 60;
		contentLength = 0;
		logLevel = 0;
		proxyExceptions = "";
		firewall = fresh.firewall;
		proxy = fresh.proxy;
		clientCertificate = fresh.clientCertificate;
		trustedCertificate = fresh.trustedCertificate;
		serverCertificate = fresh.serverCertificate;
		sslCert.clear();
		headers.clear();
		fields.clear();
		items.clear();
		attachments.clear();
		queryParameters.clear();
		soapHeaders.clear();
		// forget clears parameters, response and lastWarning; lastError was cleared just above.
		forget();
		requestBytes = ByteArrays.EMPTY;
	}

	/**
	 * Builds the request and sends it, then reads the response.
	 */
	public void open() throws SettingsException {
		// send may keep a fault response with a status of 500 instead of throwing; flush then
		// throws it with the fault's text.
		send();
		flush();
	}

	public void close() {
		abortExchange();
		// close keeps connections according to keepAlive, while dispose passes false.
		keepConnections(keepAlive);
	}

	/**
	 * Whether the last response carries a header of that name.
	 */
	public boolean hasHeader(String name) {
		// responseHeaders holds String[] pairs of name and value; the name is compared ignoring
		// case.
		return responseHeaders.stream().anyMatch(h -> ((String[]) h)[0].equalsIgnoreCase(name));
	}

	public void abort() {
		abortExchange();
	}

	/**
	 * Builds the request (getRequestBytes) without sending it.
	 */
	public void prepare() throws SettingsException {
		byte[] envelope;
		try {
			// Precedence is the file first, then rawRequest, then the built envelope; text is
			// encoded as UTF-8 to match the declaration envelope writes.
			envelope = fileName.length() > 0 ? Files.readAllBytes(Paths.get(fileName))
					: (rawRequest.length() > 0 ? rawRequest : envelope()).getBytes(StandardCharsets.UTF_8);
		} catch (IOException x) {
			throw new SettingsException("The file " + fileName + " can't be read: " + x.getMessage());
		}
		// The envelope becomes the first part with Content-ID <envelope>, which send names in
		// start=; each attachment follows with its name in angle brackets as Content-ID.
		if (attachments.size() > 0) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			part(out, contentType(), "<envelope>", envelope);
			for (int i = 0; i < attachments.size(); i++) {
				Header a = (Header) attachments.get(i);
				try {
					part(out, "application/octet-stream", "<" + a.getName() + ">", Files.readAllBytes(Paths.get(a.getPath())));
				} catch (IOException x) {
					// One unreadable attachment fails the whole request, and requestBytes keeps
					// its previous value.
					throw new SettingsException("The attachment " + a.getPath() + " can't be read: " + x.getMessage());
				}
			}
			// The closing delimiter has two trailing dashes; without it the multipart body is not
			// terminated.
			out.writeBytes(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.ISO_8859_1));
			envelope = out.toByteArray();
		}
		requestBytes = envelope;
		// contentLength is overwritten with the byte count actually built, whatever
		// setContentLength stored.
		contentLength = envelope.length;
	}

	/**
	 * Reads the parameters, the body and a fault of the response read last; a fault, or a status of
	 * 400 or more, is thrown.
	 */
	public void flush() throws SettingsException {
		// Cleared first, so a failure below leaves nothing of the previous call readable.
		parameters.clear();
		response = null;
		// An empty body returns here before the status check, so flush throws nothing for it; send
		// has already rethrown an exchange failure that came with no body.
		if (responseBody.length == 0) {
			return;
		}
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			// DOCTYPE declarations are refused, so a response carrying one fails to parse and is
			// reported as no SOAP envelope.
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			javax.xml.parsers.DocumentBuilder builder = f.newDocumentBuilder();
			// DefaultHandler ignores errors and warnings and rethrows fatal ones, so parse
			// problems surface only through the catch below.
			builder.setErrorHandler(new org.xml.sax.helpers.DefaultHandler());
			response = builder.parse(new ByteArrayInputStream(responseBody));
		} catch (Exception x) {
			lastError = "The response is no SOAP envelope: " + x.getMessage();
			throw new SettingsException(status, lastError);
		}
		Element body = body(response);
		Element first = firstElement(body);
		// A fault is recognised only as the first element in Body with local name Fault, in any
		// namespace. text looks for faultcode and faultstring from 1.1 or Code and Reason from
		// 1.2.
		if (first != null && first.getLocalName().equals("Fault")) {
			String code = text(first, "faultcode", "Code");
			String text = text(first, "faultstring", "Reason");
			lastError = text;
			// The error hook fires before the throw. The thrown message appends the code, for
			// example "Server was unable to process (soap:Server)".
			error(status, text);
			throw new SettingsException(status, text + (code.length() > 0 ? " (" + code + ")" : ""));
		}
		// Checked after the fault, so a 500 carrying a fault reports the fault's text rather than
		// the status line.
		if (status >= 400) {
			lastError = statusLine;
			throw new SettingsException(status, statusLine);
		}
		lastError = "";
		if (first != null) {
			// The first child element of the response element is labelled "return" and the rest
			// "out". Example: <AddResult>3</AddResult><Note>x</Note> gives AddResult as return and
			// Note as out.
			boolean ret = true;
			for (Node n = first.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					Element e = (Element) n;
					// With a namespace-aware parser the local name is normally set; the node name
					// is a fallback. The type is empty when the element has no xsi:type.
					parameters.add(new OptionItem(e.getLocalName() != null ? e.getLocalName() : e.getNodeName(), e.getTextContent(),
							e.getAttributeNS(XSI, "type"), ret ? "return" : "out"));
					ret = false;
				}
			}
		}
	}

	/**
	 * Sends the request and keeps the response unread (flush reads it).
	 */
	public void skipResponse() throws SettingsException {
		// response and parameters stay cleared until flush is called.
		send();
	}

	public void dispose() {
		close();
		keepConnections(false);
	}

	private static final String BOUNDARY = "MIME_boundary_of_the_SOAP_call";

	private void part(ByteArrayOutputStream out, String type, String id, byte[] content) {
		// Part headers are written as ISO-8859-1 text; the content bytes go out unchanged,
		// followed by CRLF before the next delimiter.
		out.writeBytes(("--" + BOUNDARY + "\r\nContent-Type: " + type + "\r\nContent-ID: " + id + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.writeBytes(content);
		out.writeBytes("\r\n".getBytes(StandardCharsets.ISO_8859_1));
	}

	private String envNs() {
		return "1.2".equals(version) ? SOAP12 : SOAP11;
	}

	private String contentType() {
		if (mimeType.length() > 0) {
			return mimeType;
		}
		// SOAP 1.2 carries the action as a Content-Type parameter, while 1.1 sends it in the
		// SOAPAction header built in send. A mimeType that is set replaces both forms.
		return "1.2".equals(version) ? "application/soap+xml; charset=utf-8; action=\"" + soapAction + "\"" : "text/xml; charset=utf-8";
	}

	/**
	 * The envelope of the call: the SOAP Header entries, then the request body or the method
	 * element with the parameters.
	 */
	private String envelope() throws SettingsException {
		// The soap, xsi and xsd prefixes are declared once on Envelope; Header, Body and xsi:type
		// below rely on them.
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
		sb.append("<soap:Envelope xmlns:soap=\"").append(envNs()).append("\" xmlns:xsi=\"").append(XSI)
				.append("\" xmlns:xsd=\"").append(XSD).append("\">");
		if (soapHeaders.size() > 0) {
			sb.append("<soap:Header>");
			for (int i = 0; i < soapHeaders.size(); i++) {
				String[] h = (String[]) soapHeaders.get(i);
				// Header entry names are written as given and only their values are escaped.
				sb.append('<').append(h[0]).append('>').append(escape(h[1])).append("</").append(h[0]).append('>');
			}
			sb.append("</soap:Header>");
		}
		sb.append("<soap:Body>");
		// requestBody goes in unescaped in place of the method element, so method, namespace and
		// items are then not used.
		if (requestBody.length() > 0) {
			sb.append(requestBody);
		} else {
			if (method.length() == 0) {
				throw new SettingsException("No method is set.");
			}
			// With a namespace, the method element takes the m: prefix and declares it; without
			// one, it gets no namespace declaration of its own.
			String tag = namespace.length() > 0 ? "m:" + method : method;
			sb.append('<').append(tag);
			if (namespace.length() > 0) {
				sb.append(" xmlns:m=\"").append(escape(namespace)).append('"');
			}
			if (encodingStyle.length() > 0) {
				sb.append(" soap:encodingStyle=\"").append(escape(encodingStyle)).append('"');
			}
			sb.append('>');
			for (int i = 0; i < items.size(); i++) {
				ItemEntry p = (ItemEntry) items.get(i);
				sb.append('<').append(p.getName());
				if (p.getType().length() > 0) {
					// A type without a colon is prefixed with xsd:, so "int" becomes
					// xsi:type="xsd:int" while "tns:Order" stays as written.
					sb.append(" xsi:type=\"").append(p.getType().indexOf(':') < 0 ? "xsd:" : "").append(escape(p.getType())).append('"');
				}
				// Parameter names are written as given; only values are escaped.
				sb.append('>').append(escape(p.getValue())).append("</").append(p.getName()).append('>');
			}
			sb.append("</").append(tag).append('>');
		}
		return sb.append("</soap:Body></soap:Envelope>").toString();
	}

	/**
	 * Posts the request to the URL, with its SOAPAction, the headers and the cookies.
	 */
	private void send() throws SettingsException {
		// prepare runs first so requestBytes and contentLength describe exactly the bytes posted.
		prepare();
		String url = baseUrl.indexOf("://") > 0 || hostName.length() == 0 ? baseUrl : "http://" + hostName + (baseUrl.startsWith("/") ? "" : "/") + baseUrl;
		// The first token of requestLine is the method, upper-cased when sent, and a second token
		// is resolved against the URL. Example: "get /other" sends GET to /other on the same host.
		String[] line = requestLine.length() > 0 ? requestLine.split("\\s+") : new String[] {"POST"};
		URI uri;
		try {
			uri = new URI(url);
			if (line.length > 1) {
				uri = uri.resolve(line[1]);
			}
		} catch (Exception x) {
			throw new SettingsException("The URL '" + url + "' is not valid.");
		}
		// The URL's own query is kept, and each added parameter is appended URL-encoded, joined by
		// &.
		StringBuilder query = new StringBuilder(uri.getRawQuery() == null ? "" : uri.getRawQuery());
		for (int i = 0; i < queryParameters.size(); i++) {
			String[] q = (String[]) queryParameters.get(i);
			query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(q[0], StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(q[1], StandardCharsets.UTF_8));
		}
		// Query and fragment are cut from the resolved URI and the combined query put back; the
		// fragment is not sent.
		String target = uri.toString().replaceFirst("[?#].*$", "") + (query.length() > 0 ? "?" + query : "");
		targetHost = uri.getHost() == null ? "" : uri.getHost();
		targetPath = uri.getRawPath() == null ? "" : uri.getRawPath();
		// Set only for https, where it is the target host; otherwise empty.
		sslServerName = "https".equalsIgnoreCase(uri.getScheme()) ? targetHost : "";
		String type = attachments.size() > 0
				? "multipart/related; type=\"" + contentType().split(";")[0] + "\"; start=\"<envelope>\"; boundary=\"" + BOUNDARY + "\"" : contentType();
		// Cookies from the list come first, then the cookie text; "; " joins them only when both
		// are non-empty.
		String cookies = cookieLine(fields) + (cookie.length() > 0 && fields.size() > 0 ? "; " : "") + cookie;
		// The SOAPAction header is quoted for 1.1 and empty for 1.2, where contentType carries the
		// action.
		Vector sent = headerPairs(headers, new String[][] {{"Content-Type", type}, {"SOAPAction", "1.2".equals(version) ? "" : "\"" + soapAction + "\""}, {"Cookie", cookies}});
		// Cleared before the exchange, so a failed call never leaves the previous response
		// readable.
		forget();
		try {
			exchange(line[0].toUpperCase(), target, sent, requestBytes, null, null);
		} catch (SettingsException x) {
			lastError = x.getMessage();
			// A fault comes with a status of 500: flush reads and throws it.
			if (status < 400 || responseBody.length == 0) {
				throw x;
			}
		} finally {
			// In finally, so cookies the server set are kept even when the exchange failed.
			for (int i = 0; i < receivedCookies.size(); i++) {
				HeaderEntry c = (HeaderEntry) receivedCookies.get(i);
				// Every cookie of that name is removed before the new one is appended, so fields
				// holds one entry per name with the latest value at the end.
				for (int k; (k = indexOfName(fields, c.getName(), false)) >= 0;) {
					fields.remove(k);
				}
				fields.add(new CookieEntry(c.getName(), c.getValue()));
			}
		}
		// Written after a success or a kept fault response, replacing the file's content.
		if (localPath.length() > 0) {
			try {
				Files.write(Paths.get(localPath), responseBody);
			} catch (IOException x) {
				throw new SettingsException("The file " + localPath + " can't be written: " + x.getMessage());
			}
		}
	}

	private void forget() {
		parameters.clear();
		response = null;
		lastWarning = "";
	}

	private static Element body(Document doc) {
		// Body is matched by local name in any namespace. Without one, the root itself is used, so
		// a bare XML response is read as its own body.
		for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "Body".equals(n.getLocalName())) {
				return (Element) n;
			}
		}
		return doc.getDocumentElement();
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	/**
	 * The text of the fault's child of one of the names (SOAP 1.1 or 1.2), empty where none is.
	 */
	private static String text(Element fault, String name11, String name12) {
		for (Node n = fault.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (name11.equals(n.getLocalName()) || name12.equals(n.getLocalName()))) {
				return n.getTextContent().trim();
			}
		}
		return "";
	}

	private static String xml(Node n) {
		try {
			// Serialises the node without an XML declaration; if the transformer fails, only the
			// node's text content is returned.
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter w = new StringWriter();
			t.transform(new DOMSource(n), new StreamResult(w));
			return w.toString();
		} catch (Exception x) {
			return n.getTextContent();
		}
	}

	static String escape(String text) {
		// & is replaced first so the entities added after it are not escaped again. Example: a<b&c
		// becomes a&lt;b&amp;c.
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * These hooks are called by HttpExchange; each forwards its arguments to the events object
	 * passed to the constructor.
	 */
	protected void connected(int code, String description) {
		events.notifyStatus(code, description);
	}

	protected void connectionStatus(String event, int code, String description) {
		events.notifyError(event, code, description);
	}

	protected void disconnected(int code, String description) {
		events.notifyHeader(code, description);
	}

	protected void endTransfer(int direction) {
		events.notifyCode(direction);
	}

	protected void error(int code, String description) {
		events.notifyBody(code, description);
	}

	protected void header(String field, String value) {
		events.notifyField(field, value);
	}

	protected void redirect(String location, boolean[] accept) {
		events.notifyFlags(location, accept);
	}

	protected void setCookie(String name, String value, String expires, String domain, String path, boolean secure) {
		events.notifyCertificate(name, value, expires, domain, path, secure);
	}

	protected void serverAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept) {
		events.notifyData(certificate, subject, issuer, status, accept);
	}

	protected void sslStatus(String message) {
		events.notifyMessage(message);
	}

	protected void startTransfer(int direction) {
		events.notifyProgress(direction);
	}

	protected void status(String version, int code, String description) {
		events.notifyResult(version, code, description);
	}

	/**
	 * Only direction, byte count and percentage are forwarded; the data bytes are not passed on.
	 */
	protected void transfer(int direction, long bytes, int percentDone, byte[] data) {
		events.notifyTransfer(direction, bytes, percentDone);
	}
}
