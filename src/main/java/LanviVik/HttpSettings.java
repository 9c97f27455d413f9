/*
 * Exposes an HTTP client's settings and actions as flat getter and setter pairs that all pass
 * through to one HttpUrlEngine, created in the constructor and held for the life of the object.
 * The constructor registers this object with the engine and writes a fixed set of defaults while
 * the engine's initializing flag is raised. Coded properties such as auth type, proxy type, cookie
 * mode, auth mode and certificate type come in pairs: one form takes the raw int and the other
 * takes a case-insensitive name that maps to the same int. Headers, cookies and response cookies
 * are reached by index into lists the engine returns. The root, client and server certificates
 * each get the same set of accessors, applied to whichever object the engine returns for that
 * slot.
 */
package LanviVik;

/**
 * Settings facade over an HttpUrlEngine. Every property read or write goes straight to the engine, so
 * this class holds no settings of its own. It is also the engine's host, so engine callbacks
 * arrive here and are relayed to the optional HttpUrlListener. Setters rethrow the checked
 * SettingsException as SettingsRuntimeException, so callers see rejected values only as unchecked
 * failures.
 */
public class HttpSettings implements HttpEngineHost
{

	/**
	 * Codes 0 to 6 are stored as plain ints on the engine. getAuthType and setAuthType convert
	 * between a code and its name, so 4 becomes "NTLM" and "ntlm" becomes 4. The auth-method
	 * switches reuse the same constants for codes 0 to 5.
	 */
	public static final int BASIC_AUTH = 0;
	
	public static final int DIGEST_AUTH = 1;
	
	public static final int PROPRIETARY_AUTH = 2;
	
	public static final int NONE_AUTH = 3;
	
	public static final int NTLM_AUTH = 4;
	
	public static final int NEGOTIATE_AUTH = 5;
	
	public static final int OAUTH_AUTH = 6;
	
	/**
	 * Codes 0 to 2 are stored through engine.getProxy(). Code 3 has no constant and is written as
	 * a bare 3, named "SOCKS5", in both getProxyType and setProxyType.
	 */
	public static final int PROXY_NONE = 0;
	
	public static final int PROXY_TUNNEL = 1;
	
	public static final int PROXY_SOCKS4 = 2;
	

	/**
	 * Assigned once, in the constructor, and never replaced, so every accessor reads and writes
	 * the state of this single engine.
	 */
	private HttpUrlEngine engine = null;

	/**
	 * Receives the callbacks relayed by the on* methods. While it is null, each of those methods
	 * returns without effect. setListener can replace it at any time.
	 */
	private HttpUrlListener listener = null;


	/**
	 * Delegates to the listener constructor with null, so callbacks are dropped until setListener
	 * supplies a receiver.
	 */
	public HttpSettings() {
		this(null);
	}


	/**
	 * Stores the listener first, then creates the engine with this object as both constructor
	 * arguments, then writes the defaults.
	 */
	public HttpSettings(HttpUrlListener listener) {
		try
		{
			this.listener = listener;
			engine = new HttpUrlEngine(this, this);
			// The flag stays raised while the defaults below are written and is lowered after the
			// try block. What it changes is up to the engine.
			engine.initializing = true;
			// Starting values: disabled, empty user and password, auth type 0 (BASIC), follow
			// redirects on, cookie send mode 0 (NEVER), timeout 60, max length 0, and empty
			// strings for the remaining text properties.
			engine.setEnabled(false);
			engine.setAuthUser("");
			engine.setAuthPassword("");
			engine.setAuthTypeValue(0);
			engine.setFollowRedirects(true);
			engine.setCookieSendMode(0);
			engine.setSSLCertStoreType("");
			engine.setLocation("");
			engine.setTimeout(60);
			engine.setMaxLength(0L);
			engine.setSSLClientSubject("");
			engine.setHost("");
			
			engine.setReferer("");
			engine.setQuery("");
		}
		catch (SettingsException ex) {}
		// Runs whether or not a default was rejected. A SettingsException from any default setter
		// is swallowed by the empty catch, which skips the defaults after it but still lowers the
		// flag here.
		engine.initializing = false;
	}

	/**
	 * The on* methods read this field each time they are called, so a new listener, or null,
	 * applies from the next callback onward.
	 */
	public void setListener(HttpUrlListener listener) {
		this.listener = listener;
	}


	/**
	 * Getters like this one need no try block, because the engine method they call declares no
	 * checked SettingsException. Any failure they hit therefore reaches the caller unchanged, not
	 * wrapped.
	 */
	public String getAuthUser()
	{
		return engine.getAuthUser();
	}


	/**
	 * Like every setter here, this turns the engine's checked SettingsException into a
	 * SettingsRuntimeException that carries the original as its cause. The engine decides which
	 * values it rejects.
	 */
	public void setAuthUser(String value)
	{
		try
		{
			engine.setAuthUser(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the stored auth password exactly as the engine reports it. The constructor sets it
	 * to an empty string.
	 */
	public String getAuthPassword()
	{
		return engine.getAuthPassword();
	}


	/**
	 * Any rejection by the engine reaches the caller as SettingsRuntimeException.
	 */
	public void setAuthPassword(String value)
	{
		try
		{
			engine.setAuthPassword(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the raw code. Use getAuthType for the name; it throws on codes outside 0 to 6, while
	 * this method never checks the range.
	 */
	public int getAuthTypeValue()
	{
		return engine.getAuthTypeValue();
	}

	/**
	 * Maps the engine's code to a name. For example, a stored 1 returns "DIGEST". A code outside 0
	 * to 6, such as 9, reaches the default branch.
	 */
	public String getAuthType()
	{
		try
		{
			int authType = getAuthTypeValue();
			switch (authType)
			{
				case BASIC_AUTH:
					return "BASIC";
				case DIGEST_AUTH:
					return "DIGEST";
				case PROPRIETARY_AUTH:
					return "PROPRIETARY";
				case NONE_AUTH:
					return "NONE";
				case NTLM_AUTH:
					return "NTLM";
				case NEGOTIATE_AUTH:
					return "NEGOTIATE";
				case OAUTH_AUTH:
					return "OAUTH";
				default:
					// The throw is caught by the catch just below, so callers get a
					// SettingsRuntimeException with the message "The Enum value '9' is invalid."
					// and never a checked exception.
					throw new SettingsException("The Enum value '" + authType + "' is invalid.");
			}
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Passes the int straight to the engine without checking its range here. Only the engine can
	 * reject something like 42.
	 */
	public void setAuthTypeValue(int value)
	{
		try
		{
			engine.setAuthTypeValue(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Matches the name without regard to case and forwards the matching code. For example,
	 * "Negotiate" calls setAuthTypeValue(5). A failure from the engine arrives already wrapped by
	 * setAuthTypeValue.
	 */
	public void setAuthType(String value)
	{
		try
		{
			// The null check has to come first, because value.equalsIgnoreCase on a null value
			// would throw NullPointerException rather than the intended SettingsException.
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("BASIC"))
				setAuthTypeValue(BASIC_AUTH);
			else if (value.equalsIgnoreCase("DIGEST"))
				setAuthTypeValue(DIGEST_AUTH);
			else if (value.equalsIgnoreCase("PROPRIETARY"))
				setAuthTypeValue(PROPRIETARY_AUTH);
			else if (value.equalsIgnoreCase("NONE"))
				setAuthTypeValue(NONE_AUTH);
			else if (value.equalsIgnoreCase("NTLM"))
				setAuthTypeValue(NTLM_AUTH);
			else if (value.equalsIgnoreCase("NEGOTIATE"))
				setAuthTypeValue(NEGOTIATE_AUTH);
			else if (value.equalsIgnoreCase("OAUTH"))
				setAuthTypeValue(OAUTH_AUTH);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)
		{
			// Wraps only the null or unknown name errors raised in this method. For example,
			// "kerberos" gives "The Enum string value 'kerberos' is invalid."
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Set to true by the constructor, so redirects are followed unless a caller turns this off.
	 */
	public boolean isFollowRedirects()
	{
		return engine.isFollowRedirects();
	}


	/**
	 * Forwards the flag to the engine. A refusal surfaces as SettingsRuntimeException.
	 */
	public void setFollowRedirects(boolean followRedirects)
	{
		try
		{
			engine.setFollowRedirects(followRedirects);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * The constructor writes no default for keep-alive, so the value returned before any set is
	 * whatever the engine starts with.
	 */
	public boolean isKeepAlive()
	{
		return engine.isKeepAlive();
	}

	/**
	 * Forwards the flag to the engine and wraps any SettingsException it raises.
	 */
	public void setKeepAlive(boolean keepAlive)
	{
		try
		{
			engine.setKeepAlive(keepAlive);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the engine's user agent value. The constructor does not assign one.
	 */
	public String getUserAgent()
	{
		return engine.getUserAgent();
	}


	/**
	 * Stores a new user agent on the engine. Any rejection is wrapped as unchecked.
	 */
	public void setUserAgent(String value)
	{
		try
		{
			engine.setUserAgent(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Removes the entry at the given index from the engine's header list. The list itself checks
	 * the index, and its exception reaches the caller unwrapped.
	 */
	public void removeHeader(int index)
	{
		engine.getHeaders().removeElementAt(index);
	}


	/**
	 * Empties the engine's header list in one call, so getHeaderCount returns 0 afterward.
	 */
	public void clearHeaders()
	{
		engine.getHeaders().clear();
	}


	/**
	 * Adds an entry built by HeaderEntry's no-argument constructor. Its name and value can then be
	 * set by index through setHeaderName and setHeaderValue.
	 */
	public void addHeader()
	{
		engine.getHeaders().add(new HeaderEntry());
	}

	/**
	 * Adds a fully built entry in one step. The HeaderEntry constructor receives the name and
	 * value unchecked here.
	 */
	public void addHeader(String name, String value)
	{
		engine.getHeaders().add(new HeaderEntry(name, value));
	}

	/**
	 * Valid indexes for the header accessors run from 0 to this count minus one. For example, with
	 * 3 entries, index 3 is out of range.
	 */
	public int getHeaderCount()
	{
		return engine.getHeaders().size();
	}


	/**
	 * Each indexed header read casts the list element to HeaderEntry. An element of any other type
	 * would throw ClassCastException here.
	 */
	public String getHeaderName(int index)
	{
		return ((HeaderEntry)engine.getHeaders().elementAt(index)).getName();
	}

	/**
	 * Reads the value of the header entry at the given index, with the same cast and index rules
	 * as getHeaderName.
	 */
	public String getHeaderValue(int index)
	{
		return ((HeaderEntry)engine.getHeaders().elementAt(index)).getValue();
	}

	/**
	 * Returns the entry's flag text. isHeaderFlagged gives the boolean form read from the same
	 * entry.
	 */
	public String getHeaderFlag(int index)
	{
		return ((HeaderEntry)engine.getHeaders().elementAt(index)).getFlag();
	}


	/**
	 * Unlike the header getters, HeaderEntry.setValue can throw SettingsException, so the call is
	 * wrapped.
	 */
	public void setHeaderValue(int index, String value)
	{
		try
		{
			((HeaderEntry)engine.getHeaders().elementAt(index)).setValue(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the alias stored on the header entry at the given index.
	 */
	public String getHeaderAlias(int index)
	{
		return ((HeaderEntry)engine.getHeaders().elementAt(index)).getAlias();
	}

	/**
	 * Reads the entry's boolean flag. Use getHeaderFlag for the text form.
	 */
	public boolean isHeaderFlagged(int index)
	{
		return ((HeaderEntry)engine.getHeaders().elementAt(index)).isFlagged();
	}


	/**
	 * Returns the extra text stored on the header entry at the given index.
	 */
	public String getHeaderExtra(int index)
	{
		return ((HeaderEntry)engine.getHeaders().elementAt(index)).getExtra();
	}


	/**
	 * Renames the entry at the given index in place. A name rejected by HeaderEntry.setName
	 * surfaces as SettingsRuntimeException.
	 */
	public void setHeaderName(int index, String name)
	{
		try
		{
			((HeaderEntry)engine.getHeaders().elementAt(index)).setName(name);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}



	/**
	 * Sends the request the URL parts, parameters, headers and body make. Engine failures surface
	 * as SettingsRuntimeException.
	 */
	public void sendRequest()
	{
		try
		{
			// Callbacks the engine raises reach this object as its host through the on* methods
			// below, which pass them on to the listener.
			engine.sendRequest();
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * The proxy settings live on the object that engine.getProxy() returns, which is fetched again
	 * on every call rather than cached here.
	 */
	public int getProxyTypeValue()
	{
		return engine.getProxy().getType();
	}

	/**
	 * Maps the proxy code to a name. For example, 2 gives "SOCKS4" and 3 gives "SOCKS5". Any other
	 * code, such as 4, ends up as a wrapped "invalid" error.
	 */
	public String getProxyType()
	{
		try
		{
			int proxyType = getProxyTypeValue();
			switch (proxyType)
			{
				case PROXY_NONE:
					return "NONE";
				case PROXY_TUNNEL:
					return "TUNNEL";
				case PROXY_SOCKS4:
					return "SOCKS4";
				// A bare literal, because no named constant is declared for the fourth proxy kind.
				case 3:
					return "SOCKS5";
				default:
					throw new SettingsException("The Enum value '" + proxyType + "' is invalid.");
			}
				
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * The int goes to the proxy object unchecked, so only that object can reject an out-of-range
	 * code.
	 */
	public void setProxyTypeValue(int value)
	{
		try
		{
			engine.getProxy().setType(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Matches the name without regard to case. For example, "socks5" sets code 3 and "tunnel" sets
	 * PROXY_TUNNEL (1). A null value is rejected before any comparison.
	 */
	public void setProxyType(String value)
	{
		try
		{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("NONE"))
				setProxyTypeValue(PROXY_NONE);
			else if (value.equalsIgnoreCase("TUNNEL"))
				setProxyTypeValue(PROXY_TUNNEL);
			else if (value.equalsIgnoreCase("SOCKS4"))
				setProxyTypeValue(PROXY_SOCKS4);
			else if (value.equalsIgnoreCase("SOCKS5"))
				setProxyTypeValue(3);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Reads the server name from the engine's proxy object.
	 */
	public String getProxyServer()
	{
		return engine.getProxy().getServer();
	}


	/**
	 * A value rejected by the proxy object surfaces as SettingsRuntimeException.
	 */
	public void setProxyServer(String value)
	{
		try
		{
			engine.getProxy().setServer(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the user name held on the engine's proxy object.
	 */
	public String getProxyUser()
	{
		return engine.getProxy().getUser();
	}


	/**
	 * Forwards the user name to the proxy object. Any rejection is wrapped as unchecked.
	 */
	public void setProxyUser(String value)
	{
		try
		{
			engine.getProxy().setUser(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the port as an int, straight from the proxy object.
	 */
	public int getProxyPort()
	{
		return engine.getProxy().getPort();
	}


	/**
	 * The port is not range-checked here. Any rejection of a value such as -1 can only come from
	 * the proxy object.
	 */
	public void setProxyPort(int value)
	{
		try
		{
			engine.getProxy().setPort(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the password held on the engine's proxy object.
	 */
	public String getProxyPassword()
	{
		return engine.getProxy().getPassword();
	}


	/**
	 * Forwards the password to the proxy object. Any rejection is wrapped as unchecked.
	 */
	public void setProxyPassword(String value)
	{
		try
		{
			engine.getProxy().setPassword(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the raw mode code. The constructor sets it to 0.
	 */
	public int getCookieSendMode()
	{
		return engine.getCookieSendMode();
	}

	/**
	 * Codes 0, 1 and 2 map to NEVER, ALWAYS and SAME_SCHEME. With the constructor's default of 0,
	 * this returns "NEVER". Any other code becomes a wrapped "invalid" error.
	 */
	public String getCookieSendModeName()
	{
		try
		{
			int cookieSendMode = getCookieSendMode();
			switch (cookieSendMode)
			{
				case 0:
					return "NEVER";
				case 1:
					return "ALWAYS";
				case 2:
					return "SAME_SCHEME";
				default:
					throw new SettingsException("The Enum value '" + cookieSendMode + "' is invalid.");
			}
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Forwards the raw code without checking its range. Any rejection comes from the engine.
	 */
	public void setCookieSendMode(int value)
	{
		try
		{
			engine.setCookieSendMode(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * The reverse of getCookieSendModeName. For example, "same_scheme" sets 2. An unknown or null
	 * name throws a wrapped SettingsException.
	 */
	public void setCookieSendModeName(String value)
	{
		try
		{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("NEVER"))
				setCookieSendMode(0);
			else if (value.equalsIgnoreCase("ALWAYS"))
				setCookieSendMode(1);
			else if (value.equalsIgnoreCase("SAME_SCHEME"))
				setCookieSendMode(2);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the certificate store setting as the engine holds it.
	 */
	public String getSSLCertStore()
	{
		return engine.getSSLCertStore();
	}

	/**
	 * A value rejected by the engine surfaces as SettingsRuntimeException.
	 */
	public void setSSLCertStore(String value)
	{
		try
		{
			engine.setSSLCertStore(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the password for the certificate store as the engine holds it.
	 */
	public String getSSLCertStorePassword()
	{
		return engine.getSSLCertStorePassword();
	}

	/**
	 * Forwards the store password to the engine. Any rejection is wrapped as unchecked.
	 */
	public void setSSLCertStorePassword(String value)
	{
		try
		{
			engine.setSSLCertStorePassword(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	public boolean isSSLCertStoreRequired()
	{
		return engine.isRequestPending();
	}

		
	/**
	 * Returns the certificate subject held by the engine.
	 */
	public String getSSLCertSubject()
	{
		return engine.getSSLCertSubject();
	}

	/**
	 * Forwards the subject to the engine. Any rejection is wrapped as unchecked.
	 */
	public void setSSLCertSubject(String value)
	{
		try
		{
			engine.setSSLCertSubject(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * The constructor starts this at an empty string.
	 */
	public String getSSLCertStoreType()
	{
		return engine.getSSLCertStoreType();
	}

	/**
	 * Any store type text the engine refuses surfaces as SettingsRuntimeException.
	 */
	public void setSSLCertStoreType(String value)
	{
		try
		{
			engine.setSSLCertStoreType(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the certificate store file setting from the engine.
	 */
	public String getSSLCertStoreFile()
	{
		return engine.getSSLCertStoreFile();
	}


	/**
	 * Forwards the file value to the engine. Any rejection is wrapped as unchecked.
	 */
	public void setSSLCertStoreFile(String value)
	{
		try
		{
			engine.setSSLCertStoreFile(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}
	

	/**
	 * Returns the engine's server certificate setting as a string. Compare the
	 * getServerCertificate* methods, which read a certificate object instead.
	 */
	public String getSSLServerCert()
	{
		return engine.getSSLServerCert();
	}

	/**
	 * Forwards the value to the engine. Any rejection is wrapped as unchecked.
	 */
	public void setSSLServerCert(String value)
	{
		try
		{
			engine.setSSLServerCert(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Counts the request cookies. These are stored as Header objects, unlike response cookies,
	 * which are read as Cookie.
	 */
	public int getCookieCount()
	{
		return engine.getCookies().size();
	}


	/**
	 * Casts the list element at the given index to Header. An index out of range fails in the list
	 * itself, unwrapped.
	 */
	public String getCookieName(int index)
	{
		return ((Header)engine.getCookies().elementAt(index)).getName();
	}

	/**
	 * Renames the cookie entry in place. Header.setName can throw SettingsException, so the call
	 * is wrapped.
	 */
	public void setCookieName(int index, String value)
	{
		try
		{
			((Header)engine.getCookies().elementAt(index)).setName(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Reads the value of the cookie at the given index, with the same cast and index rules as
	 * getCookieName.
	 */
	public String getCookieValue(int index)
	{
		return ((Header)engine.getCookies().elementAt(index)).getValue();
	}


	/**
	 * Replaces the value of an existing cookie entry. No entry is added.
	 */
	public void setCookieValue(int index, String value)
	{
		try
		{
			((Header)engine.getCookies().elementAt(index)).setValue(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the engine's location. It starts as an empty string.
	 */
	public String getLocation()
	{
		return engine.getLocation();
	}

	/**
	 * Forwards the location text to the engine. Any rejection is wrapped as unchecked.
	 */
	public void setLocation(String value)
	{
		try
		{
			engine.setLocation(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns whatever array the engine hands back. No copy is made at this level.
	 */
	public byte[] getRequestBody()
	{
		return engine.getRequestBody();
	}

	/**
	 * Cloning means later edits to the caller's array do not change the stored body. A null
	 * argument is passed to the engine as null.
	 */
	public void setRequestBody(byte[] data)
	{
		try
		{
			engine.setRequestBody(data != null ? data.clone() : null);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Hands the array, offset and length to ByteArrays.copyRange and stores its result. Any bounds
	 * errors come from that helper, not from the engine.
	 */
	public void setRequestBody(byte[] data, int offset, int length)
	{
		try
		{
			engine.setRequestBody(ByteArrays.copyRange(data, offset, length));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * String.getBytes() encodes with the platform default charset, so the same text can give
	 * different bytes on different systems. A null value throws NullPointerException before the
	 * engine is reached.
	 */
	public void setRequestBody(String value)
	{
		try
		{
			engine.setRequestBody(value.getBytes());
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Stores an empty array rather than null, so the body becomes zero bytes long.
	 */
	public void clearRequestBody()
	{
		try
		{
			engine.setRequestBody(new byte[0]);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Adds a ListenerEntry to the engine. This entry is unrelated to the HttpUrlListener field
	 * that receives callbacks.
	 */
	public void addListener(String host, int port)
	{
		try
		{
			engine.addListener(new ListenerEntry(host, port));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * The same as the two-argument form, but the entry also carries a user and a password.
	 */
	public void addListener(String host, int port, String user, String password)
	{
		try
		{
			engine.addListener(new ListenerEntry(host, port, user, password));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Auth-method settings are held on the object that engine.getAuthMethodEngine() returns, which
	 * is separate from the auth type stored on the engine itself.
	 */
	public int getAuthMethodValue()
	{
		return engine.getAuthMethodEngine().getValue();
	}

	/**
	 * Maps codes 0 to 5 with the shared auth constants. Any other code, including OAUTH_AUTH's 6,
	 * which getAuthType does accept, falls to the default branch and becomes a wrapped "invalid"
	 * error.
	 */
	public String getAuthMethod()
	{
		try
		{
			int authMethod = getAuthMethodValue();
			switch (authMethod)
			{
				case BASIC_AUTH:
					return "BASIC";
				case DIGEST_AUTH:
					return "DIGEST";
				case PROPRIETARY_AUTH:
					return "PROPRIETARY";
				case NONE_AUTH:
					return "NONE";
				case NTLM_AUTH:
					return "NTLM";
				case NEGOTIATE_AUTH:
					return "NEGOTIATE";
				default:
					throw new SettingsException("The Enum value '" + authMethod + "' is invalid.");
			}
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Forwards the int unchecked to the auth-method object, which alone can reject it.
	 */
	public void setAuthMethodValue(int value)
	{
		try
		{
			engine.getAuthMethodEngine().setValue(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Accepts the six names BASIC through NEGOTIATE, matched without regard to case. For example,
	 * "Digest" sets 1. "OAUTH" is not matched and is reported as invalid.
	 */
	public void setAuthMethod(String value)
	{
		try
		{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("BASIC"))
				setAuthMethodValue(BASIC_AUTH);
			else if (value.equalsIgnoreCase("DIGEST"))
				setAuthMethodValue(DIGEST_AUTH);
			else if (value.equalsIgnoreCase("PROPRIETARY"))
				setAuthMethodValue(PROPRIETARY_AUTH);
			else if (value.equalsIgnoreCase("NONE"))
				setAuthMethodValue(NONE_AUTH);
			else if (value.equalsIgnoreCase("NTLM"))
				setAuthMethodValue(NTLM_AUTH);
			else if (value.equalsIgnoreCase("NEGOTIATE"))
				setAuthMethodValue(NEGOTIATE_AUTH);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the domain held on the auth-method object.
	 */
	public String getAuthMethodDomain()
	{
		return engine.getAuthMethodEngine().getDomain();
	}

	/**
	 * Forwards the domain to the auth-method object. Any rejection is wrapped as unchecked.
	 */
	public void setAuthMethodDomain(String value)
	{
		try
		{
			engine.getAuthMethodEngine().setDomain(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}
		


	/**
	 * Returns the level as an int, straight from the auth-method object.
	 */
	public int getAuthMethodLevel()
	{
		return engine.getAuthMethodEngine().getLevel();
	}

	/**
	 * The level is not range-checked here. Any limit is enforced by the auth-method object.
	 */
	public void setAuthMethodLevel(int value)
	{
		try
		{
			engine.getAuthMethodEngine().setLevel(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the realm held on the auth-method object.
	 */
	public String getAuthMethodRealm()
	{
		return engine.getAuthMethodEngine().getRealm();
	}

	/**
	 * Forwards the realm to the auth-method object. Any rejection is wrapped as unchecked.
	 */
	public void setAuthMethodRealm(String value)
	{
		try
		{
			engine.getAuthMethodEngine().setRealm(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	
	/**
	 * Returns the raw mode code. getAuthMethodModeName gives its name.
	 */
	public int getAuthMethodMode()
	{
		return engine.getAuthMethodEngine().getMode();
	}

	/**
	 * Codes 0 to 3 map to AUTOMATIC, ALWAYS, NEVER and TUNNEL. For example, a stored 2 returns
	 * "NEVER". The code numbers here differ from the cookie mode's, where NEVER is 0.
	 */
	public String getAuthMethodModeName()
	{
		try
		{
			int authMode = getAuthMethodMode();
			switch (authMode)
			{
				case 0:
					return "AUTOMATIC";
				case 1:
					return "ALWAYS";
				case 2:
					return "NEVER";
				case 3:
					return "TUNNEL";
				default:
					throw new SettingsException("The Enum value '" + authMode + "' is invalid.");
			}
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Forwards the mode code unchecked. Any rejection comes from the auth-method object.
	 */
	public void setAuthMethodMode(int value)
	{
		try
		{
			engine.getAuthMethodEngine().setMode(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * The reverse of getAuthMethodModeName. For example, "tunnel" sets 3. A null or unknown name
	 * raises a wrapped SettingsException.
	 */
	public void setAuthMethodModeName(String value)
	{
		try
		{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("AUTOMATIC"))
				setAuthMethodMode(0);
			else if (value.equalsIgnoreCase("ALWAYS"))
				setAuthMethodMode(1);
			else if (value.equalsIgnoreCase("NEVER"))
				setAuthMethodMode(2);
			else if (value.equalsIgnoreCase("TUNNEL"))
				setAuthMethodMode(3);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the token held on the auth-method object.
	 */
	public String getAuthMethodToken()
	{
		return engine.getAuthMethodEngine().getToken();
	}

	/**
	 * Forwards the token to the auth-method object. Any rejection is wrapped as unchecked.
	 */
	public void setAuthMethodToken(String value)
	{
		try
		{
			engine.getAuthMethodEngine().setToken(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the engine's certificate path setting.
	 */
	public String getSSLCertPath()
	{
		return engine.getSSLCertPath();
	}

	/**
	 * Forwards the path to the engine. Any rejection is wrapped as unchecked.
	 */
	public void setSSLCertPath(String value)
	{
		try
		{
			engine.setSSLCertPath(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Adds a root certificate built by Certificate2's no-argument constructor.
	 */
	public void addRootCertificate()
	{
		try
		{
			engine.addRootCertificate(new Certificate2());
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Builds the certificate from a path string and hands it to the engine. A failure in either
	 * step is wrapped.
	 */
	public void addRootCertificate(String path)
	{
		try
		{
			engine.addRootCertificate(new Certificate2(path));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Clones the bytes so the certificate does not share the caller's array. A null argument
	 * passes through as null.
	 */
	public void addRootCertificate(byte[] data)
	{
		try
		{
			engine.addRootCertificate(new Certificate2(data != null ? data.clone() : null));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * The type argument uses the certificate type codes that getRootCertificateTypeName lists. For
	 * example, 4 means JKSFILE.
	 */
	public void addRootCertificate(int type, String path, String password, String alias)
	{
		try
		{
			engine.addRootCertificate(new Certificate2(type, path, password, alias));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Only the key bytes are cloned. The path and password strings are passed as given.
	 */
	public void addRootCertificate(int type, String path, String password, byte[] keyData)
	{
		try
		{
			engine.addRootCertificate(new Certificate2(type, path, password, keyData != null ? keyData.clone() : null));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Clones the certificate bytes. The password and alias strings go to the Certificate2
	 * constructor unchanged.
	 */
	public void addRootCertificate(int type, byte[] data, String password, String alias)
	{
		try
		{
			engine.addRootCertificate(new Certificate2(type, data != null ? data.clone() : null, password, alias));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Clones the certificate bytes and the key bytes separately, each with the same null
	 * pass-through.
	 */
	public void addRootCertificate(int type, byte[] data, String password, byte[] keyData)
	{
		try
		{
			engine.addRootCertificate(new Certificate2(type, data != null ? data.clone() : null, password, keyData != null ? keyData.clone() : null));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Each root certificate accessor asks engine.getRootCertificate() for the current object
	 * again, so they all act on whatever certificate the engine holds at that moment.
	 */
	public String getRootCertificateName()
	{
		return engine.getRootCertificate().getName();
	}

	/**
	 * Returns the certificate's byte array as that object gives it, with no copy made here.
	 */
	public byte[] getRootCertificateData()
	{
		return engine.getRootCertificate().getData();
	}


	/**
	 * Stores a clone, so later edits to the caller's array do not change the certificate.
	 */
	public void setRootCertificateData(byte[] data)
	{
		try
		{
			engine.getRootCertificate().setData(data != null ? data.clone() : null);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Passes the range through ByteArrays.copyRange and stores the result as the certificate data.
	 */
	public void setRootCertificateData(byte[] data, int offset, int length)
	{
		try
		{
			engine.getRootCertificate().setData(ByteArrays.copyRange(data, offset, length));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Encodes the text with the platform default charset. A null value fails with
	 * NullPointerException before setData is reached.
	 */
	public void setRootCertificateData(String value)
	{
		try
		{
			engine.getRootCertificate().setData(value.getBytes());
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the root certificate's issuer text.
	 */
	public String getRootCertificateIssuer()
	{
		return engine.getRootCertificate().getIssuer();
	}
	

	/**
	 * Returns the root certificate's thumbprint text.
	 */
	public String getRootCertificateThumbprint()
	{
		return engine.getRootCertificate().getThumbprint();
	}


	/**
	 * Forwards the thumbprint to the root certificate. Any rejection is wrapped as unchecked.
	 */
	public void setRootCertificateThumbprint(String value)
	{
		try
		{
			engine.getRootCertificate().setThumbprint(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the root certificate's subject text.
	 */
	public String getRootCertificateSubject()
	{
		return engine.getRootCertificate().getSubject();
	}


	/**
	 * Returns the root certificate's algorithm text.
	 */
	public String getRootCertificateAlgorithm()
	{
		return engine.getRootCertificate().getAlgorithm();
	}


	/**
	 * Returns the root certificate's key usage text.
	 */
	public String getRootCertificateKeyUsage()
	{
		return engine.getRootCertificate().getKeyUsage();
	}


	/**
	 * Forwards the key usage text to the certificate object. Any rejection is wrapped as
	 * unchecked.
	 */
	public void setRootCertificateKeyUsage(String value)
	{
		try
		{
			engine.getRootCertificate().setKeyUsage(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * The expiry comes back as a string, in whatever format the certificate object produces.
	 */
	public String getRootCertificateExpiry()
	{
		return engine.getRootCertificate().getExpiry();
	}


	/**
	 * Reports the certificate object's own validity flag. No check is done here.
	 */
	public boolean isRootCertificateValid()
	{
		return engine.getRootCertificate().isValid();
	}


	/**
	 * Returns the root certificate's store text.
	 */
	public String getRootCertificateStore()
	{
		return engine.getRootCertificate().getStore();
	}


	/**
	 * Returns the root certificate's provider text.
	 */
	public String getRootCertificateProvider()
	{
		return engine.getRootCertificate().getProvider();
	}


	/**
	 * Returns the root certificate's password text.
	 */
	public String getRootCertificatePassword()
	{
		return engine.getRootCertificate().getPassword();
	}


	/**
	 * Forwards the password to the certificate object. Any rejection is wrapped as unchecked.
	 */
	public void setRootCertificatePassword(String value)
	{
		try
		{
			engine.getRootCertificate().setPassword(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the flags as the raw int. No named mapping exists in this class.
	 */
	public int getRootCertificateFlags()
	{
		return engine.getRootCertificate().getFlags();
	}


	/**
	 * Returns the root certificate's location text.
	 */
	public String getRootCertificateLocation()
	{
		return engine.getRootCertificate().getLocation();
	}


	/**
	 * Returns the root certificate's format text.
	 */
	public String getRootCertificateFormat()
	{
		return engine.getRootCertificate().getFormat();
	}


	/**
	 * Returns the certificate's key bytes directly from the certificate object.
	 */
	public byte[] getRootCertificateKey()
	{
		return engine.getRootCertificate().getKey();
	}

	/**
	 * Clones the key bytes before storing them. A null argument passes through as null.
	 */
	public void setRootCertificateKey(byte[] data)
	{
		try
		{
			engine.getRootCertificate().setKey(data != null ? data.clone() : null);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Stores the result of ByteArrays.copyRange over the given range as the key.
	 */
	public void setRootCertificateKey(byte[] data, int offset, int length)
	{
		try
		{
			engine.getRootCertificate().setKey(ByteArrays.copyRange(data, offset, length));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Encodes the text with the platform default charset before storing it. A null value throws
	 * NullPointerException before setKey is called.
	 */
	public void setRootCertificateKey(String value)
	{
		try
		{
			engine.getRootCertificate().setKey(value.getBytes());
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the root certificate's alias text.
	 */
	public String getRootCertificateAlias()
	{
		return engine.getRootCertificate().getAlias();
	}


	/**
	 * Forwards the alias to the certificate object. Any rejection is wrapped as unchecked.
	 */
	public void setRootCertificateAlias(String value)
	{
		try
		{
			engine.getRootCertificate().setAlias(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the raw type code, from 0 to 17, as the certificate object holds it.
	 */
	public int getRootCertificateType()
	{
		return engine.getRootCertificate().getType();
	}

	/**
	 * Maps the 18 type codes from 0 to 17. For example, 3 gives "PFXBLOB". The two SSH public key
	 * kinds are not adjacent: 10 is the blob and 13 is the file. Any other code raises a wrapped
	 * "invalid" error.
	 */
	public String getRootCertificateTypeName()
	{
		try
		{
			int type = getRootCertificateType();
			switch (type)
			{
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
					throw new SettingsException("The Enum value '" + type + "' is invalid.");
			}
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Forwards the type code to the certificate object without checking its range.
	 */
	public void setRootCertificateType(int value)
	{
		try
		{
			engine.getRootCertificate().setType(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * The reverse of the type name table. For example, "pemkey_blob" sets 7 and
	 * "sshpublic_key_file" sets 13. A null or unknown name is raised as a wrapped
	 * SettingsException.
	 */
	public void setRootCertificateTypeName(String value)
	{
		try
		{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("USER"))
				setRootCertificateType(0);
			else if (value.equalsIgnoreCase("MACHINE"))
				setRootCertificateType(1);
			else if (value.equalsIgnoreCase("PFXFILE"))
				setRootCertificateType(2);
			else if (value.equalsIgnoreCase("PFXBLOB"))
				setRootCertificateType(3);
			else if (value.equalsIgnoreCase("JKSFILE"))
				setRootCertificateType(4);
			else if (value.equalsIgnoreCase("JKSBLOB"))
				setRootCertificateType(5);
			else if (value.equalsIgnoreCase("PEMKEY_FILE"))
				setRootCertificateType(6);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
				setRootCertificateType(7);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				setRootCertificateType(8);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				setRootCertificateType(9);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				setRootCertificateType(10);
			else if (value.equalsIgnoreCase("P7BFILE"))
				setRootCertificateType(11);
			else if (value.equalsIgnoreCase("P7BBLOB"))
				setRootCertificateType(12);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				setRootCertificateType(13);
			else if (value.equalsIgnoreCase("PPKFILE"))
				setRootCertificateType(14);
			else if (value.equalsIgnoreCase("PPKBLOB"))
				setRootCertificateType(15);
			else if (value.equalsIgnoreCase("XMLFILE"))
				setRootCertificateType(16);
			else if (value.equalsIgnoreCase("XMLBLOB"))
				setRootCertificateType(17);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the root certificate's serial text.
	 */
	public String getRootCertificateSerial()
	{
		return engine.getRootCertificate().getSerial();
	}


	/**
	 * Forwards the serial to the certificate object. Any rejection is wrapped as unchecked.
	 */
	public void setRootCertificateSerial(String value)
	{
		try
		{
			engine.getRootCertificate().setSerial(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the root certificate's owner text.
	 */
	public String getRootCertificateOwner()
	{
		return engine.getRootCertificate().getOwner();
	}


	/**
	 * Returns the root certificate's comment text.
	 */
	public String getRootCertificateComment()
	{
		return engine.getRootCertificate().getComment();
	}


	/**
	 * Returns the root certificate's path text.
	 */
	public String getRootCertificatePath()
	{
		return engine.getRootCertificate().getPath();
	}


	/**
	 * Reads the certificate object's getVersionText. The setter below calls setVersion with a
	 * string.
	 */
	public String getRootCertificateVersion()
	{
		return engine.getRootCertificate().getVersionText();
	}


	/**
	 * Forwards the version text to the certificate object. Any rejection is wrapped as unchecked.
	 */
	public void setRootCertificateVersion(String value)
	{
		try
		{
			engine.getRootCertificate().setVersion(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the size as an int, from the certificate object.
	 */
	public int getRootCertificateSize()
	{
		return engine.getRootCertificate().getSize();
	}


	/**
	 * Forwards the size unchecked. Any limits are enforced by the certificate object.
	 */
	public void setRootCertificateSize(int value)
	{
		try
		{
			engine.getRootCertificate().setSize(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the root certificate's encoding text.
	 */
	public String getRootCertificateEncoding()
	{
		return engine.getRootCertificate().getEncoding();
	}


	/**
	 * The add methods for client certificates mirror the root overloads one for one, with the same
	 * cloning of byte arrays, but they go to engine.addClientCertificate.
	 */
	public void addClientCertificate()
	{
		try
		{
			engine.addClientCertificate(new Certificate2());
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Builds the certificate from a path string and passes it to the engine. A failure in either
	 * step is wrapped.
	 */
	public void addClientCertificate(String path)
	{
		try
		{
			engine.addClientCertificate(new Certificate2(path));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Clones the certificate bytes. A null argument passes through as null.
	 */
	public void addClientCertificate(byte[] data)
	{
		try
		{
			engine.addClientCertificate(new Certificate2(data != null ? data.clone() : null));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * The type argument uses the same 0 to 17 code table as getClientCertificateTypeName.
	 */
	public void addClientCertificate(int type, String path, String password, String alias)
	{
		try
		{
			engine.addClientCertificate(new Certificate2(type, path, password, alias));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Only the key bytes are cloned. The strings are passed as given.
	 */
	public void addClientCertificate(int type, String path, String password, byte[] keyData)
	{
		try
		{
			engine.addClientCertificate(new Certificate2(type, path, password, keyData != null ? keyData.clone() : null));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Clones the certificate bytes. The password and alias are passed unchanged.
	 */
	public void addClientCertificate(int type, byte[] data, String password, String alias)
	{
		try
		{
			engine.addClientCertificate(new Certificate2(type, data != null ? data.clone() : null, password, alias));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Clones the certificate bytes and the key bytes independently.
	 */
	public void addClientCertificate(int type, byte[] data, String password, byte[] keyData)
	{
		try
		{
			engine.addClientCertificate(new Certificate2(type, data != null ? data.clone() : null, password, keyData != null ? keyData.clone() : null));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Each client certificate accessor fetches engine.getClientCertificate() again on every call,
	 * in the same way the root accessors do.
	 */
	public String getClientCertificateName()
	{
		return engine.getClientCertificate().getName();
	}

	/**
	 * Returns the client certificate's byte array without copying it.
	 */
	public byte[] getClientCertificateData()
	{
		return engine.getClientCertificate().getData();
	}


	/**
	 * Stores a clone, so the caller keeps sole ownership of the array it passed in.
	 */
	public void setClientCertificateData(byte[] data)
	{
		try
		{
			engine.getClientCertificate().setData(data != null ? data.clone() : null);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Passes the range through ByteArrays.copyRange and stores the result as the data.
	 */
	public void setClientCertificateData(byte[] data, int offset, int length)
	{
		try
		{
			engine.getClientCertificate().setData(ByteArrays.copyRange(data, offset, length));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Encodes the text with the platform default charset. A null value throws
	 * NullPointerException.
	 */
	public void setClientCertificateData(String value)
	{
		try
		{
			engine.getClientCertificate().setData(value.getBytes());
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the client certificate's issuer text.
	 */
	public String getClientCertificateIssuer()
	{
		return engine.getClientCertificate().getIssuer();
	}
	

	/**
	 * Returns the client certificate's thumbprint text.
	 */
	public String getClientCertificateThumbprint()
	{
		return engine.getClientCertificate().getThumbprint();
	}


	/**
	 * Forwards the thumbprint to the certificate object. Any rejection is wrapped as unchecked.
	 */
	public void setClientCertificateThumbprint(String value)
	{
		try
		{
			engine.getClientCertificate().setThumbprint(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the client certificate's subject text.
	 */
	public String getClientCertificateSubject()
	{
		return engine.getClientCertificate().getSubject();
	}


	/**
	 * Returns the client certificate's algorithm text.
	 */
	public String getClientCertificateAlgorithm()
	{
		return engine.getClientCertificate().getAlgorithm();
	}


	/**
	 * Returns the client certificate's key usage text.
	 */
	public String getClientCertificateKeyUsage()
	{
		return engine.getClientCertificate().getKeyUsage();
	}


	/**
	 * Forwards the key usage to the certificate object. Any rejection is wrapped as unchecked.
	 */
	public void setClientCertificateKeyUsage(String value)
	{
		try
		{
			engine.getClientCertificate().setKeyUsage(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * The expiry is a string in whatever format the certificate object produces.
	 */
	public String getClientCertificateExpiry()
	{
		return engine.getClientCertificate().getExpiry();
	}


	/**
	 * Relays the certificate object's own validity result.
	 */
	public boolean isClientCertificateValid()
	{
		return engine.getClientCertificate().isValid();
	}


	/**
	 * Returns the client certificate's store text.
	 */
	public String getClientCertificateStore()
	{
		return engine.getClientCertificate().getStore();
	}


	/**
	 * Returns the client certificate's provider text.
	 */
	public String getClientCertificateProvider()
	{
		return engine.getClientCertificate().getProvider();
	}


	/**
	 * Returns the client certificate's password text.
	 */
	public String getClientCertificatePassword()
	{
		return engine.getClientCertificate().getPassword();
	}


	/**
	 * Forwards the password to the certificate object. Any rejection is wrapped as unchecked.
	 */
	public void setClientCertificatePassword(String value)
	{
		try
		{
			engine.getClientCertificate().setPassword(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the raw flags int, with no named mapping.
	 */
	public int getClientCertificateFlags()
	{
		return engine.getClientCertificate().getFlags();
	}


	/**
	 * Returns the client certificate's location text.
	 */
	public String getClientCertificateLocation()
	{
		return engine.getClientCertificate().getLocation();
	}


	/**
	 * Returns the client certificate's format text.
	 */
	public String getClientCertificateFormat()
	{
		return engine.getClientCertificate().getFormat();
	}


	/**
	 * Returns the key bytes as the certificate object gives them.
	 */
	public byte[] getClientCertificateKey()
	{
		return engine.getClientCertificate().getKey();
	}

	/**
	 * Clones the key bytes before they are stored, and lets a null argument through.
	 */
	public void setClientCertificateKey(byte[] data)
	{
		try
		{
			engine.getClientCertificate().setKey(data != null ? data.clone() : null);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Stores the result of ByteArrays.copyRange as the key.
	 */
	public void setClientCertificateKey(byte[] data, int offset, int length)
	{
		try
		{
			engine.getClientCertificate().setKey(ByteArrays.copyRange(data, offset, length));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Encodes the text with the platform default charset. A null value throws
	 * NullPointerException.
	 */
	public void setClientCertificateKey(String value)
	{
		try
		{
			engine.getClientCertificate().setKey(value.getBytes());
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the client certificate's alias text.
	 */
	public String getClientCertificateAlias()
	{
		return engine.getClientCertificate().getAlias();
	}


	/**
	 * Forwards the alias to the certificate object. Any rejection is wrapped as unchecked.
	 */
	public void setClientCertificateAlias(String value)
	{
		try
		{
			engine.getClientCertificate().setAlias(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the raw client certificate type code.
	 */
	public int getClientCertificateType()
	{
		return engine.getClientCertificate().getType();
	}

	/**
	 * Uses the same 18-entry table as the root certificate. For example, 16 gives "XMLFILE". Codes
	 * outside 0 to 17 raise a wrapped "invalid" error.
	 */
	public String getClientCertificateTypeName()
	{
		try
		{
			int type = getClientCertificateType();
			switch (type)
			{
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
					throw new SettingsException("The Enum value '" + type + "' is invalid.");
			}
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Forwards the code to the certificate object without checking its range.
	 */
	public void setClientCertificateType(int value)
	{
		try
		{
			engine.getClientCertificate().setType(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Matches names without regard to case. For example, "ppkfile" sets 14. A null or unrecognised
	 * name is wrapped as SettingsRuntimeException.
	 */
	public void setClientCertificateTypeName(String value)
	{
		try
		{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("USER"))
				setClientCertificateType(0);
			else if (value.equalsIgnoreCase("MACHINE"))
				setClientCertificateType(1);
			else if (value.equalsIgnoreCase("PFXFILE"))
				setClientCertificateType(2);
			else if (value.equalsIgnoreCase("PFXBLOB"))
				setClientCertificateType(3);
			else if (value.equalsIgnoreCase("JKSFILE"))
				setClientCertificateType(4);
			else if (value.equalsIgnoreCase("JKSBLOB"))
				setClientCertificateType(5);
			else if (value.equalsIgnoreCase("PEMKEY_FILE"))
				setClientCertificateType(6);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
				setClientCertificateType(7);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				setClientCertificateType(8);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				setClientCertificateType(9);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				setClientCertificateType(10);
			else if (value.equalsIgnoreCase("P7BFILE"))
				setClientCertificateType(11);
			else if (value.equalsIgnoreCase("P7BBLOB"))
				setClientCertificateType(12);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				setClientCertificateType(13);
			else if (value.equalsIgnoreCase("PPKFILE"))
				setClientCertificateType(14);
			else if (value.equalsIgnoreCase("PPKBLOB"))
				setClientCertificateType(15);
			else if (value.equalsIgnoreCase("XMLFILE"))
				setClientCertificateType(16);
			else if (value.equalsIgnoreCase("XMLBLOB"))
				setClientCertificateType(17);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the client certificate's serial text.
	 */
	public String getClientCertificateSerial()
	{
		return engine.getClientCertificate().getSerial();
	}


	/**
	 * Forwards the serial to the certificate object. Any rejection is wrapped as unchecked.
	 */
	public void setClientCertificateSerial(String value)
	{
		try
		{
			engine.getClientCertificate().setSerial(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the client certificate's owner text.
	 */
	public String getClientCertificateOwner()
	{
		return engine.getClientCertificate().getOwner();
	}


	/**
	 * Returns the client certificate's comment text.
	 */
	public String getClientCertificateComment()
	{
		return engine.getClientCertificate().getComment();
	}


	/**
	 * Returns the client certificate's path text.
	 */
	public String getClientCertificatePath()
	{
		return engine.getClientCertificate().getPath();
	}


	/**
	 * Reads getVersionText. The setter below writes through setVersion.
	 */
	public String getClientCertificateVersion()
	{
		return engine.getClientCertificate().getVersionText();
	}


	/**
	 * Forwards the version text to the certificate object. Any rejection is wrapped as unchecked.
	 */
	public void setClientCertificateVersion(String value)
	{
		try
		{
			engine.getClientCertificate().setVersion(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the size as an int.
	 */
	public int getClientCertificateSize()
	{
		return engine.getClientCertificate().getSize();
	}


	/**
	 * Forwards the size without a range check. Any rejection is wrapped.
	 */
	public void setClientCertificateSize(int value)
	{
		try
		{
			engine.getClientCertificate().setSize(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the client certificate's encoding text.
	 */
	public String getClientCertificateEncoding()
	{
		return engine.getClientCertificate().getEncoding();
	}


	/**
	 * No add methods exist for the server certificate. Each accessor works on whatever object
	 * engine.getServerCertificate() returns at the time of the call.
	 */
	public String getServerCertificateName()
	{
		return engine.getServerCertificate().getName();
	}

	/**
	 * Returns the server certificate bytes without copying them.
	 */
	public byte[] getServerCertificateData()
	{
		return engine.getServerCertificate().getData();
	}


	/**
	 * Clones the argument, so the caller's array and the stored data stay independent.
	 */
	public void setServerCertificateData(byte[] data)
	{
		try
		{
			engine.getServerCertificate().setData(data != null ? data.clone() : null);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Stores the result of ByteArrays.copyRange as the server certificate data.
	 */
	public void setServerCertificateData(byte[] data, int offset, int length)
	{
		try
		{
			engine.getServerCertificate().setData(ByteArrays.copyRange(data, offset, length));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Encodes the text with the platform default charset. A null value throws NullPointerException
	 * before setData.
	 */
	public void setServerCertificateData(String value)
	{
		try
		{
			engine.getServerCertificate().setData(value.getBytes());
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the server certificate's issuer text.
	 */
	public String getServerCertificateIssuer()
	{
		return engine.getServerCertificate().getIssuer();
	}
	

	/**
	 * Returns the server certificate's thumbprint text.
	 */
	public String getServerCertificateThumbprint()
	{
		return engine.getServerCertificate().getThumbprint();
	}


	/**
	 * Forwards the thumbprint to the server certificate object. Any rejection is wrapped as
	 * unchecked.
	 */
	public void setServerCertificateThumbprint(String value)
	{
		try
		{
			engine.getServerCertificate().setThumbprint(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the server certificate's subject text.
	 */
	public String getServerCertificateSubject()
	{
		return engine.getServerCertificate().getSubject();
	}


	/**
	 * Returns the server certificate's algorithm text.
	 */
	public String getServerCertificateAlgorithm()
	{
		return engine.getServerCertificate().getAlgorithm();
	}


	/**
	 * Returns the server certificate's key usage text.
	 */
	public String getServerCertificateKeyUsage()
	{
		return engine.getServerCertificate().getKeyUsage();
	}


	/**
	 * Forwards the key usage to the server certificate object. Any rejection is wrapped as
	 * unchecked.
	 */
	public void setServerCertificateKeyUsage(String value)
	{
		try
		{
			engine.getServerCertificate().setKeyUsage(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * The expiry is a string in the certificate object's own format.
	 */
	public String getServerCertificateExpiry()
	{
		return engine.getServerCertificate().getExpiry();
	}


	/**
	 * Relays the server certificate object's validity flag.
	 */
	public boolean isServerCertificateValid()
	{
		return engine.getServerCertificate().isValid();
	}


	/**
	 * Returns the server certificate's store text.
	 */
	public String getServerCertificateStore()
	{
		return engine.getServerCertificate().getStore();
	}


	/**
	 * Returns the server certificate's provider text.
	 */
	public String getServerCertificateProvider()
	{
		return engine.getServerCertificate().getProvider();
	}


	/**
	 * Returns the server certificate's password text.
	 */
	public String getServerCertificatePassword()
	{
		return engine.getServerCertificate().getPassword();
	}


	/**
	 * Forwards the password to the server certificate object. Any rejection is wrapped as
	 * unchecked.
	 */
	public void setServerCertificatePassword(String value)
	{
		try
		{
			engine.getServerCertificate().setPassword(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the raw flags int.
	 */
	public int getServerCertificateFlags()
	{
		return engine.getServerCertificate().getFlags();
	}


	/**
	 * Returns the server certificate's location text.
	 */
	public String getServerCertificateLocation()
	{
		return engine.getServerCertificate().getLocation();
	}


	/**
	 * Returns the server certificate's format text.
	 */
	public String getServerCertificateFormat()
	{
		return engine.getServerCertificate().getFormat();
	}


	/**
	 * Returns the key bytes without copying them.
	 */
	public byte[] getServerCertificateKey()
	{
		return engine.getServerCertificate().getKey();
	}

	/**
	 * Clones the key bytes. A null argument passes through.
	 */
	public void setServerCertificateKey(byte[] data)
	{
		try
		{
			engine.getServerCertificate().setKey(data != null ? data.clone() : null);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Stores the result of ByteArrays.copyRange as the key.
	 */
	public void setServerCertificateKey(byte[] data, int offset, int length)
	{
		try
		{
			engine.getServerCertificate().setKey(ByteArrays.copyRange(data, offset, length));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Encodes the text with the platform default charset. A null value throws
	 * NullPointerException.
	 */
	public void setServerCertificateKey(String value)
	{
		try
		{
			engine.getServerCertificate().setKey(value.getBytes());
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the server certificate's alias text.
	 */
	public String getServerCertificateAlias()
	{
		return engine.getServerCertificate().getAlias();
	}


	/**
	 * Forwards the alias to the server certificate object. Any rejection is wrapped as unchecked.
	 */
	public void setServerCertificateAlias(String value)
	{
		try
		{
			engine.getServerCertificate().setAlias(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the raw server certificate type code.
	 */
	public int getServerCertificateType()
	{
		return engine.getServerCertificate().getType();
	}

	/**
	 * Uses the same 0 to 17 table as the root and client certificates. For example, 12 gives
	 * "P7BBLOB".
	 */
	public String getServerCertificateTypeName()
	{
		try
		{
			int type = getServerCertificateType();
			switch (type)
			{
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
					throw new SettingsException("The Enum value '" + type + "' is invalid.");
			}
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Forwards the type code unchecked.
	 */
	public void setServerCertificateType(int value)
	{
		try
		{
			engine.getServerCertificate().setType(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * For example, "machine" sets 1. A null or unknown name raises a wrapped SettingsException.
	 */
	public void setServerCertificateTypeName(String value)
	{
		try
		{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("USER"))
				setServerCertificateType(0);
			else if (value.equalsIgnoreCase("MACHINE"))
				setServerCertificateType(1);
			else if (value.equalsIgnoreCase("PFXFILE"))
				setServerCertificateType(2);
			else if (value.equalsIgnoreCase("PFXBLOB"))
				setServerCertificateType(3);
			else if (value.equalsIgnoreCase("JKSFILE"))
				setServerCertificateType(4);
			else if (value.equalsIgnoreCase("JKSBLOB"))
				setServerCertificateType(5);
			else if (value.equalsIgnoreCase("PEMKEY_FILE"))
				setServerCertificateType(6);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
				setServerCertificateType(7);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				setServerCertificateType(8);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				setServerCertificateType(9);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				setServerCertificateType(10);
			else if (value.equalsIgnoreCase("P7BFILE"))
				setServerCertificateType(11);
			else if (value.equalsIgnoreCase("P7BBLOB"))
				setServerCertificateType(12);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				setServerCertificateType(13);
			else if (value.equalsIgnoreCase("PPKFILE"))
				setServerCertificateType(14);
			else if (value.equalsIgnoreCase("PPKBLOB"))
				setServerCertificateType(15);
			else if (value.equalsIgnoreCase("XMLFILE"))
				setServerCertificateType(16);
			else if (value.equalsIgnoreCase("XMLBLOB"))
				setServerCertificateType(17);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the server certificate's serial text.
	 */
	public String getServerCertificateSerial()
	{
		return engine.getServerCertificate().getSerial();
	}


	/**
	 * Forwards the serial to the server certificate object. Any rejection is wrapped as unchecked.
	 */
	public void setServerCertificateSerial(String value)
	{
		try
		{
			engine.getServerCertificate().setSerial(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the server certificate's owner text.
	 */
	public String getServerCertificateOwner()
	{
		return engine.getServerCertificate().getOwner();
	}


	/**
	 * Returns the server certificate's comment text.
	 */
	public String getServerCertificateComment()
	{
		return engine.getServerCertificate().getComment();
	}


	/**
	 * Returns the server certificate's path text.
	 */
	public String getServerCertificatePath()
	{
		return engine.getServerCertificate().getPath();
	}


	/**
	 * Reads getVersionText. The setter below uses setVersion.
	 */
	public String getServerCertificateVersion()
	{
		return engine.getServerCertificate().getVersionText();
	}


	/**
	 * Forwards the version text to the server certificate object. Any rejection is wrapped as
	 * unchecked.
	 */
	public void setServerCertificateVersion(String value)
	{
		try
		{
			engine.getServerCertificate().setVersion(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the size as an int.
	 */
	public int getServerCertificateSize()
	{
		return engine.getServerCertificate().getSize();
	}


	/**
	 * Forwards the size without a range check.
	 */
	public void setServerCertificateSize(int value)
	{
		try
		{
			engine.getServerCertificate().setSize(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Returns the server certificate's encoding text.
	 */
	public String getServerCertificateEncoding()
	{
		return engine.getServerCertificate().getEncoding();
	}

	/**
	 * Only a getter is offered here, so this value cannot be set through this class.
	 */
	public String getSSLClientCert()
	{
		return engine.getSSLClientCert();
	}

	/**
	 * The constructor sets 60 as the starting value. The unit is up to the engine.
	 */
	public int getTimeout()
	{
		return engine.getTimeout();
	}


	/**
	 * Forwards the new timeout to the engine. Whether a value such as 0 or a negative number is
	 * accepted is up to the engine.
	 */
	public void setTimeout(int value)
	{
		try
		{
			engine.setTimeout(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Returns the engine's body bytes as given, with no copy made.
	 */
	public byte[] getBodyBytes()
	{
		return engine.getBodyBytes();
	}

	/**
	 * Clones the argument before it reaches the engine. A null argument is passed as null.
	 */
	public void setResponseBody(byte[] data)
	{
		try
		{
			engine.setResponseBody(data != null ? data.clone() : null);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Stores the result of ByteArrays.copyRange as the response body.
	 */
	public void setResponseBody(byte[] data, int offset, int length)
	{
		try
		{
			engine.setResponseBody(ByteArrays.copyRange(data, offset, length));
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Encodes the text with the platform default charset. A null value throws
	 * NullPointerException.
	 */
	public void setResponseBody(String value)
	{
		try
		{
			engine.setResponseBody(value.getBytes());
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * A long value. The constructor sets it to 0L.
	 */
	public long getMaxLength()
	{
		return engine.getMaxLength();
	}


	/**
	 * Forwards the limit unchecked. Any rejection comes from the engine.
	 */
	public void setMaxLength(long value)
	{
		try
		{
			engine.setMaxLength(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Read-only here. No setter for this value exists in this class.
	 */
	public String getSSLClientPassword()
	{
		return engine.getSSLClientPassword();
	}

	/**
	 * Starts as an empty string, set by the constructor.
	 */
	public String getSSLClientSubject()
	{
		return engine.getSSLClientSubject();
	}

	/**
	 * Forwards the subject to the engine. Any rejection is wrapped as unchecked.
	 */
	public void setSSLClientSubject(String value)
	{
		try
		{
			engine.setSSLClientSubject(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}



	/**
	 * The host starts as an empty string.
	 */
	public String getHost()
	{
		return engine.getHost();
	}


	/**
	 * Any rejection of the host text by the engine surfaces as SettingsRuntimeException.
	 */
	public void setHost(String value)
	{
		try
		{
			engine.setHost(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Response cookies are a separate list from the request cookies that getCookieCount reports.
	 */
	public int getResponseCookieCount()
	{
		return engine.getResponseCookies().size();
	}


	/**
	 * Casts the element to Cookie. The request cookie accessors cast to Header instead.
	 */
	public String getResponseCookieName(int index)
	{
		return ((Cookie)engine.getResponseCookies().elementAt(index)).getName();
	}


	/**
	 * Reads the value of the response cookie at the given index, with the same cast and index
	 * rules as getResponseCookieName.
	 */
	public String getResponseCookieValue(int index)
	{
		return ((Cookie)engine.getResponseCookies().elementAt(index)).getValue();
	}

	/**
	 * The referer starts as an empty string.
	 */
	public String getReferer()
	{
		return engine.getReferer();
	}

	/**
	 * Returns the engine's origin value. The constructor does not assign one.
	 */
	public String getOrigin()
	{
		return engine.getOrigin();
	}

	/**
	 * Forwards the referer to the engine. Any rejection is wrapped as unchecked.
	 */
	public void setReferer(String value)
	{
		try
		{
			engine.setReferer(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Read-only here. This class has no setPath.
	 */
	public String getPath()
	{
		return engine.getPath();
	}


	/**
	 * The query starts as an empty string.
	 */
	public String getQuery()
	{
		return engine.getQuery();
	}

	/**
	 * Forwards the query to the engine. Any rejection is wrapped as unchecked.
	 */
	public void setQuery(String value)
	{
		try
		{
			engine.setQuery(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}
	

	/**
	 * Returns the URL fragment held by the engine.
	 */
	public String getFragment()
	{
		return engine.getFragment();
	}

	
	/**
	 * Returns the URL scheme held by the engine.
	 */
	public String getScheme()
	{
		return engine.getScheme();
	}


	/**
	 * Passes the name and value to the engine. Any rejection is wrapped as unchecked.
	 */
	public void setParameter(String name, String value)
	{
		try
		{
			engine.setParameter(name, value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}




	/**
	 * Unlike most getters, the engine call here can throw SettingsException, so the lookup is
	 * wrapped in the same way as a setter.
	 */
	public String getParameter(String name)
	{
		try
		{
			return engine.getParameter(name);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Forwards the fragment to the engine. Any rejection is wrapped as unchecked.
	 */
	public void setFragment(String value)
	{
		try
		{
			engine.setFragment(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Delegates entirely to the engine's reset. It does not touch the listener held here.
	 */
	public void reset()
	{
		try
		{
			engine.reset();
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Forwards the scheme to the engine. Any rejection is wrapped as unchecked.
	 */
	public void setScheme(String value)
	{
		try
		{
			engine.setScheme(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * The engine's check can throw SettingsException, so the boolean result comes back through a
	 * wrapping try block.
	 */
	public boolean hasParameter(String name)
	{
		try
		{
			return engine.hasParameter(name);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}
		

	/**
	 * Only a name is given. Whatever value the parameter gets is the engine's choice.
	 */
	public void addParameter(String name)
	{
		try
		{
			engine.addParameter(name);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Delegates to the engine's clear. Any failure is wrapped as unchecked.
	 */
	public void clearParameters()
	{
		try
		{
			engine.clearParameters();
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Forwards the base URL to the engine. Any rejection is wrapped as unchecked.
	 */
	public void setBaseUrl(String value)
	{
		try
		{
			engine.setBaseUrl(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * Forwards the origin to the engine. Any rejection is wrapped as unchecked.
	 */
	public void setOrigin(String value)
	{
		try
		{
			engine.setOrigin(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}
		
	/**
	 * Hands the whole URL to the engine in one call.
	 */
	public void setUrl(String value)
	{
		try
		{
			engine.setUrl(value);
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * Delegates to the engine's clearState. The listener held here is left as it is.
	 */
	public void clearState()
	{
		try
		{
			engine.clearState();
		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}


	/**
	 * The null guard skips the engine call if no engine exists. The field is not cleared
	 * afterward, so a later call reaches the same engine again.
	 */
	public void close()
	{
		try
		{
			if (engine != null)
				engine.closeEngine();

		}
		catch (SettingsException ex)
		{
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * The host callbacks start here. Each one checks the listener at the moment it is called and
	 * passes its arguments through unchanged.
	 */
	public void onBody(byte[] data)
	{
		if (listener != null)
			listener.onBody(data);
	}



	/**
	 * Passes the index and value to the listener's onHeader. Nothing happens without a listener.
	 */
	public void onHeader(int index, String value)
	{
		if (listener != null)
			listener.onHeader(index, value);
	}

	/**
	 * Relays the URL, status and reason to the listener without inspecting them.
	 */
	public void onRedirect(String url, int status, String reason)
	{
		if (listener != null)
			listener.onRedirect(url, status, reason);
	}

	/**
	 * Passes the index and value to the listener's onCookie, or does nothing if there is no
	 * listener.
	 */
	public void onCookie(int index, String value)
	{
		if (listener != null)
			listener.onCookie(index, value);
	}


	/**
	 * Forwards the URL to the listener.
	 */
	public void onUrl(String url)
	{
		if (listener != null)
			listener.onUrl(url);
	}


	/**
	 * Passes the index and value to the listener's onHeaderValue, or does nothing if there is no
	 * listener.
	 */
	public void onHeaderValue(int index, String value)
	{
		if (listener != null)
			listener.onHeaderValue(index, value);
	}

	/**
	 * Delivers the message and trace to the listener. With no listener, the error is dropped here.
	 */
	public void onError(String msg, String trace)
	{
		if (listener != null)
			listener.onError(msg, trace);
	}


	/**
	 * Forwards the token to the listener's onMessage.
	 */
	public void onMessage(String token)
	{
		if (listener != null)
			listener.onMessage(token);
	}

	/**
	 * The boolean array is passed by reference, so any change the listener makes to it is visible
	 * to the engine that supplied it.
	 */
	public void onFlags(String flags, boolean[] callbacks)
	{
		if (listener != null)
			listener.onFlags(flags, callbacks);
	}

	/**
	 * Relays all six certificate details to the listener unchanged.
	 */
	public void onCertificate(String request, String subject, String host, String flags, String fingerprint, boolean certAuth)
	{
		if (listener != null)
			listener.onCertificate(request, subject, host, flags, fingerprint, certAuth);
	}

	/**
	 * Both arrays are passed through uncopied, so the listener shares them with the caller.
	 */
	public void onSigned(byte[] certAuth, String request, String subject, String host, boolean[] flags)
	{
		if (listener != null)
			listener.onSigned(certAuth, request, subject, host, flags);
	}

	/**
	 * Forwards the request text to the listener's onInfo.
	 */
	public void onInfo(String request)
	{
		if (listener != null)
			listener.onInfo(request);
	}

	/**
	 * Passes the warning text on. It is dropped when no listener is set.
	 */
	public void onWarning(String message)
	{
		if (listener != null)
			listener.onWarning(message);
	}

	public void onEvent(String subject, int host, String flags)
	{
		// Relays the subject, the int and the flags to the listener's onEvent unchanged.
		if (listener != null)
			listener.onEvent(subject, host, flags);
	}

}
