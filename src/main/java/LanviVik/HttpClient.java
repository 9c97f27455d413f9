/*
 * Exposes an HTTP client's settings and actions as flat getters, setters and add methods that
 * forward to one HttpCore held in the engine field. The settings cover request fields, cookies,
 * headers, firewall and proxy options, three certificate groups and transfer tuning. Every method
 * that catches the engine's checked SettingsException rethrows it as an unchecked
 * SettingsRuntimeException wrapping it, so callers need no throws clauses. Enumerated settings are
 * stored as ints and have paired string forms decoded case-insensitively by local switch and if
 * chains. The fire methods pass notifications to an optional HttpEventListener and drop them when
 * none is set. The constructor must finish first, since it builds the engine and applies the
 * defaults while the engine's initializing flag is raised.
 */
package LanviVik;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements HttpClientApi by owning one HttpCore and forwarding to it. It keeps no request or
 * response state of its own beyond the engine and listener references, so all reads and writes
 * meet in the engine.
 */
public class HttpClient implements HttpClientApi {
	/**
	 * Authentication scheme ids used by getAuthScheme, setAuthScheme and the proxy variants. The
	 * string form of each is the constant name without the AUTH_ prefix, so AUTH_NTLM is 4 and
	 * reads back as NTLM.
	 */
	public static final int AUTH_BASIC = 0;
	public static final int AUTH_DIGEST = 1;
	public static final int AUTH_PROPRIETARY = 2;
	public static final int AUTH_NONE = 3;
	public static final int AUTH_NTLM = 4;
	public static final int AUTH_NEGOTIATE = 5;
	public static final int AUTH_OAUTH = 6;
	/**
	 * Redirect policy ids passed to setFollowRedirectsId. getFollowRedirects renders them as
	 * NEVER, ALWAYS and SAME_SCHEME, so 2 reads back as SAME_SCHEME.
	 */
	public static final int REDIRECT_NEVER = 0;
	public static final int REDIRECT_ALWAYS = 1;
	public static final int REDIRECT_SAME_SCHEME = 2;
	/**
	 * Assigned once in the constructor and never reassigned in this class, so every accessor works
	 * on the same engine and sees changes made through any other accessor.
	 */
	private HttpCore engine = null;
	/**
	 * Receives every fire event. It may be null, which silences events, and setListener can swap
	 * it at any time.
	 */
	private HttpEventListener listener = null;
	
	/**
	 * Builds a client with no listener by delegating to the listener constructor with null, so
	 * both paths share the same default setup.
	 */
	public HttpClient() {
		this(null);
	}
	
	/**
	 * Stores the listener before the engine exists, so the reference is already set when setup
	 * calls the engine with this client.
	 */
	public HttpClient(HttpEventListener listenerObj) {
		listener = listenerObj;
		try	{
			// The engine receives this client as both constructor arguments, so it holds a
			// reference back to this object, including its public fire methods.
			engine = new HttpCore(this, this);
			// raised while the defaults below are applied
			engine.initializing = true;
			// Defaults follow: option flag off, cookies off, BASIC authentication, no redirects, a
			// timeout of 60, a chunk size of 0, and empty strings for the text settings. One empty
			// header line is also added through addHeaderLine.
			engine.setOptionFlag(false);
			engine.setAuthorization("");
			engine.setAllowCookies(false);
			engine.setUserAgent("");
			engine.setAuthSchemeId(AUTH_BASIC);
			engine.setFollowRedirectsId(REDIRECT_NEVER);
			engine.setLocalFile("");
			engine.setResponseHeaders("");
			engine.setRequestEncoding("");
			engine.setTimeout(60);
			engine.setChunkSize(0L);
			engine.setLocalHost("");
			engine.addHeaderLine("");
			
		}
		catch (SettingsException ee) { }
		// Lowered outside the try, so the flag drops even when a default setter throws. In that
		// case the defaults after the failing setter are skipped and the exception is swallowed by
		// the empty catch.
		engine.initializing = false;
	}
	
	/**
	 * Replaces or clears the listener. Each fire method reads the field when it is called, so the
	 * change applies from the next event onward.
	 */
	public void setListener(HttpEventListener listenerObj) {
		listener = listenerObj;
	}
	
	/**
	 * Reads the authorization value straight from the engine. It is empty after construction,
	 * because the constructor stores an empty string.
	 */
	public String getAuthorization() {
		return engine.getAuthorization();
	}
	
	/**
	 * Each setter in this class has this shape. It forwards to the engine and converts a checked
	 * SettingsException into SettingsRuntimeException carrying the original, so callers see engine
	 * rejections as unchecked exceptions.
	 */
	public void setAuthorization(String newAuthorization) {
		try { engine.setAuthorization(newAuthorization); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Reports the engine's cookie switch. It is false after construction, because the constructor
	 * turns cookies off.
	 */
	public boolean isAllowCookies() {
		return engine.isAllowCookies();
	}
	
	/**
	 * Turns the engine's cookie handling on or off. This switch is separate from the cookie list,
	 * which the add and remove methods below manage.
	 */
	public void setAllowCookies(boolean newAllowCookies) {
		try { engine.setAllowCookies(newAllowCookies); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the engine's user agent, which the constructor sets to an empty string.
	 */
	public String getUserAgent() {
		return engine.getUserAgent();
	}
	
	/**
	 * Forwards the accept value to the engine unchanged. Any SettingsException it raises comes
	 * back unchecked.
	 */
	public void setAccept(String newAccept) {
		try { engine.setAccept(newAccept); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the referer held by the engine.
	 */
	public String getReferer() {
		return engine.getReferer();
	}
	
	/**
	 * Stores a new user agent in the engine, replacing the empty default from the constructor.
	 */
	public void setUserAgent(String newUserAgent) {
		try { engine.setUserAgent(newUserAgent); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the raw stored id without checking it. Use getAuthScheme to get the name, which
	 * throws for ids outside the known table.
	 */
	public int getAuthSchemeId() {
		return engine.getAuthSchemeId();
	}
	
	/**
	 * Maps the stored id back to its name through a switch on the AUTH_ constants. For example, id
	 * 1 yields DIGEST. An id outside 0 to 6 raises a SettingsException that the catch turns into
	 * SettingsRuntimeException.
	 */
	public String getAuthScheme() {
		try {
			int authSchemeId = getAuthSchemeId();
			switch (authSchemeId) {
				case AUTH_BASIC: return "BASIC";
				case AUTH_DIGEST: return "DIGEST";
				case AUTH_PROPRIETARY: return "PROPRIETARY";
				case AUTH_NONE: return "NONE";
				case AUTH_NTLM: return "NTLM";
				case AUTH_NEGOTIATE: return "NEGOTIATE";
				case AUTH_OAUTH: return "OAUTH";
				default: throw new SettingsException("The Enum value '" + authSchemeId + "' is invalid.");
			}
		}
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Passes the int straight to the engine. This method does no range check, so whether an id
	 * such as 9 is accepted depends on the engine alone.
	 */
	public void setAuthSchemeId(int newAuthSchemeId) {
		try { engine.setAuthSchemeId(newAuthSchemeId); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Accepts the names that getAuthScheme produces, in any letter case, so both oauth and OAUTH
	 * select 6 and Basic selects 0.
	 */
	public void setAuthScheme(String newAuthScheme) {
		try	{
			// Tested before the comparisons, because calling equalsIgnoreCase on a null receiver
			// would fail with a NullPointerException instead of a settings error.
			if (newAuthScheme == null)
				throw new SettingsException("The Enum string value can't be null.");
			
			// Each match calls setAuthSchemeId, which already wraps engine failures as
			// SettingsRuntimeException. That unchecked exception passes the outer catch untouched,
			// since the catch only handles the SettingsException thrown directly in this method.
			if (newAuthScheme.equalsIgnoreCase("BASIC"))
				setAuthSchemeId(AUTH_BASIC);
			else if (newAuthScheme.equalsIgnoreCase("DIGEST"))
				setAuthSchemeId(AUTH_DIGEST);
			else if (newAuthScheme.equalsIgnoreCase("PROPRIETARY"))
				setAuthSchemeId(AUTH_PROPRIETARY);
			else if (newAuthScheme.equalsIgnoreCase("NONE"))
				setAuthSchemeId(AUTH_NONE);
			else if (newAuthScheme.equalsIgnoreCase("NTLM"))
				setAuthSchemeId(AUTH_NTLM);
			else if (newAuthScheme.equalsIgnoreCase("NEGOTIATE"))
				setAuthSchemeId(AUTH_NEGOTIATE);
			else if (newAuthScheme.equalsIgnoreCase("OAUTH"))
				setAuthSchemeId(AUTH_OAUTH);
			else
				throw new SettingsException("The Enum string value '" + newAuthScheme + "' is invalid.");
		}
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the engine's keep-alive flag.
	 */
	public boolean isKeepAlive() {
		return engine.isKeepAlive();
	}
	
	/**
	 * Sets the keep-alive flag on the engine. The constructor does not touch this setting, so its
	 * initial value comes from the engine.
	 */
	public void setKeepAlive(boolean newKeepAlive) {
		try { engine.setKeepAlive(newKeepAlive); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the engine's accept-encoding string.
	 */
	public String getAcceptEncoding() {
		return engine.getAcceptEncoding();
	}
	
	/**
	 * Stores the accept-encoding string in the engine as given.
	 */
	public void setAcceptEncoding(String newAcceptEncoding) {
		try { engine.setAcceptEncoding(newAcceptEncoding); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Removes the cookie at position i of the engine's cookie list. Valid positions run from 0 to
	 * getCookieCount() minus one.
	 */
	public void removeCookie(int i) {
		engine.getCookies().removeElementAt(i);
	}
	
	/**
	 * Empties the engine's cookie list, after which getCookieCount returns 0. The allow-cookies
	 * switch is left as it was.
	 */
	public void clearCookies() {
		engine.getCookies().clear();
	}
	
	/**
	 * Appends an entry made by HeaderEntry's no-argument constructor. Its index is the count
	 * before the call, so it is 2 when two cookies already existed.
	 */
	public void addCookie() {
		engine.getCookies().add(new HeaderEntry());
	}
	
	/**
	 * Appends a name and value pair at the end of the list. Duplicates are not checked here, so
	 * the same name can sit at several indexes.
	 */
	public void addCookieNameValue(String cookieName, String cookieValue) {
		engine.getCookies().add(new HeaderEntry(cookieName, cookieValue));
	}
	
	/**
	 * Returns the current size of the engine's cookie list, which is the upper bound for the
	 * indexed cookie accessors.
	 */
	public int getCookieCount() {
		return engine.getCookies().size();
	}
	
	/**
	 * Each indexed cookie accessor casts the list element to HeaderEntry. The add methods in this
	 * class insert HeaderEntry objects, so entries added through them satisfy the cast.
	 */
	public String getCookieName(int i) {
		return ((HeaderEntry) engine.getCookies().elementAt(i)).getName();
	}
	
	/**
	 * Reads the value of the cookie at index i without removing it.
	 */
	public String getCookieValue(int i) {
		return ((HeaderEntry) engine.getCookies().elementAt(i)).getValue();
	}
	
	/**
	 * Reads the domain stored on the cookie at index i. The add methods here never set it, so its
	 * value comes from HeaderEntry.
	 */
	public String getCookieDomain(int i) {
		return ((HeaderEntry) engine.getCookies().elementAt(i)).getDomain();
	}
	
	/**
	 * Changes the stored entry in place, so getCookieExpires(i) returns the new value without
	 * re-adding the cookie. HeaderEntry may reject the value with a SettingsException, which is
	 * rethrown unchecked.
	 */
	public void setCookieExpires(int i, String newCookieExpires) {
		try { ((HeaderEntry) engine.getCookies().elementAt(i)).setExpires(newCookieExpires); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Reads the path stored on the cookie at index i.
	 */
	public String getCookiePath(int i) {
		return ((HeaderEntry) engine.getCookies().elementAt(i)).getPath();
	}
	
	/**
	 * Reads the secure flag of the cookie at index i.
	 */
	public boolean isCookieSecure(int i) {
		return ((HeaderEntry) engine.getCookies().elementAt(i)).isSecure();
	}
	
	/**
	 * Returns the expiry text last stored on the entry, for example by setCookieExpires.
	 */
	public String getCookieExpires(int i) {
		return ((HeaderEntry) engine.getCookies().elementAt(i)).getExpires();
	}
	
	/**
	 * Updates the value of an existing cookie in place. The entry keeps its index and name.
	 */
	public void setCookieValue(int i, String newCookieValue) {
		try { ((HeaderEntry) engine.getCookies().elementAt(i)).setValue(newCookieValue); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Replaces the engine's connect request with a newly built FirewallSettings instead of clearing
	 * the existing one field by field.
	 */
	public void resetRequest() {
		// The engine rejects the new object by raising a SettingsException, which is wrapped like
		// the other setters.
		try { engine.setConnectRequest(new FirewallSettings()); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Each firewall accessor calls engine.getFirewall() again on every use instead of caching the
	 * object, so they all act on whatever settings object the engine holds at that moment.
	 */
	public int getFirewallType() {
		return engine.getFirewall().getType();
	}
	
	/**
	 * Decodes ids 0 to 3 as NONE, TUNNEL, SOCKS4 and SOCKS5, so 2 reads as SOCKS4. Any other
	 * stored value throws, wrapped as SettingsRuntimeException.
	 */
	public String getFirewallTypeName() {
		try {
			int firewallType = getFirewallType();
			switch (firewallType) {
				case 0: return "NONE";
				case 1: return "TUNNEL";
				case 2: return "SOCKS4";
				case 3: return "SOCKS5";
				default: throw new SettingsException("The Enum value '" + firewallType + "' is invalid.");
			}
		}
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Stores the raw id on the firewall object. The range check is left to the firewall setter.
	 */
	public void setFirewallType(int newFirewallType) {
		try { engine.getFirewall().setType(newFirewallType); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Case-insensitive inverse of getFirewallTypeName, so socks5 sets 3. A null or unknown name
	 * throws before any value is stored.
	 */
	public void setFirewallTypeName(String newFirewallTypeName) {
		try	{
			if (newFirewallTypeName == null)
				throw new SettingsException("The Enum string value can't be null.");
			
			// Matches go through setFirewallType, so its wrapping and the firewall object's own
			// checks both apply.
			if (newFirewallTypeName.equalsIgnoreCase("NONE"))
				setFirewallType(0);
			else if (newFirewallTypeName.equalsIgnoreCase("TUNNEL"))
				setFirewallType(1);
			else if (newFirewallTypeName.equalsIgnoreCase("SOCKS4"))
				setFirewallType(2);
			else if (newFirewallTypeName.equalsIgnoreCase("SOCKS5"))
				setFirewallType(3);
			else
				throw new SettingsException("The Enum string value '" + newFirewallTypeName + "' is invalid.");
		}
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the firewall host from the engine's firewall settings.
	 */
	public String getFirewallHost() {
		return engine.getFirewall().getHost();
	}
	
	/**
	 * Sets the firewall host. It works together with the port, user and password setters on the
	 * same firewall object.
	 */
	public void setFirewallHost(String newFirewallHost) {
		try { engine.getFirewall().setHost(newFirewallHost); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the firewall user name.
	 */
	public String getFirewallUser() {
		return engine.getFirewall().getUser();
	}
	
	/**
	 * Stores the firewall user name.
	 */
	public void setFirewallUser(String newFirewallUser) {
		try { engine.getFirewall().setUser(newFirewallUser); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the firewall port as an int.
	 */
	public int getFirewallPort() {
		return engine.getFirewall().getPort();
	}
	
	/**
	 * Passes the port to the firewall object. The firewall object alone decides which values are
	 * allowed.
	 */
	public void setFirewallPort(int newFirewallPort) {
		try { engine.getFirewall().setPort(newFirewallPort); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the firewall password as stored, with no masking in this method.
	 */
	public String getFirewallPassword() {
		return engine.getFirewall().getPassword();
	}
	
	/**
	 * Stores the firewall password on the firewall object.
	 */
	public void setFirewallPassword(String newFirewallPassword) {
		try { engine.getFirewall().setPassword(newFirewallPassword); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the stored redirect id, which is REDIRECT_NEVER after construction.
	 */
	public int getFollowRedirectsId() {
		return engine.getFollowRedirectsId();
	}
	
	/**
	 * Decodes ids 0 to 2 using the REDIRECT_ constants. Any other value throws, wrapped as
	 * SettingsRuntimeException.
	 */
	public String getFollowRedirects() {
		try {
			int followRedirectsId = getFollowRedirectsId();
			switch (followRedirectsId) {
				case REDIRECT_NEVER: return "NEVER";
				case REDIRECT_ALWAYS: return "ALWAYS";
				case REDIRECT_SAME_SCHEME: return "SAME_SCHEME";
				default: throw new SettingsException("The Enum value '" + followRedirectsId + "' is invalid.");
			}
		}
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Passes the redirect id to the engine unchecked by this class.
	 */
	public void setFollowRedirectsId(int newFollowRedirectsId) {
		try { engine.setFollowRedirectsId(newFollowRedirectsId); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Case-insensitive inverse of getFollowRedirects. For example, same_scheme selects 2, while
	 * SAMESCHEME without the underscore matches nothing and throws.
	 */
	public void setFollowRedirects(String newFollowRedirects) {
		try	{
			if (newFollowRedirects == null)
				throw new SettingsException("The Enum string value can't be null.");
			
			if (newFollowRedirects.equalsIgnoreCase("NEVER"))
				setFollowRedirectsId(REDIRECT_NEVER);
			else if (newFollowRedirects.equalsIgnoreCase("ALWAYS"))
				setFollowRedirectsId(REDIRECT_ALWAYS);
			else if (newFollowRedirects.equalsIgnoreCase("SAME_SCHEME"))
				setFollowRedirectsId(REDIRECT_SAME_SCHEME);
			else
				throw new SettingsException("The Enum string value '" + newFollowRedirects + "' is invalid.");
		}
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the request body string held by the engine.
	 */
	public String getRequestBody() {
		return engine.getRequestBody();
	}
	
	/**
	 * Stores a request body string. The setBody methods further down store bytes through a
	 * separate engine setter.
	 */
	public void setRequestBody(String newRequestBody) {
		try { engine.setRequestBody(newRequestBody); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the URL currently set on the engine.
	 */
	public String getUrl() {
		return engine.getUrl();
	}
	
	/**
	 * Stores the target URL, which is used when sendRequest runs.
	 */
	public void setUrl(String newUrl) {
		try { engine.setUrl(newUrl); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the engine's certificate verification flag. No setter for it appears in this class.
	 */
	public boolean isVerifyCertificate() {
		return engine.isVerifyCertificate();
	}
	
	/**
	 * Returns the configured SSL cipher text.
	 */
	public String getSslCipher() {
		return engine.getSslCipher();
	}
	
	/**
	 * Stores the SSL cipher text in the engine.
	 */
	public void setSslCipher(String newSslCipher) {
		try { engine.setSslCipher(newSslCipher); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the local file path, empty after construction.
	 */
	public String getLocalFile() {
		return engine.getLocalFile();
	}
	
	/**
	 * Replaces the local file path. The constructor clears it to an empty string.
	 */
	public void setLocalFile(String newLocalFile) {
		try { engine.setLocalFile(newLocalFile); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the request method string.
	 */
	public String getRequestMethod() {
		return engine.getRequestMethod();
	}
	
	/**
	 * Stores the request method string in the engine.
	 */
	public void setRequestMethod(String newRequestMethod) {
		try { engine.setRequestMethod(newRequestMethod); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the request data string.
	 */
	public String getRequestData() {
		return engine.getRequestData();
	}
	
	/**
	 * Stores the request data string in the engine.
	 */
	public void setRequestData(String newRequestData) {
		try { engine.setRequestData(newRequestData); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Headers live in the engine's list. Valid indexes run from 0 to getHeaderCount() minus one,
	 * and each element is cast to Header.
	 */
	public int getHeaderCount() {
		return engine.getHeaders().size();
	}
	
	/**
	 * Reads the name of the header at index i.
	 */
	public String getHeaderName(int i) {
		return ((Header) engine.getHeaders().elementAt(i)).getName();
	}
	
	/**
	 * Renames the header at index i in place, without changing the list length.
	 */
	public void setHeaderName(int i, String newHeaderName) {
		try { ((Header) engine.getHeaders().elementAt(i)).setName(newHeaderName); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Reads the value of the header at index i.
	 */
	public String getHeaderValue(int i) {
		return ((Header) engine.getHeaders().elementAt(i)).getValue();
	}
	
	/**
	 * Replaces the value of the header at index i in place. Header may reject it with a
	 * SettingsException, which is rethrown unchecked.
	 */
	public void setHeaderValue(int i, String newHeaderValue) {
		try { ((Header) engine.getHeaders().elementAt(i)).setValue(newHeaderValue); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the response header text kept by the engine, empty after construction.
	 */
	public String getResponseHeaders() {
		return engine.getResponseHeaders();
	}
	
	/**
	 * Overwrites the stored response header text.
	 */
	public void setResponseHeaders(String newResponseHeaders) {
		try { engine.setResponseHeaders(newResponseHeaders); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the array the engine hands back. This method makes no copy of its own, unlike the
	 * byte setters.
	 */
	public byte[] getResponseBytes() {
		return engine.getResponseBytes();
	}
	
	/**
	 * Clones the caller's array before handing it on, so later writes to the caller's array do not
	 * alter the stored body. A null array is passed through as null.
	 */
	public void setBodyBytes(byte[] newBodyBytes) {
		try { engine.setBodyBytes((newBodyBytes != null) ? newBodyBytes.clone() : null); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * The slice comes from ByteArrays.copyRange, given rangeStart and rangeLength, and the engine
	 * stores that result.
	 */
	public void setBodyBytesRange(byte[] newBodyBytesRange, int rangeStart, int rangeLength) {
		try { engine.setBodyBytes(ByteArrays.copyRange(newBodyBytesRange, rangeStart, rangeLength)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Encodes the text with String.getBytes(), which uses the platform default charset, so
	 * non-ASCII text can produce different bytes on different systems. A null argument fails with
	 * a NullPointerException, which this catch does not convert.
	 */
	public void setBodyText(String newBodyText) {
		try { engine.setBodyBytes(newBodyText.getBytes()); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the response body as text.
	 */
	public String getResponseBody() {
		return engine.getResponseBody();
	}
	
	/**
	 * Overwrites the response body text held by the engine.
	 */
	public void setResponseBody(String newResponseBody) {
		try { engine.setResponseBody(newResponseBody); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Adds a post part built by ListenerEntry's no-argument constructor.
	 */
	public void addPostPart() {
		try { engine.addPostPart(new ListenerEntry()); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Adds a post part from a key and a length. The int length is handed to ListenerEntry
	 * unchanged.
	 */
	public void addPostPartLength(String newPostPartKey, int newPostPartLength) {
		try { engine.addPostPart(new ListenerEntry(newPostPartKey, newPostPartLength)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Adds a post part carrying key, length, content type and file name in one ListenerEntry.
	 */
	public void addPostPartFull(String newPostPartKey, int newPostPartLength, String newPostPartContentType, String newPostPartFileName) {
		try { engine.addPostPart(new ListenerEntry(newPostPartKey, newPostPartLength, newPostPartContentType, newPostPartFileName)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Proxy settings come from engine.getProxy(), an object separate from the main request's
	 * authentication fields, and each call fetches it again.
	 */
	public int getProxyAuthSchemeId() {
		return engine.getProxy().getAuthSchemeId();
	}
	
	/**
	 * Decodes ids 0 to 5 with the shared AUTH_ constants. Any other stored id reaches the default
	 * branch and throws, wrapped as SettingsRuntimeException.
	 */
	public String getProxyAuthScheme() {
		try {
			int proxyAuthSchemeId = getProxyAuthSchemeId();
			switch (proxyAuthSchemeId) {
				case AUTH_BASIC: return "BASIC";
				case AUTH_DIGEST: return "DIGEST";
				case AUTH_PROPRIETARY: return "PROPRIETARY";
				case AUTH_NONE: return "NONE";
				case AUTH_NTLM: return "NTLM";
				case AUTH_NEGOTIATE: return "NEGOTIATE";
				default: throw new SettingsException("The Enum value '" + proxyAuthSchemeId + "' is invalid.");
			}
		}
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Stores the proxy scheme id on the proxy object without a local range check.
	 */
	public void setProxyAuthSchemeId(int newProxyAuthSchemeId) {
		try { engine.getProxy().setAuthSchemeId(newProxyAuthSchemeId); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Accepts BASIC, DIGEST, PROPRIETARY, NONE, NTLM and NEGOTIATE in any letter case. Any other
	 * name, and null, throws before anything is stored.
	 */
	public void setProxyAuthScheme(String newProxyAuthScheme) {
		try	{
			if (newProxyAuthScheme == null)
				throw new SettingsException("The Enum string value can't be null.");
			
			if (newProxyAuthScheme.equalsIgnoreCase("BASIC"))
				setProxyAuthSchemeId(AUTH_BASIC);
			else if (newProxyAuthScheme.equalsIgnoreCase("DIGEST"))
				setProxyAuthSchemeId(AUTH_DIGEST);
			else if (newProxyAuthScheme.equalsIgnoreCase("PROPRIETARY"))
				setProxyAuthSchemeId(AUTH_PROPRIETARY);
			else if (newProxyAuthScheme.equalsIgnoreCase("NONE"))
				setProxyAuthSchemeId(AUTH_NONE);
			else if (newProxyAuthScheme.equalsIgnoreCase("NTLM"))
				setProxyAuthSchemeId(AUTH_NTLM);
			else if (newProxyAuthScheme.equalsIgnoreCase("NEGOTIATE"))
				setProxyAuthSchemeId(AUTH_NEGOTIATE);
			else
				throw new SettingsException("The Enum string value '" + newProxyAuthScheme + "' is invalid.");
		}
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the proxy user name.
	 */
	public String getProxyAuthUser() {
		return engine.getProxy().getAuthUser();
	}
	
	/**
	 * Stores the proxy user name on the proxy object.
	 */
	public void setProxyAuthUser(String newProxyAuthUser) {
		try { engine.getProxy().setAuthUser(newProxyAuthUser); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the proxy flags as a plain int.
	 */
	public int getProxyAuthFlags() {
		return engine.getProxy().getAuthFlags();
	}
	
	/**
	 * Stores the proxy flags int as given.
	 */
	public void setProxyAuthFlags(int newProxyAuthFlags) {
		try { engine.getProxy().setAuthFlags(newProxyAuthFlags); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the proxy realm.
	 */
	public String getProxyAuthRealm() {
		return engine.getProxy().getAuthRealm();
	}
	
	/**
	 * Stores the proxy realm on the proxy object.
	 */
	public void setProxyAuthRealm(String newProxyAuthRealm) {
		try { engine.getProxy().setAuthRealm(newProxyAuthRealm); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the raw proxy auto-auth id, which getProxyAutoAuth turns into a name.
	 */
	public int getProxyAutoAuthId() {
		return engine.getProxy().getAutoAuthId();
	}
	
	/**
	 * Ids 0 to 3 read as AUTOMATIC, ALWAYS, NEVER and TUNNEL, so 1 gives ALWAYS. Other values
	 * throw, wrapped as SettingsRuntimeException.
	 */
	public String getProxyAutoAuth() {
		try {
			int proxyAutoAuthId = getProxyAutoAuthId();
			switch (proxyAutoAuthId) {
				case 0: return "AUTOMATIC";
				case 1: return "ALWAYS";
				case 2: return "NEVER";
				case 3: return "TUNNEL";
				default: throw new SettingsException("The Enum value '" + proxyAutoAuthId + "' is invalid.");
			}
		}
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Stores the auto-auth id on the proxy object without checking it here.
	 */
	public void setProxyAutoAuthId(int newProxyAutoAuthId) {
		try { engine.getProxy().setAutoAuthId(newProxyAutoAuthId); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Case-insensitive inverse of getProxyAutoAuth, so tunnel selects 3. Null and unknown names
	 * throw.
	 */
	public void setProxyAutoAuth(String newProxyAutoAuth) {
		try	{
			if (newProxyAutoAuth == null)
				throw new SettingsException("The Enum string value can't be null.");
			
			if (newProxyAutoAuth.equalsIgnoreCase("AUTOMATIC"))
				setProxyAutoAuthId(0);
			else if (newProxyAutoAuth.equalsIgnoreCase("ALWAYS"))
				setProxyAutoAuthId(1);
			else if (newProxyAutoAuth.equalsIgnoreCase("NEVER"))
				setProxyAutoAuthId(2);
			else if (newProxyAutoAuth.equalsIgnoreCase("TUNNEL"))
				setProxyAutoAuthId(3);
			else
				throw new SettingsException("The Enum string value '" + newProxyAutoAuth + "' is invalid.");
		}
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the proxy password as stored.
	 */
	public String getProxyAuthPassword() {
		return engine.getProxy().getAuthPassword();
	}
	
	/**
	 * Stores the proxy password on the proxy object.
	 */
	public void setProxyAuthPassword(String newProxyAuthPassword) {
		try { engine.getProxy().setAuthPassword(newProxyAuthPassword); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the request encoding, empty after construction.
	 */
	public String getRequestEncoding() {
		return engine.getRequestEncoding();
	}
	
	/**
	 * Replaces the request encoding in the engine.
	 */
	public void setRequestEncoding(String newRequestEncoding) {
		try { engine.setRequestEncoding(newRequestEncoding); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the response encoding.
	 */
	public String getResponseEncoding() {
		return engine.getResponseEncoding();
	}
	
	/**
	 * Stores the response encoding.
	 */
	public void setResponseEncoding(String newResponseEncoding) {
		try { engine.setResponseEncoding(newResponseEncoding); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Each addCertificate variant wraps its arguments in a new Certificate2 and passes it to
	 * engine.addCertificate. This one uses the no-argument constructor.
	 */
	public void addCertificate() {
		try { engine.addCertificate(new Certificate2()); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Builds the certificate from text, passed to Certificate2 as given.
	 */
	public void addCertificateText(String newCertificateText) {
		try { engine.addCertificate(new Certificate2(newCertificateText)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Clones the bytes first, so the stored certificate does not share an array with the caller.
	 * Null is forwarded as null.
	 */
	public void addCertificateBytes(byte[] newCertificateBytes) {
		try { engine.addCertificate(new Certificate2((newCertificateBytes != null) ? newCertificateBytes.clone() : null)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Builds a certificate from a store type, a store name, a subject and an encoded string,
	 * without copying anything.
	 */
	public void addCertificateStore(int newCertificateStoreType, String newCertificateStore, String newCertificateSubject, String newCertificateEncoded) {
		try { engine.addCertificate(new Certificate2(newCertificateStoreType, newCertificateStore, newCertificateSubject, newCertificateEncoded)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Like addCertificateStore, but the encoded form is bytes and is cloned before use.
	 */
	public void addCertificateStoreBytes(int newCertificateStoreType, String newCertificateStore, String newCertificateSubject, byte[] newCertificateEncodedBytes) {
		try { engine.addCertificate(new Certificate2(newCertificateStoreType, newCertificateStore, newCertificateSubject, (newCertificateEncodedBytes != null) ? newCertificateEncodedBytes.clone() : null)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Clones the hash array when it is present. The alias and password strings are forwarded
	 * unchanged.
	 */
	public void addCertificateStoreKey(int newCertificateStoreType, byte[] newCertificateHash, String newCertificateAlias, String newCertificatePassword) {
		try { engine.addCertificate(new Certificate2(newCertificateStoreType, (newCertificateHash != null) ? newCertificateHash.clone() : null, newCertificateAlias, newCertificatePassword)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Clones both the hash and the password arrays, forwarding either as null when it is absent.
	 */
	public void addCertificateStoreKeyBytes(int newCertificateStoreType, byte[] newCertificateHashBytes, String newCertificateAlias, byte[] newCertificatePasswordBytes) {
		try { engine.addCertificate(new Certificate2(newCertificateStoreType, (newCertificateHashBytes != null) ? newCertificateHashBytes.clone() : null, newCertificateAlias, (newCertificatePasswordBytes != null) ? newCertificatePasswordBytes.clone() : null)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Each SSLCert accessor reads the object returned by engine.getSslCert() on every call. The
	 * SSLServerCert and SSLClientCert groups below follow the same pattern against their own
	 * objects.
	 */
	public String getSSLCertSubject() {
		return engine.getSslCert().getSubject();
	}
	
	/**
	 * Returns the certificate bytes as the certificate object supplies them. No copy is made in
	 * this method.
	 */
	public byte[] getSSLCertBytes() {
		return engine.getSslCert().getBytes();
	}
	
	/**
	 * Clones the bytes before storing them, and forwards null unchanged.
	 */
	public void setSSLCertBytes(byte[] newSSLCertBytes) {
		try { engine.getSslCert().setBytes((newSSLCertBytes != null) ? newSSLCertBytes.clone() : null); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Stores the slice that ByteArrays.copyRange returns for the given start and length.
	 */
	public void setSSLCertBytesRange(byte[] newSSLCertBytesRange, int rangeStart, int rangeLength) {
		try { engine.getSslCert().setBytes(ByteArrays.copyRange(newSSLCertBytesRange, rangeStart, rangeLength)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Converts the text with the platform default charset before storing it as bytes. A null text
	 * fails before the engine is reached.
	 */
	public void setSSLCertText(String newSSLCertText) {
		try { engine.getSslCert().setBytes(newSSLCertText.getBytes()); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the issuer text of the SSL certificate object.
	 */
	public String getSSLCertIssuer() {
		return engine.getSslCert().getIssuer();
	}
	
	/**
	 * Returns the thumbprint text.
	 */
	public String getSSLCertThumbprint() {
		return engine.getSslCert().getThumbprint();
	}
	
	/**
	 * Stores the certificate password on the SSL certificate object.
	 */
	public void setSSLCertPassword(String newSSLCertPassword) {
		try { engine.getSslCert().setPassword(newSSLCertPassword); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the store name.
	 */
	public String getSSLCertStoreName() {
		return engine.getSslCert().getStoreName();
	}
	
	/**
	 * Returns the serial text.
	 */
	public String getSSLCertSerial() {
		return engine.getSslCert().getSerial();
	}
	
	/**
	 * Returns the certificate file path.
	 */
	public String getSSLCertFile() {
		return engine.getSslCert().getFile();
	}
	
	/**
	 * Stores the certificate file path.
	 */
	public void setSSLCertFile(String newSSLCertFile) {
		try { engine.getSslCert().setFile(newSSLCertFile); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the key alias.
	 */
	public String getSSLCertKeyAlias() {
		return engine.getSslCert().getKeyAlias();
	}
	
	/**
	 * Returns whether the certificate object reports itself as exportable.
	 */
	public boolean isSSLCertExportable() {
		return engine.getSslCert().isExportable();
	}
	
	/**
	 * Returns the store location text.
	 */
	public String getSSLCertStoreLocation() {
		return engine.getSslCert().getStoreLocation();
	}
	
	/**
	 * Returns the start of the validity period as text.
	 */
	public String getSSLCertValidFrom() {
		return engine.getSslCert().getValidFrom();
	}
	
	/**
	 * Returns the end of the validity period as text.
	 */
	public String getSSLCertValidTo() {
		return engine.getSslCert().getValidTo();
	}
	
	/**
	 * Overwrites the end of the validity period on the certificate object.
	 */
	public void setSSLCertValidTo(String newSSLCertValidTo) {
		try { engine.getSslCert().setValidTo(newSSLCertValidTo); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the flags int.
	 */
	public int getSSLCertFlags() {
		return engine.getSslCert().getFlags();
	}
	
	/**
	 * Returns the key type text.
	 */
	public String getSSLCertKeyType() {
		return engine.getSslCert().getKeyType();
	}
	
	/**
	 * Returns the key algorithm text.
	 */
	public String getSSLCertKeyAlgorithm() {
		return engine.getSslCert().getKeyAlgorithm();
	}
	
	/**
	 * Returns the key bytes without copying them here.
	 */
	public byte[] getSSLCertKeyBytes() {
		return engine.getSslCert().getKeyBytes();
	}
	
	/**
	 * Clones the key bytes before storing them, so later changes by the caller cannot reach the
	 * stored key.
	 */
	public void setSSLCertKeyBytes(byte[] newSSLCertKeyBytes) {
		try { engine.getSslCert().setKeyBytes((newSSLCertKeyBytes != null) ? newSSLCertKeyBytes.clone() : null); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Stores the key bytes slice produced by ByteArrays.copyRange.
	 */
	public void setSSLCertKeyBytesRange(byte[] newSSLCertKeyBytesRange, int rangeStart, int rangeLength) {
		try { engine.getSslCert().setKeyBytes(ByteArrays.copyRange(newSSLCertKeyBytesRange, rangeStart, rangeLength)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Encodes the key text with the platform default charset and stores the resulting bytes.
	 */
	public void setSSLCertKeyText(String newSSLCertKeyText) {
		try { engine.getSslCert().setKeyBytes(newSSLCertKeyText.getBytes()); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the hash text.
	 */
	public String getSSLCertHash() {
		return engine.getSslCert().getHash();
	}
	
	/**
	 * Stores the hash text on the certificate object.
	 */
	public void setSSLCertHash(String newSSLCertHash) {
		try { engine.getSslCert().setHash(newSSLCertHash); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the raw store type id. getSSLCertStoreType decodes it into a name.
	 */
	public int getSSLCertStoreTypeId() {
		return engine.getSslCert().getStoreTypeId();
	}
	
	/**
	 * Translates ids 0 to 17 into store type names, for example 4 into JKSFILE and 14 into
	 * PPKFILE. The server and client certificate getters use the same table.
	 */
	public String getSSLCertStoreType() {
		try {
			int storeTypeId = getSSLCertStoreTypeId();
			switch (storeTypeId) {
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
				default: throw new SettingsException("The Enum value '" + storeTypeId + "' is invalid.");
			}
		}
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Stores the store type id without a local range check.
	 */
	public void setSSLCertStoreTypeId(int newSSLCertStoreTypeId) {
		try { engine.getSslCert().setStoreTypeId(newSSLCertStoreTypeId); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Case-insensitive inverse of the table in getSSLCertStoreType, tested in order, so
	 * pemkey_blob selects 7. Null or an unlisted name throws.
	 */
	public void setSSLCertStoreType(String newSSLCertStoreType) {
		try	{
			if (newSSLCertStoreType == null)
				throw new SettingsException("The Enum string value can't be null.");
			
			if (newSSLCertStoreType.equalsIgnoreCase("USER"))
				setSSLCertStoreTypeId(0);
			else if (newSSLCertStoreType.equalsIgnoreCase("MACHINE"))
				setSSLCertStoreTypeId(1);
			else if (newSSLCertStoreType.equalsIgnoreCase("PFXFILE"))
				setSSLCertStoreTypeId(2);
			else if (newSSLCertStoreType.equalsIgnoreCase("PFXBLOB"))
				setSSLCertStoreTypeId(3);
			else if (newSSLCertStoreType.equalsIgnoreCase("JKSFILE"))
				setSSLCertStoreTypeId(4);
			else if (newSSLCertStoreType.equalsIgnoreCase("JKSBLOB"))
				setSSLCertStoreTypeId(5);
			else if (newSSLCertStoreType.equalsIgnoreCase("PEMKEY_FILE"))
				setSSLCertStoreTypeId(6);
			else if (newSSLCertStoreType.equalsIgnoreCase("PEMKEY_BLOB"))
				setSSLCertStoreTypeId(7);
			else if (newSSLCertStoreType.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				setSSLCertStoreTypeId(8);
			else if (newSSLCertStoreType.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				setSSLCertStoreTypeId(9);
			else if (newSSLCertStoreType.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				setSSLCertStoreTypeId(10);
			else if (newSSLCertStoreType.equalsIgnoreCase("P7BFILE"))
				setSSLCertStoreTypeId(11);
			else if (newSSLCertStoreType.equalsIgnoreCase("P7BBLOB"))
				setSSLCertStoreTypeId(12);
			else if (newSSLCertStoreType.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				setSSLCertStoreTypeId(13);
			else if (newSSLCertStoreType.equalsIgnoreCase("PPKFILE"))
				setSSLCertStoreTypeId(14);
			else if (newSSLCertStoreType.equalsIgnoreCase("PPKBLOB"))
				setSSLCertStoreTypeId(15);
			else if (newSSLCertStoreType.equalsIgnoreCase("XMLFILE"))
				setSSLCertStoreTypeId(16);
			else if (newSSLCertStoreType.equalsIgnoreCase("XMLBLOB"))
				setSSLCertStoreTypeId(17);
			else
				throw new SettingsException("The Enum string value '" + newSSLCertStoreType + "' is invalid.");
		}
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the private key text.
	 */
	public String getSSLCertPrivateKey() {
		return engine.getSslCert().getPrivateKey();
	}
	
	/**
	 * Stores private key text on the certificate object.
	 */
	public void setSSLCertPrivateKey(String newSSLCertPrivateKey) {
		try { engine.getSslCert().setPrivateKey(newSSLCertPrivateKey); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the certificate chain text.
	 */
	public String getSSLCertChain() {
		return engine.getSslCert().getChain();
	}
	
	/**
	 * Returns the encoding text.
	 */
	public String getSSLCertEncoding() {
		return engine.getSslCert().getEncoding();
	}
	
	/**
	 * Returns the signature text.
	 */
	public String getSSLCertSignature() {
		return engine.getSslCert().getSignature();
	}
	
	/**
	 * Returns the public key text.
	 */
	public String getSSLCertPublicKey() {
		return engine.getSslCert().getPublicKey();
	}
	
	/**
	 * Stores public key text on the certificate object.
	 */
	public void setSSLCertPublicKey(String newSSLCertPublicKey) {
		try { engine.getSslCert().setPublicKey(newSSLCertPublicKey); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the key length int.
	 */
	public int getSSLCertKeyLength() {
		return engine.getSslCert().getKeyLength();
	}
	
	/**
	 * Stores the key length int as given.
	 */
	public void setSSLCertKeyLength(int newSSLCertKeyLength) {
		try { engine.getSslCert().setKeyLength(newSSLCertKeyLength); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the authority text.
	 */
	public String getSSLCertAuthority() {
		return engine.getSslCert().getAuthority();
	}
	
	/**
	 * The import variants build Certificate2 objects from the same argument shapes as the add
	 * variants, but hand them to engine.importCertificate instead.
	 */
	public void importCertificate() {
		try { engine.importCertificate(new Certificate2()); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Imports a certificate built from text.
	 */
	public void importCertificateText(String newCertificateText) {
		try { engine.importCertificate(new Certificate2(newCertificateText)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Clones the bytes before import, and passes null through.
	 */
	public void importCertificateBytes(byte[] newCertificateBytes) {
		try { engine.importCertificate(new Certificate2((newCertificateBytes != null) ? newCertificateBytes.clone() : null)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Imports a certificate identified by store type, store, subject and encoded string.
	 */
	public void importCertificateStore(int newCertificateStoreType, String newCertificateStore, String newCertificateSubject, String newCertificateEncoded) {
		try { engine.importCertificate(new Certificate2(newCertificateStoreType, newCertificateStore, newCertificateSubject, newCertificateEncoded)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Imports with encoded bytes, cloned before the Certificate2 is built.
	 */
	public void importCertificateStoreBytes(int newCertificateStoreType, String newCertificateStore, String newCertificateSubject, byte[] newCertificateEncodedBytes) {
		try { engine.importCertificate(new Certificate2(newCertificateStoreType, newCertificateStore, newCertificateSubject, (newCertificateEncodedBytes != null) ? newCertificateEncodedBytes.clone() : null)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Imports by hash and alias. The hash array is cloned and the password string is passed as is.
	 */
	public void importCertificateStoreKey(int newCertificateStoreType, byte[] newCertificateHash, String newCertificateAlias, String newCertificatePassword) {
		try { engine.importCertificate(new Certificate2(newCertificateStoreType, (newCertificateHash != null) ? newCertificateHash.clone() : null, newCertificateAlias, newCertificatePassword)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Clones both byte arrays, so the imported certificate holds its own copies.
	 */
	public void importCertificateStoreKeyBytes(int newCertificateStoreType, byte[] newCertificateHashBytes, String newCertificateAlias, byte[] newCertificatePasswordBytes) {
		try { engine.importCertificate(new Certificate2(newCertificateStoreType, (newCertificateHashBytes != null) ? newCertificateHashBytes.clone() : null, newCertificateAlias, (newCertificatePasswordBytes != null) ? newCertificatePasswordBytes.clone() : null)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Server certificate accessors act on engine.getSslServerCert(), separate from the SSLCert
	 * object above, so setting one group leaves the others unchanged.
	 */
	public String getSSLServerCertSubject() {
		return engine.getSslServerCert().getSubject();
	}
	
	/**
	 * Returns the server certificate bytes without copying them here.
	 */
	public byte[] getSSLServerCertBytes() {
		return engine.getSslServerCert().getBytes();
	}
	
	/**
	 * Clones the server certificate bytes before storing them.
	 */
	public void setSSLServerCertBytes(byte[] newSSLServerCertBytes) {
		try { engine.getSslServerCert().setBytes((newSSLServerCertBytes != null) ? newSSLServerCertBytes.clone() : null); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Stores the range copy produced by ByteArrays.copyRange.
	 */
	public void setSSLServerCertBytesRange(byte[] newSSLServerCertBytesRange, int rangeStart, int rangeLength) {
		try { engine.getSslServerCert().setBytes(ByteArrays.copyRange(newSSLServerCertBytesRange, rangeStart, rangeLength)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Encodes the text with the default charset before storing it.
	 */
	public void setSSLServerCertText(String newSSLServerCertText) {
		try { engine.getSslServerCert().setBytes(newSSLServerCertText.getBytes()); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the server certificate issuer.
	 */
	public String getSSLServerCertIssuer() {
		return engine.getSslServerCert().getIssuer();
	}
	
	/**
	 * Returns the server certificate thumbprint.
	 */
	public String getSSLServerCertThumbprint() {
		return engine.getSslServerCert().getThumbprint();
	}
	
	/**
	 * Stores the server certificate password.
	 */
	public void setSSLServerCertPassword(String newSSLServerCertPassword) {
		try { engine.getSslServerCert().setPassword(newSSLServerCertPassword); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the server certificate store name.
	 */
	public String getSSLServerCertStoreName() {
		return engine.getSslServerCert().getStoreName();
	}
	
	/**
	 * Returns the server certificate serial.
	 */
	public String getSSLServerCertSerial() {
		return engine.getSslServerCert().getSerial();
	}
	
	/**
	 * Returns the server certificate file path.
	 */
	public String getSSLServerCertFile() {
		return engine.getSslServerCert().getFile();
	}
	
	/**
	 * Stores the server certificate file path.
	 */
	public void setSSLServerCertFile(String newSSLServerCertFile) {
		try { engine.getSslServerCert().setFile(newSSLServerCertFile); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the server certificate key alias.
	 */
	public String getSSLServerCertKeyAlias() {
		return engine.getSslServerCert().getKeyAlias();
	}
	
	/**
	 * Returns the server certificate exportable flag.
	 */
	public boolean isSSLServerCertExportable() {
		return engine.getSslServerCert().isExportable();
	}
	
	/**
	 * Returns the server certificate store location.
	 */
	public String getSSLServerCertStoreLocation() {
		return engine.getSslServerCert().getStoreLocation();
	}
	
	/**
	 * Returns the start of the server certificate validity period.
	 */
	public String getSSLServerCertValidFrom() {
		return engine.getSslServerCert().getValidFrom();
	}
	
	/**
	 * Returns the end of the server certificate validity period.
	 */
	public String getSSLServerCertValidTo() {
		return engine.getSslServerCert().getValidTo();
	}
	
	/**
	 * Overwrites the end of the server certificate validity period.
	 */
	public void setSSLServerCertValidTo(String newSSLServerCertValidTo) {
		try { engine.getSslServerCert().setValidTo(newSSLServerCertValidTo); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the server certificate flags.
	 */
	public int getSSLServerCertFlags() {
		return engine.getSslServerCert().getFlags();
	}
	
	/**
	 * Returns the server certificate key type.
	 */
	public String getSSLServerCertKeyType() {
		return engine.getSslServerCert().getKeyType();
	}
	
	/**
	 * Returns the server certificate key algorithm.
	 */
	public String getSSLServerCertKeyAlgorithm() {
		return engine.getSslServerCert().getKeyAlgorithm();
	}
	
	/**
	 * Returns the server key bytes as supplied by the certificate object.
	 */
	public byte[] getSSLServerCertKeyBytes() {
		return engine.getSslServerCert().getKeyBytes();
	}
	
	/**
	 * Clones the server key bytes before storing them.
	 */
	public void setSSLServerCertKeyBytes(byte[] newSSLServerCertKeyBytes) {
		try { engine.getSslServerCert().setKeyBytes((newSSLServerCertKeyBytes != null) ? newSSLServerCertKeyBytes.clone() : null); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Stores the server key slice from ByteArrays.copyRange.
	 */
	public void setSSLServerCertKeyBytesRange(byte[] newSSLServerCertKeyBytesRange, int rangeStart, int rangeLength) {
		try { engine.getSslServerCert().setKeyBytes(ByteArrays.copyRange(newSSLServerCertKeyBytesRange, rangeStart, rangeLength)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Encodes the server key text with the default charset before storing it.
	 */
	public void setSSLServerCertKeyText(String newSSLServerCertKeyText) {
		try { engine.getSslServerCert().setKeyBytes(newSSLServerCertKeyText.getBytes()); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the server certificate hash.
	 */
	public String getSSLServerCertHash() {
		return engine.getSslServerCert().getHash();
	}
	
	/**
	 * Stores the server certificate hash.
	 */
	public void setSSLServerCertHash(String newSSLServerCertHash) {
		try { engine.getSslServerCert().setHash(newSSLServerCertHash); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the raw server store type id.
	 */
	public int getSSLServerCertStoreTypeId() {
		return engine.getSslServerCert().getStoreTypeId();
	}
	
	/**
	 * Same 0 to 17 table as getSSLCertStoreType, read from the server certificate, so 2 gives
	 * PFXFILE.
	 */
	public String getSSLServerCertStoreType() {
		try {
			int storeTypeId = getSSLServerCertStoreTypeId();
			switch (storeTypeId) {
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
				default: throw new SettingsException("The Enum value '" + storeTypeId + "' is invalid.");
			}
		}
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Stores the server store type id without a local range check.
	 */
	public void setSSLServerCertStoreTypeId(int newSSLServerCertStoreTypeId) {
		try { engine.getSslServerCert().setStoreTypeId(newSSLServerCertStoreTypeId); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Case-insensitive inverse of getSSLServerCertStoreType, so xmlblob selects 17. Null and
	 * unknown names throw.
	 */
	public void setSSLServerCertStoreType(String newSSLServerCertStoreType) {
		try	{
			if (newSSLServerCertStoreType == null)
				throw new SettingsException("The Enum string value can't be null.");
			
			if (newSSLServerCertStoreType.equalsIgnoreCase("USER"))
				setSSLServerCertStoreTypeId(0);
			else if (newSSLServerCertStoreType.equalsIgnoreCase("MACHINE"))
				setSSLServerCertStoreTypeId(1);
			else if (newSSLServerCertStoreType.equalsIgnoreCase("PFXFILE"))
				setSSLServerCertStoreTypeId(2);
			else if (newSSLServerCertStoreType.equalsIgnoreCase("PFXBLOB"))
				setSSLServerCertStoreTypeId(3);
			else if (newSSLServerCertStoreType.equalsIgnoreCase("JKSFILE"))
				setSSLServerCertStoreTypeId(4);
			else if (newSSLServerCertStoreType.equalsIgnoreCase("JKSBLOB"))
				setSSLServerCertStoreTypeId(5);
			else if (newSSLServerCertStoreType.equalsIgnoreCase("PEMKEY_FILE"))
				setSSLServerCertStoreTypeId(6);
			else if (newSSLServerCertStoreType.equalsIgnoreCase("PEMKEY_BLOB"))
				setSSLServerCertStoreTypeId(7);
			else if (newSSLServerCertStoreType.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				setSSLServerCertStoreTypeId(8);
			else if (newSSLServerCertStoreType.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				setSSLServerCertStoreTypeId(9);
			else if (newSSLServerCertStoreType.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				setSSLServerCertStoreTypeId(10);
			else if (newSSLServerCertStoreType.equalsIgnoreCase("P7BFILE"))
				setSSLServerCertStoreTypeId(11);
			else if (newSSLServerCertStoreType.equalsIgnoreCase("P7BBLOB"))
				setSSLServerCertStoreTypeId(12);
			else if (newSSLServerCertStoreType.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				setSSLServerCertStoreTypeId(13);
			else if (newSSLServerCertStoreType.equalsIgnoreCase("PPKFILE"))
				setSSLServerCertStoreTypeId(14);
			else if (newSSLServerCertStoreType.equalsIgnoreCase("PPKBLOB"))
				setSSLServerCertStoreTypeId(15);
			else if (newSSLServerCertStoreType.equalsIgnoreCase("XMLFILE"))
				setSSLServerCertStoreTypeId(16);
			else if (newSSLServerCertStoreType.equalsIgnoreCase("XMLBLOB"))
				setSSLServerCertStoreTypeId(17);
			else
				throw new SettingsException("The Enum string value '" + newSSLServerCertStoreType + "' is invalid.");
		}
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the server private key text.
	 */
	public String getSSLServerCertPrivateKey() {
		return engine.getSslServerCert().getPrivateKey();
	}
	
	/**
	 * Stores the server private key text.
	 */
	public void setSSLServerCertPrivateKey(String newSSLServerCertPrivateKey) {
		try { engine.getSslServerCert().setPrivateKey(newSSLServerCertPrivateKey); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the server certificate chain.
	 */
	public String getSSLServerCertChain() {
		return engine.getSslServerCert().getChain();
	}
	
	/**
	 * Returns the server certificate encoding.
	 */
	public String getSSLServerCertEncoding() {
		return engine.getSslServerCert().getEncoding();
	}
	
	/**
	 * Returns the server certificate signature.
	 */
	public String getSSLServerCertSignature() {
		return engine.getSslServerCert().getSignature();
	}
	
	/**
	 * Returns the server public key text.
	 */
	public String getSSLServerCertPublicKey() {
		return engine.getSslServerCert().getPublicKey();
	}
	
	/**
	 * Stores the server public key text.
	 */
	public void setSSLServerCertPublicKey(String newSSLServerCertPublicKey) {
		try { engine.getSslServerCert().setPublicKey(newSSLServerCertPublicKey); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the server key length.
	 */
	public int getSSLServerCertKeyLength() {
		return engine.getSslServerCert().getKeyLength();
	}
	
	/**
	 * Stores the server key length.
	 */
	public void setSSLServerCertKeyLength(int newSSLServerCertKeyLength) {
		try { engine.getSslServerCert().setKeyLength(newSSLServerCertKeyLength); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the server certificate authority.
	 */
	public String getSSLServerCertAuthority() {
		return engine.getSslServerCert().getAuthority();
	}
	
	/**
	 * Client certificate accessors act on engine.getSslClientCert(), the third certificate object,
	 * which the other two groups do not touch.
	 */
	public String getSSLClientCertSubject() {
		return engine.getSslClientCert().getSubject();
	}
	
	/**
	 * Returns the client certificate bytes without copying them here.
	 */
	public byte[] getSSLClientCertBytes() {
		return engine.getSslClientCert().getBytes();
	}
	
	/**
	 * Clones the client certificate bytes before storing them.
	 */
	public void setSSLClientCertBytes(byte[] newSSLClientCertBytes) {
		try { engine.getSslClientCert().setBytes((newSSLClientCertBytes != null) ? newSSLClientCertBytes.clone() : null); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Stores the client bytes slice from ByteArrays.copyRange.
	 */
	public void setSSLClientCertBytesRange(byte[] newSSLClientCertBytesRange, int rangeStart, int rangeLength) {
		try { engine.getSslClientCert().setBytes(ByteArrays.copyRange(newSSLClientCertBytesRange, rangeStart, rangeLength)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Encodes the client certificate text with the default charset before storing it.
	 */
	public void setSSLClientCertText(String newSSLClientCertText) {
		try { engine.getSslClientCert().setBytes(newSSLClientCertText.getBytes()); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the client certificate issuer.
	 */
	public String getSSLClientCertIssuer() {
		return engine.getSslClientCert().getIssuer();
	}
	
	/**
	 * Returns the client certificate thumbprint.
	 */
	public String getSSLClientCertThumbprint() {
		return engine.getSslClientCert().getThumbprint();
	}
	
	/**
	 * Stores the client certificate password.
	 */
	public void setSSLClientCertPassword(String newSSLClientCertPassword) {
		try { engine.getSslClientCert().setPassword(newSSLClientCertPassword); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the client certificate store name.
	 */
	public String getSSLClientCertStoreName() {
		return engine.getSslClientCert().getStoreName();
	}
	
	/**
	 * Returns the client certificate serial.
	 */
	public String getSSLClientCertSerial() {
		return engine.getSslClientCert().getSerial();
	}
	
	/**
	 * Returns the client certificate file path.
	 */
	public String getSSLClientCertFile() {
		return engine.getSslClientCert().getFile();
	}
	
	/**
	 * Stores the client certificate file path.
	 */
	public void setSSLClientCertFile(String newSSLClientCertFile) {
		try { engine.getSslClientCert().setFile(newSSLClientCertFile); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the client key alias.
	 */
	public String getSSLClientCertKeyAlias() {
		return engine.getSslClientCert().getKeyAlias();
	}
	
	/**
	 * Returns the client certificate exportable flag.
	 */
	public boolean isSSLClientCertExportable() {
		return engine.getSslClientCert().isExportable();
	}
	
	/**
	 * Returns the client certificate store location.
	 */
	public String getSSLClientCertStoreLocation() {
		return engine.getSslClientCert().getStoreLocation();
	}
	
	/**
	 * Returns the start of the client certificate validity period.
	 */
	public String getSSLClientCertValidFrom() {
		return engine.getSslClientCert().getValidFrom();
	}
	
	/**
	 * Returns the end of the client certificate validity period.
	 */
	public String getSSLClientCertValidTo() {
		return engine.getSslClientCert().getValidTo();
	}
	
	/**
	 * Overwrites the end of the client certificate validity period.
	 */
	public void setSSLClientCertValidTo(String newSSLClientCertValidTo) {
		try { engine.getSslClientCert().setValidTo(newSSLClientCertValidTo); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the client certificate flags.
	 */
	public int getSSLClientCertFlags() {
		return engine.getSslClientCert().getFlags();
	}
	
	/**
	 * Returns the client key type.
	 */
	public String getSSLClientCertKeyType() {
		return engine.getSslClientCert().getKeyType();
	}
	
	/**
	 * Returns the client key algorithm.
	 */
	public String getSSLClientCertKeyAlgorithm() {
		return engine.getSslClientCert().getKeyAlgorithm();
	}
	
	/**
	 * Returns the client key bytes as supplied.
	 */
	public byte[] getSSLClientCertKeyBytes() {
		return engine.getSslClientCert().getKeyBytes();
	}
	
	/**
	 * Clones the client key bytes before storing them.
	 */
	public void setSSLClientCertKeyBytes(byte[] newSSLClientCertKeyBytes) {
		try { engine.getSslClientCert().setKeyBytes((newSSLClientCertKeyBytes != null) ? newSSLClientCertKeyBytes.clone() : null); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Stores the client key slice from ByteArrays.copyRange.
	 */
	public void setSSLClientCertKeyBytesRange(byte[] newSSLClientCertKeyBytesRange, int rangeStart, int rangeLength) {
		try { engine.getSslClientCert().setKeyBytes(ByteArrays.copyRange(newSSLClientCertKeyBytesRange, rangeStart, rangeLength)); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Encodes the client key text with the default charset before storing it.
	 */
	public void setSSLClientCertKeyText(String newSSLClientCertKeyText) {
		try { engine.getSslClientCert().setKeyBytes(newSSLClientCertKeyText.getBytes()); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the client certificate hash.
	 */
	public String getSSLClientCertHash() {
		return engine.getSslClientCert().getHash();
	}
	
	/**
	 * Stores the client certificate hash.
	 */
	public void setSSLClientCertHash(String newSSLClientCertHash) {
		try { engine.getSslClientCert().setHash(newSSLClientCertHash); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the raw client store type id.
	 */
	public int getSSLClientCertStoreTypeId() {
		return engine.getSslClientCert().getStoreTypeId();
	}
	
	/**
	 * Same 0 to 17 table as the other store type getters, read from the client certificate, so 13
	 * gives SSHPUBLIC_KEY_FILE.
	 */
	public String getSSLClientCertStoreType() {
		try {
			int storeTypeId = getSSLClientCertStoreTypeId();
			switch (storeTypeId) {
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
				default: throw new SettingsException("The Enum value '" + storeTypeId + "' is invalid.");
			}
		}
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Stores the client store type id without a local range check.
	 */
	public void setSSLClientCertStoreTypeId(int newSSLClientCertStoreTypeId) {
		try { engine.getSslClientCert().setStoreTypeId(newSSLClientCertStoreTypeId); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Case-insensitive inverse of getSSLClientCertStoreType, so jksblob selects 5. Null and
	 * unknown names throw.
	 */
	public void setSSLClientCertStoreType(String newSSLClientCertStoreType) {
		try	{
			if (newSSLClientCertStoreType == null)
				throw new SettingsException("The Enum string value can't be null.");
			
			if (newSSLClientCertStoreType.equalsIgnoreCase("USER"))
				setSSLClientCertStoreTypeId(0);
			else if (newSSLClientCertStoreType.equalsIgnoreCase("MACHINE"))
				setSSLClientCertStoreTypeId(1);
			else if (newSSLClientCertStoreType.equalsIgnoreCase("PFXFILE"))
				setSSLClientCertStoreTypeId(2);
			else if (newSSLClientCertStoreType.equalsIgnoreCase("PFXBLOB"))
				setSSLClientCertStoreTypeId(3);
			else if (newSSLClientCertStoreType.equalsIgnoreCase("JKSFILE"))
				setSSLClientCertStoreTypeId(4);
			else if (newSSLClientCertStoreType.equalsIgnoreCase("JKSBLOB"))
				setSSLClientCertStoreTypeId(5);
			else if (newSSLClientCertStoreType.equalsIgnoreCase("PEMKEY_FILE"))
				setSSLClientCertStoreTypeId(6);
			else if (newSSLClientCertStoreType.equalsIgnoreCase("PEMKEY_BLOB"))
				setSSLClientCertStoreTypeId(7);
			else if (newSSLClientCertStoreType.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				setSSLClientCertStoreTypeId(8);
			else if (newSSLClientCertStoreType.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				setSSLClientCertStoreTypeId(9);
			else if (newSSLClientCertStoreType.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				setSSLClientCertStoreTypeId(10);
			else if (newSSLClientCertStoreType.equalsIgnoreCase("P7BFILE"))
				setSSLClientCertStoreTypeId(11);
			else if (newSSLClientCertStoreType.equalsIgnoreCase("P7BBLOB"))
				setSSLClientCertStoreTypeId(12);
			else if (newSSLClientCertStoreType.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				setSSLClientCertStoreTypeId(13);
			else if (newSSLClientCertStoreType.equalsIgnoreCase("PPKFILE"))
				setSSLClientCertStoreTypeId(14);
			else if (newSSLClientCertStoreType.equalsIgnoreCase("PPKBLOB"))
				setSSLClientCertStoreTypeId(15);
			else if (newSSLClientCertStoreType.equalsIgnoreCase("XMLFILE"))
				setSSLClientCertStoreTypeId(16);
			else if (newSSLClientCertStoreType.equalsIgnoreCase("XMLBLOB"))
				setSSLClientCertStoreTypeId(17);
			else
				throw new SettingsException("The Enum string value '" + newSSLClientCertStoreType + "' is invalid.");
		}
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the client private key text.
	 */
	public String getSSLClientCertPrivateKey() {
		return engine.getSslClientCert().getPrivateKey();
	}
	
	/**
	 * Stores the client private key text.
	 */
	public void setSSLClientCertPrivateKey(String newSSLClientCertPrivateKey) {
		try { engine.getSslClientCert().setPrivateKey(newSSLClientCertPrivateKey); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the client certificate chain.
	 */
	public String getSSLClientCertChain() {
		return engine.getSslClientCert().getChain();
	}
	
	/**
	 * Returns the client certificate encoding.
	 */
	public String getSSLClientCertEncoding() {
		return engine.getSslClientCert().getEncoding();
	}
	
	/**
	 * Returns the client certificate signature.
	 */
	public String getSSLClientCertSignature() {
		return engine.getSslClientCert().getSignature();
	}
	
	/**
	 * Returns the client public key text.
	 */
	public String getSSLClientCertPublicKey() {
		return engine.getSslClientCert().getPublicKey();
	}
	
	/**
	 * Stores the client public key text.
	 */
	public void setSSLClientCertPublicKey(String newSSLClientCertPublicKey) {
		try { engine.getSslClientCert().setPublicKey(newSSLClientCertPublicKey); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the client key length.
	 */
	public int getSSLClientCertKeyLength() {
		return engine.getSslClientCert().getKeyLength();
	}
	
	/**
	 * Stores the client key length.
	 */
	public void setSSLClientCertKeyLength(int newSSLClientCertKeyLength) {
		try { engine.getSslClientCert().setKeyLength(newSSLClientCertKeyLength); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the client certificate authority.
	 */
	public String getSSLClientCertAuthority() {
		return engine.getSslClientCert().getAuthority();
	}
	
	/**
	 * Returns the SSL version text reported by the engine.
	 */
	public String getSslVersion() {
		return engine.getSslVersion();
	}
	
	/**
	 * Returns the engine's connection limit.
	 */
	public int getConnectionLimit() {
		return engine.getConnectionLimit();
	}
	
	/**
	 * Replaces the timeout, which the constructor sets to 60.
	 */
	public void setTimeout(int newTimeout) {
		try { engine.setTimeout(newTimeout); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the raw response bytes held by the engine, without a copy made here.
	 */
	public byte[] getRawResponse() {
		return engine.getRawResponse();
	}
	
	/**
	 * Returns a long count from the engine, so the value is not limited to the int range.
	 */
	public long getBytesTransferred() {
		return engine.getBytesTransferred();
	}
	
	/**
	 * Replaces the chunk size, which the constructor sets to 0.
	 */
	public void setChunkSize(long newChunkSize) {
		try { engine.setChunkSize(newChunkSize); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the local address from the engine. It is a separate value from getLocalHost.
	 */
	public String getLocalAddress() {
		return engine.getLocalAddress();
	}
	
	/**
	 * Returns the local host setting, empty after construction.
	 */
	public String getLocalHost() {
		return engine.getLocalHost();
	}
	
	/**
	 * Stores the local host setting in the engine.
	 */
	public void setLocalHost(String newLocalHost) {
		try { engine.setLocalHost(newLocalHost); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the encoding name.
	 */
	public String getEncodingName() {
		return engine.getEncodingName();
	}
	
	/**
	 * Stores the encoding name.
	 */
	public void setEncodingName(String newEncodingName) {
		try { engine.setEncodingName(newEncodingName); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the buffer size.
	 */
	public int getBufferSize() {
		return engine.getBufferSize();
	}
	
	/**
	 * Stores the buffer size, leaving any range check to the engine.
	 */
	public void setBufferSize(int newBufferSize) {
		try { engine.setBufferSize(newBufferSize); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the delimiter string.
	 */
	public String getDelimiter() {
		return engine.getDelimiter();
	}
	
	/**
	 * Stores the delimiter string.
	 */
	public void setDelimiter(String newDelimiter) {
		try { engine.setDelimiter(newDelimiter); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the output charset name.
	 */
	public String getOutputCharset() {
		return engine.getOutputCharset();
	}
	
	/**
	 * Stores the output charset name.
	 */
	public void setOutputCharset(String newOutputCharset) {
		try { engine.setOutputCharset(newOutputCharset); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Returns the raw header text.
	 */
	public String getRawHeaders() {
		return engine.getRawHeaders();
	}
	
	/**
	 * Passes a whole header line to the engine. This is the same call the constructor makes with
	 * an empty string.
	 */
	public void addHeaderLine(String newHeaderLine) {
		try { engine.addHeaderLine(newHeaderLine); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Adds a header from a separate field name and value.
	 */
	public void addHeader(String newHeaderField, String newHeaderValue) {
		try { engine.addHeader(newHeaderField, newHeaderValue); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Unlike most getters, this lookup can raise SettingsException from the engine, so it is
	 * wrapped the same way as the setters.
	 */
	public String getHeader(String headerField) {
		try { return engine.getHeader(headerField); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Forwards a request header string to the engine.
	 */
	public void setRequestHeader(String newRequestHeader) {
		try { engine.setRequestHeader(newRequestHeader); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Asks the engine to clear its headers. Any failure comes back unchecked.
	 */
	public void clearHeaders() {
		try { engine.clearHeaders(); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Forwards the default header string.
	 */
	public void setDefaultHeader(String newDefaultHeader) {
		try { engine.setDefaultHeader(newDefaultHeader); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Forwards the content type.
	 */
	public void setContentType(String newContentType) {
		try { engine.setContentType(newContentType); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Runs the request with the settings applied so far. Any fire method called while it runs goes
	 * to the listener set at that moment.
	 */
	public void sendRequest() {
		try { engine.sendRequest(); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Forwards a custom header string.
	 */
	public void setCustomHeader(String newCustomHeader) {
		try { engine.setCustomHeader(newCustomHeader); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Forwards the remote name.
	 */
	public void setRemoteName(String newRemoteName) {
		try { engine.setRemoteName(newRemoteName); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Asks the engine to abort, and rethrows any SettingsException unchecked.
	 */
	public void abort() {
		try { engine.abort(); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Hands the caller's output stream to the engine. The stream is neither opened nor closed in
	 * this method.
	 */
	public void downloadToStream(OutputStream outStream) {
		try { engine.downloadToStream(outStream); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Hands the caller's input stream to the engine, without reading or closing it here.
	 */
	public void uploadFromStream(InputStream inStream) {
		try { engine.uploadFromStream(inStream); }
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Checks that the engine is not null before closing it. A failure while closing is rethrown
	 * unchecked like the setters.
	 */
	public void close() {
		try { if (engine != null)
			engine.close();
		}
		catch (SettingsException ee) { throw new SettingsRuntimeException(ee); }
	}
	
	/**
	 * Each fire method forwards its arguments unchanged to the matching listener method and does
	 * nothing when no listener is set, so such events are lost, not queued.
	 */
	public void fireStatusEvent(int statusCode, String description) {
		if (listener != null)
			listener.onStatus(statusCode, description);
	}
	
	/**
	 * Forwards a header event with its field, length and value.
	 */
	public void fireHeaderEvent(String field, int len, String value) {
		if (listener != null)
			listener.onHeader(field, len, value);
	}
	
	/**
	 * Forwards a data event with its length and text.
	 */
	public void fireDataEvent(int len, String value) {
		if (listener != null)
			listener.onData(len, value);
	}
	
	/**
	 * Forwards the progress value as given. No range check is made here.
	 */
	public void fireProgressEvent(int percentDone) {
		if (listener != null)
			listener.onProgress(percentDone);
	}
	
	/**
	 * Forwards the status code and redirect target.
	 */
	public void fireRedirectEvent(int statusCode, String redirect) {
		if (listener != null)
			listener.onRedirect(statusCode, redirect);
	}
	
	/**
	 * Forwards a cookie name and value. This does not add the cookie to the engine's cookie list.
	 */
	public void fireCookieEvent(String name, String value) {
		if (listener != null)
			listener.onCookie(name, value);
	}
	
	/**
	 * The accept array is passed by reference, so a listener that writes into it, for example
	 * setting accept[0] to true, changes the array that the caller reads after this returns.
	 */
	public void fireCertificateEvent(String certText, boolean[] accept) {
		if (listener != null)
			listener.onCertificate(certText, accept);
	}
	
	/**
	 * Forwards all six authentication details in one call, including the retry flag.
	 */
	public void fireAuthEvent(String scheme, String host, String port, String realm, String form, boolean retry) {
		if (listener != null)
			listener.onAuth(scheme, host, port, realm, form, retry);
	}
	
	/**
	 * answer works like accept in fireCertificateEvent. The listener's writes into it are visible
	 * to the caller once onSecurity returns, and msg is passed without a copy.
	 */
	public void fireSecurityEvent(byte[] msg, String sessionId, String scParams, String ccParams, boolean[] answer) {
		if (listener != null)
			listener.onSecurity(msg, sessionId, scParams, ccParams, answer);
	}
	
	/**
	 * Forwards an information string.
	 */
	public void fireInfoEvent(String desc) {
		if (listener != null)
			listener.onInfo(desc);
	}
	
	/**
	 * Forwards a single int code.
	 */
	public void fireCodeEvent(int data) {
		if (listener != null)
			listener.onCode(data);
	}
	
	/**
	 * Forwards a message, its length and a buffer string.
	 */
	public void fireMessageEvent(String msg, int len, String buf) {
		if (listener != null)
			listener.onMessage(msg, len, buf);
	}
	
	/**
	 * Passes the data array itself to onChunk, not a copy, so a listener that keeps it shares
	 * storage with the caller.
	 */
	public void fireChunkEvent(int len, long total, int clen, byte[] data) {
		if (listener != null)
			listener.onChunk(len, total, clen, data);
	}
}
