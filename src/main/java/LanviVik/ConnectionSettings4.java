/*
 * Holds the settings of one connection as typed getters and setters over a CoreSettings object
 * built in the constructor, and passes events on to an optional EventListener. Each setter hands
 * its value to the core object or to one of its proxy, proxy-auth and certificate sub-objects, and
 * rethrows any SettingsException wrapped in SettingsRuntimeException. Integer codes for auth
 * scheme, redirect mode, proxy type, proxy auth type and certificate format have paired name
 * methods that map codes to case-insensitive names and reject unknown values. Indexed accessors
 * read headers, params, items, files and cookies from the core's lists by position. Every accessor
 * except dispose uses settings with no null check, so each relies on the constructor having
 * assigned it.
 */
package LanviVik;

/**
 * All connection state lives in the CoreSettings object held below, not in fields of this class;
 * the only other state is the listener reference used by the notify methods.
 */
public class ConnectionSettings4 implements SettingsHolder {
	// DECLARATIONS
	public static final int AUTH_BASIC = 0;
	public static final int AUTH_DIGEST = 1;
	public static final int AUTH_PROPRIETARY = 2;
	public static final int AUTH_NONE = 3;
	public static final int AUTH_NTLM = 4;
	public static final int AUTH_NEGOTIATE = 5;
	/**
	 * AUTH_BASIC through AUTH_OAUTH run 0 to 6 in declaration order. getAuthSchemeName and
	 * setAuthSchemeName cover all seven, while the proxy auth name methods reuse only codes 0 to
	 * 5, so AUTH_OAUTH has no proxy auth name.
	 */
	public static final int AUTH_OAUTH = 6;

	/**
	 * Redirect codes run 0 to 2; the constructor starts at REDIRECT_NEVER, and getRedirectModeName
	 * maps them to NEVER, ALWAYS and SAME_SCHEME. Any other stored code makes that name getter
	 * throw.
	 */
	public static final int REDIRECT_NEVER = 0;
	public static final int REDIRECT_ALWAYS = 1;
	public static final int REDIRECT_SAME_SCHEME = 2;

	//PRIVATE
	private CoreSettings settings = null;
	/**
	 * Receives every notify call; null is allowed and makes each notify method a no-op.
	 * setListener can replace it at any time, and later notifications then go to the new receiver.
	 */
	private EventListener listener = null;

	// CONSTRUCTORS
	public ConnectionSettings4() {
		// Passes null as the listener, so every notify call is dropped until setListener supplies
		// a receiver.
		this(null);
	}

	/**
	 * Builds the core object and loads defaults with the loading flag raised. A SettingsException
	 * from any default setter is swallowed, so the defaults after the failing call stay at
	 * whatever CoreSettings starts with, and no error reaches the caller.
	 */
	public ConnectionSettings4(EventListener listener) {
		// Stored before the core object is built, so any notify call made during construction
		// already finds it.
		this.listener = listener;

		try {
			// This instance is passed in both constructor arguments; the object returned holds
			// every value that the accessors below read and write.
			settings = new CoreSettings(this, this);

			// the defaults below are applied while this flag is set
			settings.loadingDefaults =	true;
			// The option flag has no getter or setter in this class, so false set here is the only
			// value this class gives it.
			settings.setOptionFlag(false);
			settings.setUser(		"");
			settings.setPassword(		"");
			// AUTH_BASIC is code 0, so a fresh instance reports BASIC from getAuthSchemeName until
			// another scheme is set.
			settings.setAuthScheme(			AUTH_BASIC);
			settings.setRetryEnabled(	true);
			// Redirect mode and the auto-redirect flag set a few steps below are two separate core
			// values, each with its own accessor pair here.
			settings.setRedirectMode(	REDIRECT_NEVER);
			settings.setSessionId(		"");
			settings.setDelimiter(		"");
			// The timeout starts at 60; setTimeout can change it, but this class offers no getter
			// to read it back.
			settings.setTimeout(			60);



			// The long literal 0L matches the long type taken by setMaxSize and returned by
			// getMaxSize.
			settings.setMaxSize(		0L);
			settings.setUserAgent(		"");
			settings.setAccept(		"");
			// Auto-redirect starts on; isAutoRedirect reports true on a fresh instance until
			// setAutoRedirect(false) is called.
			settings.setAutoRedirect(	true);
			settings.setRequestBody(		"");
			settings.setResponseStatusLine(		"");



		} catch (SettingsException e) {
		}

		// Runs after the try block whether or not a default setter threw, so setter calls made
		// after construction are never treated as default loading.
		settings.loadingDefaults = false;
	}

	// CONFIGS : ACCESS / UPDATE ELEMENTS
	public void setListener(EventListener listener) {
		// Replaces the receiver for all later notify calls; passing null turns notifications off
		// without touching the core settings.
		this.listener = listener;
	}

	/**
	 * Getters such as this one call the core directly with no try block, so anything they throw
	 * reaches the caller unwrapped.
	 */
	public String getUser() {
		return settings.getUser();
	}
	/**
	 * Forwards to the core; a SettingsException from it surfaces as SettingsRuntimeException, so
	 * callers need no throws clause. The other setters in this class use the same wrapping.
	 */
	public void setUser(String value) {
		try {
			settings.setUser(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the core's stored password, which is the empty string on a fresh instance.
	 */
	public String getPassword() {
		return settings.getPassword();
	}
	/**
	 * The value goes to the core as given; this class does no length or null check on it.
	 */
	public void setPassword(String value) {
		try {
			settings.setPassword(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the raw code from the core; only codes 0 to 6 have names in getAuthSchemeName.
	 */
	public int getAuthScheme() {
		return settings.getAuthScheme();
	}
	/**
	 * Reads the current code and switches on it: for example code 4 returns NTLM and code 6
	 * returns OAUTH. An unknown code throws SettingsException inside the try, which the catch
	 * wraps and rethrows.
	 */
	public String getAuthSchemeName() {
		try {
			int authScheme = getAuthScheme();
			switch (authScheme) {
				case ConnectionSettings4.AUTH_BASIC:
					return "BASIC";
				case ConnectionSettings4.AUTH_DIGEST:
					return "DIGEST";
				case ConnectionSettings4.AUTH_PROPRIETARY:
					return "PROPRIETARY";
				case ConnectionSettings4.AUTH_NONE:
					return "NONE";
				case ConnectionSettings4.AUTH_NTLM:
					return "NTLM";
				case ConnectionSettings4.AUTH_NEGOTIATE:
					return "NEGOTIATE";
				case ConnectionSettings4.AUTH_OAUTH:
					return "OAUTH";
				default:
					throw new SettingsException("The Enum value '"+authScheme+"' is invalid.");
			}
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * No range check happens here; whether a code outside 0 to 6 is refused is left to the core's
	 * setAuthScheme.
	 */
	public void setAuthScheme(int authScheme) {
		try {
			settings.setAuthScheme(authScheme);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Matches case-insensitively against the seven names, so ntlm, NTLM and Ntlm all store code 4.
	 * The int setter runs only after a match; null or an unmatched string throws
	 * SettingsException, which is wrapped like any other failure.
	 */
	public void setAuthSchemeName(String value) {
		try {
			// Null is tested first because each later branch calls equalsIgnoreCase on value
			// itself, which would otherwise throw NullPointerException.
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			else if (value.equalsIgnoreCase("BASIC"))
				setAuthScheme(ConnectionSettings4.AUTH_BASIC);
			else if (value.equalsIgnoreCase("DIGEST"))
				setAuthScheme(ConnectionSettings4.AUTH_DIGEST);
			else if (value.equalsIgnoreCase("PROPRIETARY"))
				setAuthScheme(ConnectionSettings4.AUTH_PROPRIETARY);
			else if (value.equalsIgnoreCase("NONE"))
				setAuthScheme(ConnectionSettings4.AUTH_NONE);
			else if (value.equalsIgnoreCase("NTLM"))
				setAuthScheme(ConnectionSettings4.AUTH_NTLM);
			else if (value.equalsIgnoreCase("NEGOTIATE"))
				setAuthScheme(ConnectionSettings4.AUTH_NEGOTIATE);
			else if (value.equalsIgnoreCase("OAUTH"))
				setAuthScheme(ConnectionSettings4.AUTH_OAUTH);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		} catch (SettingsException e) {
			// Wraps both the null and the unknown-name failures thrown in the branches above.
			throw new SettingsRuntimeException(e);
		}
	}

	public boolean isRetryEnabled() {
		return settings.isRetryEnabled();
	}
	/**
	 * Retry starts enabled from the constructor; this call overrides that default.
	 */
	public void setRetryEnabled(boolean retryEnabled) {
		try {
			settings.setRetryEnabled(retryEnabled);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * The constructor sets no keep-alive default, so before the first setKeepAlive call this
	 * returns whatever CoreSettings starts with.
	 */
	public boolean isKeepAlive() {
		return settings.isKeepAlive();
	}
	/**
	 * Stores the flag on the core; no other value in this class changes with it.
	 */
	public void setKeepAlive(boolean keepAlive) {
		try {
			settings.setKeepAlive(keepAlive);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * No charset default is set in the constructor, so the initial value comes from CoreSettings.
	 */
	public String getCharset() {
		return settings.getCharset();
	}
	/**
	 * The charset string goes to the core unvalidated here; any check on it is the core's.
	 */
	public void setCharset(String charset) {
		try {
			settings.setCharset(charset);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Removes by position from the core's header list; removeElementAt shifts later entries down
	 * one index, so removing several headers by index should run from the highest index down. The
	 * call has no try block, so an out-of-range index fails unwrapped.
	 */
	public void removeHeader(int index) {
		settings.getHeaders().removeElementAt(index);
	}

	/**
	 * Empties the header list, so getHeaderCount returns 0 afterwards and any index passed to the
	 * header getters is then out of range.
	 */
	public void clearHeaders() {
		settings.getHeaders().clear();
	}

	/**
	 * Appends a HeaderEntry from its no-argument constructor; it is read back at the index equal
	 * to the count before the call.
	 */
	public void addHeader() {
		settings.getHeaders().add(new HeaderEntry());
	}

	/**
	 * Appends at the end: with two headers present, the new one is read back at index 2 and the
	 * count becomes 3.
	 */
	public void addHeader(String name, String value) {
		settings.getHeaders().add(new HeaderEntry(name, value));
	}

	/**
	 * Upper bound for the indexed header accessors: valid indexes run from 0 to getHeaderCount() -
	 * 1.
	 */
	public int getHeaderCount() {
		return settings.getHeaders().size();
	}

	/**
	 * Each indexed header getter casts the element to HeaderEntry; an element of another type
	 * would raise ClassCastException, and none of these getters wrap exceptions.
	 */
	public String getHeaderValue(int columnIndex) {
		return ((HeaderEntry)settings.getHeaders().elementAt(columnIndex)).getValue();
	}

	/**
	 * Same lookup as getHeaderValue, returning the entry's name instead of its value.
	 */
	public String getHeaderName(int columnIndex) {
		return ((HeaderEntry)settings.getHeaders().elementAt(columnIndex)).getName();
	}

	/**
	 * Reads the description kept on the entry at that index; setHeaderDescription below changes it
	 * in place.
	 */
	public String getHeaderDescription(int columnIndex) {
		return ((HeaderEntry)settings.getHeaders().elementAt(columnIndex)).getDescription();
	}

	/**
	 * Looks up the entry by index and changes it in place, so no list operation is needed. A
	 * SettingsException from the entry's setter is wrapped; a bad index or a failed cast still
	 * escapes unwrapped.
	 */
	public void setHeaderDescription(int columnIndex, String value) {
		try {
			((HeaderEntry)settings.getHeaders().elementAt(columnIndex)).setDescription(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Read-only through this class: there is no setter for the param field of a header entry.
	 */
	public String getHeaderParam(int columnIndex) {
		return ((HeaderEntry)settings.getHeaders().elementAt(columnIndex)).getParam();
	}

	/**
	 * Read-only flag of the entry at that index; no setter for it is exposed here.
	 */
	public boolean isHeaderFlag(int columnIndex) {
		return ((HeaderEntry)settings.getHeaders().elementAt(columnIndex)).isFlag();
	}

	public String getHeaderAlias(int columnIndex) {
		return ((HeaderEntry)settings.getHeaders().elementAt(columnIndex)).getAlias();
	}
	/**
	 * Changes the alias on the stored entry in place; the same index rules as the other header
	 * accessors apply.
	 */
	public void setHeaderAlias(int columnIndex, String value) {
		try {
			((HeaderEntry)settings.getHeaders().elementAt(columnIndex)).setAlias(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void clearCookies() {
		try {
			// This empties the cookie list and replaces the whole FirewallSettings with a new
			// instance.
			settings.getCookies().clear();
			// Cookies are cleared before the connect request is replaced, so if setConnectRequest
			// throws, the cookie list is already empty while the old FirewallSettings stays in
			// place.
			settings.setConnectRequest(new FirewallSettings());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Reads from the core's proxy sub-object; proxy type codes are plain ints with no named
	 * constants in this class.
	 */
	public int getProxyType() {
		return settings.getProxy().getType();
	}
	/**
	 * Maps 0 to NONE, 1 to TUNNEL, 2 to SOCKS4 and 3 to SOCKS5; any other code throws, wrapped.
	 * For example, after setProxyTypeName with socks5 this returns SOCKS5.
	 */
	public String getProxyTypeName() {
		try {
			int proxyType = getProxyType();
			switch (proxyType) {
				case 1:
					return "TUNNEL";
				case 0:
					return "NONE";
				case 2:
					return "SOCKS4";
				case 3:
					return "SOCKS5";
				default:
					throw new SettingsException("The Enum value '"+proxyType+"' is invalid.");
			}
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Passes the code to the proxy object with no range check here.
	 */
	public void setProxyType(int pprox) {
		try {
			settings.getProxy().setType(pprox);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Inverse of getProxyTypeName, matched case-insensitively: tunnel stores 1 and socks4 stores
	 * 2. Null and unknown names throw SettingsException, which is wrapped.
	 */
	public void setProxyTypeName(String value) {
		try {
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			else if (value.equalsIgnoreCase("TUNNEL"))
				setProxyType(1);
			else if (value.equalsIgnoreCase("NONE"))
				setProxyType(0);
			else if (value.equalsIgnoreCase("SOCKS4"))
				setProxyType(2);
			else if (value.equalsIgnoreCase("SOCKS5"))
				setProxyType(3);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Reads the server stored on the proxy sub-object, not on the core object itself.
	 */
	public String getProxyServer() {
		return settings.getProxy().getServer();
	}
	/**
	 * Stores the server on the proxy sub-object; this class does not parse or check it.
	 */
	public void setProxyServer(String pproxs) {
		try {
			settings.getProxy().setServer(pproxs);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * The proxy user is stored on the proxy object and is separate from getProxyAuthUser on the
	 * proxy-auth object.
	 */
	public String getProxyUser() {
		return settings.getProxy().getUser();
	}
	/**
	 * Stores the user on the proxy sub-object; the main connection's user is not changed.
	 */
	public void setProxyUser(String pprvu) {
		try {
			settings.getProxy().setUser(pprvu);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the port stored on the proxy sub-object.
	 */
	public int getProxyPort() {
		return settings.getProxy().getPort();
	}
	/**
	 * The port goes to the proxy object as given; no range check is made in this class, so values
	 * such as 0 or 70000 reach it unchanged.
	 */
	public void setProxyPort(int pproxp) {
		try {
			settings.getProxy().setPort(pproxp);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the password stored on the proxy sub-object.
	 */
	public String getProxyPassword() {
		return settings.getProxy().getPassword();
	}
	/**
	 * The proxy password lives on the proxy object, separate from getProxyAuthPassword on the
	 * proxy-auth object; setting one does not change the other.
	 */
	public void setProxyPassword(String pprvp) {
		try {
			settings.getProxy().setPassword(pprvp);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the raw redirect code from the core; only 0 to 2 have names.
	 */
	public int getRedirectMode() {
		return settings.getRedirectMode();
	}
	/**
	 * Switches on the REDIRECT constants: 0 gives NEVER, 1 gives ALWAYS and 2 gives SAME_SCHEME;
	 * any other code throws, wrapped.
	 */
	public String getRedirectModeName() {
		try {
			int redirectMode = getRedirectMode();
			switch (redirectMode) {
				case REDIRECT_NEVER:
					return "NEVER";
				case REDIRECT_ALWAYS:
					return "ALWAYS";
				case REDIRECT_SAME_SCHEME:
					return "SAME_SCHEME";
				default:
					throw new SettingsException("The Enum value '"+redirectMode+"' is invalid.");
			}
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * No range check happens here; the code goes straight to the core's setRedirectMode.
	 */
	public void setRedirectMode(int redirectMode) {
		try {
			settings.setRedirectMode(redirectMode);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Case-insensitive inverse of getRedirectModeName: for example same_scheme stores
	 * REDIRECT_SAME_SCHEME, code 2. Null and unknown names throw SettingsException, which is
	 * wrapped.
	 */
	public void setRedirectModeName(String value) {
		try {
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			else if (value.equalsIgnoreCase("NEVER"))
				setRedirectMode(REDIRECT_NEVER);
			else if (value.equalsIgnoreCase("ALWAYS"))
				setRedirectMode(REDIRECT_ALWAYS);
			else if (value.equalsIgnoreCase("SAME_SCHEME"))
				setRedirectMode(REDIRECT_SAME_SCHEME);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * No default is set in the constructor, so the value comes from CoreSettings until
	 * setLocalAddress is called.
	 */
	public String getLocalAddress() {
		return settings.getLocalAddress();
	}
	/**
	 * Stores the address string on the core without parsing it here.
	 */
	public void setLocalAddress(String localAddress) {
		try {
			settings.setLocalAddress(localAddress);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the protocol string stored on the core; the constructor sets no default for it.
	 */
	public String getSslProtocol() {
		return settings.getSslProtocol();
	}
	/**
	 * Passes the protocol string to the core; this class does not check it against any list.
	 */
	public void setSslProtocol(String sslProtocol) {
		try {
			settings.setSslProtocol(sslProtocol);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Read-only here: no setter for this flag is exposed, so its value depends only on the core.
	 */
	public boolean isSecure() {
		return settings.isSecure();
	}

	/**
	 * Returns the certificate path stored on the core.
	 */
	public String getCertificateFile() {
		return settings.getCertificateFile();
	}
	/**
	 * Stores the path on the core; this class does not check that the file exists.
	 */
	public void setCertificateFile(String path) {
		try {
			settings.setCertificateFile(path);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Starts as the empty string from the constructor.
	 */
	public String getSessionId() {
		return settings.getSessionId();
	}
	/**
	 * Replaces the session id on the core; the value is passed as given.
	 */
	public void setSessionId(String value) {
		try {
			settings.setSessionId(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the trust store path stored on the core.
	 */
	public String getTrustStore() {
		return settings.getTrustStore();
	}
	/**
	 * Stores the path on the core without opening or checking the file here.
	 */
	public void setTrustStore(String path) {
		try {
			settings.setTrustStore(path);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Valid param indexes run from 0 to this count - 1; params can be read and changed here but
	 * not added or removed.
	 */
	public int getParamCount() {
		return settings.getParams().size();
	}

	/**
	 * Params are stored as CookieEntry elements and cast on each read; a bad index or element type
	 * throws unwrapped.
	 */
	public String getParamName(int columnIndex) {
		return ((CookieEntry)settings.getParams().elementAt(columnIndex)).getName();
	}
	/**
	 * Renames the entry at that index in place; a SettingsException from the entry is wrapped.
	 */
	public void setParamName(int columnIndex, String value) {
		try {
			((CookieEntry)settings.getParams().elementAt(columnIndex)).setName(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Same lookup as getParamName, returning the value of the entry instead.
	 */
	public String getParamValue(int columnIndex) {
		return ((CookieEntry)settings.getParams().elementAt(columnIndex)).getValue();
	}
	/**
	 * Changes the value of the entry at that index in place; the list itself is not altered.
	 */
	public void setParamValue(int columnIndex, String value) {
		try {
			((CookieEntry)settings.getParams().elementAt(columnIndex)).setValue(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the URL stored on the core.
	 */
	public String getUrl() {
		return settings.getUrl();
	}
	/**
	 * Stores the URL on the core; no parsing or check is done in this class.
	 */
	public void setUrl(String url) {
		try {
			settings.setUrl(url);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Valid item indexes run from 0 to this count - 1; items can be read and changed here but not
	 * added or removed.
	 */
	public int getItemCount() {
		return settings.getItems().size();
	}

	/**
	 * Items are stored as Header elements and cast on each read, unlike the HeaderEntry elements
	 * of the header list.
	 */
	public String getItemName(int columnIndex) {
		return ((Header)settings.getItems().elementAt(columnIndex)).getName();
	}
	/**
	 * Renames the item at that index in place; a SettingsException from the item is wrapped.
	 */
	public void setItemName(int columnIndex, String value) {
		try {
			((Header)settings.getItems().elementAt(columnIndex)).setName(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Same lookup as getItemName, returning the item's value.
	 */
	public String getItemValue(int columnIndex) {
		return ((Header)settings.getItems().elementAt(columnIndex)).getValue();
	}
	/**
	 * Changes the value of the item at that index in place.
	 */
	public void setItemValue(int columnIndex, String value) {
		try {
			((Header)settings.getItems().elementAt(columnIndex)).setValue(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Starts as the empty string from the constructor.
	 */
	public String getDelimiter() {
		return settings.getDelimiter();
	}
	/**
	 * Replaces the delimiter on the core as given.
	 */
	public void setDelimiter(String value) {
		try {
			settings.setDelimiter(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the body array exactly as the core's getter gives it.
	 */
	public byte[] getPostData() {
		return settings.getPostData();
	}
	/**
	 * Clones a non-null array so later changes to the caller's array do not reach the stored body;
	 * null is passed on as null.
	 */
	public void setPostData(byte[] bytes) {
		try {
			settings.setPostData((bytes != null) ? bytes.clone() : null);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Stores what ByteArrays.copyRange returns for bytes, offset and length rather than cloning
	 * the whole array; for example offset 2 and length 3 select elements 2, 3 and 4.
	 */
	public void setPostDataRange(byte[] bytes, int offset, int length) {
		try {
			settings.setPostData(ByteArrays.copyRange(bytes, offset, length));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Encodes with String.getBytes(), which uses the platform default charset, so non-ASCII text
	 * can give different bytes on different machines. A null text throws NullPointerException,
	 * which the catch does not wrap.
	 */
	public void setPostDataText(String text) {
		try {
			settings.setPostData(text.getBytes());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Each overload builds a fresh ListenerEntry and passes it to setProxyEndpoint; this one uses
	 * the entry's no-argument constructor.
	 */
	public void addProxyEndpoint() {
		try {
			settings.setProxyEndpoint(new ListenerEntry());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Builds the entry from an address and port, with no range check on the port in this class.
	 */
	public void addProxyEndpoint(String address, int port) {
		try {
			settings.setProxyEndpoint(new ListenerEntry(address, port));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Passes all four arguments straight to the ListenerEntry constructor; the two scenario
	 * strings are not checked here.
	 */
	public void addProxyEndpoint(String address, int port, String usageScenario, String proxyHeaderAuthUsageScenario) {
		try {
			settings.setProxyEndpoint(new ListenerEntry(address, port, usageScenario, proxyHeaderAuthUsageScenario));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Reads the scheme code from the core's proxy-auth sub-object, which is separate from the main
	 * auth scheme.
	 */
	public int getProxyAuthScheme() {
		return settings.getProxyAuth().getScheme();
	}
	/**
	 * Uses the AUTH constants but stops at AUTH_NEGOTIATE, code 5: a stored code 6 throws here,
	 * although getAuthSchemeName names it OAUTH.
	 */
	public String getProxyAuthSchemeName() {
		try {
			int proxyAuthScheme = getProxyAuthScheme();
			switch (proxyAuthScheme) {
				case ConnectionSettings4.AUTH_BASIC:
					return "BASIC";
				case ConnectionSettings4.AUTH_DIGEST:
					return "DIGEST";
				case ConnectionSettings4.AUTH_PROPRIETARY:
					return "PROPRIETARY";
				case ConnectionSettings4.AUTH_NONE:
					return "NONE";
				case ConnectionSettings4.AUTH_NTLM:
					return "NTLM";
				case ConnectionSettings4.AUTH_NEGOTIATE:
					return "NEGOTIATE";
				default:
					throw new SettingsException("The Enum value '"+proxyAuthScheme+"' is invalid.");
			}
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * The code goes to the proxy-auth object as given; no range check is made here.
	 */
	public void setProxyAuthScheme(int pproxas) {
		try {
			settings.getProxyAuth().setScheme(pproxas);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Accepts BASIC through NEGOTIATE case-insensitively, so digest stores 1. OAUTH is not among
	 * the names, so it falls to the last branch and throws, wrapped.
	 */
	public void setProxyAuthSchemeName(String value) {
		try {
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			else if (value.equalsIgnoreCase("BASIC"))
				setProxyAuthScheme(ConnectionSettings4.AUTH_BASIC);
			else if (value.equalsIgnoreCase("DIGEST"))
				setProxyAuthScheme(ConnectionSettings4.AUTH_DIGEST);
			else if (value.equalsIgnoreCase("PROPRIETARY"))
				setProxyAuthScheme(ConnectionSettings4.AUTH_PROPRIETARY);
			else if (value.equalsIgnoreCase("NONE"))
				setProxyAuthScheme(ConnectionSettings4.AUTH_NONE);
			else if (value.equalsIgnoreCase("NTLM"))
				setProxyAuthScheme(ConnectionSettings4.AUTH_NTLM);
			else if (value.equalsIgnoreCase("NEGOTIATE"))
				setProxyAuthScheme(ConnectionSettings4.AUTH_NEGOTIATE);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the user stored on the proxy-auth sub-object.
	 */
	public String getProxyAuthUser() {
		return settings.getProxyAuth().getUser();
	}
	/**
	 * Stores the user on the proxy-auth object, not on the proxy object used by setProxyUser.
	 */
	public void setProxyAuthUser(String username) {
		try {
			settings.getProxyAuth().setUser(username);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the mode as a raw int; this class has no name mapping for it.
	 */
	public int getProxyAuthMode() {
		return settings.getProxyAuth().getMode();
	}
	/**
	 * The mode int is passed to the proxy-auth object unchecked.
	 */
	public void setProxyAuthMode(int value) {
		try {
			settings.getProxyAuth().setMode(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the domain stored on the proxy-auth sub-object.
	 */
	public String getProxyAuthDomain() {
		return settings.getProxyAuth().getDomain();
	}
	/**
	 * Stores the domain on the proxy-auth object as given.
	 */
	public void setProxyAuthDomain(String domain) {
		try {
			settings.getProxyAuth().setDomain(domain);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Reads the type code from the proxy-auth object; these codes are separate from the proxy type
	 * codes.
	 */
	public int getProxyAuthType() {
		return settings.getProxyAuth().getType();
	}
	/**
	 * Maps 0 to AUTOMATIC, 1 to ALWAYS, 2 to NEVER and 3 to TUNNEL. The same name means other
	 * codes elsewhere: TUNNEL is 3 here but 1 among the proxy type codes.
	 */
	public String getProxyAuthTypeName() {
		try {
			int proxyAuthType = getProxyAuthType();
			switch (proxyAuthType) {
				case 0:
					return "AUTOMATIC";
				case 1:
					return "ALWAYS";
				case 2:
					return "NEVER";
				case 3:
					return "TUNNEL";
				default:
					throw new SettingsException("The Enum value '"+proxyAuthType+"' is invalid.");
			}
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Passes the code to the proxy-auth object with no range check here.
	 */
	public void setProxyAuthType(int pproxat) {
		try {
			settings.getProxyAuth().setType(pproxat);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Case-insensitive inverse of getProxyAuthTypeName: tunnel stores 3 here, while
	 * setProxyTypeName with tunnel stores 1 on the proxy object.
	 */
	public void setProxyAuthTypeName(String value) {
		try {
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			else if (value.equalsIgnoreCase("AUTOMATIC"))
				setProxyAuthType(0);
			else if (value.equalsIgnoreCase("ALWAYS"))
				setProxyAuthType(1);
			else if (value.equalsIgnoreCase("NEVER"))
				setProxyAuthType(2);
			else if (value.equalsIgnoreCase("TUNNEL"))
				setProxyAuthType(3);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the password stored on the proxy-auth sub-object.
	 */
	public String getProxyAuthPassword() {
		return settings.getProxyAuth().getPassword();
	}
	/**
	 * Stores the password on the proxy-auth object only; the proxy object's password is not
	 * changed.
	 */
	public void setProxyAuthPassword(String password) {
		try {
			settings.getProxyAuth().setPassword(password);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * A single core value, unlike getCookieDomainAt, which reads the domain of one entry in the
	 * cookie list.
	 */
	public String getCookieDomain() {
		return settings.getCookieDomain();
	}
	/**
	 * Replaces the single core cookie domain; the entries in the cookie list are not changed.
	 */
	public void setCookieDomain(String value) {
		try {
			settings.setCookieDomain(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Passes a new Certificate2 from its no-argument constructor to setCertificate; each
	 * addCertificate overload hands over exactly one new object.
	 */
	public void addCertificate() {
		try {
			settings.setCertificate(new Certificate2());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Builds the certificate from a public key string passed as given.
	 */
	public void addCertificate(String publicKey) {
		try {
			settings.setCertificate(new Certificate2(publicKey));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Clones the key bytes first so the caller can reuse its array; null stays null and is passed
	 * on to Certificate2.
	 */
	public void addCertificate(byte[] publicKeyBytes) {
		try {
			settings.setCertificate(new Certificate2((publicKeyBytes != null) ? publicKeyBytes.clone() : null));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Builds the certificate from a store type, path, password and subject; none of these is
	 * checked here.
	 */
	public void addCertificate(int storeType, String storePath, String storePassword, String subject) {
		try {
			settings.setCertificate(new Certificate2(storeType, storePath, storePassword, subject));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Same store-path form, but with key bytes cloned when non-null.
	 */
	public void addCertificate(int storeType, String storePath, String storePassword, byte[] publicKeyBytes) {
		try {
			settings.setCertificate(new Certificate2(storeType, storePath, storePassword, (publicKeyBytes != null) ? publicKeyBytes.clone() : null));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Store contents are given as bytes and cloned when non-null, so later edits to the caller's
	 * array do not reach the certificate.
	 */
	public void addCertificate(int storeType, byte[] storeBytes, String storePassword, String subject) {
		try {
			settings.setCertificate(new Certificate2(storeType, (storeBytes != null) ? storeBytes.clone() : null, storePassword, subject));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Both arrays are cloned independently when non-null; either may be null.
	 */
	public void addCertificate(int storeType, byte[] storeBytes, String storePassword, byte[] publicKeyBytes) {
		try {
			settings.setCertificate(new Certificate2(storeType, (storeBytes != null) ? storeBytes.clone() : null, storePassword, (publicKeyBytes != null) ? publicKeyBytes.clone() : null));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Reads the base64 text from the core's client certificate object.
	 */
	public String getClientCertData() {
		return settings.getClientCert().getEncodedBase64();
	}

	/**
	 * Returns the client certificate bytes exactly as the core's object gives them.
	 */
	public byte[] getClientCertBytes() {
		return settings.getClientCert().getBytes();
	}
	/**
	 * Clones a non-null array before storing it; null is passed on as null.
	 */
	public void setClientCertBytes(byte[] bytes) {
		try {
			settings.getClientCert().setBytes((bytes != null) ? bytes.clone() : null);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Stores what ByteArrays.copyRange returns for the given offset and length.
	 */
	public void setClientCertBytesRange(byte[] bytes, int offset, int length) {
		try {
			settings.getClientCert().setBytes(ByteArrays.copyRange(bytes, offset, length));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Encodes the text with the platform default charset through String.getBytes(); a null text
	 * throws NullPointerException, which is not wrapped.
	 */
	public void setClientCertText(String text) {
		try {
			settings.getClientCert().setBytes(text.getBytes());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Read-only here: there is no setter for the content string.
	 */
	public String getClientCertContent() {
		return settings.getClientCert().getContent();
	}

	/**
	 * Returns the path stored on the client certificate object.
	 */
	public String getClientCertPath() {
		return settings.getClientCert().getPath();
	}
	/**
	 * Stores the path on the client certificate object without opening the file here.
	 */
	public void setClientCertPath(String path) {
		try {
			settings.getClientCert().setPath(path);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Subject and issuer have no setters in this class; they are read from the certificate object
	 * only.
	 */
	public String getClientCertSubject() {
		return settings.getClientCert().getSubject();
	}

	public String getClientCertIssuer() {
		return settings.getClientCert().getIssuer();
	}

	/**
	 * Returns the serial string stored on the client certificate object.
	 */
	public String getClientCertSerial() {
		return settings.getClientCert().getSerial();
	}
	/**
	 * Stores the serial string as given on the client certificate object.
	 */
	public void setClientCertSerial(String serialNumber) {
		try {
			settings.getClientCert().setSerial(serialNumber);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getClientCertAlias() {
		return settings.getClientCert().getAlias();
	}

	/**
	 * Read-only flag of the client certificate object.
	 */
	public boolean isClientCertExported() {
		return settings.getClientCert().isExported();
	}

	public String getClientCertFriendlyName() {
		return settings.getClientCert().getFriendlyName();
	}

	public String getClientCertCommonName() {
		return settings.getClientCert().getCommonName();
	}

	public String getClientCertDescription() {
		return settings.getClientCert().getDescription();
	}

	/**
	 * The alias is the one client certificate field here that has both a getter and a setter among
	 * the naming fields.
	 */
	public void setClientCertAlias(String alias) {
		try {
			settings.getClientCert().setAlias(alias);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Read-only; no setter for the key length is exposed.
	 */
	public int getClientCertKeyLength() {
		return settings.getClientCert().getKeyLength();
	}

	public String getClientCertEmail() {
		return settings.getClientCert().getEmail();
	}

	public String getClientCertCountry() {
		return settings.getClientCert().getCountry();
	}

	/**
	 * Returns the signature bytes as the client certificate object gives them.
	 */
	public byte[] getClientCertSignatureBytes() {
		return settings.getClientCert().getSignatureBytes();
	}
	/**
	 * Clones a non-null signature array before storing it; null is passed on as null.
	 */
	public void setClientCertSignatureBytes(byte[] bytes) {
		try {
			settings.getClientCert().setSignatureBytes((bytes != null) ? bytes.clone() : null);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Stores what ByteArrays.copyRange returns for the given offset and length.
	 */
	public void setClientCertSignatureBytesRange(byte[] bytes, int offset, int length) {
		try {
			settings.getClientCert().setSignatureBytes(ByteArrays.copyRange(bytes, offset, length));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Encodes with the platform default charset; a null text throws NullPointerException,
	 * unwrapped.
	 */
	public void setClientCertSignatureText(String text) {
		try {
			settings.getClientCert().setSignatureBytes(text.getBytes());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the fingerprint string stored on the client certificate object.
	 */
	public String getClientCertFingerprint() {
		return settings.getClientCert().getFingerprint();
	}
	/**
	 * Stores the fingerprint string as given.
	 */
	public void setClientCertFingerprint(String text) {
		try {
			settings.getClientCert().setFingerprint(text);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * The getter reads getFormatCode while the setter below calls setFormat; both work with the
	 * same 0 to 17 codes.
	 */
	public int getClientCertFormat() {
		return settings.getClientCert().getFormatCode();
	}
	/**
	 * Maps codes 0 to 17 to names, for example 2 to PFXFILE, 4 to JKSFILE and 17 to XMLBLOB; other
	 * codes throw, wrapped. The server and CA certificate name methods use the same table, so all
	 * three must change together.
	 */
	public String getClientCertFormatName() {
		try {
			int clientCertFormat = getClientCertFormat();
			switch (clientCertFormat) {
				case 0:
					return "USER";
				case 1:
					return "MACHINE";
				case 2:
					return "PFXFILE";
				case 3:
					return "PFXBLOB";
				case 4:
					return "JKSFILE";
				case 5:
					return "JKSBLOB";
				case 6:
					return "PEMKEY_FILE";
				case 7:
					return "PEMKEY_BLOB";
				case 8:
					return "PUBLIC_KEY_FILE";
				case 9:
					return "PUBLIC_KEY_BLOB";
				case 10:
					return "SSHPUBLIC_KEY_BLOB";
				case 11:
					return "P7BFILE";
				case 12:
					return "P7BBLOB";
				case 13:
					return "SSHPUBLIC_KEY_FILE";
				case 14:
					return "PPKFILE";
				case 15:
					return "PPKBLOB";
				case 16:
					return "XMLFILE";
				case 17:
					return "XMLBLOB";
				default:
					throw new SettingsException("The Enum value '"+clientCertFormat+"' is invalid.");
			}
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * The code goes to the certificate object as given; no range check is made here.
	 */
	public void setClientCertFormat(int pfmt) {
		try {
			settings.getClientCert().setFormat(pfmt);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Case-insensitive scan of the 18 names in code order: for example pemkey_blob stores 7. Null
	 * and unknown names throw SettingsException, which is wrapped; this list must match
	 * getClientCertFormatName.
	 */
	public void setClientCertFormatName(String value) {
		try {
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			else if (value.equalsIgnoreCase("USER"))
				setClientCertFormat(0);
			else if (value.equalsIgnoreCase("MACHINE"))
				setClientCertFormat(1);
			else if (value.equalsIgnoreCase("PFXFILE"))
				setClientCertFormat(2);
			else if (value.equalsIgnoreCase("PFXBLOB"))
				setClientCertFormat(3);
			else if (value.equalsIgnoreCase("JKSFILE"))
				setClientCertFormat(4);
			else if (value.equalsIgnoreCase("JKSBLOB"))
				setClientCertFormat(5);
			else if (value.equalsIgnoreCase("PEMKEY_FILE"))
				setClientCertFormat(6);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
				setClientCertFormat(7);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				setClientCertFormat(8);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				setClientCertFormat(9);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				setClientCertFormat(10);
			else if (value.equalsIgnoreCase("P7BFILE"))
				setClientCertFormat(11);
			else if (value.equalsIgnoreCase("P7BBLOB"))
				setClientCertFormat(12);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				setClientCertFormat(13);
			else if (value.equalsIgnoreCase("PPKFILE"))
				setClientCertFormat(14);
			else if (value.equalsIgnoreCase("PPKBLOB"))
				setClientCertFormat(15);
			else if (value.equalsIgnoreCase("XMLFILE"))
				setClientCertFormat(16);
			else if (value.equalsIgnoreCase("XMLBLOB"))
				setClientCertFormat(17);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the PFX password stored on the client certificate object.
	 */
	public String getClientCertPfxPassword() {
		return settings.getClientCert().getPfxPassword();
	}
	/**
	 * Stores the PFX password as given on the client certificate object.
	 */
	public void setClientCertPfxPassword(String password) {
		try {
			settings.getClientCert().setPfxPassword(password);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Read-only: no setter for the key password is exposed.
	 */
	public String getClientCertKeyPassword() {
		return settings.getClientCert().getKeyPassword();
	}

	/**
	 * Issuer and subject names below have no setters in this class.
	 */
	public String getClientCertIssuerName() {
		return settings.getClientCert().getIssuerName();
	}

	public String getClientCertSubjectName() {
		return settings.getClientCert().getSubjectName();
	}

	/**
	 * Returns the validity as a string, not a number.
	 */
	public String getClientCertValidity() {
		return settings.getClientCert().getValidity();
	}
	/**
	 * The validity is a string passed through unparsed.
	 */
	public void setClientCertValidity(String days) {
		try {
			settings.getClientCert().setValidity(days);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Returns the version as an int from the client certificate object.
	 */
	public int getClientCertVersion() {
		return settings.getClientCert().getVersion();
	}
	/**
	 * The int is passed to setVersion unchecked.
	 */
	public void setClientCertVersion(int years) {
		try {
			settings.getClientCert().setVersion(years);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Read-only notes field of the client certificate object.
	 */
	public String getClientCertNotes() {
		return settings.getClientCert().getNotes();
	}

	/**
	 * Mirrors the addCertificate overloads but passes the new Certificate2 to
	 * setServerCertificate.
	 */
	public void addServerCertificate() {
		try {
			settings.setServerCertificate(new Certificate2());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Builds the server certificate from a public key string passed as given.
	 */
	public void addServerCertificate(String publicKey) {
		try {
			settings.setServerCertificate(new Certificate2(publicKey));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Clones the key bytes when non-null, as the client form does.
	 */
	public void addServerCertificate(byte[] publicKeyBytes) {
		try {
			settings.setServerCertificate(new Certificate2((publicKeyBytes != null) ? publicKeyBytes.clone() : null));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Store-path form; none of the four arguments is checked here.
	 */
	public void addServerCertificate(int storeType, String storePath, String storePassword, String subject) {
		try {
			settings.setServerCertificate(new Certificate2(storeType, storePath, storePassword, subject));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Store-path form with key bytes cloned when non-null.
	 */
	public void addServerCertificate(int storeType, String storePath, String storePassword, byte[] publicKeyBytes) {
		try {
			settings.setServerCertificate(new Certificate2(storeType, storePath, storePassword, (publicKeyBytes != null) ? publicKeyBytes.clone() : null));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Store bytes are cloned when non-null before building the certificate.
	 */
	public void addServerCertificate(int storeType, byte[] storeBytes, String storePassword, String subject) {
		try {
			settings.setServerCertificate(new Certificate2(storeType, (storeBytes != null) ? storeBytes.clone() : null, storePassword, subject));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Both arrays are cloned independently when non-null; either may be null.
	 */
	public void addServerCertificate(int storeType, byte[] storeBytes, String storePassword, byte[] publicKeyBytes) {
		try {
			settings.setServerCertificate(new Certificate2(storeType, (storeBytes != null) ? storeBytes.clone() : null, storePassword, (publicKeyBytes != null) ? publicKeyBytes.clone() : null));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Reads the base64 text from the core's server certificate object.
	 */
	public String getServerCertData() {
		return settings.getServerCert().getEncodedBase64();
	}

	/**
	 * Returns the server certificate bytes as the core's object gives them.
	 */
	public byte[] getServerCertBytes() {
		return settings.getServerCert().getBytes();
	}
	/**
	 * Clones a non-null array before storing it on the server certificate object; null is passed
	 * on.
	 */
	public void setServerCertBytes(byte[] bytes) {
		try {
			settings.getServerCert().setBytes((bytes != null) ? bytes.clone() : null);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Stores what ByteArrays.copyRange returns for the given offset and length.
	 */
	public void setServerCertBytesRange(byte[] bytes, int offset, int length) {
		try {
			settings.getServerCert().setBytes(ByteArrays.copyRange(bytes, offset, length));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Platform default charset encoding; a null text throws NullPointerException, unwrapped.
	 */
	public void setServerCertText(String text) {
		try {
			settings.getServerCert().setBytes(text.getBytes());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Read-only content string of the server certificate object.
	 */
	public String getServerCertContent() {
		return settings.getServerCert().getContent();
	}

	public String getServerCertPath() {
		return settings.getServerCert().getPath();
	}
	/**
	 * Stores the path on the server certificate object without opening the file here.
	 */
	public void setServerCertPath(String path) {
		try {
			settings.getServerCert().setPath(path);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Subject and issuer are read-only through this class.
	 */
	public String getServerCertSubject() {
		return settings.getServerCert().getSubject();
	}

	public String getServerCertIssuer() {
		return settings.getServerCert().getIssuer();
	}

	public String getServerCertSerial() {
		return settings.getServerCert().getSerial();
	}
	/**
	 * Stores the serial string as given on the server certificate object.
	 */
	public void setServerCertSerial(String serialNumber) {
		try {
			settings.getServerCert().setSerial(serialNumber);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerCertAlias() {
		return settings.getServerCert().getAlias();
	}

	/**
	 * Read-only flag of the server certificate object.
	 */
	public boolean isServerCertExported() {
		return settings.getServerCert().isExported();
	}

	public String getServerCertFriendlyName() {
		return settings.getServerCert().getFriendlyName();
	}

	public String getServerCertCommonName() {
		return settings.getServerCert().getCommonName();
	}

	public String getServerCertDescription() {
		return settings.getServerCert().getDescription();
	}

	/**
	 * Stores the alias on the server certificate object.
	 */
	public void setServerCertAlias(String alias) {
		try {
			settings.getServerCert().setAlias(alias);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Read-only key length; no setter is exposed.
	 */
	public int getServerCertKeyLength() {
		return settings.getServerCert().getKeyLength();
	}

	public String getServerCertEmail() {
		return settings.getServerCert().getEmail();
	}

	public String getServerCertCountry() {
		return settings.getServerCert().getCountry();
	}

	public byte[] getServerCertSignatureBytes() {
		return settings.getServerCert().getSignatureBytes();
	}
	/**
	 * Clones a non-null signature array before storing it; null is passed on.
	 */
	public void setServerCertSignatureBytes(byte[] bytes) {
		try {
			settings.getServerCert().setSignatureBytes((bytes != null) ? bytes.clone() : null);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Stores what ByteArrays.copyRange returns for the given offset and length.
	 */
	public void setServerCertSignatureBytesRange(byte[] bytes, int offset, int length) {
		try {
			settings.getServerCert().setSignatureBytes(ByteArrays.copyRange(bytes, offset, length));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Platform default charset encoding; a null text fails with NullPointerException, unwrapped.
	 */
	public void setServerCertSignatureText(String text) {
		try {
			settings.getServerCert().setSignatureBytes(text.getBytes());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerCertFingerprint() {
		return settings.getServerCert().getFingerprint();
	}
	/**
	 * Stores the fingerprint string as given on the server certificate object.
	 */
	public void setServerCertFingerprint(String text) {
		try {
			settings.getServerCert().setFingerprint(text);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Reads getFormatCode; the setter below writes through setFormat with the same codes.
	 */
	public int getServerCertFormat() {
		return settings.getServerCert().getFormatCode();
	}
	/**
	 * Same 0 to 17 table as getClientCertFormatName: for example 11 gives P7BFILE; other codes
	 * throw, wrapped.
	 */
	public String getServerCertFormatName() {
		try {
			int serverCertFormat = getServerCertFormat();
			switch (serverCertFormat) {
				case 0:
					return "USER";
				case 1:
					return "MACHINE";
				case 2:
					return "PFXFILE";
				case 3:
					return "PFXBLOB";
				case 4:
					return "JKSFILE";
				case 5:
					return "JKSBLOB";
				case 6:
					return "PEMKEY_FILE";
				case 7:
					return "PEMKEY_BLOB";
				case 8:
					return "PUBLIC_KEY_FILE";
				case 9:
					return "PUBLIC_KEY_BLOB";
				case 10:
					return "SSHPUBLIC_KEY_BLOB";
				case 11:
					return "P7BFILE";
				case 12:
					return "P7BBLOB";
				case 13:
					return "SSHPUBLIC_KEY_FILE";
				case 14:
					return "PPKFILE";
				case 15:
					return "PPKBLOB";
				case 16:
					return "XMLFILE";
				case 17:
					return "XMLBLOB";
				default:
					throw new SettingsException("The Enum value '"+serverCertFormat+"' is invalid.");
			}
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * The code goes to the server certificate object unchecked here.
	 */
	public void setServerCertFormat(int pfmt) {
		try {
			settings.getServerCert().setFormat(pfmt);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Case-insensitive inverse of getServerCertFormatName: ppkfile stores 14. Null and unknown
	 * names throw SettingsException, which is wrapped.
	 */
	public void setServerCertFormatName(String value) {
		try {
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			else if (value.equalsIgnoreCase("USER"))
				setServerCertFormat(0);
			else if (value.equalsIgnoreCase("MACHINE"))
				setServerCertFormat(1);
			else if (value.equalsIgnoreCase("PFXFILE"))
				setServerCertFormat(2);
			else if (value.equalsIgnoreCase("PFXBLOB"))
				setServerCertFormat(3);
			else if (value.equalsIgnoreCase("JKSFILE"))
				setServerCertFormat(4);
			else if (value.equalsIgnoreCase("JKSBLOB"))
				setServerCertFormat(5);
			else if (value.equalsIgnoreCase("PEMKEY_FILE"))
				setServerCertFormat(6);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
				setServerCertFormat(7);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				setServerCertFormat(8);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				setServerCertFormat(9);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				setServerCertFormat(10);
			else if (value.equalsIgnoreCase("P7BFILE"))
				setServerCertFormat(11);
			else if (value.equalsIgnoreCase("P7BBLOB"))
				setServerCertFormat(12);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				setServerCertFormat(13);
			else if (value.equalsIgnoreCase("PPKFILE"))
				setServerCertFormat(14);
			else if (value.equalsIgnoreCase("PPKBLOB"))
				setServerCertFormat(15);
			else if (value.equalsIgnoreCase("XMLFILE"))
				setServerCertFormat(16);
			else if (value.equalsIgnoreCase("XMLBLOB"))
				setServerCertFormat(17);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerCertPfxPassword() {
		return settings.getServerCert().getPfxPassword();
	}
	/**
	 * Stores the PFX password as given on the server certificate object.
	 */
	public void setServerCertPfxPassword(String password) {
		try {
			settings.getServerCert().setPfxPassword(password);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Read-only key password of the server certificate object.
	 */
	public String getServerCertKeyPassword() {
		return settings.getServerCert().getKeyPassword();
	}

	public String getServerCertIssuerName() {
		return settings.getServerCert().getIssuerName();
	}

	public String getServerCertSubjectName() {
		return settings.getServerCert().getSubjectName();
	}

	public String getServerCertValidity() {
		return settings.getServerCert().getValidity();
	}
	/**
	 * The validity string is passed through unparsed.
	 */
	public void setServerCertValidity(String days) {
		try {
			settings.getServerCert().setValidity(days);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public int getServerCertVersion() {
		return settings.getServerCert().getVersion();
	}
	/**
	 * The int goes to setVersion unchecked.
	 */
	public void setServerCertVersion(int years) {
		try {
			settings.getServerCert().setVersion(years);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerCertNotes() {
		return settings.getServerCert().getNotes();
	}

	/**
	 * Reads the base64 text from the core's CA certificate object; the CA accessors mirror the
	 * client and server ones.
	 */
	public String getCaCertData() {
		return settings.getCaCert().getEncodedBase64();
	}

	public byte[] getCaCertBytes() {
		return settings.getCaCert().getBytes();
	}
	/**
	 * Clones a non-null array before storing it on the CA certificate object; null is passed on.
	 */
	public void setCaCertBytes(byte[] bytes) {
		try {
			settings.getCaCert().setBytes((bytes != null) ? bytes.clone() : null);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Stores what ByteArrays.copyRange returns for the given offset and length.
	 */
	public void setCaCertBytesRange(byte[] bytes, int offset, int length) {
		try {
			settings.getCaCert().setBytes(ByteArrays.copyRange(bytes, offset, length));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Platform default charset encoding; a null text throws NullPointerException, unwrapped.
	 */
	public void setCaCertText(String text) {
		try {
			settings.getCaCert().setBytes(text.getBytes());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getCaCertContent() {
		return settings.getCaCert().getContent();
	}

	public String getCaCertPath() {
		return settings.getCaCert().getPath();
	}
	/**
	 * Stores the path on the CA certificate object without opening the file here.
	 */
	public void setCaCertPath(String path) {
		try {
			settings.getCaCert().setPath(path);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getCaCertSubject() {
		return settings.getCaCert().getSubject();
	}

	public String getCaCertIssuer() {
		return settings.getCaCert().getIssuer();
	}

	public String getCaCertSerial() {
		return settings.getCaCert().getSerial();
	}
	/**
	 * Stores the serial string as given on the CA certificate object.
	 */
	public void setCaCertSerial(String serialNumber) {
		try {
			settings.getCaCert().setSerial(serialNumber);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getCaCertAlias() {
		return settings.getCaCert().getAlias();
	}

	public boolean isCaCertExported() {
		return settings.getCaCert().isExported();
	}

	public String getCaCertFriendlyName() {
		return settings.getCaCert().getFriendlyName();
	}

	public String getCaCertCommonName() {
		return settings.getCaCert().getCommonName();
	}

	public String getCaCertDescription() {
		return settings.getCaCert().getDescription();
	}

	/**
	 * Stores the alias on the CA certificate object.
	 */
	public void setCaCertAlias(String alias) {
		try {
			settings.getCaCert().setAlias(alias);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public int getCaCertKeyLength() {
		return settings.getCaCert().getKeyLength();
	}

	public String getCaCertEmail() {
		return settings.getCaCert().getEmail();
	}

	public String getCaCertCountry() {
		return settings.getCaCert().getCountry();
	}

	public byte[] getCaCertSignatureBytes() {
		return settings.getCaCert().getSignatureBytes();
	}
	/**
	 * Clones a non-null signature array before storing it; null is passed on.
	 */
	public void setCaCertSignatureBytes(byte[] bytes) {
		try {
			settings.getCaCert().setSignatureBytes((bytes != null) ? bytes.clone() : null);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Stores what ByteArrays.copyRange returns for the given offset and length.
	 */
	public void setCaCertSignatureBytesRange(byte[] bytes, int offset, int length) {
		try {
			settings.getCaCert().setSignatureBytes(ByteArrays.copyRange(bytes, offset, length));
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Platform default charset encoding; a null text throws NullPointerException, unwrapped.
	 */
	public void setCaCertSignatureText(String text) {
		try {
			settings.getCaCert().setSignatureBytes(text.getBytes());
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getCaCertFingerprint() {
		return settings.getCaCert().getFingerprint();
	}
	/**
	 * Stores the fingerprint string as given on the CA certificate object.
	 */
	public void setCaCertFingerprint(String text) {
		try {
			settings.getCaCert().setFingerprint(text);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public int getCaCertFormat() {
		return settings.getCaCert().getFormatCode();
	}
	/**
	 * Same 0 to 17 table as the client and server name getters: for example 5 gives JKSBLOB; other
	 * codes throw, wrapped.
	 */
	public String getCaCertFormatName() {
		try {
			int caCertFormat = getCaCertFormat();
			switch (caCertFormat) {
				case 0:
					return "USER";
				case 1:
					return "MACHINE";
				case 2:
					return "PFXFILE";
				case 3:
					return "PFXBLOB";
				case 4:
					return "JKSFILE";
				case 5:
					return "JKSBLOB";
				case 6:
					return "PEMKEY_FILE";
				case 7:
					return "PEMKEY_BLOB";
				case 8:
					return "PUBLIC_KEY_FILE";
				case 9:
					return "PUBLIC_KEY_BLOB";
				case 10:
					return "SSHPUBLIC_KEY_BLOB";
				case 11:
					return "P7BFILE";
				case 12:
					return "P7BBLOB";
				case 13:
					return "SSHPUBLIC_KEY_FILE";
				case 14:
					return "PPKFILE";
				case 15:
					return "PPKBLOB";
				case 16:
					return "XMLFILE";
				case 17:
					return "XMLBLOB";
				default:
					throw new SettingsException("The Enum value '"+caCertFormat+"' is invalid.");
			}
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * The code goes to the CA certificate object unchecked here.
	 */
	public void setCaCertFormat(int pfmt) {
		try {
			settings.getCaCert().setFormat(pfmt);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Case-insensitive inverse of getCaCertFormatName: xmlfile stores 16. Null and unknown names
	 * throw SettingsException, which is wrapped.
	 */
	public void setCaCertFormatName(String value) {
		try {
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			else if (value.equalsIgnoreCase("USER"))
				setCaCertFormat(0);
			else if (value.equalsIgnoreCase("MACHINE"))
				setCaCertFormat(1);
			else if (value.equalsIgnoreCase("PFXFILE"))
				setCaCertFormat(2);
			else if (value.equalsIgnoreCase("PFXBLOB"))
				setCaCertFormat(3);
			else if (value.equalsIgnoreCase("JKSFILE"))
				setCaCertFormat(4);
			else if (value.equalsIgnoreCase("JKSBLOB"))
				setCaCertFormat(5);
			else if (value.equalsIgnoreCase("PEMKEY_FILE"))
				setCaCertFormat(6);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
				setCaCertFormat(7);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				setCaCertFormat(8);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				setCaCertFormat(9);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				setCaCertFormat(10);
			else if (value.equalsIgnoreCase("P7BFILE"))
				setCaCertFormat(11);
			else if (value.equalsIgnoreCase("P7BBLOB"))
				setCaCertFormat(12);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				setCaCertFormat(13);
			else if (value.equalsIgnoreCase("PPKFILE"))
				setCaCertFormat(14);
			else if (value.equalsIgnoreCase("PPKBLOB"))
				setCaCertFormat(15);
			else if (value.equalsIgnoreCase("XMLFILE"))
				setCaCertFormat(16);
			else if (value.equalsIgnoreCase("XMLBLOB"))
				setCaCertFormat(17);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getCaCertPfxPassword() {
		return settings.getCaCert().getPfxPassword();
	}
	/**
	 * Stores the PFX password as given on the CA certificate object.
	 */
	public void setCaCertPfxPassword(String password) {
		try {
			settings.getCaCert().setPfxPassword(password);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getCaCertKeyPassword() {
		return settings.getCaCert().getKeyPassword();
	}

	public String getCaCertIssuerName() {
		return settings.getCaCert().getIssuerName();
	}

	public String getCaCertSubjectName() {
		return settings.getCaCert().getSubjectName();
	}

	public String getCaCertValidity() {
		return settings.getCaCert().getValidity();
	}
	/**
	 * The validity string is passed through unparsed.
	 */
	public void setCaCertValidity(String days) {
		try {
			settings.getCaCert().setValidity(days);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public int getCaCertVersion() {
		return settings.getCaCert().getVersion();
	}
	/**
	 * The int goes to setVersion unchecked.
	 */
	public void setCaCertVersion(int years) {
		try {
			settings.getCaCert().setVersion(years);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getCaCertNotes() {
		return settings.getCaCert().getNotes();
	}

	/**
	 * Read-only: this class has no setter for the last response, so only the core changes it.
	 */
	public String getLastResponse() {
		return settings.getLastResponse();
	}

	/**
	 * Read-only status code taken from the core.
	 */
	public int getStatusCode() {
		return settings.getStatusCode();
	}

	/**
	 * Replaces the default of 60 set in the constructor; the value is not range-checked here, and
	 * no getter reads it back.
	 */
	public void setTimeout(int timeout) {
		try {
			settings.setTimeout(timeout);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}


	/**
	 * Returns the response bytes as the core's getter gives them.
	 */
	public byte[] getResponseBytes() {
		return settings.getResponseBytes();
	}

	public long getMaxSize() {
		return settings.getMaxSize();
	}
	/**
	 * Replaces the default of 0L set in the constructor; no range check is made here.
	 */
	public void setMaxSize(long maxSize) {
		try {
			settings.setMaxSize(maxSize);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Read-only: the boundary string comes from the core and has no setter here.
	 */
	public String getBoundary() {
		return settings.getBoundary();
	}

	public String getUserAgent() {
		return settings.getUserAgent();
	}
	/**
	 * Starts as the empty string from the constructor; the value is passed as given.
	 */
	public void setUserAgent(String userAgent) {
		try {
			settings.setUserAgent(userAgent);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getAccept() {
		return settings.getAccept();
	}
	/**
	 * Starts as the empty string from the constructor; the value is passed as given.
	 */
	public void setAccept(String value) {
		try {
			settings.setAccept(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public boolean isAutoRedirect() {
		return settings.isAutoRedirect();
	}
	/**
	 * Overrides the true default set in the constructor; this is separate from the redirect mode
	 * code.
	 */
	public void setAutoRedirect(boolean autoRedirect) {
		try {
			settings.setAutoRedirect(autoRedirect);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Valid file indexes run from 0 to this count - 1; files are read-only through this class.
	 */
	public int getFileCount() {
		return settings.getFiles().size();
	}

	/**
	 * Files are stored as OptionItem elements and cast on each read; a bad index or type throws
	 * unwrapped.
	 */
	public String getFileName(int columnIndex) {
		return ((OptionItem)settings.getFiles().elementAt(columnIndex)).getName();
	}

	public String getFilePath(int columnIndex) {
		return ((OptionItem)settings.getFiles().elementAt(columnIndex)).getPath();
	}

	public String getFileMimeType(int columnIndex) {
		return ((OptionItem)settings.getFiles().elementAt(columnIndex)).getMimeType();
	}

	/**
	 * Returns the data string of the entry at that index.
	 */
	public String getFileData(int columnIndex) {
		return ((OptionItem)settings.getFiles().elementAt(columnIndex)).getData();
	}

	/**
	 * clearCookies sets this count to 0; no method here adds cookies.
	 */
	public int getCookieCount() {
		return settings.getCookies().size();
	}

	public String getCookieName(int columnIndex) {
		// Cookies are read as HeaderEntry elements, and the index must lie in 0 to
		// getCookieCount() - 1.
		return ((HeaderEntry)settings.getCookies().elementAt(columnIndex)).getName();
	}

	public String getCookieValue(int columnIndex) {
		return ((HeaderEntry)settings.getCookies().elementAt(columnIndex)).getValue();
	}

	/**
	 * Reads the domain of one cookie entry, unlike getCookieDomain, which returns the single core
	 * value.
	 */
	public String getCookieDomainAt(int columnIndex) {
		return ((HeaderEntry)settings.getCookies().elementAt(columnIndex)).getDomain();
	}

	public String getCookiePath(int columnIndex) {
		return ((HeaderEntry)settings.getCookies().elementAt(columnIndex)).getPath();
	}

	/**
	 * Starts as the empty string from the constructor.
	 */
	public String getRequestBody() {
		return settings.getRequestBody();
	}

	/**
	 * Read-only: the request headers string comes from the core and has no setter here.
	 */
	public String getRequestHeaders() {
		return settings.getRequestHeaders();
	}
	/**
	 * Replaces the request body string; it is stored separately from the post data byte array.
	 */
	public void setRequestBody(String requestBody) {
		try {
			settings.setRequestBody(requestBody);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}


	/**
	 * Read-only: the response body text has no setter in this class.
	 */
	public String getResponseBodyText() {
		return settings.getResponseBodyText();
	}

	public String getResponseCharset() {
		return settings.getResponseCharset();
	}

	public String getResponseStatusLine() {
		return settings.getResponseStatusLine();
	}
	/**
	 * Starts as the empty string from the constructor; this setter replaces it as given.
	 */
	public void setResponseStatusLine(String statusLine) {
		try {
			settings.setResponseStatusLine(statusLine);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public String getStatusText() {
		return settings.getStatusText();
	}

	public String getProtocol() {
		return settings.getProtocol();
	}

	public String getMethod() {
		return settings.getMethod();
	}

	/**
	 * The request method (GET, POST, PUT, DELETE, ...); empty sends POST with a body and GET
	 * without. No setting carried it.
	 */
	public void setMethod(String method) {
		// Called with no try block, unlike the other setters, so anything thrown here reaches the
		// caller unwrapped.
		settings.setMethod(method);
	}

	/**
	 * Named-header access goes through the core's setHeader and getHeader, not through the indexed
	 * HeaderEntry list methods.
	 */
	public void setHeader(String header, String fillerTimeout) {
		try {
			settings.setHeader(header, fillerTimeout);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Unlike most getters this one wraps a SettingsException from the core.
	 */
	public String getHeader(String header) {
		try {
			return settings.getHeader(header);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Looks up a parameter by the given string in the core and wraps any SettingsException.
	 */
	public String getParameter(String headerIndex) {
		try {
			return settings.getParameter(headerIndex);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void setBaseUrl(String baseUrl) {
		try {
			settings.setBaseUrl(baseUrl);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Delegates the reset to the core; which values it clears is decided there, not in this class.
	 */
	public void resetState() {
		try {
			settings.resetState();
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void setContentType(String contentType) {
		try {
			settings.setContentType(contentType);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Asks the core whether the given key is present; failures are wrapped.
	 */
	public boolean hasKey(String attribute) {
		try {
			return settings.hasKey(attribute);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Runs the core's connect on the object holding every value set above; failures surface as
	 * SettingsRuntimeException.
	 */
	public void connect() {
		try {
			settings.connect();
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void setLocation(String value) {
		try {
			settings.setLocation(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	public void setFileName(String value) {
		try {
			settings.setFileName(value);
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Delegates to the core's disconnect; failures surface as SettingsRuntimeException.
	 */
	public void disconnect() {
		try {
			settings.disconnect();
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * The only method that checks settings for null before using it. The field is left set after
	 * the call.
	 */
	public void dispose() {
		try {
			if (settings != null) {
				settings.dispose();
			}
		} catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}

	// NOTIFICATIONS : forwarded to the listener, if any
	public void notifyData( byte[] data ) {
		// Each notify method checks the listener and then passes its arguments on unchanged; with
		// no listener the event is dropped and nothing is queued.
		if(listener != null)
			listener.onData(data);
	}
	public void notifyMessage( String message ) {
		if(listener != null)
			listener.onMessage(message);
	}
	/**
	 * Passes the code and description to onStatus; notifyCode below forwards the same argument
	 * types to onCode.
	 */
	public void notifyStatus( int code, String description ) {
		if(listener != null)
			listener.onStatus(code, description);
	}
	public void notifyHeader( String field, int columnIndex, String value) {
		if(listener != null)
			listener.onHeader(field, columnIndex, value);
	}
	public void notifyCode( int code, String description ) {
		if (listener != null)
			listener.onCode(code, description);
	}
	public void notifyCookie( String cookie, String value, String domain, boolean success ) {
		if(listener != null)
			listener.onCookie(cookie,value,domain,success);
	}
	public void notifyBody( String body ) {
		if(listener != null)
			listener.onBody(body);
	}
	public void notifyWarning( int code, String description ) {
		if(listener != null)
			listener.onWarning(code, description);
	}
	/**
	 * The table array is handed over by reference, so the listener sees the caller's array and any
	 * change it makes.
	 */
	public void notifyValues( String response, String[] table ) {
		if(listener != null)
			listener.onValues(response, table);
	}
	public void notifyEvent( String event, String details ) {
		if (listener != null)
			listener.onEvent(event, details);
	}
	public void notifyInfo( String information ) {
		if (listener != null)
			listener.onInfo(information);
	}
	public void notifyDebug( String message ) {
		if (listener != null)
			listener.onDebug(message);
	}
	public void notifyError( String message ) {
		if (listener != null)
			listener.onError(message);
	}
	/**
	 * The boolean array is passed by reference, so changes by the listener are visible to the
	 * caller.
	 */
	public void notifyFlags( String status, boolean[] delete ) {
		if (listener != null)
			listener.onFlags(status, delete);
	}
			/**
			 * All six arguments are forwarded in order to onTransfer; the listener check guards
			 * the call as elsewhere.
			 */
			public void notifyTransfer( String fileData, String chunkNumber, String name, String sessionToken, String snapshotTimestamp, boolean conditionalUpdate ) {
			if (listener != null)
				listener.onTransfer(fileData, chunkNumber, name, sessionToken, snapshotTimestamp, conditionalUpdate);
		}
	public void notifyPair( String token, String message ) {
		if (listener != null)
			listener.onPair(token, message);
	}
	/**
	 * The byte and boolean arrays are passed by reference, not copied.
	 */
	public void notifyPayload( byte[] response, String newLastEvaluatedKey, String totalSize, String ddbTransientExceptionType, boolean[] count ) {
		if(listener != null)
			listener.onPayload(response, newLastEvaluatedKey, totalSize, ddbTransientExceptionType, count);
	}
	public void notifyFinish( String message ) {
		if (listener != null)
			listener.onFinish(message);
	}
	public void notifyCompletion( String objectName, String acl, String acp, boolean choice ) {
		if(listener != null)
			listener.onCompletion(objectName, acl, acp, choice);
	}
	/**
	 * Progress values arrive and leave as strings; no numeric parsing happens here.
	 */
	public void notifyProgress( String bytesTransferred, String percentDone ) {
		if(listener != null)
			listener.onProgress(bytesTransferred, percentDone);
	}
	/**
	 * The log level int and type string are passed on without filtering, so the listener decides
	 * what to keep.
	 */
	public void notifyLog( String message, int logLevel, String logType ) {
		if(listener != null)
			listener.onLog(message, logLevel, logType);
	}
}
