/*
 * Exposes one ConnectionClient, created in the constructor, as flat getters, setters and action
 * methods, and passes the client's callbacks on to an optional ConnectionListener2. Most setters
 * and actions forward to the client, or to an object it returns (proxy settings, proxy auth, three
 * certificate slots and several indexed lists). They rewrap a SettingsException from that call as
 * the unchecked SettingsRuntimeException. Integer codes that have a name form are translated by
 * paired ...Name methods, which match names case-insensitively and reject unknown codes or names.
 * The class implements ConnectionEvents and hands itself to the client, so its notify methods are
 * the path by which events reach the listener.
 */
package LanviVik;

/**
 * Wraps a {@link ConnectionClient} and exposes its settings, certificates and operations.
 */
public class ConnectionSettings implements ConnectionEvents {
	/**
	 * Authentication codes stored through setAuthType. getAuthTypeName and setAuthTypeName
	 * translate them to and from names, and the constructor's literal default of 0 equals
	 * AUTH_TYPE_BASIC.
	 */
	public static final int AUTH_TYPE_BASIC = 0;
	public static final int AUTH_TYPE_DIGEST = 1;
	public static final int AUTH_TYPE_PROPRIETARY = 2;
	public static final int AUTH_TYPE_NONE = 3;
	public static final int AUTH_TYPE_NTLM = 4;
	public static final int AUTH_TYPE_NEGOTIATE = 5;
	public static final int AUTH_TYPE_OAUTH = 6;
	/**
	 * Redirect codes for setRedirectMode; the constructor's literal default of 0 equals
	 * REDIRECT_NEVER.
	 */
	public static final int REDIRECT_NEVER = 0;
	public static final int REDIRECT_ALWAYS = 1;
	public static final int REDIRECT_SAME_SCHEME = 2;
	/**
	 * Log level codes for setLogLevel, named TEXT, XML and FULL_XML by getLogLevelName and
	 * setLogLevelName.
	 */
	public static final int LOG_TEXT = 0;
	public static final int LOG_XML = 1;
	public static final int LOG_FULL_XML = 2;
	/**
	 * The single client that every member reads or writes. It is assigned only in the constructor
	 * and never replaced by this class.
	 */
	private ConnectionClient client = null;
	/**
	 * Receiver of the relayed events. While it is null, every notify method drops its event;
	 * setListener can change it at any time.
	 */
	private ConnectionListener2 listener = null;

	/**
	 * Builds an instance with no listener, so events are dropped until setListener supplies one.
	 */
	public ConnectionSettings() {
		this(null);
	}

	/**
	 * The listener is stored before the client is created, so any callback made during
	 * construction or default setup already finds it.
	 */
	public ConnectionSettings(ConnectionListener2 l) {
		listener = l;
		try {
			// The client receives this object for both constructor arguments, which ties the
			// notify methods below to the client's callbacks.
			client = new ConnectionClient(this, this);
			// The initializing flag is raised only while the defaults below are applied. The
			// assignment after the catch lowers it again, whether the defaults all succeed or one
			// throws.
			client.initializing = true;
			client.setFlag(false);
			client.setUser("");
			client.setPassword("");
			client.setDomain("");
			// Code 0 here is AUTH_TYPE_BASIC, and the redirect default of 0 on the next line is
			// REDIRECT_NEVER.
			client.setAuthType(0);
			client.setRedirectMode(0);
			client.setRequestBody("");
			client.setMimeType("");
			client.setFileName("");
			client.setRawRequest("");
			// The default encoding style is the SOAP 1.1 encoding namespace URI, not an empty
			// string like the surrounding defaults.
			client.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
			// Timeout starts at 60 and content length at 0L. Every string default set here is the
			// empty string, never null.
			client.setTimeout(60);
			client.setContentLength(0L);
			client.setHostName("");
			client.setBaseUrl("");
			client.setSessionCookie("");
		} catch (SettingsException ex) {
			// failures while applying the defaults are ignored
		}
		// Runs after the catch, so the flag is lowered even when a default setter failed. Because
		// all defaults share one try block, a failure skips every default that comes after it.
		client.initializing = false;
	}

	/**
	 * A new listener applies from the next event onward; passing null silences every notify
	 * method.
	 */
	public void setListener(ConnectionListener2 l) {
		listener = l;
	}

	public String getUser() {
		return client.getUser();
	}
 
	/**
	 * Like the other wrapped setters, a SettingsException from the client is rethrown wrapped in
	 * SettingsRuntimeException, so callers need no throws clause.
	 */
	public void setUser(String value) {
		try {
			client.setUser(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getPassword() {
		return client.getPassword();
	}
 
	/**
	 * The password is stored only in the client; this class keeps no copy of it.
	 */
	public void setPassword(String value) {
		try {
			client.setPassword(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getDomain() {
		return client.getDomain();
	}
 
	public void setDomain(String value) {
		try {
			client.setDomain(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the raw code. Values outside 0 to 6 are not filtered here; only getAuthTypeName
	 * rejects them.
	 */
	public int getAuthType() {
		return client.getAuthType();
	}

	/**
	 * Reads the current code and maps it to its name. A code outside 0 to 6, for example 9, raises
	 * a SettingsException inside the try, and the catch turns it into SettingsRuntimeException, so
	 * callers only ever see the unchecked form.
	 */
	public String getAuthTypeName() {
		try {
			int val = getAuthType();
			switch (val) {
				case AUTH_TYPE_BASIC: return "BASIC";
				case AUTH_TYPE_DIGEST: return "DIGEST";
				case AUTH_TYPE_PROPRIETARY: return "PROPRIETARY";
				case AUTH_TYPE_NONE: return "NONE";
				case AUTH_TYPE_NTLM: return "NTLM";
				case AUTH_TYPE_NEGOTIATE: return "NEGOTIATE";
				case AUTH_TYPE_OAUTH: return "OAUTH";
				default: throw new SettingsException("The Enum value '" + val + "' is invalid.");
			}
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
 
	/**
	 * Accepts any int and leaves validation to client.setAuthType. A later getAuthTypeName fails
	 * if the stored code has no name.
	 */
	public void setAuthType(int value) {
		try {
			client.setAuthType(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Matching is case-insensitive, so "ntlm" and "Ntlm" both resolve to AUTH_TYPE_NTLM (4) and go
	 * through setAuthType. A null or unknown name throws before anything reaches the client.
	 * Failures from setAuthType already arrive as SettingsRuntimeException and pass through this
	 * catch unchanged.
	 */
	public void setAuthTypeName(String value) {
		try {
			if (value == null) throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("BASIC")) setAuthType(AUTH_TYPE_BASIC);
			else if (value.equalsIgnoreCase("DIGEST")) setAuthType(AUTH_TYPE_DIGEST);
			else if (value.equalsIgnoreCase("PROPRIETARY")) setAuthType(AUTH_TYPE_PROPRIETARY);
			else if (value.equalsIgnoreCase("NONE")) setAuthType(AUTH_TYPE_NONE);
			else if (value.equalsIgnoreCase("NTLM")) setAuthType(AUTH_TYPE_NTLM);
			else if (value.equalsIgnoreCase("NEGOTIATE")) setAuthType(AUTH_TYPE_NEGOTIATE);
			else if (value.equalsIgnoreCase("OAUTH")) setAuthType(AUTH_TYPE_OAUTH);
			else throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public boolean isKeepAlive() {
		return client.isKeepAlive();
	}
 
	/**
	 * Forwards the flag as given; any effect on later connections is up to the client.
	 */
	public void setKeepAlive(boolean value) {
		try {
			client.setKeepAlive(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getVersion() {
		return client.getVersion();
	}
 
	public void setVersion(String value) {
		try {
			client.setVersion(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Header accessors address client.getHeaders() by position, from 0 to getHeaderCount() minus
	 * one. Every element is cast to HeaderEntry, so an element of any other type in that list
	 * would make the cast throw ClassCastException.
	 */
	public void removeHeader(int i) {
		client.getHeaders().removeElementAt(i);
	}

	/**
	 * Empties the client's header list itself; getHeaderCount returns 0 afterwards.
	 */
	public void clearHeaders() {
		client.getHeaders().clear();
	}

	/**
	 * Appends a HeaderEntry made by its no-argument constructor. Its value and path can then be
	 * set through setHeaderValue and setHeaderPath at index getHeaderCount() minus one.
	 */
	public void addHeader() {
		client.getHeaders().add(new HeaderEntry());
	}

	/**
	 * Appends a HeaderEntry built from the two strings, so the count grows by one and the new
	 * entry takes the last index.
	 */
	public void addHeader(String value0, String value1) {
		client.getHeaders().add(new HeaderEntry(value0, value1));
	}

	public int getHeaderCount() {
		return client.getHeaders().size();
	}

	/**
	 * The entry's name, domain, secure flag and host have getters only; value and path are the
	 * only header fields this class can change.
	 */
	public String getHeaderName(int i) {
		return (((HeaderEntry) client.getHeaders().elementAt(i))).getName();
	}

	public String getHeaderValue(int i) {
		return (((HeaderEntry) client.getHeaders().elementAt(i))).getValue();
	}

	public String getHeaderPath(int i) {
		return (((HeaderEntry) client.getHeaders().elementAt(i))).getPath();
	}
 
	/**
	 * Only a SettingsException from setPath is wrapped. A ClassCastException from the cast, or
	 * whatever the index lookup throws, leaves unwrapped.
	 */
	public void setHeaderPath(int i, String value) {
		try {
			((HeaderEntry) client.getHeaders().elementAt(i)).setPath(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getHeaderDomain(int i) {
		return (((HeaderEntry) client.getHeaders().elementAt(i))).getDomain();
	}

	public boolean isHeaderSecure(int i) {
		return (((HeaderEntry) client.getHeaders().elementAt(i))).isSecure();
	}

	public String getHeaderHost(int i) {
		return (((HeaderEntry) client.getHeaders().elementAt(i))).getHost();
	}
 
	/**
	 * Changes the value of the existing entry at i in place; no entry is added.
	 */
	public void setHeaderValue(int i, String value) {
		try {
			((HeaderEntry) client.getHeaders().elementAt(i)).setValue(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getNamespace() {
		return client.getNamespace();
	}

	/**
	 * The namespace URI of the method element; no setting carried it.
	 */
	public void setNamespace(String value) {
		// Forwarded without a try block, as are the setters for encoding style, SOAP action and
		// method, so anything client.setNamespace throws reaches the caller unwrapped.
		client.setNamespace(value);
	}

	/**
	 * Starts as the SOAP encoding namespace set by the constructor, unless setEncodingStyle has
	 * changed it.
	 */
	public String getEncodingStyle() {
		return client.getEncodingStyle();
	}

	/**
	 * The encodingStyle of the method element; empty sends none.
	 */
	public void setEncodingStyle(String value) {
		client.setEncodingStyle(value);
	}

	public String getSoapAction() {
		return client.getSoapAction();
	}

	/**
	 * The SOAPAction sent (SOAP 1.2: the action of the content type).
	 */
	public void setSoapAction(String value) {
		client.setSoapAction(value);
	}

	/**
	 * The name of the method called: the element the parameters go in.
	 */
	public String getMethod() {
		return client.getMethod();
	}

	public void setMethod(String value) {
		client.setMethod(value);
	}

	/**
	 * Each call gives the client a fresh FirewallSettings; no request object is reused from an
	 * earlier call.
	 */
	public void execute() {
		try {
			// execute's only step is handing a newly built FirewallSettings to
			// client.setConnectRequest. Whatever that triggers happens inside the client, and a
			// SettingsException from it is rewrapped.
			client.setConnectRequest(new FirewallSettings());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Proxy type, server, user, port and password live on the object returned by
	 * client.getProxySettings(), which is fetched on every access rather than cached here. The
	 * proxy bypass list is held by the client directly.
	 */
	public int getProxyType() {
		return client.getProxySettings().getType();
	}

	/**
	 * Proxy type codes have no named constants. This table (0 NONE, 1 TUNNEL, 2 SOCKS4, 3 SOCKS5)
	 * must match setProxyTypeName: code 2 gives "SOCKS4", while 4 throws.
	 */
	public String getProxyTypeName() {
		try {
			int val = getProxyType();
			switch (val) {
				case 0: return "NONE";
				case 1: return "TUNNEL";
				case 2: return "SOCKS4";
				case 3: return "SOCKS5";
				default: throw new SettingsException("The Enum value '" + val + "' is invalid.");
			}
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
 
	/**
	 * Stores the raw code on the proxy settings object; the name methods recognise only 0 to 3.
	 */
	public void setProxyType(int value) {
		try {
			client.getProxySettings().setType(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Case-insensitive, so "socks5" stores 3. A null or unknown name raises a SettingsException
	 * that leaves as SettingsRuntimeException.
	 */
	public void setProxyTypeName(String value) {
		try {
			if (value == null) throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("NONE")) setProxyType(0);
			else if (value.equalsIgnoreCase("TUNNEL")) setProxyType(1);
			else if (value.equalsIgnoreCase("SOCKS4")) setProxyType(2);
			else if (value.equalsIgnoreCase("SOCKS5")) setProxyType(3);
			else throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getProxyServer() {
		return client.getProxySettings().getServer();
	}
 
	public void setProxyServer(String value) {
		try {
			client.getProxySettings().setServer(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getProxyUser() {
		return client.getProxySettings().getUser();
	}
 
	public void setProxyUser(String value) {
		try {
			client.getProxySettings().setUser(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public int getProxyPort() {
		return client.getProxySettings().getPort();
	}
 
	/**
	 * The port is passed as an int with no range check here; any check is up to the proxy settings
	 * object.
	 */
	public void setProxyPort(int value) {
		try {
			client.getProxySettings().setPort(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getProxyPassword() {
		return client.getProxySettings().getPassword();
	}
 
	public void setProxyPassword(String value) {
		try {
			client.getProxySettings().setPassword(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the raw redirect code; getRedirectModeName maps 0, 1 and 2 and rejects every other
	 * value.
	 */
	public int getRedirectMode() {
		return client.getRedirectMode();
	}

	public String getRedirectModeName() {
		try {
			int val = getRedirectMode();
			switch (val) {
				case REDIRECT_NEVER: return "NEVER";
				case REDIRECT_ALWAYS: return "ALWAYS";
				case REDIRECT_SAME_SCHEME: return "SAME_SCHEME";
				default: throw new SettingsException("The Enum value '" + val + "' is invalid.");
			}
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
 
	/**
	 * Accepts any int; a value outside the three REDIRECT_ constants is caught only by a later
	 * getRedirectModeName.
	 */
	public void setRedirectMode(int value) {
		try {
			client.setRedirectMode(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * For example "same_scheme" matches SAME_SCHEME and stores REDIRECT_SAME_SCHEME (2) through
	 * setRedirectMode.
	 */
	public void setRedirectModeName(String value) {
		try {
			if (value == null) throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("NEVER")) setRedirectMode(REDIRECT_NEVER);
			else if (value.equalsIgnoreCase("ALWAYS")) setRedirectMode(REDIRECT_ALWAYS);
			else if (value.equalsIgnoreCase("SAME_SCHEME")) setRedirectMode(REDIRECT_SAME_SCHEME);
			else throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Read from its own client getter, and this class has no setter for it.
	 */
	public boolean isFollowRedirects() {
		return client.isFollowRedirects();
	}

	public String getCookie() {
		return client.getCookie();
	}
 
	public void setCookie(String value) {
		try {
			client.setCookie(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Request and response bodies are separate: setRequestBody writes one and getResponseBody
	 * reads the other, and this class offers neither the opposite accessor for either.
	 */
	public String getResponseBody() {
		return client.getResponseBody();
	}

	/**
	 * The constructor starts the request body as an empty string; this replaces it.
	 */
	public void setRequestBody(String value) {
		try {
			client.setRequestBody(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getLocalPath() {
		return client.getLocalPath();
	}
 
	public void setLocalPath(String value) {
		try {
			client.setLocalPath(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getMimeType() {
		return client.getMimeType();
	}
 
	public void setMimeType(String value) {
		try {
			client.setMimeType(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getFileName() {
		return client.getFileName();
	}
 
	public void setFileName(String value) {
		try {
			client.setFileName(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Field accessors work on client.getFields() by position and cast each element to CookieEntry.
	 * Unlike headers, both the name and the value of an existing field can be changed.
	 */
	public void removeField(int i) {
		client.getFields().removeElementAt(i);
	}

	public void clearFields() {
		client.getFields().clear();
	}

	public void addField() {
		client.getFields().add(new CookieEntry());
	}

	/**
	 * Appends a CookieEntry built from the name and value at the end of the field list, at index
	 * getFieldCount() minus one.
	 */
	public void addField(String value0, String value1) {
		client.getFields().add(new CookieEntry(value0, value1));
	}

	public int getFieldCount() {
		return client.getFields().size();
	}

	public String getFieldName(int i) {
		return (((CookieEntry) client.getFields().elementAt(i))).getName();
	}
 
	/**
	 * Only a SettingsException from setName is wrapped; a failed cast or index lookup is not.
	 */
	public void setFieldName(int i, String value) {
		try {
			((CookieEntry) client.getFields().elementAt(i)).setName(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getFieldValue(int i) {
		return (((CookieEntry) client.getFields().elementAt(i))).getValue();
	}
 
	public void setFieldValue(int i, String value) {
		try {
			((CookieEntry) client.getFields().elementAt(i)).setValue(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Read-only from this class, which has no setter for the response status.
	 */
	public String getResponseStatus() {
		return client.getResponseStatus();
	}

	public void setRequestLine(String value) {
		try {
			client.setRequestLine(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Items are ItemEntry objects addressed by their position in client.getItems(), and each
	 * item's name, value and type can be read and replaced.
	 */
	public void removeItem(int i) {
		client.getItems().removeElementAt(i);
	}

	public void clearItems() {
		client.getItems().clear();
	}

	public void addItem() {
		client.getItems().add(new ItemEntry());
	}

	/**
	 * Appends an ItemEntry from the two strings; its type is whatever that constructor leaves
	 * until setItemType changes it.
	 */
	public void addItem(String value0, String value1) {
		client.getItems().add(new ItemEntry(value0, value1));
	}

	public int getItemCount() {
		return client.getItems().size();
	}

	public String getItemName(int i) {
		return (((ItemEntry) client.getItems().elementAt(i))).getName();
	}
 
	public void setItemName(int i, String value) {
		try {
			((ItemEntry) client.getItems().elementAt(i)).setName(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getItemValue(int i) {
		return (((ItemEntry) client.getItems().elementAt(i))).getValue();
	}
 
	public void setItemValue(int i, String value) {
		try {
			((ItemEntry) client.getItems().elementAt(i)).setValue(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getItemType(int i) {
		return (((ItemEntry) client.getItems().elementAt(i))).getType();
	}
 
	public void setItemType(int i, String value) {
		try {
			((ItemEntry) client.getItems().elementAt(i)).setType(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Attachments cannot be added or removed through this class. Only the count and the name and
	 * path of existing entries are exposed, each element being cast to Header.
	 */
	public int getAttachmentCount() {
		return client.getAttachments().size();
	}

	public String getAttachmentName(int i) {
		return (((Header) client.getAttachments().elementAt(i))).getName();
	}
 
	public void setAttachmentName(int i, String value) {
		try {
			((Header) client.getAttachments().elementAt(i)).setName(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getAttachmentPath(int i) {
		return (((Header) client.getAttachments().elementAt(i))).getPath();
	}
 
	/**
	 * Only a SettingsException from setPath is wrapped, the same as for the other indexed setters.
	 */
	public void setAttachmentPath(int i, String value) {
		try {
			((Header) client.getAttachments().elementAt(i)).setPath(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * The raw response has only a getter and the raw request only a setter; the constructor starts
	 * the raw request as an empty string.
	 */
	public String getRawResponse() {
		return client.getRawResponse();
	}

	public void setRawRequest(String value) {
		try {
			client.setRawRequest(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getProxyBypass() {
		return client.getProxyBypass();
	}
 
	/**
	 * The bypass value is held by the client itself, not by the object returned by
	 * getProxySettings.
	 */
	public void setProxyBypass(String value) {
		try {
			client.setProxyBypass(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Each addFile overload builds a ListenerEntry from its arguments and passes it to
	 * client.addFile. This class has no count, read or removal for these entries.
	 */
	public void addFile() {
		try {
			client.addFile(new ListenerEntry());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void addFile(String value0, int value1) {
		try {
			client.addFile(new ListenerEntry(value0, value1));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void addFile(String value0, int value1, String value2, String value3) {
		try {
			client.addFile(new ListenerEntry(value0, value1, value2, value3));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Proxy authentication data comes from client.getProxyAuth(), a different object from
	 * getProxySettings(), even though both expose a user and a password.
	 */
	public int getProxyAuthType() {
		return client.getProxyAuth().getAuthType();
	}

	/**
	 * This table covers codes 0 to 5 only. Code 6, which getAuthTypeName names OAUTH, is rejected
	 * here as invalid.
	 */
	public String getProxyAuthTypeName() {
		try {
			int val = getProxyAuthType();
			switch (val) {
				case 0: return "BASIC";
				case 1: return "DIGEST";
				case 2: return "PROPRIETARY";
				case 3: return "NONE";
				case 4: return "NTLM";
				case 5: return "NEGOTIATE";
				default: throw new SettingsException("The Enum value '" + val + "' is invalid.");
			}
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
 
	public void setProxyAuthType(int value) {
		try {
			client.getProxyAuth().setAuthType(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Mirrors the table above: "ntlm" stores 4, and "OAUTH" matches no branch, so it throws.
	 */
	public void setProxyAuthTypeName(String value) {
		try {
			if (value == null) throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("BASIC")) setProxyAuthType(0);
			else if (value.equalsIgnoreCase("DIGEST")) setProxyAuthType(1);
			else if (value.equalsIgnoreCase("PROPRIETARY")) setProxyAuthType(2);
			else if (value.equalsIgnoreCase("NONE")) setProxyAuthType(3);
			else if (value.equalsIgnoreCase("NTLM")) setProxyAuthType(4);
			else if (value.equalsIgnoreCase("NEGOTIATE")) setProxyAuthType(5);
			else throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getProxyAuthUser() {
		return client.getProxyAuth().getUser();
	}
 
	public void setProxyAuthUser(String value) {
		try {
			client.getProxyAuth().setUser(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public int getProxyAuthOption() {
		return client.getProxyAuth().getOption();
	}
 
	/**
	 * The option is a plain int with no name mapping or range check in this class.
	 */
	public void setProxyAuthOption(int value) {
		try {
			client.getProxyAuth().setOption(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getProxyAuthRealm() {
		return client.getProxyAuth().getRealm();
	}
 
	public void setProxyAuthRealm(String value) {
		try {
			client.getProxyAuth().setRealm(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Auto-detect is read from the proxy auth object, not the proxy settings. Codes 0 to 3 map to
	 * AUTOMATIC, ALWAYS, NEVER and TUNNEL in both directions.
	 */
	public int getProxyAutoDetect() {
		return client.getProxyAuth().getAutoDetect();
	}

	public String getProxyAutoDetectName() {
		try {
			int val = getProxyAutoDetect();
			switch (val) {
				case 0: return "AUTOMATIC";
				case 1: return "ALWAYS";
				case 2: return "NEVER";
				case 3: return "TUNNEL";
				default: throw new SettingsException("The Enum value '" + val + "' is invalid.");
			}
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
 
	public void setProxyAutoDetect(int value) {
		try {
			client.getProxyAuth().setAutoDetect(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * For example "never" stores 2. Any name outside the four listed throws before the client is
	 * touched.
	 */
	public void setProxyAutoDetectName(String value) {
		try {
			if (value == null) throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("AUTOMATIC")) setProxyAutoDetect(0);
			else if (value.equalsIgnoreCase("ALWAYS")) setProxyAutoDetect(1);
			else if (value.equalsIgnoreCase("NEVER")) setProxyAutoDetect(2);
			else if (value.equalsIgnoreCase("TUNNEL")) setProxyAutoDetect(3);
			else throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getProxyAuthPassword() {
		return client.getProxyAuth().getPassword();
	}
 
	/**
	 * Sets the proxy auth password, which is separate from the one set by setProxyPassword on the
	 * proxy settings object.
	 */
	public void setProxyAuthPassword(String value) {
		try {
			client.getProxyAuth().setPassword(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * The SSL certificate subject, serial, fingerprint and hash can be set on the client, while
	 * the issuer only has a getter.
	 */
	public String getSslCertSubject() {
		return client.getSslCertSubject();
	}
 
	public void setSslCertSubject(String value) {
		try {
			client.setSslCertSubject(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getSslCertIssuer() {
		return client.getSslCertIssuer();
	}

	public String getSslCertSerial() {
		return client.getSslCertSerial();
	}
 
	public void setSslCertSerial(String value) {
		try {
			client.setSslCertSerial(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getSslCertFingerprint() {
		return client.getSslCertFingerprint();
	}
 
	public void setSslCertFingerprint(String value) {
		try {
			client.setSslCertFingerprint(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getSslCertHash() {
		return client.getSslCertHash();
	}
 
	public void setSslCertHash(String value) {
		try {
			client.setSslCertHash(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Each addBodyPart overload builds a Certificate2 and passes it to client.setClientCert. Later
	 * accessors that call client.getClientCert() then read or change that certificate, including
	 * getSubjectName, getAlias, getCertPassword, getCertSerialNumber and getCertStorePassword.
	 */
	public void addBodyPart() {
		try {
			client.setClientCert(new Certificate2());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void addBodyPart(String value0) {
		try {
			client.setClientCert(new Certificate2(value0));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * The array is cloned before use, so later changes the caller makes to value0 cannot alter
	 * what the certificate holds; a null stays null.
	 */
	public void addBodyPart(byte[] value0) {
		try {
			client.setClientCert(new Certificate2(value0 != null ? value0.clone() : null));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * The four-argument overloads differ only in whether the second and fourth arguments are
	 * strings or byte arrays. Every array argument is cloned, and null arrays are passed as null.
	 */
	public void addBodyPart(int value0, String value1, String value2, String value3) {
		try {
			client.setClientCert(new Certificate2(value0, value1, value2, value3));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void addBodyPart(int value0, String value1, String value2, byte[] value3) {
		try {
			client.setClientCert(new Certificate2(value0, value1, value2, value3 != null ? value3.clone() : null));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void addBodyPart(int value0, byte[] value1, String value2, String value3) {
		try {
			client.setClientCert(new Certificate2(value0, value1 != null ? value1.clone() : null, value2, value3));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void addBodyPart(int value0, byte[] value1, String value2, byte[] value3) {
		try {
			client.setClientCert(new Certificate2(value0, value1 != null ? value1.clone() : null, value2, value3 != null ? value3.clone() : null));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Fetches client.getClientCert() on every call; no certificate reference is kept in this
	 * class.
	 */
	public String getSubjectName() {
		return client.getClientCert().getSubjectName();
	}

	/**
	 * Returns whatever getData yields; unlike the setter, no clone is made here.
	 */
	public byte[] getClientCertData() {
		return client.getClientCert().getData();
	}

	public void setClientCertData(byte[] value) {
		try {
			// The clone leaves the caller free to reuse its array after the call.
			client.getClientCert().setData(value != null ? value.clone() : null);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Stores the result of ByteArrays.copyRange(value, offset, length) as the data, so it is that
	 * call's output that is kept, not value itself.
	 */
	public void setClientCertDataB(byte[] value, int offset, int length) {
		try {
			client.getClientCert().setData(ByteArrays.copyRange(value, offset, length));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Encodes the text with String.getBytes(), which uses the platform default charset. A null
	 * value throws NullPointerException before the client is reached, and that exception is not
	 * wrapped.
	 */
	public void setClientCertText(String value) {
		try {
			client.getClientCert().setData(value.getBytes());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getCertPassword() {
		return client.getClientCert().getPassword();
	}

	public String getAlias() {
		return client.getClientCert().getAlias();
	}

	public void setAlias(String value) {
		try {
			client.getClientCert().setAlias(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getCertSerialNumber() {
		return client.getClientCert().getSerialNumber();
	}

	public String getCertIssuerName() {
		return client.getClientCert().getIssuerName();
	}

	public String getCertStorePassword() {
		return client.getClientCert().getStorePassword();
	}

	public void setCertStorePassword(String value) {
		try {
			client.getClientCert().setStorePassword(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getClientCertThumbprint() {
		return client.getClientCert().getThumbprint();
	}

	public boolean hasClientCertPrivateKey() {
		return client.getClientCert().hasPrivateKey();
	}

	public String getUsage() {
		return client.getClientCert().getUsage();
	}

	public String getSubjectKeyIdentifier() {
		return client.getClientCert().getSubjectKeyIdentifier();
	}

	public String getSignatureAlgorithm() {
		return client.getClientCert().getSignatureAlgorithm();
	}

	public void setSignatureAlgorithm(String value) {
		try {
			client.getClientCert().setSignatureAlgorithm(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public int getKeyLength() {
		return client.getClientCert().getKeyLength();
	}

	public String getCertTemplateName() {
		return client.getClientCert().getTemplateName();
	}

	public String getClientCertPublicKey() {
		return client.getClientCert().getPublicKey();
	}

	public byte[] getClientCertStoreBytes() {
		return client.getClientCert().getStoreBytes();
	}

	/**
	 * Cloned like the certificate data; a null argument stays null.
	 */
	public void setClientCertStoreBytes(byte[] value) {
		try {
			client.getClientCert().setStoreBytes(value != null ? value.clone() : null);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void setClientCertStoreBytesB(byte[] value, int offset, int length) {
		try {
			client.getClientCert().setStoreBytes(ByteArrays.copyRange(value, offset, length));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Uses the platform default charset through getBytes(); a null value throws
	 * NullPointerException outside the wrapping.
	 */
	public void setClientCertStoreText(String value) {
		try {
			client.getClientCert().setStoreBytes(value.getBytes());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getClientCertStoreName() {
		return client.getClientCert().getStoreName();
	}

	public void setClientCertStoreName(String value) {
		try {
			client.getClientCert().setStoreName(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public int getClientCertStoreType() {
		return client.getClientCert().getStoreType();
	}

	/**
	 * Store type codes 0 to 17 have no named constants. This table, setClientCertStoreTypeName,
	 * and the identical tables for getCert and getServerCert must change together. Code 2 gives
	 * "PFXFILE", while 18 throws.
	 */
	public String getClientCertStoreTypeName() {
		try {
			int val = getClientCertStoreType();
			switch (val) {
				case 0: return "USER";
				case 1: return "MACHINE";
				case 2: return "PFXFILE";
				case 3: return "PFXBLOB";
				case 4: return "JKSFILE";
				case 5: return "JKSBLOB";
				case 6: return "PEMKEY_FILE";
				case 7: return "PEMKEY_BLOB";
				case 8: return "PUBLIC_KEY_FILE";
				case 9: return "PUBLIC_KEY_BLOB";
				case 10: return "SSHPUBLIC_KEY_BLOB";
				case 11: return "P7BFILE";
				case 12: return "P7BBLOB";
				case 13: return "SSHPUBLIC_KEY_FILE";
				case 14: return "PPKFILE";
				case 15: return "PPKBLOB";
				case 16: return "XMLFILE";
				case 17: return "XMLBLOB";
				default: throw new SettingsException("The Enum value '" + val + "' is invalid.");
			}
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Stores the raw code on the client certificate; the name methods recognise only 0 to 17.
	 */
	public void setClientCertStoreType(int value) {
		try {
			client.getClientCert().setStoreType(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Matched case-insensitively, so "jksblob" stores 5. The names are checked in code order and
	 * the first match wins.
	 */
	public void setClientCertStoreTypeName(String value) {
		try {
			if (value == null) throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("USER")) setClientCertStoreType(0);
			else if (value.equalsIgnoreCase("MACHINE")) setClientCertStoreType(1);
			else if (value.equalsIgnoreCase("PFXFILE")) setClientCertStoreType(2);
			else if (value.equalsIgnoreCase("PFXBLOB")) setClientCertStoreType(3);
			else if (value.equalsIgnoreCase("JKSFILE")) setClientCertStoreType(4);
			else if (value.equalsIgnoreCase("JKSBLOB")) setClientCertStoreType(5);
			else if (value.equalsIgnoreCase("PEMKEY_FILE")) setClientCertStoreType(6);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB")) setClientCertStoreType(7);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) setClientCertStoreType(8);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) setClientCertStoreType(9);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) setClientCertStoreType(10);
			else if (value.equalsIgnoreCase("P7BFILE")) setClientCertStoreType(11);
			else if (value.equalsIgnoreCase("P7BBLOB")) setClientCertStoreType(12);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) setClientCertStoreType(13);
			else if (value.equalsIgnoreCase("PPKFILE")) setClientCertStoreType(14);
			else if (value.equalsIgnoreCase("PPKBLOB")) setClientCertStoreType(15);
			else if (value.equalsIgnoreCase("XMLFILE")) setClientCertStoreType(16);
			else if (value.equalsIgnoreCase("XMLBLOB")) setClientCertStoreType(17);
			else throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getClientCertSubject() {
		return client.getClientCert().getSubject();
	}

	public void setClientCertSubject(String value) {
		try {
			client.getClientCert().setSubject(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getClientCertVersion() {
		return client.getClientCert().getVersionText();
	}

	public String getClientCertEffectiveDate() {
		return client.getClientCert().getEffectiveDate();
	}

	public String getClientCertExpirationDate() {
		return client.getClientCert().getExpirationDate();
	}

	public String getClientCertExtendedKeyUsage() {
		return client.getClientCert().getExtendedKeyUsage();
	}

	public void setClientCertExtendedKeyUsage(String value) {
		try {
			client.getClientCert().setExtendedKeyUsage(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public int getClientCertUsageFlags() {
		return client.getClientCert().getUsageFlags();
	}

	/**
	 * The flags are passed as one int with no decoding in this class.
	 */
	public void setClientCertUsageFlags(int value) {
		try {
			client.getClientCert().setUsageFlags(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getClientCertSubjectAltNames() {
		return client.getClientCert().getSubjectAltNames();
	}

	/**
	 * addFormPart mirrors addBodyPart but installs its Certificate2 through client.setCert. That
	 * certificate is the one read by getSubjectName1, getPassword1, getAlias1, getCertData and the
	 * other accessors built on getCert.
	 */
	public void addFormPart() {
		try {
			client.setCert(new Certificate2());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void addFormPart(String value0) {
		try {
			client.setCert(new Certificate2(value0));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Cloned as in addBodyPart, so the caller keeps its own array; a null stays null.
	 */
	public void addFormPart(byte[] value0) {
		try {
			client.setCert(new Certificate2(value0 != null ? value0.clone() : null));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void addFormPart(int value0, String value1, String value2, String value3) {
		try {
			client.setCert(new Certificate2(value0, value1, value2, value3));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void addFormPart(int value0, String value1, String value2, byte[] value3) {
		try {
			client.setCert(new Certificate2(value0, value1, value2, value3 != null ? value3.clone() : null));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void addFormPart(int value0, byte[] value1, String value2, String value3) {
		try {
			client.setCert(new Certificate2(value0, value1 != null ? value1.clone() : null, value2, value3));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Both array arguments are cloned independently, and either may be null.
	 */
	public void addFormPart(int value0, byte[] value1, String value2, byte[] value3) {
		try {
			client.setCert(new Certificate2(value0, value1 != null ? value1.clone() : null, value2, value3 != null ? value3.clone() : null));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Members ending in 1, such as getSubjectName1, getAlias1 and getUsage1, read
	 * client.getCert(), while their namesakes without the 1 read client.getClientCert(). Mixing
	 * the two up reads the wrong certificate.
	 */
	public String getSubjectName1() {
		return client.getCert().getSubjectName();
	}

	public byte[] getCertData() {
		return client.getCert().getData();
	}

	/**
	 * The clone keeps the caller's array separate from the stored data.
	 */
	public void setCertData(byte[] value) {
		try {
			client.getCert().setData(value != null ? value.clone() : null);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Takes the range result of ByteArrays.copyRange and stores it on client.getCert().
	 */
	public void setCertDataB(byte[] value, int offset, int length) {
		try {
			client.getCert().setData(ByteArrays.copyRange(value, offset, length));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void setCertText(String value) {
		try {
			// Encoded with the platform default charset; a null text throws NullPointerException,
			// which is not wrapped.
			client.getCert().setData(value.getBytes());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getPassword1() {
		return client.getCert().getPassword();
	}

	public String getAlias1() {
		return client.getCert().getAlias();
	}

	public void setAlias1(String value) {
		try {
			client.getCert().setAlias(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * getSerialNumber, getIssuerName and getStorePassword here read client.getCert(), whereas
	 * getCertSerialNumber, getCertIssuerName and getCertStorePassword read client.getClientCert().
	 */
	public String getSerialNumber() {
		return client.getCert().getSerialNumber();
	}

	public String getIssuerName() {
		return client.getCert().getIssuerName();
	}

	public String getStorePassword() {
		return client.getCert().getStorePassword();
	}

	public void setStorePassword(String value) {
		try {
			client.getCert().setStorePassword(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getCertThumbprint() {
		return client.getCert().getThumbprint();
	}

	public boolean hasCertPrivateKey() {
		return client.getCert().hasPrivateKey();
	}

	public String getUsage1() {
		return client.getCert().getUsage();
	}

	public String getSubjectKeyIdentifier1() {
		return client.getCert().getSubjectKeyIdentifier();
	}

	public String getSignatureAlgorithm1() {
		return client.getCert().getSignatureAlgorithm();
	}

	public void setSignatureAlgorithm1(String value) {
		try {
			client.getCert().setSignatureAlgorithm(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public int getKeyLength1() {
		return client.getCert().getKeyLength();
	}

	public String getCertTemplateName1() {
		return client.getCert().getTemplateName();
	}

	public String getCertPublicKey() {
		return client.getCert().getPublicKey();
	}

	/**
	 * Returns the store bytes as getStoreBytes yields them, with no copy made here.
	 */
	public byte[] getCertStoreBytes() {
		return client.getCert().getStoreBytes();
	}

	public void setCertStoreBytes(byte[] value) {
		try {
			client.getCert().setStoreBytes(value != null ? value.clone() : null);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void setCertStoreBytesB(byte[] value, int offset, int length) {
		try {
			client.getCert().setStoreBytes(ByteArrays.copyRange(value, offset, length));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void setCertStoreText(String value) {
		try {
			client.getCert().setStoreBytes(value.getBytes());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getCertStoreName() {
		return client.getCert().getStoreName();
	}

	public void setCertStoreName(String value) {
		try {
			client.getCert().setStoreName(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public int getCertStoreType() {
		return client.getCert().getStoreType();
	}

	/**
	 * Same code table as the client certificate's store type, so 17 gives "XMLBLOB" here too.
	 */
	public String getCertStoreTypeName() {
		try {
			int val = getCertStoreType();
			switch (val) {
				case 0: return "USER";
				case 1: return "MACHINE";
				case 2: return "PFXFILE";
				case 3: return "PFXBLOB";
				case 4: return "JKSFILE";
				case 5: return "JKSBLOB";
				case 6: return "PEMKEY_FILE";
				case 7: return "PEMKEY_BLOB";
				case 8: return "PUBLIC_KEY_FILE";
				case 9: return "PUBLIC_KEY_BLOB";
				case 10: return "SSHPUBLIC_KEY_BLOB";
				case 11: return "P7BFILE";
				case 12: return "P7BBLOB";
				case 13: return "SSHPUBLIC_KEY_FILE";
				case 14: return "PPKFILE";
				case 15: return "PPKBLOB";
				case 16: return "XMLFILE";
				case 17: return "XMLBLOB";
				default: throw new SettingsException("The Enum value '" + val + "' is invalid.");
			}
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void setCertStoreType(int value) {
		try {
			client.getCert().setStoreType(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Case-insensitive, so "pemkey_file" stores 6 on client.getCert(); a null name throws first.
	 */
	public void setCertStoreTypeName(String value) {
		try {
			if (value == null) throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("USER")) setCertStoreType(0);
			else if (value.equalsIgnoreCase("MACHINE")) setCertStoreType(1);
			else if (value.equalsIgnoreCase("PFXFILE")) setCertStoreType(2);
			else if (value.equalsIgnoreCase("PFXBLOB")) setCertStoreType(3);
			else if (value.equalsIgnoreCase("JKSFILE")) setCertStoreType(4);
			else if (value.equalsIgnoreCase("JKSBLOB")) setCertStoreType(5);
			else if (value.equalsIgnoreCase("PEMKEY_FILE")) setCertStoreType(6);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB")) setCertStoreType(7);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) setCertStoreType(8);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) setCertStoreType(9);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) setCertStoreType(10);
			else if (value.equalsIgnoreCase("P7BFILE")) setCertStoreType(11);
			else if (value.equalsIgnoreCase("P7BBLOB")) setCertStoreType(12);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) setCertStoreType(13);
			else if (value.equalsIgnoreCase("PPKFILE")) setCertStoreType(14);
			else if (value.equalsIgnoreCase("PPKBLOB")) setCertStoreType(15);
			else if (value.equalsIgnoreCase("XMLFILE")) setCertStoreType(16);
			else if (value.equalsIgnoreCase("XMLBLOB")) setCertStoreType(17);
			else throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getCertSubject() {
		return client.getCert().getSubject();
	}

	public void setCertSubject(String value) {
		try {
			client.getCert().setSubject(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getCertVersion() {
		return client.getCert().getVersionText();
	}

	public String getCertEffectiveDate() {
		return client.getCert().getEffectiveDate();
	}

	public String getCertExpirationDate() {
		return client.getCert().getExpirationDate();
	}

	public String getCertExtendedKeyUsage() {
		return client.getCert().getExtendedKeyUsage();
	}

	public void setCertExtendedKeyUsage(String value) {
		try {
			client.getCert().setExtendedKeyUsage(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public int getCertUsageFlags() {
		return client.getCert().getUsageFlags();
	}

	public void setCertUsageFlags(int value) {
		try {
			client.getCert().setUsageFlags(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getCertSubjectAltNames() {
		return client.getCert().getSubjectAltNames();
	}

	/**
	 * This class has no install method for the server certificate. Every ServerCert accessor acts
	 * on whatever client.getServerCert() returns at the time of the call.
	 */
	public String getServerCertSubjectName() {
		return client.getServerCert().getSubjectName();
	}

	public byte[] getServerCertData() {
		return client.getServerCert().getData();
	}

	/**
	 * Cloned before storing; a null stays null.
	 */
	public void setServerCertData(byte[] value) {
		try {
			client.getServerCert().setData(value != null ? value.clone() : null);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void setServerCertDataB(byte[] value, int offset, int length) {
		try {
			client.getServerCert().setData(ByteArrays.copyRange(value, offset, length));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Uses the platform default charset; a null text throws NullPointerException, which is not
	 * wrapped.
	 */
	public void setServerCertText(String value) {
		try {
			client.getServerCert().setData(value.getBytes());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerCertPassword() {
		return client.getServerCert().getPassword();
	}

	public String getServerCertAlias() {
		return client.getServerCert().getAlias();
	}

	public void setServerCertAlias(String value) {
		try {
			client.getServerCert().setAlias(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerCertSerialNumber() {
		return client.getServerCert().getSerialNumber();
	}

	public String getServerCertIssuerName() {
		return client.getServerCert().getIssuerName();
	}

	public String getServerCertStorePassword() {
		return client.getServerCert().getStorePassword();
	}

	public void setServerCertStorePassword(String value) {
		try {
			client.getServerCert().setStorePassword(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerCertThumbprint() {
		return client.getServerCert().getThumbprint();
	}

	public boolean hasServerCertPrivateKey() {
		return client.getServerCert().hasPrivateKey();
	}

	public String getServerCertUsage() {
		return client.getServerCert().getUsage();
	}

	public String getServerCertSubjectKeyIdentifier() {
		return client.getServerCert().getSubjectKeyIdentifier();
	}

	public String getServerCertSignatureAlgorithm() {
		return client.getServerCert().getSignatureAlgorithm();
	}

	public void setServerCertSignatureAlgorithm(String value) {
		try {
			client.getServerCert().setSignatureAlgorithm(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public int getServerCertKeyLength() {
		return client.getServerCert().getKeyLength();
	}

	public String getServerCertTemplateName() {
		return client.getServerCert().getTemplateName();
	}

	public String getServerCertPublicKey() {
		return client.getServerCert().getPublicKey();
	}

	public byte[] getServerCertStoreBytes() {
		return client.getServerCert().getStoreBytes();
	}

	public void setServerCertStoreBytes(byte[] value) {
		try {
			client.getServerCert().setStoreBytes(value != null ? value.clone() : null);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void setServerCertStoreBytesB(byte[] value, int offset, int length) {
		try {
			client.getServerCert().setStoreBytes(ByteArrays.copyRange(value, offset, length));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void setServerCertStoreText(String value) {
		try {
			client.getServerCert().setStoreBytes(value.getBytes());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerCertStoreName() {
		return client.getServerCert().getStoreName();
	}

	public void setServerCertStoreName(String value) {
		try {
			client.getServerCert().setStoreName(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public int getServerCertStoreType() {
		return client.getServerCert().getStoreType();
	}

	/**
	 * Same 0 to 17 table as the other two certificate slots.
	 */
	public String getServerCertStoreTypeName() {
		try {
			int val = getServerCertStoreType();
			switch (val) {
				case 0: return "USER";
				case 1: return "MACHINE";
				case 2: return "PFXFILE";
				case 3: return "PFXBLOB";
				case 4: return "JKSFILE";
				case 5: return "JKSBLOB";
				case 6: return "PEMKEY_FILE";
				case 7: return "PEMKEY_BLOB";
				case 8: return "PUBLIC_KEY_FILE";
				case 9: return "PUBLIC_KEY_BLOB";
				case 10: return "SSHPUBLIC_KEY_BLOB";
				case 11: return "P7BFILE";
				case 12: return "P7BBLOB";
				case 13: return "SSHPUBLIC_KEY_FILE";
				case 14: return "PPKFILE";
				case 15: return "PPKBLOB";
				case 16: return "XMLFILE";
				case 17: return "XMLBLOB";
				default: throw new SettingsException("The Enum value '" + val + "' is invalid.");
			}
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void setServerCertStoreType(int value) {
		try {
			client.getServerCert().setStoreType(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * For example "ppkfile" stores 14 on the server certificate.
	 */
	public void setServerCertStoreTypeName(String value) {
		try {
			if (value == null) throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("USER")) setServerCertStoreType(0);
			else if (value.equalsIgnoreCase("MACHINE")) setServerCertStoreType(1);
			else if (value.equalsIgnoreCase("PFXFILE")) setServerCertStoreType(2);
			else if (value.equalsIgnoreCase("PFXBLOB")) setServerCertStoreType(3);
			else if (value.equalsIgnoreCase("JKSFILE")) setServerCertStoreType(4);
			else if (value.equalsIgnoreCase("JKSBLOB")) setServerCertStoreType(5);
			else if (value.equalsIgnoreCase("PEMKEY_FILE")) setServerCertStoreType(6);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB")) setServerCertStoreType(7);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) setServerCertStoreType(8);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) setServerCertStoreType(9);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) setServerCertStoreType(10);
			else if (value.equalsIgnoreCase("P7BFILE")) setServerCertStoreType(11);
			else if (value.equalsIgnoreCase("P7BBLOB")) setServerCertStoreType(12);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) setServerCertStoreType(13);
			else if (value.equalsIgnoreCase("PPKFILE")) setServerCertStoreType(14);
			else if (value.equalsIgnoreCase("PPKBLOB")) setServerCertStoreType(15);
			else if (value.equalsIgnoreCase("XMLFILE")) setServerCertStoreType(16);
			else if (value.equalsIgnoreCase("XMLBLOB")) setServerCertStoreType(17);
			else throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerCertSubject() {
		return client.getServerCert().getSubject();
	}

	public void setServerCertSubject(String value) {
		try {
			client.getServerCert().setSubject(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerCertVersion() {
		return client.getServerCert().getVersionText();
	}

	public String getServerCertEffectiveDate() {
		return client.getServerCert().getEffectiveDate();
	}

	public String getServerCertExpirationDate() {
		return client.getServerCert().getExpirationDate();
	}

	public String getServerCertExtendedKeyUsage() {
		return client.getServerCert().getExtendedKeyUsage();
	}

	public void setServerCertExtendedKeyUsage(String value) {
		try {
			client.getServerCert().setExtendedKeyUsage(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public int getServerCertUsageFlags() {
		return client.getServerCert().getUsageFlags();
	}

	public void setServerCertUsageFlags(int value) {
		try {
			client.getServerCert().setUsageFlags(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerCertSubjectAltNames() {
		return client.getServerCert().getSubjectAltNames();
	}

	/**
	 * Read-only here; this class has no setter for it.
	 */
	public String getSslServerName() {
		return client.getSslServerName();
	}

	/**
	 * Starts at 60 from the constructor unless setTimeout has changed it.
	 */
	public int getTimeout() {
		return client.getTimeout();
	}
 
	public void setTimeout(int value) {
		try {
			client.setTimeout(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns client.getRequestBytes() directly; no copy is made here.
	 */
	public byte[] getRequestBytes() {
		return client.getRequestBytes();
	}

	public long getContentLength() {
		return client.getContentLength();
	}
 
	/**
	 * Takes a long, so values beyond the int range pass through unchanged; the constructor's
	 * default is 0L.
	 */
	public void setContentLength(long value) {
		try {
			client.setContentLength(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getUserAgent() {
		return client.getUserAgent();
	}

	public String getHostName() {
		return client.getHostName();
	}
 
	/**
	 * The constructor starts the host name, base URL and session cookie as empty strings.
	 */
	public void setHostName(String value) {
		try {
			client.setHostName(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getBaseUrl() {
		return client.getBaseUrl();
	}
 
	public void setBaseUrl(String value) {
		try {
			client.setBaseUrl(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * The constructor sets no log level, so the starting value is whatever the client holds.
	 */
	public int getLogLevel() {
		return client.getLogLevel();
	}

	public String getLogLevelName() {
		try {
			int val = getLogLevel();
			switch (val) {
				case LOG_TEXT: return "TEXT";
				case LOG_XML: return "XML";
				case LOG_FULL_XML: return "FULL_XML";
				default: throw new SettingsException("The Enum value '" + val + "' is invalid.");
			}
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
 
	public void setLogLevel(int value) {
		try {
			client.setLogLevel(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * For example "full_xml" stores LOG_FULL_XML (2). Unknown names throw without changing the
	 * level.
	 */
	public void setLogLevelName(String value) {
		try {
			if (value == null) throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("TEXT")) setLogLevel(LOG_TEXT);
			else if (value.equalsIgnoreCase("XML")) setLogLevel(LOG_XML);
			else if (value.equalsIgnoreCase("FULL_XML")) setLogLevel(LOG_FULL_XML);
			else throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Parameters are OptionItem entries exposed read-only by position, and this class neither adds
	 * nor removes them.
	 */
	public int getParameterCount() {
		return client.getParameters().size();
	}

	public String getParameterName(int i) {
		return (((OptionItem) client.getParameters().elementAt(i))).getName();
	}

	public String getParameterValue(int i) {
		return (((OptionItem) client.getParameters().elementAt(i))).getValue();
	}

	public String getParameterType(int i) {
		return (((OptionItem) client.getParameters().elementAt(i))).getType();
	}

	public String getParameterKind(int i) {
		return (((OptionItem) client.getParameters().elementAt(i))).getKind();
	}

	/**
	 * The retry count, target host and path, and session token have getters only in this class.
	 */
	public int getRetryCount() {
		return client.getRetryCount();
	}

	public String getTargetHost() {
		return client.getTargetHost();
	}

	public String getTargetPath() {
		return client.getTargetPath();
	}

	public String getSessionToken() {
		return client.getSessionToken();
	}

	public String getSessionCookie() {
		return client.getSessionCookie();
	}
 
	public void setSessionCookie(String value) {
		try {
			client.setSessionCookie(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * The last error and last warning are read straight from the client and never cleared by this
	 * class.
	 */
	public String getLastError() {
		return client.getLastError();
	}

	public String getLastWarning() {
		return client.getLastWarning();
	}

	/**
	 * The query parameter, form field and multipart field adders pass their pairs straight to the
	 * client and keep no local list, unlike addHeader and addField, whose entries can be read back
	 * by index.
	 */
	public void addQueryParameter(String value0, String value1) {
		try {
			client.addQueryParameter(value0, value1);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void addFormField(String value0, String value1) {
		try {
			client.addFormField(value0, value1);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void addMultipartField(String value0, String value1) {
		try {
			client.addMultipartField(value0, value1);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the client's result unchanged and rewraps only a SettingsException.
	 */
	public String getValueFor(String value0) {
		try {
			return client.getValueFor(value0);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Resets the client; the listener, the only state held outside the client, is left as it is.
	 */
	public void reset() {
		try {
			client.reset();
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getEncodedValue(String value0) {
		try {
			return client.getEncodedValue(value0);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * This class imposes no order among open, prepare, flush, skipResponse, abort and close, and
	 * forwards each call as it is made.
	 */
	public void open() {
		try {
			client.open();
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void close() {
		try {
			client.close();
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public boolean hasHeader(String value0) {
		try {
			return client.hasHeader(value0);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void abort() {
		try {
			client.abort();
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void prepare() {
		try {
			client.prepare();
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void flush() {
		try {
			client.flush();
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void skipResponse() {
		try {
			client.skipResponse();
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the client's extracted value unchanged, or rewraps its SettingsException.
	 */
	public String extractValue(String value0) {
		try {
			return client.extractValue(value0);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void dispose() {
		try {
			// The null test guards the field. After dispose the client stays in the field, so
			// later calls still reach the disposed client.
			if (client != null) client.dispose();
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Each notify method is a ConnectionEvents callback reached through the object handed to the
	 * client. It passes its arguments unchanged to the listener's matching on... method, and
	 * discards the event when no listener is set.
	 */
	@Override
	public void notifyStatus(int statusCode, String description) {
		if (listener != null) listener.onStatus(statusCode, description);
	}

	@Override
	public void notifyError(String errorSource, int errorCode, String description) {
		if (listener != null) listener.onError(errorSource, errorCode, description);
	}

	@Override
	public void notifyHeader(int headerCount, String header) {
		if (listener != null) listener.onHeader(headerCount, header);
	}

	@Override
	public void notifyCode(int code) {
		if (listener != null) listener.onCode(code);
	}

	@Override
	public void notifyBody(int bodyCount, String body) {
		if (listener != null) listener.onBody(bodyCount, body);
	}

	@Override
	public void notifyField(String fieldName, String fieldValue) {
		if (listener != null) listener.onField(fieldName, fieldValue);
	}

	@Override
	public void notifyFlags(String key, boolean[] values) {
		// The boolean array is handed on without copying, so the listener sees the same array
		// object the client passed.
		if (listener != null) listener.onFlags(key, values);
	}

	@Override
	public void notifyCertificate(String subject, String issuer, String serial, String fingerprint, String status, boolean accepted) {
		if (listener != null) listener.onCertificate(subject, issuer, serial, fingerprint, status, accepted);
	}

	@Override
	public void notifyData(byte[] content, String encoding, String extension, String mimeType, boolean[] flags) {
		// The content and flags arrays are forwarded by reference, not copied.
		if (listener != null) listener.onData(content, encoding, extension, mimeType, flags);
	}

	@Override
	public void notifyMessage(String message) {
		if (listener != null) listener.onMessage(message);
	}

	@Override
	public void notifyProgress(int transferred) {
		if (listener != null) listener.onProgress(transferred);
	}

	@Override
	public void notifyResult(String fileId, int code, String description) {
		if (listener != null) listener.onResult(fileId, code, description);
	}

	@Override
	public void notifyTransfer(int totalSize, long position, int bytesPerSecond) {
		// The argument order, with an int total size, a long position and an int rate, is kept
		// exactly in the listener call.
		if (listener != null) listener.onTransfer(totalSize, position, bytesPerSecond);
	}
}
