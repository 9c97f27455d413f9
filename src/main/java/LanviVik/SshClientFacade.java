/*
 * Wraps a cSshClient in a flat API of getters, setters and actions, so that nested client objects
 * become prefixed methods. Those nested objects are the proxy settings, the proxy entry,
 * certificate and extension lists, and the current, issuer and root certificates. Each call
 * reaches through the client afresh, so the facade keeps no copies of client state. The
 * constructor builds the client with this object in both argument positions and applies defaults
 * while client.initializing is true. Setters and actions catch SettingsException and rethrow it
 * inside SettingsRuntimeException, so these methods declare no throws clause. Numeric proxy type,
 * certificate store type and trust mode have Name companions that map to case-insensitive strings,
 * and the on* methods relay callbacks to an optional SshEventListener.
 */
package LanviVik;

import java.io.OutputStream;

public class SshClientFacade implements SshClientApi {

	/**
	 * Proxy type codes 0 to 3. They match the strings in getProxyTypeName and setProxyTypeName, so
	 * PROXY_SOCKS5 (3) reads back as "SOCKS5". The name methods write the bare numbers rather than
	 * these constants, so renumbering here must also be done in that switch and in that if chain.
	 */
	public final static int PROXY_NONE = 0;
	public final static int PROXY_TUNNEL = 1;
	public final static int PROXY_SOCKS4 = 2;
	public final static int PROXY_SOCKS5 = 3;

	/**
	 * The wrapped client that the properties and actions below delegate to. It is assigned only in
	 * the constructor, so every method works on the same client, and a value stored through one
	 * method is what the matching getter reads back.
	 */
	private cSshClient client = null;
	/**
	 * Target of the on* relay methods. While it is null those callbacks are dropped without error.
	 * setListener is the only method that changes it after construction.
	 */
	private SshEventListener listener = null;

	/**
	 * Builds a facade with no listener, so callbacks are discarded until setListener supplies one.
	 */
	public SshClientFacade() {
		this((SshEventListener)null);
	}

	/**
	 * Creates the client and applies its defaults. Any SettingsException thrown during that work
	 * is swallowed, so construction itself does not fail on a rejected default. The property that
	 * threw, and those after it, then keep whatever value the client started with.
	 */
	public SshClientFacade(SshEventListener listener) {
		this.listener = listener;
		try {
			client = new cSshClient(this, this);
			// defaults are applied while the client is flagged as initializing
			client.initializing = true;
			// The defaults are: initial flag false; empty strings for authorization, proxy host,
			// protocol version, client version, auth method and session id; and trust mode 0,
			// which getTrustModeName reports as "AUTOMATIC".
			client.setInitialFlag(false);
			client.setAuthorization("");
			client.setProxyHost("");
			client.setProtocolVersion("");
			client.setClientVersion("");
			client.setAuthMethod("");
			client.setTrustMode(0);
			// A minute, in milliseconds as the name says.
			client.setTimeoutMillis(60000);
			client.setSessionId("");
		} catch (SettingsException _ex) { }
		// This sits outside the try, so the flag returns to false even when a default throws. For
		// example, if setProxyHost threw, the protocol version, client version, auth method, trust
		// mode, timeout and session id defaults would be skipped, yet initializing would still end
		// false.
		client.initializing = false;
	}

	/**
	 * Swaps the listener without touching the client. Later callbacks go to the new listener, and
	 * passing null turns the relays off.
	 */
	public void setListener(SshEventListener listener) {
		this.listener = listener;
	}

	/**
	 * Read straight from the client on every call. Like the other plain getters here, nothing is
	 * cached in the facade and no exception is wrapped.
	 */
	public int getPort() {
		int __rval = client.getPort();
		return __rval;
	}

	public String getHost() {
		String __rval = client.getHost();
		return __rval;
	}

	public String getUser() {
		String __rval = client.getUser();
		return __rval;
	}

	/**
	 * Like every setter below, this turns a SettingsException from the client into a
	 * SettingsRuntimeException, passing the original exception to the wrapper's constructor.
	 */
	public void setLicense(java.lang.String value) {
		try {
			client.setLicense(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getSerialNumber() {
		String __rval = client.getSerialNumber();
		return __rval;
	}

	public String getThumbprint() {
		String __rval = client.getThumbprint();
		return __rval;
	}

	/**
	 * Size of the client's proxy entry list at the time of the call. Indexes for the
	 * getProxyEntry* methods run from 0 to this count minus one.
	 */
	public int getProxyEntryCount() {
		int __rval = client.getProxyEntries().size();
		return __rval;
	}

	/**
	 * Fetches the list again, takes the element at index and casts it to ProxyEntry. The index
	 * goes to elementAt with no range check in this class. An element of another type would fail
	 * the cast with ClassCastException.
	 */
	public int getProxyEntryPort(int index) {
		int __rval = ((ProxyEntry) client.getProxyEntries().elementAt(index)).getPort();
		return __rval;
	}

	/**
	 * Returns the entry's own type value as stored in the ProxyEntry. This class does not map it
	 * to a name the way it does for getProxyType.
	 */
	public int getProxyEntryType(int index) {
		int __rval = ((ProxyEntry) client.getProxyEntries().elementAt(index)).getType();
		return __rval;
	}

	public int getProxyEntryTimeout(int index) {
		int __rval = ((ProxyEntry) client.getProxyEntries().elementAt(index)).getTimeout();
		return __rval;
	}

	public String getProxyEntryHost(int index) {
		String __rval = ((ProxyEntry) client.getProxyEntries().elementAt(index)).getHost();
		return __rval;
	}

	public String getProxyEntryUser(int index) {
		String __rval = ((ProxyEntry) client.getProxyEntries().elementAt(index)).getUser();
		return __rval;
	}

	public String getProxyEntryPassword(int index) {
		String __rval = ((ProxyEntry) client.getProxyEntries().elementAt(index)).getPassword();
		return __rval;
	}

	public String getProxyEntryDescription(int index) {
		String __rval = ((ProxyEntry) client.getProxyEntries().elementAt(index)).getDescription();
		return __rval;
	}

	public String getProxyEntryAddress(int index) {
		String __rval = ((ProxyEntry) client.getProxyEntries().elementAt(index)).getAddress();
		return __rval;
	}

	/**
	 * The getProxyEntry* accessors are read-only. This facade offers no method to add, remove or
	 * edit proxy entries, so the list can only be changed from the client side.
	 */
	public String getProxyEntryName(int index) {
		String __rval = ((ProxyEntry) client.getProxyEntries().elementAt(index)).getName();
		return __rval;
	}

	public String getLogFile() {
		String __rval = client.getLogFile();
		return __rval;
	}

	/**
	 * Passes the path to the client unchanged. Any validation that raises SettingsException
	 * happens inside the client and reaches the caller wrapped.
	 */
	public void setLogFile(java.lang.String value) {
		try {
			client.setLogFile(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getDirectory() {
		String __rval = client.getDirectory();
		return __rval;
	}

	public void setDirectory(java.lang.String value) {
		try {
			client.setDirectory(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getFilePath() {
		String __rval = client.getFilePath();
		return __rval;
	}

	public void setFilePath(java.lang.String value) {
		try {
			client.setFilePath(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getBindAddress() {
		String __rval = client.getBindAddress();
		return __rval;
	}

	public void setBindAddress(java.lang.String value) {
		try {
			client.setBindAddress(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Encoding and charset use separate client accessors (see getCharset below). Setting one does
	 * not call the other in this class.
	 */
	public String getEncoding() {
		String __rval = client.getEncoding();
		return __rval;
	}

	public void setEncoding(java.lang.String value) {
		try {
			client.setEncoding(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Reads a property of the client itself. getProxyUserName further down reads the user name
	 * from the client's proxy settings object instead, so the two are set through different paths.
	 */
	public String getProxyUser() {
		String __rval = client.getProxyUser();
		return __rval;
	}

	public void setProxyUser(java.lang.String value) {
		try {
			client.setProxyUser(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Write-only in this facade, since no matching getter is offered here.
	 */
	public void setPassphrase(java.lang.String value) {
		try {
			client.setPassphrase(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public boolean isEnabled() {
		boolean __rval = client.isEnabled();
		return __rval;
	}

	public void setEnabled(boolean value) {
		try {
			client.setEnabled(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Starts as the empty string set in the constructor until a caller changes it.
	 */
	public String getAuthorization() {
		String __rval = client.getAuthorization();
		return __rval;
	}

	public void setAuthorization(java.lang.String value) {
		try {
			client.setAuthorization(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Also defaults to the empty string. This is a client property, separate from the proxy
	 * settings object that getProxyPort and getProxyDomain read.
	 */
	public String getProxyHost() {
		String __rval = client.getProxyHost();
		return __rval;
	}

	public void setProxyHost(java.lang.String value) {
		try {
			client.setProxyHost(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void open() {
		try {
			// A new FirewallSettings is built on every call, so this facade carries no request state
			// from one open to the next.
			client.open(new FirewallSettings());
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Reads the type from the object returned by client.getProxySettings(), not from a field of
	 * the client. setProxyType writes to the same object, so the pair round-trips.
	 */
	public int getProxyType() {
		int __rval = client.getProxySettings().getProxyType();
		return __rval;
	}

	/**
	 * Maps the numeric type through getProxyType, so a stored 2 gives "SOCKS4". A code outside 0
	 * to 3, such as 7, throws SettingsException with "The Enum value '7' is invalid.". That
	 * exception is caught right away and rethrown wrapped, so callers only ever see
	 * SettingsRuntimeException.
	 */
	public String getProxyTypeName() {
		try {
			String __rval = null;
			int enumVal = getProxyType();
			switch (enumVal) {
				case 0: __rval = "NONE"; break;
				case 1: __rval = "TUNNEL"; break;
				case 2: __rval = "SOCKS4"; break;
				case 3: __rval = "SOCKS5"; break;
				default: throw new SettingsException("The Enum value '" + enumVal + "' is invalid.");
			}
			return __rval;
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void setProxyType(int value) {
		try {
			client.getProxySettings().setProxyType(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Matching is case-insensitive, so "socks5", "Socks5" and "SOCKS5" all lead to
	 * setProxyType(3). The null check comes first because equalsIgnoreCase is called on value and
	 * would otherwise throw NullPointerException instead of the wrapped settings error. Any
	 * unlisted string ends in the invalid-value exception.
	 */
	public void setProxyTypeName(java.lang.String value) {
		try {
			if (value == null) {
				throw new SettingsException("The Enum string value can't be null.");
			}
			if (value.equalsIgnoreCase("NONE")) {
				setProxyType(0);
			} else if (value.equalsIgnoreCase("TUNNEL")) {
				setProxyType(1);
			} else if (value.equalsIgnoreCase("SOCKS4")) {
				setProxyType(2);
			} else if (value.equalsIgnoreCase("SOCKS5")) {
				setProxyType(3);
			} else {
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
			}
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Reads the user name held in the proxy settings object, through the same getProxySettings()
	 * path as the type, password, port and domain accessors.
	 */
	public String getProxyUserName() {
		String __rval = client.getProxySettings().getUserName();
		return __rval;
	}

	public void setProxyUserName(java.lang.String value) {
		try {
			client.getProxySettings().setUserName(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getProxyPassword() {
		String __rval = client.getProxySettings().getPassword();
		return __rval;
	}

	public void setProxyPassword(java.lang.String value) {
		try {
			client.getProxySettings().setPassword(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public int getProxyPort() {
		int __rval = client.getProxySettings().getPort();
		return __rval;
	}

	public void setProxyPort(int value) {
		try {
			client.getProxySettings().setPort(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getProxyDomain() {
		String __rval = client.getProxySettings().getDomain();
		return __rval;
	}

	public void setProxyDomain(java.lang.String value) {
		try {
			client.getProxySettings().setDomain(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Read-only here; this facade offers no setter for the buffer size, and the same is true of
	 * the window size and key algorithm below.
	 */
	public int getBufferSize() {
		int __rval = client.getBufferSize();
		return __rval;
	}

	/**
	 * Size of the client's certificate information list, fetched anew each call. Valid indexes for
	 * the index-taking certificate getters run from 0 to this count minus one.
	 */
	public int getCertificateCount() {
		int __rval = client.getCertificates().size();
		return __rval;
	}

	/**
	 * Takes the element at index and casts it to CertificateInfo, with no range check in this
	 * class. These indexed getters read the list, not the single certificate reached through
	 * getCertificate().
	 */
	public boolean isCertificateExportable(int index) {
		boolean __rval = ((CertificateInfo) client.getCertificates().elementAt(index)).isExportable();
		return __rval;
	}

	/**
	 * Flags of one list entry. getCertificateFlagsValue further down reads the flags of the
	 * current certificate object instead.
	 */
	public int getCertificateFlags(int index) {
		int __rval = ((CertificateInfo) client.getCertificates().elementAt(index)).getFlags();
		return __rval;
	}

	public String getCertificateSubjectAt(int index) {
		String __rval = ((CertificateInfo) client.getCertificates().elementAt(index)).getSubject();
		return __rval;
	}

	public int getCertificateValidity(int index) {
		int __rval = ((CertificateInfo) client.getCertificates().elementAt(index)).getValidity();
		return __rval;
	}

	/**
	 * A boolean read from the client, separate from the string returned by getCompression below.
	 * The two come from different accessors.
	 */
	public boolean isCompressionEnabled() {
		boolean __rval = client.isCompressionEnabled();
		return __rval;
	}

	public int getWindowSize() {
		int __rval = client.getWindowSize();
		return __rval;
	}

	public String getKeyAlgorithm() {
		String __rval = client.getKeyAlgorithm();
		return __rval;
	}

	/**
	 * Defaults to the empty string set in the constructor.
	 */
	public String getProtocolVersion() {
		String __rval = client.getProtocolVersion();
		return __rval;
	}

	public void setProtocolVersion(java.lang.String value) {
		try {
			client.setProtocolVersion(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * The cipher suite string is passed to and from the client unchanged. The facade does not
	 * check it against any list.
	 */
	public String getCipherSuite() {
		String __rval = client.getCipherSuite();
		return __rval;
	}

	public void setCipherSuite(java.lang.String value) {
		try {
			client.setCipherSuite(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Retry count, passed straight through. Any range limits, and the handling of zero or negative
	 * values, are up to the client's setter.
	 */
	public int getRetryCount() {
		int __rval = client.getRetryCount();
		return __rval;
	}

	public void setRetryCount(int value) {
		try {
			client.setRetryCount(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Unlike the other read-only connection details, the server banner can also be written through
	 * setServerBanner.
	 */
	public String getServerBanner() {
		String __rval = client.getServerBanner();
		return __rval;
	}

	public void setServerBanner(java.lang.String value) {
		try {
			client.setServerBanner(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * The interval is a plain int passed through unchanged. This facade does not state or convert
	 * its unit.
	 */
	public int getKeepAliveInterval() {
		int __rval = client.getKeepAliveInterval();
		return __rval;
	}

	public void setKeepAliveInterval(int value) {
		try {
			client.setKeepAliveInterval(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Starts empty as set in the constructor.
	 */
	public String getClientVersion() {
		String __rval = client.getClientVersion();
		return __rval;
	}

	public void setClientVersion(java.lang.String value) {
		try {
			client.setClientVersion(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getServerName() {
		String __rval = client.getServerName();
		return __rval;
	}

	public void setServerName(java.lang.String value) {
		try {
			client.setServerName(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getLocale() {
		String __rval = client.getLocale();
		return __rval;
	}

	public void setLocale(java.lang.String value) {
		try {
			client.setLocale(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * SSH version string, passed through unchanged in both directions.
	 */
	public String getSshVersion() {
		String __rval = client.getSshVersion();
		return __rval;
	}

	public void setSshVersion(java.lang.String value) {
		try {
			client.setSshVersion(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Size of the client's extension list. Indexes for the getExtension* and setExtension* methods
	 * run from 0 to this count minus one.
	 */
	public int getExtensionCount() {
		int __rval = client.getExtensions().size();
		return __rval;
	}

	public String getExtensionName(int index) {
		String __rval = ((ExtensionEntry) client.getExtensions().elementAt(index)).getName();
		return __rval;
	}

	/**
	 * Changes the ExtensionEntry in place inside the client's list rather than replacing it, so
	 * the list keeps its size and order. The index is not range-checked in this class.
	 */
	public void setExtensionName(int index, java.lang.String value) {
		try {
			((ExtensionEntry) client.getExtensions().elementAt(index)).setName(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getExtensionValue(int index) {
		String __rval = ((ExtensionEntry) client.getExtensions().elementAt(index)).getValue();
		return __rval;
	}

	/**
	 * Same in-place edit as setExtensionName, but for the entry's value. A SettingsException from
	 * the entry's setter is wrapped.
	 */
	public void setExtensionValue(int index, java.lang.String value) {
		try {
			((ExtensionEntry) client.getExtensions().elementAt(index)).setValue(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Defaults to the empty string from the constructor.
	 */
	public String getAuthMethod() {
		String __rval = client.getAuthMethod();
		return __rval;
	}

	public void setAuthMethod(java.lang.String value) {
		try {
			client.setAuthMethod(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Charset is a client property separate from the encoding above.
	 */
	public String getCharset() {
		String __rval = client.getCharset();
		return __rval;
	}

	public void setCharset(java.lang.String value) {
		try {
			client.setCharset(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getCompression() {
		String __rval = client.getCompression();
		return __rval;
	}

	public void setCompression(java.lang.String value) {
		try {
			client.setCompression(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getHashAlgorithm() {
		String __rval = client.getHashAlgorithm();
		return __rval;
	}

	public void setHashAlgorithm(java.lang.String value) {
		try {
			client.setHashAlgorithm(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Replaces the payload with a Certificate2 built by its no-argument constructor. The other
	 * setPayload* methods differ only in which Certificate2 constructor they call.
	 */
	public void clearPayload() {
		try {
			client.setPayload(new Certificate2());
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * The text goes to the Certificate2 constructor unchanged, with no charset conversion done
	 * here.
	 */
	public void setPayloadText(java.lang.String value) {
		try {
			client.setPayload(new Certificate2(value));
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * The array is cloned before the Certificate2 is built, so later edits to the caller's array
	 * do not reach the stored payload. A null array is passed on as null, because calling clone on
	 * null would throw NullPointerException.
	 */
	public void setPayloadBytes(byte[] value) {
		try {
			client.setPayload(new Certificate2(value != null ? value.clone() : null));
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * The four setPayloadEntry* methods cover each mix of String and byte[] for the oid and the
	 * last argument. Only the byte[] arguments are cloned; strings and the int type pass through
	 * unchanged.
	 */
	public void setPayloadEntryStrings(int type, java.lang.String oid, java.lang.String name, java.lang.String password) {
		try {
			client.setPayload(new Certificate2(type, oid, name, password));
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Only the byte array is cloned, with the same null guard as setPayloadBytes. The oid and name
	 * go through as strings.
	 */
	public void setPayloadEntryStringBytes(int type, java.lang.String oid, java.lang.String name, byte[] value) {
		try {
			client.setPayload(new Certificate2(type, oid, name, value != null ? value.clone() : null));
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Here the oid is the byte array and gets the clone and null guard, while the password stays a
	 * string.
	 */
	public void setPayloadEntryBytesString(int type, byte[] oid, java.lang.String name, java.lang.String password) {
		try {
			client.setPayload(new Certificate2(type, oid != null ? oid.clone() : null, name, password));
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Both arrays are cloned independently, each with its own null check, so either may be null
	 * without affecting the other.
	 */
	public void setPayloadEntryBytes(int type, byte[] oid, java.lang.String name, byte[] value) {
		try {
			client.setPayload(new Certificate2(type, oid != null ? oid.clone() : null, name, value != null ? value.clone() : null));
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Reads through client.getCertificate(), which is also the object that the setCertificate*
	 * methods below edit in place.
	 */
	public String getPayloadText() {
		String __rval = client.getCertificate().getText();
		return __rval;
	}

	/**
	 * The array is returned as the certificate gives it. Unlike the setters, no clone is made in
	 * this method.
	 */
	public byte[] getPayloadBytes() {
		byte[] __rval = client.getCertificate().getBytes();
		return __rval;
	}

	/**
	 * Edits the current certificate in place instead of building a new Certificate2. The array is
	 * copied first, with null passed through as null.
	 */
	public void setCertificateBytes(byte[] value) {
		try {
			client.getCertificate().setBytes(value != null ? value.clone() : null);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Stores the array produced by ByteArrays.copyRange from value, offset and count. Checking
	 * offset and count against value's length is left to that call.
	 */
	public void setCertificateRange(byte[] value, int offset, int count) {
		try {
			client.getCertificate().setBytes(ByteArrays.copyRange(value, offset, count));
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Converts with String.getBytes(), which uses the platform default charset, so the bytes
	 * stored for non-ASCII text depend on the JVM's settings. A null value throws
	 * NullPointerException, which is not caught here because only SettingsException is.
	 */
	public void setCertificateText(java.lang.String value) {
		try {
			client.getCertificate().setBytes(value.getBytes());
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getCertificateFormat() {
		String __rval = client.getCertificate().getFormat();
		return __rval;
	}

	public String getCertificateSource() {
		String __rval = client.getCertificate().getSource();
		return __rval;
	}

	public void setCertificateSource(java.lang.String value) {
		try {
			client.getCertificate().setSource(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getCertificatePath() {
		String __rval = client.getCertificate().getPath();
		return __rval;
	}

	public String getCertificateName() {
		String __rval = client.getCertificate().getName();
		return __rval;
	}

	public String getCertificateLabel() {
		String __rval = client.getCertificate().getLabel();
		return __rval;
	}

	public void setCertificateLabel(java.lang.String value) {
		try {
			client.getCertificate().setLabel(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getCertificateComment() {
		String __rval = client.getCertificate().getComment();
		return __rval;
	}

	public boolean isCertificateValid() {
		boolean __rval = client.getCertificate().isValid();
		return __rval;
	}

	/**
	 * Returns the same getFormat value as getCertificateFormat, so the two methods always agree.
	 */
	public String getCertificateType() {
		String __rval = client.getCertificate().getFormat();
		return __rval;
	}

	public String getCertificateOwner() {
		String __rval = client.getCertificate().getOwner();
		return __rval;
	}

	public String getCertificatePassword() {
		String __rval = client.getCertificate().getPassword();
		return __rval;
	}

	public void setCertificatePassword(java.lang.String value) {
		try {
			client.getCertificate().setPassword(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Flags of the single current certificate, unlike getCertificateFlags(index), which reads an
	 * entry of the certificate information list.
	 */
	public int getCertificateFlagsValue() {
		int __rval = client.getCertificate().getFlags();
		return __rval;
	}

	public String getCertificateHeader() {
		String __rval = client.getCertificate().getHeader();
		return __rval;
	}

	public String getCertificateFooter() {
		String __rval = client.getCertificate().getFooter();
		return __rval;
	}

	/**
	 * Data is a separate accessor pair from bytes. Its setters follow the same pattern: a whole
	 * array is cloned, a range goes through copyRange, and text is converted with the default
	 * charset.
	 */
	public byte[] getCertificateData() {
		byte[] __rval = client.getCertificate().getData();
		return __rval;
	}

	public void setCertificateData(byte[] value) {
		try {
			client.getCertificate().setData(value != null ? value.clone() : null);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void setCertificateDataRange(byte[] value, int offset, int count) {
		try {
			client.getCertificate().setData(ByteArrays.copyRange(value, offset, count));
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Same default-charset conversion and null behaviour as setCertificateText, but the result is
	 * stored through setData rather than setBytes.
	 */
	public void setCertificateDataText(java.lang.String value) {
		try {
			client.getCertificate().setData(value.getBytes());
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getCertificateKeyType() {
		String __rval = client.getCertificate().getKeyType();
		return __rval;
	}

	public void setCertificateKeyName(java.lang.String value) {
		try {
			client.getCertificate().setKeyName(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Numeric store type of the current certificate. getCertificateStoreTypeName translates it
	 * using the 0 to 17 table.
	 */
	public int getCertificateStoreType() {
		int __rval = client.getCertificate().getStoreType();
		return __rval;
	}

	/**
	 * The issuer and root versions below use the same 0 to 17 table, and each family keeps its own
	 * switch and if chain, so adding a store type means editing six places. For example, a stored
	 * 3 gives "PFXBLOB", while 18 or -1 throws the invalid-value exception, wrapped.
	 */
	public String getCertificateStoreTypeName() {
		try {
			String __rval = null;
			int enumVal = getCertificateStoreType();
			switch (enumVal) {
				case 0: __rval = "USER"; break;
				case 1: __rval = "MACHINE"; break;
				case 2: __rval = "PFXFILE"; break;
				case 3: __rval = "PFXBLOB"; break;
				case 4: __rval = "JKSFILE"; break;
				case 5: __rval = "JKSBLOB"; break;
				case 6: __rval = "PEMKEY_FILE"; break;
				case 7: __rval = "PEMKEY_BLOB"; break;
				case 8: __rval = "PUBLIC_KEY_FILE"; break;
				case 9: __rval = "PUBLIC_KEY_BLOB"; break;
				case 10: __rval = "SSHPUBLIC_KEY_BLOB"; break;
				case 11: __rval = "P7BFILE"; break;
				case 12: __rval = "P7BBLOB"; break;
				case 13: __rval = "SSHPUBLIC_KEY_FILE"; break;
				case 14: __rval = "PPKFILE"; break;
				case 15: __rval = "PPKBLOB"; break;
				case 16: __rval = "XMLFILE"; break;
				case 17: __rval = "XMLBLOB"; break;
				default: throw new SettingsException("The Enum value '" + enumVal + "' is invalid.");
			}
			return __rval;
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void setCertificateStoreType(int value) {
		try {
			client.getCertificate().setStoreType(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Case-insensitive lookup in the same table, tested top to bottom until the first match. For
	 * example, "pemkey_blob" calls setCertificateStoreType(7). Null is rejected before any
	 * equalsIgnoreCase call.
	 */
	public void setCertificateStoreTypeName(java.lang.String value) {
		try {
			if (value == null) {
				throw new SettingsException("The Enum string value can't be null.");
			}
			if (value.equalsIgnoreCase("USER")) {
				setCertificateStoreType(0);
			} else if (value.equalsIgnoreCase("MACHINE")) {
				setCertificateStoreType(1);
			} else if (value.equalsIgnoreCase("PFXFILE")) {
				setCertificateStoreType(2);
			} else if (value.equalsIgnoreCase("PFXBLOB")) {
				setCertificateStoreType(3);
			} else if (value.equalsIgnoreCase("JKSFILE")) {
				setCertificateStoreType(4);
			} else if (value.equalsIgnoreCase("JKSBLOB")) {
				setCertificateStoreType(5);
			} else if (value.equalsIgnoreCase("PEMKEY_FILE")) {
				setCertificateStoreType(6);
			} else if (value.equalsIgnoreCase("PEMKEY_BLOB")) {
				setCertificateStoreType(7);
			} else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
				setCertificateStoreType(8);
			} else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
				setCertificateStoreType(9);
			} else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
				setCertificateStoreType(10);
			} else if (value.equalsIgnoreCase("P7BFILE")) {
				setCertificateStoreType(11);
			} else if (value.equalsIgnoreCase("P7BBLOB")) {
				setCertificateStoreType(12);
			} else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
				setCertificateStoreType(13);
			} else if (value.equalsIgnoreCase("PPKFILE")) {
				setCertificateStoreType(14);
			} else if (value.equalsIgnoreCase("PPKBLOB")) {
				setCertificateStoreType(15);
			} else if (value.equalsIgnoreCase("XMLFILE")) {
				setCertificateStoreType(16);
			} else if (value.equalsIgnoreCase("XMLBLOB")) {
				setCertificateStoreType(17);
			} else {
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
			}
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getCertificateAlias() {
		String __rval = client.getCertificate().getAlias();
		return __rval;
	}

	public void setCertificateAlias(java.lang.String value) {
		try {
			client.getCertificate().setAlias(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getCertificateKeyFile() {
		String __rval = client.getCertificate().getKeyFile();
		return __rval;
	}

	public String getCertificateStoreFile() {
		String __rval = client.getCertificate().getStoreFile();
		return __rval;
	}

	public String getCertificateStorePassword() {
		String __rval = client.getCertificate().getStorePassword();
		return __rval;
	}

	public String getCertificateStoreAlias() {
		String __rval = client.getCertificate().getStoreAlias();
		return __rval;
	}

	public void setCertificateStoreAlias(java.lang.String value) {
		try {
			client.getCertificate().setStoreAlias(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Store flags are a plain int, read and written without any interpretation in this class.
	 */
	public int getCertificateStoreFlags() {
		int __rval = client.getCertificate().getStoreFlags();
		return __rval;
	}

	public void setCertificateStoreFlags(int value) {
		try {
			client.getCertificate().setStoreFlags(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getCertificateStoreSource() {
		String __rval = client.getCertificate().getStoreSource();
		return __rval;
	}

	/**
	 * The issuer payload methods mirror the setPayload* family, including the array cloning and
	 * null guards, but they go through client.setIssuerPayload.
	 */
	public void clearIssuerPayload() {
		try {
			client.setIssuerPayload(new Certificate2());
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void setIssuerPayloadText(java.lang.String value) {
		try {
			client.setIssuerPayload(new Certificate2(value));
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void setIssuerPayloadBytes(byte[] value) {
		try {
			client.setIssuerPayload(new Certificate2(value != null ? value.clone() : null));
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * The four entry variants again cover each String and byte[] mix for the oid and last
	 * argument, cloning only the arrays.
	 */
	public void setIssuerPayloadEntryStrings(int type, java.lang.String oid, java.lang.String name, java.lang.String password) {
		try {
			client.setIssuerPayload(new Certificate2(type, oid, name, password));
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void setIssuerPayloadEntryStringBytes(int type, java.lang.String oid, java.lang.String name, byte[] value) {
		try {
			client.setIssuerPayload(new Certificate2(type, oid, name, value != null ? value.clone() : null));
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void setIssuerPayloadEntryBytesString(int type, byte[] oid, java.lang.String name, java.lang.String password) {
		try {
			client.setIssuerPayload(new Certificate2(type, oid != null ? oid.clone() : null, name, password));
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void setIssuerPayloadEntryBytes(int type, byte[] oid, java.lang.String name, byte[] value) {
		try {
			client.setIssuerPayload(new Certificate2(type, oid != null ? oid.clone() : null, name, value != null ? value.clone() : null));
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Reads through client.getIssuerCertificate(), the object that the setIssuerCertificate*
	 * methods edit in place.
	 */
	public String getIssuerCertificateText() {
		String __rval = client.getIssuerCertificate().getText();
		return __rval;
	}

	public byte[] getIssuerCertificateBytes() {
		byte[] __rval = client.getIssuerCertificate().getBytes();
		return __rval;
	}

	/**
	 * Copies the array before storing it in the issuer certificate, and passes null through.
	 */
	public void setIssuerCertificateBytes(byte[] value) {
		try {
			client.getIssuerCertificate().setBytes(value != null ? value.clone() : null);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void setIssuerCertificateRange(byte[] value, int offset, int count) {
		try {
			client.getIssuerCertificate().setBytes(ByteArrays.copyRange(value, offset, count));
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Uses the platform default charset, and a null value throws NullPointerException, the same as
	 * setCertificateText.
	 */
	public void setIssuerCertificateText(java.lang.String value) {
		try {
			client.getIssuerCertificate().setBytes(value.getBytes());
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getIssuerCertificateFormat() {
		String __rval = client.getIssuerCertificate().getFormat();
		return __rval;
	}

	public String getIssuerCertificateSource() {
		String __rval = client.getIssuerCertificate().getSource();
		return __rval;
	}

	public void setIssuerCertificateSource(java.lang.String value) {
		try {
			client.getIssuerCertificate().setSource(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getIssuerCertificatePath() {
		String __rval = client.getIssuerCertificate().getPath();
		return __rval;
	}

	public String getIssuerCertificateName() {
		String __rval = client.getIssuerCertificate().getName();
		return __rval;
	}

	public String getIssuerCertificateLabel() {
		String __rval = client.getIssuerCertificate().getLabel();
		return __rval;
	}

	public void setIssuerCertificateLabel(java.lang.String value) {
		try {
			client.getIssuerCertificate().setLabel(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getIssuerCertificateComment() {
		String __rval = client.getIssuerCertificate().getComment();
		return __rval;
	}

	public boolean isIssuerCertificateValid() {
		boolean __rval = client.getIssuerCertificate().isValid();
		return __rval;
	}

	/**
	 * Returns the same getFormat value as getIssuerCertificateFormat.
	 */
	public String getIssuerCertificateType() {
		String __rval = client.getIssuerCertificate().getFormat();
		return __rval;
	}

	public String getIssuerCertificateOwner() {
		String __rval = client.getIssuerCertificate().getOwner();
		return __rval;
	}

	public String getIssuerCertificatePassword() {
		String __rval = client.getIssuerCertificate().getPassword();
		return __rval;
	}

	public void setIssuerCertificatePassword(java.lang.String value) {
		try {
			client.getIssuerCertificate().setPassword(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public int getIssuerCertificateFlags() {
		int __rval = client.getIssuerCertificate().getFlags();
		return __rval;
	}

	public String getIssuerCertificateHeader() {
		String __rval = client.getIssuerCertificate().getHeader();
		return __rval;
	}

	public String getIssuerCertificateFooter() {
		String __rval = client.getIssuerCertificate().getFooter();
		return __rval;
	}

	public byte[] getIssuerCertificateData() {
		byte[] __rval = client.getIssuerCertificate().getData();
		return __rval;
	}

	public void setIssuerCertificateDataBytes(byte[] value) {
		try {
			client.getIssuerCertificate().setData(value != null ? value.clone() : null);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void setIssuerCertificateDataRange(byte[] value, int offset, int count) {
		try {
			client.getIssuerCertificate().setData(ByteArrays.copyRange(value, offset, count));
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void setIssuerCertificateDataText(java.lang.String value) {
		try {
			client.getIssuerCertificate().setData(value.getBytes());
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getIssuerCertificateKeyType() {
		String __rval = client.getIssuerCertificate().getKeyType();
		return __rval;
	}

	public void setIssuerCertificateKeyName(java.lang.String value) {
		try {
			client.getIssuerCertificate().setKeyName(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public int getIssuerCertificateStoreType() {
		int __rval = client.getIssuerCertificate().getStoreType();
		return __rval;
	}

	/**
	 * Same table as getCertificateStoreTypeName, applied to the issuer certificate's store type,
	 * and the same wrapped exception for codes outside 0 to 17.
	 */
	public String getIssuerCertificateStoreTypeName() {
		try {
			String __rval = null;
			int enumVal = getIssuerCertificateStoreType();
			switch (enumVal) {
				case 0: __rval = "USER"; break;
				case 1: __rval = "MACHINE"; break;
				case 2: __rval = "PFXFILE"; break;
				case 3: __rval = "PFXBLOB"; break;
				case 4: __rval = "JKSFILE"; break;
				case 5: __rval = "JKSBLOB"; break;
				case 6: __rval = "PEMKEY_FILE"; break;
				case 7: __rval = "PEMKEY_BLOB"; break;
				case 8: __rval = "PUBLIC_KEY_FILE"; break;
				case 9: __rval = "PUBLIC_KEY_BLOB"; break;
				case 10: __rval = "SSHPUBLIC_KEY_BLOB"; break;
				case 11: __rval = "P7BFILE"; break;
				case 12: __rval = "P7BBLOB"; break;
				case 13: __rval = "SSHPUBLIC_KEY_FILE"; break;
				case 14: __rval = "PPKFILE"; break;
				case 15: __rval = "PPKBLOB"; break;
				case 16: __rval = "XMLFILE"; break;
				case 17: __rval = "XMLBLOB"; break;
				default: throw new SettingsException("The Enum value '" + enumVal + "' is invalid.");
			}
			return __rval;
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void setIssuerCertificateStoreType(int value) {
		try {
			client.getIssuerCertificate().setStoreType(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Case-insensitive mapping onto setIssuerCertificateStoreType. For example, "xmlfile" becomes
	 * 16.
	 */
	public void setIssuerCertificateStoreTypeName(java.lang.String value) {
		try {
			if (value == null) {
				throw new SettingsException("The Enum string value can't be null.");
			}
			if (value.equalsIgnoreCase("USER")) {
				setIssuerCertificateStoreType(0);
			} else if (value.equalsIgnoreCase("MACHINE")) {
				setIssuerCertificateStoreType(1);
			} else if (value.equalsIgnoreCase("PFXFILE")) {
				setIssuerCertificateStoreType(2);
			} else if (value.equalsIgnoreCase("PFXBLOB")) {
				setIssuerCertificateStoreType(3);
			} else if (value.equalsIgnoreCase("JKSFILE")) {
				setIssuerCertificateStoreType(4);
			} else if (value.equalsIgnoreCase("JKSBLOB")) {
				setIssuerCertificateStoreType(5);
			} else if (value.equalsIgnoreCase("PEMKEY_FILE")) {
				setIssuerCertificateStoreType(6);
			} else if (value.equalsIgnoreCase("PEMKEY_BLOB")) {
				setIssuerCertificateStoreType(7);
			} else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
				setIssuerCertificateStoreType(8);
			} else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
				setIssuerCertificateStoreType(9);
			} else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
				setIssuerCertificateStoreType(10);
			} else if (value.equalsIgnoreCase("P7BFILE")) {
				setIssuerCertificateStoreType(11);
			} else if (value.equalsIgnoreCase("P7BBLOB")) {
				setIssuerCertificateStoreType(12);
			} else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
				setIssuerCertificateStoreType(13);
			} else if (value.equalsIgnoreCase("PPKFILE")) {
				setIssuerCertificateStoreType(14);
			} else if (value.equalsIgnoreCase("PPKBLOB")) {
				setIssuerCertificateStoreType(15);
			} else if (value.equalsIgnoreCase("XMLFILE")) {
				setIssuerCertificateStoreType(16);
			} else if (value.equalsIgnoreCase("XMLBLOB")) {
				setIssuerCertificateStoreType(17);
			} else {
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
			}
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getIssuerCertificateAlias() {
		String __rval = client.getIssuerCertificate().getAlias();
		return __rval;
	}

	public void setIssuerCertificateAlias(java.lang.String value) {
		try {
			client.getIssuerCertificate().setAlias(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getIssuerCertificateKeyFile() {
		String __rval = client.getIssuerCertificate().getKeyFile();
		return __rval;
	}

	public String getIssuerCertificateStoreFile() {
		String __rval = client.getIssuerCertificate().getStoreFile();
		return __rval;
	}

	public String getIssuerCertificateStorePassword() {
		String __rval = client.getIssuerCertificate().getStorePassword();
		return __rval;
	}

	public String getIssuerCertificateStoreAlias() {
		String __rval = client.getIssuerCertificate().getStoreAlias();
		return __rval;
	}

	public void setIssuerCertificateStoreAlias(java.lang.String value) {
		try {
			client.getIssuerCertificate().setStoreAlias(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public int getIssuerCertificateStoreFlags() {
		int __rval = client.getIssuerCertificate().getStoreFlags();
		return __rval;
	}

	/**
	 * Writes the issuer certificate's store flags and pairs with getIssuerCertificateStoreFlags
	 * above, despite the different name ending.
	 */
	public void setIssuerCertificateStoreFlagsValue(int value) {
		try {
			client.getIssuerCertificate().setStoreFlags(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getIssuerCertificateStoreSource() {
		String __rval = client.getIssuerCertificate().getStoreSource();
		return __rval;
	}

	/**
	 * The root certificate methods repeat the issuer pattern on client.getRootCertificate().
	 * Unlike the other two families, this one has no payload replacement methods, so the root
	 * certificate is only ever edited in place.
	 */
	public String getRootCertificateText() {
		String __rval = client.getRootCertificate().getText();
		return __rval;
	}

	public byte[] getRootCertificateBytes() {
		byte[] __rval = client.getRootCertificate().getBytes();
		return __rval;
	}

	/**
	 * Clones the array and passes null through before setting the root certificate's bytes.
	 */
	public void setRootCertificateBytes(byte[] value) {
		try {
			client.getRootCertificate().setBytes(value != null ? value.clone() : null);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void setRootCertificateRange(byte[] value, int offset, int count) {
		try {
			client.getRootCertificate().setBytes(ByteArrays.copyRange(value, offset, count));
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Default-charset conversion, and a null value throws NullPointerException rather than a
	 * wrapped settings error.
	 */
	public void setRootCertificateText(java.lang.String value) {
		try {
			client.getRootCertificate().setBytes(value.getBytes());
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getRootCertificateFormat() {
		String __rval = client.getRootCertificate().getFormat();
		return __rval;
	}

	public String getRootCertificateSource() {
		String __rval = client.getRootCertificate().getSource();
		return __rval;
	}

	public void setRootCertificateSource(java.lang.String value) {
		try {
			client.getRootCertificate().setSource(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getRootCertificatePath() {
		String __rval = client.getRootCertificate().getPath();
		return __rval;
	}

	public String getRootCertificateName() {
		String __rval = client.getRootCertificate().getName();
		return __rval;
	}

	public String getRootCertificateLabel() {
		String __rval = client.getRootCertificate().getLabel();
		return __rval;
	}

	public void setRootCertificateLabel(java.lang.String value) {
		try {
			client.getRootCertificate().setLabel(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getRootCertificateComment() {
		String __rval = client.getRootCertificate().getComment();
		return __rval;
	}

	public boolean isRootCertificateValid() {
		boolean __rval = client.getRootCertificate().isValid();
		return __rval;
	}

	/**
	 * Same value as getRootCertificateFormat.
	 */
	public String getRootCertificateType() {
		String __rval = client.getRootCertificate().getFormat();
		return __rval;
	}

	public String getRootCertificateOwner() {
		String __rval = client.getRootCertificate().getOwner();
		return __rval;
	}

	public String getRootCertificatePassword() {
		String __rval = client.getRootCertificate().getPassword();
		return __rval;
	}

	public void setRootCertificatePassword(java.lang.String value) {
		try {
			client.getRootCertificate().setPassword(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public int getRootCertificateFlags() {
		int __rval = client.getRootCertificate().getFlags();
		return __rval;
	}

	public String getRootCertificateHeader() {
		String __rval = client.getRootCertificate().getHeader();
		return __rval;
	}

	public String getRootCertificateFooter() {
		String __rval = client.getRootCertificate().getFooter();
		return __rval;
	}

	public byte[] getRootCertificateData() {
		byte[] __rval = client.getRootCertificate().getData();
		return __rval;
	}

	public void setRootCertificateDataBytes(byte[] value) {
		try {
			client.getRootCertificate().setData(value != null ? value.clone() : null);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void setRootCertificateDataRange(byte[] value, int offset, int count) {
		try {
			client.getRootCertificate().setData(ByteArrays.copyRange(value, offset, count));
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void setRootCertificateDataText(java.lang.String value) {
		try {
			client.getRootCertificate().setData(value.getBytes());
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getRootCertificateKeyType() {
		String __rval = client.getRootCertificate().getKeyType();
		return __rval;
	}

	public void setRootCertificateKeyName(java.lang.String value) {
		try {
			client.getRootCertificate().setKeyName(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public int getRootCertificateStoreType() {
		int __rval = client.getRootCertificate().getStoreType();
		return __rval;
	}

	/**
	 * Third copy of the store type table, for the root certificate, with the same 0 to 17 range
	 * and the same exception for anything else.
	 */
	public String getRootCertificateStoreTypeName() {
		try {
			String __rval = null;
			int enumVal = getRootCertificateStoreType();
			switch (enumVal) {
				case 0: __rval = "USER"; break;
				case 1: __rval = "MACHINE"; break;
				case 2: __rval = "PFXFILE"; break;
				case 3: __rval = "PFXBLOB"; break;
				case 4: __rval = "JKSFILE"; break;
				case 5: __rval = "JKSBLOB"; break;
				case 6: __rval = "PEMKEY_FILE"; break;
				case 7: __rval = "PEMKEY_BLOB"; break;
				case 8: __rval = "PUBLIC_KEY_FILE"; break;
				case 9: __rval = "PUBLIC_KEY_BLOB"; break;
				case 10: __rval = "SSHPUBLIC_KEY_BLOB"; break;
				case 11: __rval = "P7BFILE"; break;
				case 12: __rval = "P7BBLOB"; break;
				case 13: __rval = "SSHPUBLIC_KEY_FILE"; break;
				case 14: __rval = "PPKFILE"; break;
				case 15: __rval = "PPKBLOB"; break;
				case 16: __rval = "XMLFILE"; break;
				case 17: __rval = "XMLBLOB"; break;
				default: throw new SettingsException("The Enum value '" + enumVal + "' is invalid.");
			}
			return __rval;
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void setRootCertificateStoreType(int value) {
		try {
			client.getRootCertificate().setStoreType(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Case-insensitive mapping onto setRootCertificateStoreType. For example, "ppkblob" becomes
	 * 15.
	 */
	public void setRootCertificateStoreTypeName(java.lang.String value) {
		try {
			if (value == null) {
				throw new SettingsException("The Enum string value can't be null.");
			}
			if (value.equalsIgnoreCase("USER")) {
				setRootCertificateStoreType(0);
			} else if (value.equalsIgnoreCase("MACHINE")) {
				setRootCertificateStoreType(1);
			} else if (value.equalsIgnoreCase("PFXFILE")) {
				setRootCertificateStoreType(2);
			} else if (value.equalsIgnoreCase("PFXBLOB")) {
				setRootCertificateStoreType(3);
			} else if (value.equalsIgnoreCase("JKSFILE")) {
				setRootCertificateStoreType(4);
			} else if (value.equalsIgnoreCase("JKSBLOB")) {
				setRootCertificateStoreType(5);
			} else if (value.equalsIgnoreCase("PEMKEY_FILE")) {
				setRootCertificateStoreType(6);
			} else if (value.equalsIgnoreCase("PEMKEY_BLOB")) {
				setRootCertificateStoreType(7);
			} else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
				setRootCertificateStoreType(8);
			} else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
				setRootCertificateStoreType(9);
			} else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
				setRootCertificateStoreType(10);
			} else if (value.equalsIgnoreCase("P7BFILE")) {
				setRootCertificateStoreType(11);
			} else if (value.equalsIgnoreCase("P7BBLOB")) {
				setRootCertificateStoreType(12);
			} else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
				setRootCertificateStoreType(13);
			} else if (value.equalsIgnoreCase("PPKFILE")) {
				setRootCertificateStoreType(14);
			} else if (value.equalsIgnoreCase("PPKBLOB")) {
				setRootCertificateStoreType(15);
			} else if (value.equalsIgnoreCase("XMLFILE")) {
				setRootCertificateStoreType(16);
			} else if (value.equalsIgnoreCase("XMLBLOB")) {
				setRootCertificateStoreType(17);
			} else {
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
			}
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getRootCertificateAlias() {
		String __rval = client.getRootCertificate().getAlias();
		return __rval;
	}

	public void setRootCertificateAlias(java.lang.String value) {
		try {
			client.getRootCertificate().setAlias(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getRootCertificateKeyFile() {
		String __rval = client.getRootCertificate().getKeyFile();
		return __rval;
	}

	public String getRootCertificateStoreFile() {
		String __rval = client.getRootCertificate().getStoreFile();
		return __rval;
	}

	public String getRootCertificateStorePassword() {
		String __rval = client.getRootCertificate().getStorePassword();
		return __rval;
	}

	public String getRootCertificateStoreAlias() {
		String __rval = client.getRootCertificate().getStoreAlias();
		return __rval;
	}

	public void setRootCertificateStoreAlias(java.lang.String value) {
		try {
			client.getRootCertificate().setStoreAlias(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public int getRootCertificateStoreFlags() {
		int __rval = client.getRootCertificate().getStoreFlags();
		return __rval;
	}

	public void setRootCertificateStoreFlags(int value) {
		try {
			client.getRootCertificate().setStoreFlags(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public String getRootCertificateStoreSource() {
		String __rval = client.getRootCertificate().getStoreSource();
		return __rval;
	}

	/**
	 * Defaults to 0, which the constructor sets while initializing.
	 */
	public int getTrustMode() {
		int __rval = client.getTrustMode();
		return __rval;
	}

	/**
	 * The codes are 0 AUTOMATIC, 1 IMPLICIT, 2 EXPLICIT and 3 NONE, so the constructor default
	 * reads back as "AUTOMATIC". Here "NONE" means trust mode 3, whereas for the proxy type it
	 * means 0.
	 */
	public String getTrustModeName() {
		try {
			String __rval = null;
			int enumVal = getTrustMode();
			switch (enumVal) {
				case 0: __rval = "AUTOMATIC"; break;
				case 1: __rval = "IMPLICIT"; break;
				case 2: __rval = "EXPLICIT"; break;
				case 3: __rval = "NONE"; break;
				default: throw new SettingsException("The Enum value '" + enumVal + "' is invalid.");
			}
			return __rval;
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void setTrustMode(int value) {
		try {
			client.setTrustMode(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Case-insensitive mapping through setTrustMode. For example, "explicit" stores 2, and null or
	 * an unlisted string gives the wrapped invalid-value exception.
	 */
	public void setTrustModeName(java.lang.String value) {
		try {
			if (value == null) {
				throw new SettingsException("The Enum string value can't be null.");
			}
			if (value.equalsIgnoreCase("AUTOMATIC")) {
				setTrustMode(0);
			} else if (value.equalsIgnoreCase("IMPLICIT")) {
				setTrustMode(1);
			} else if (value.equalsIgnoreCase("EXPLICIT")) {
				setTrustMode(2);
			} else if (value.equalsIgnoreCase("NONE")) {
				setTrustMode(3);
			} else {
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
			}
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Starts at the 60000 set in the constructor unless a caller changes it.
	 */
	public int getTimeoutMillis() {
		int __rval = client.getTimeoutMillis();
		return __rval;
	}

	public void setTimeoutMillis(int value) {
		try {
			client.setTimeoutMillis(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Defaults to the empty string from the constructor.
	 */
	public String getSessionId() {
		String __rval = client.getSessionId();
		return __rval;
	}

	public void setSessionId(java.lang.String value) {
		try {
			client.setSessionId(value);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Returns whatever the client resolves for value. A SettingsException is wrapped, so there is
	 * no null or fallback result on failure.
	 */
	public String getResolvedValue(java.lang.String value) {
		try {
			String __rval = client.getResolvedValue(value);
			return __rval;
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * The session actions below each make a single client call and wrap SettingsException. This
	 * facade does not enforce any order among them.
	 */
	public void connectSession() {
		try {
			client.connectSession();
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Disconnects through the client. The facade keeps its client and listener, so the same object
	 * can be used for later calls.
	 */
	public void disconnectSession() {
		try {
			client.disconnectSession();
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void startTransfer() {
		try {
			client.startTransfer();
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void stopTransfer() {
		try {
			client.stopTransfer();
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void resetSession() {
		try {
			client.resetSession();
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void flushSession() {
		try {
			client.flushSession();
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void closeSession() {
		try {
			client.closeSession();
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void abortSession() {
		try {
			client.abortSession();
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Takes no arguments, so the credentials used are whatever is already set on the client, such
	 * as the auth method, user, passphrase or certificates.
	 */
	public void authenticate() {
		try {
			client.authenticate();
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void ping() {
		try {
			client.ping();
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void reconnect() {
		try {
			client.reconnect();
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Returns the client's result for value unchanged, or throws the wrapped exception. No hashing
	 * happens in this class.
	 */
	public String computeHash(java.lang.String value) {
		try {
			String __rval = client.computeHash(value);
			return __rval;
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void startListening() {
		try {
			client.startListening();
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	public void stopListening() {
		try {
			client.stopListening();
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * The stream goes to the client as is. This method neither flushes nor closes it, so that
	 * remains the caller's job.
	 */
	public void writeTo(OutputStream stream) {
		try {
			client.writeTo(stream);
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Checks client for null before disposing. The field is not cleared afterwards, so any later
	 * call on this facade still goes to the disposed client.
	 */
	public void dispose() {
		try {
			if (client != null) {
				client.dispose();
			}
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Relays to the listener when one is set and drops the callback otherwise. The field is read
	 * at call time, so a listener installed with setListener takes effect on the next callback.
	 */
	public void onLog(String source, int level, String text) {
		if (listener != null) {
			listener.onLog(source, level, text);
		}
	}

	public void onProgress(int progress) {
		if (listener != null) {
			listener.onProgress(progress);
		}
	}

	public void onError(int errorCode, String errorText) {
		if (listener != null) {
			listener.onError(errorCode, errorText);
		}
	}

	/**
	 * close arrives by value, so the listener only sees it and cannot change it for the caller.
	 */
	public void onEvent(String message, int type, int code, boolean close) {
		if (listener != null) {
			listener.onEvent(message, type, code, close);
		}
	}

	/**
	 * All arguments, including _long, are forwarded in the same order with no conversion.
	 */
	public void onRecord(int column, String directory, String owner, String filename, String group, String rights, int type, int _long, String time) {
		if (listener != null) {
			listener.onRecord(column, directory, owner, filename, group, rights, type, _long, time);
		}
	}

	public void onMessage(int code, String text) {
		if (listener != null) {
			listener.onMessage(code, text);
		}
	}

	public void onPair(String name, String value) {
		if (listener != null) {
			listener.onPair(name, value);
		}
	}

	public void onStatus(int level, String text) {
		if (listener != null) {
			listener.onStatus(level, text);
		}
	}

	/**
	 * channel is an array, so the listener can write into its elements and the caller that passed
	 * it will see those writes. buffer is forwarded without a copy as well.
	 */
	public void onData(byte[] buffer, String source, String destination, String dialog, boolean[] channel) {
		if (listener != null) {
			listener.onData(buffer, source, destination, dialog, channel);
		}
	}

	public void onText(String text) {
		if (listener != null) {
			listener.onText(text);
		}
	}

	public void onCode(int level) {
		if (listener != null) {
			listener.onCode(level);
		}
	}

	/**
	 * cancel is a plain boolean passed by value, so nothing the listener does can change it for
	 * the caller, and no result is returned.
	 */
	public void onBlock(int column, long line, int characters, byte[] buffer, boolean cancel) {
		if (listener != null) {
			listener.onBlock(column, line, characters, buffer, cancel);
		}
	}

	/**
	 * Takes no arguments, so what is listed comes from state already held by the client rather
	 * than from this call.
	 */
	public void listDirectory() {
		try {
			client.listDirectory();
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

	/**
	 * Like listDirectory, this takes no argument, so the target comes from the client's state. A
	 * SettingsException from the client is wrapped.
	 */
	public void deleteFile() {
		try {
			client.deleteFile();
		} catch (SettingsException _ex) {
			throw new SettingsRuntimeException(_ex);
		}
	}

}
