/*
 * Keeps the LDAP settings in fields and at most one open LDAPConnection. Each request method first
 * calls connection(), which opens and binds on demand through open(), then sends its request,
 * mostly through run(), which reports the result to the ConnectionOptions listener and turns a
 * failure into a SettingsException carrying the LDAP result code. open parses the host, chooses
 * TLS at connect or StartTLS, tries the connect again up to retryLimit times, and binds. The
 * attribute Vector is shared: write requests read it and refresh overwrites it with each entry
 * found. The TLS callbacks report to the same listener.
 */
package LanviVik;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.ldap.sdk.AddRequest;
import com.unboundid.ldap.sdk.BindRequest;
import com.unboundid.ldap.sdk.CompareRequest;
import com.unboundid.ldap.sdk.CompareResult;
import com.unboundid.ldap.sdk.DIGESTMD5BindRequest;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.DeleteRequest;
import com.unboundid.ldap.sdk.DereferencePolicy;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.ExtendedResult;
import com.unboundid.ldap.sdk.GSSAPIBindRequest;
import com.unboundid.ldap.sdk.GSSAPIBindRequestProperties;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPConnectionOptions;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.LDAPResult;
import com.unboundid.ldap.sdk.LDAPSearchException;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;
import com.unboundid.ldap.sdk.ModifyDNRequest;
import com.unboundid.ldap.sdk.ModifyRequest;
import com.unboundid.ldap.sdk.RDN;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SearchRequest;
import com.unboundid.ldap.sdk.SearchResult;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchResultListener;
import com.unboundid.ldap.sdk.SearchResultReference;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.SimpleBindRequest;
import com.unboundid.ldap.sdk.controls.SimplePagedResultsControl;
import com.unboundid.ldap.sdk.extensions.StartTLSExtendedRequest;

/**
 * The work behind ConnectionSettings5: an LDAP v3 client on the UnboundID LDAP SDK, with its TLS
 * from SslSocketFactoryAdapter.
 * <p>
 * The server is "host" or "host:port" (389 by default, 636 for TLS from the start). The TLS mode
 * (the owner's chase mode) says how TLS starts: IMPLICIT (1) at connect, EXPLICIT (2) by StartTLS
 * after connect, NONE (3) never; AUTOMATIC (0) uses TLS when it is enabled or the port is 636,
 * from the start on port 636 and by StartTLS elsewhere. The first action that needs the server
 * connects and binds: SIMPLE with the bind DN and password, DIGEST_MD5 and (as GSSAPI)
 * NEGOTIATE and KERBEROS with the login name (else the bind DN) and password.
 * <p>
 * The attribute list carries the values of the entry an action writes or compares, and receives
 * the attributes of each entry a search returns. A failed request throws a SettingsException whose
 * code is LDAP's result code.
 */
class LdapCore implements SocketOwner
{
	/**
	 * Raised by the owner while it applies its defaults.
	 */
	public boolean initializing = false;

	private Object owner;

	/**
	 * Every status, result and TLS report goes here.
	 */
	private ConnectionOptions events;

	/**
	 * One adapter serves every connection; context() sets it up again before each secure connect.
	 */
	private SslSocketFactoryAdapter tls;

	private boolean stateFlag;

	private boolean tlsEnabled;

	/**
	 * The TLS mode that open reads.
	 */
	private int chaseMode;

	private String serverHost;

	private int authMechanism;

	private String bindDn;

	private String loginName;

	private String password;

	private int protocolVersion;

	private int connectTimeout;

	private int retryLimit;

	/**
	 * Reset and advanced by open's connect loop.
	 */
	private int retryCount;

	private int poolSize;

	private int idleTimeout;

	private boolean followReferrals;

	private boolean ignoreCertErrors;

	private String searchBase;

	private String filter;

	private int scope;

	private int aliasDeref;

	private int sizeLimit;

	private int timeLimit;

	private boolean attributesOnly;

	private int pageSize;

	/**
	 * Holds Attribute objects: the values a write or compare sends, and the attributes of the last
	 * entry a search returned.
	 */
	private Vector attributes = new Vector();

	/**
	 * Rebuilt by each refresh from the names it asked for.
	 */
	private Vector returnAttributes = new Vector();

	private FirewallSettings proxy;

	private Certificate2 clientCert;

	private Certificate2 serverCert;

	private Certificate2 caCert;

	/**
	 * Null until open has bound; drop sets it back to null.
	 */
	private LDAPConnection connection = null;

	/**
	 * A failure to build the TLS adapter is reported as LDAP's LOCAL_ERROR.
	 */
	public LdapCore(Object owner, ConnectionOptions events) throws SettingsException
	{
		this.owner = owner;
		this.events = events;
		try
		{
			this.tls = new SslSocketFactoryAdapter(this, this);
		}
		catch (Exception ex)
		{
			throw new SettingsException(ResultCode.LOCAL_ERROR_INT_VALUE, ex.getMessage());
		}
		defaults();
	}

	/**
	 * The two lists are cleared in place, so a Vector the caller already holds from getAttributes
	 * stays the live list; attributesOnly starts true, so a search returns names without values
	 * until it is turned off.
	 */
	private void defaults()
	{
		stateFlag = false;
		tlsEnabled = false;
		chaseMode = ConnectionSettings5.CM_AUTOMATIC;
		serverHost = "";
		authMechanism = ConnectionSettings5.AUTH_SIMPLE;
		bindDn = "";
		loginName = "";
		password = "";
		protocolVersion = 0;
		connectTimeout = 0;
		retryLimit = 0;
		retryCount = 0;
		poolSize = 60;
		idleTimeout = 0;
		followReferrals = false;
		ignoreCertErrors = false;
		searchBase = "";
		filter = "";
		scope = ConnectionSettings5.SCOPE_WHOLE_SUBTREE;
		aliasDeref = 0;
		sizeLimit = 0;
		timeLimit = 0;
		attributesOnly = true;
		pageSize = 0;
		attributes.clear();
		returnAttributes.clear();
		proxy = new FirewallSettings();
		clientCert = new Certificate2();
		serverCert = new Certificate2();
		caCert = new Certificate2();
	}

	// ---- settings

	/**
	 * Set by the owner's constructor only; nothing reads it.
	 */
	public void setStateFlag(boolean value)
	{
		stateFlag = value;
	}

	public boolean isTlsEnabled()
	{
		return tlsEnabled;
	}

	public void setTlsEnabled(boolean value)
	{
		tlsEnabled = value;
	}

	public int getChaseMode()
	{
		return chaseMode;
	}

	public void setChaseMode(int value)
	{
		chaseMode = value;
	}

	public String getServerHost()
	{
		return serverHost;
	}

	/**
	 * "host" or "host:port".
	 */
	public void setServerHost(String value)
	{
		serverHost = (value == null) ? "" : value;
	}

	public int getAuthMechanism()
	{
		return authMechanism;
	}

	public void setAuthMechanism(int value)
	{
		authMechanism = value;
	}

	public String getBindDn()
	{
		return bindDn;
	}

	public void setBindDn(String value)
	{
		bindDn = (value == null) ? "" : value;
	}

	public String getLoginName()
	{
		return loginName;
	}

	public void setLoginName(String value)
	{
		loginName = (value == null) ? "" : value;
	}

	public void setPassword(String value)
	{
		password = (value == null) ? "" : value;
	}

	/**
	 * No member sets a realm: the SASL binds take the server's.
	 */
	public String getAuthRealm()
	{
		return "";
	}

	public String getSaslRealm()
	{
		return "";
	}

	/**
	 * Kept only: the engine speaks LDAP v3.
	 */
	public int getProtocolVersion()
	{
		return protocolVersion;
	}

	public void setProtocolVersion(int value)
	{
		protocolVersion = value;
	}

	/**
	 * Seconds; 0 waits as long as the system does.
	 */
	public int getConnectTimeout()
	{
		return connectTimeout;
	}

	public void setConnectTimeout(int value)
	{
		connectTimeout = value;
	}

	/**
	 * How many times a connect that cannot reach the server is tried again.
	 */
	public int getRetryLimit()
	{
		return retryLimit;
	}

	public void setRetryLimit(int value)
	{
		retryLimit = value;
	}

	/**
	 * How many times the last connect was tried again.
	 */
	public int getRetryCount()
	{
		return retryCount;
	}

	/**
	 * Kept only: the engine holds one connection.
	 */
	public int getPoolSize()
	{
		return poolSize;
	}

	public void setPoolSize(int value)
	{
		poolSize = value;
	}

	public void setIdleTimeout(int value)
	{
		idleTimeout = value;
	}

	public boolean isFollowReferrals()
	{
		return followReferrals;
	}

	public void setFollowReferrals(boolean value)
	{
		followReferrals = value;
	}

	public boolean isIgnoreCertErrors()
	{
		return ignoreCertErrors;
	}

	public void setIgnoreCertErrors(boolean value)
	{
		ignoreCertErrors = value;
	}

	public String getSearchBase()
	{
		return searchBase;
	}

	public void setSearchBase(String value)
	{
		searchBase = (value == null) ? "" : value;
	}

	/**
	 * Empty: every entry, "(objectClass=*)".
	 */
	public String getFilter()
	{
		return filter;
	}

	public void setFilter(String value)
	{
		filter = (value == null) ? "" : value;
	}

	public int getScope()
	{
		return scope;
	}

	public void setScope(int value)
	{
		scope = value;
	}

	public int getAliasDeref()
	{
		return aliasDeref;
	}

	public void setAliasDeref(int value)
	{
		aliasDeref = value;
	}

	/**
	 * Entries; 0 for no limit.
	 */
	public int getSizeLimit()
	{
		return sizeLimit;
	}

	public void setSizeLimit(int value)
	{
		sizeLimit = value;
	}

	/**
	 * Seconds; 0 for no limit.
	 */
	public int getTimeLimit()
	{
		return timeLimit;
	}

	public void setTimeLimit(int value)
	{
		timeLimit = value;
	}

	public boolean isAttributesOnly()
	{
		return attributesOnly;
	}

	public void setAttributesOnly(boolean value)
	{
		attributesOnly = value;
	}

	/**
	 * A search asks for pages of this many entries; 0 for no paging.
	 */
	public int getPageSize()
	{
		return pageSize;
	}

	public void setPageSize(int value)
	{
		pageSize = value;
	}

	public boolean isPagingEnabled()
	{
		return pageSize > 0;
	}

	/**
	 * The charset of the attribute values as text: LDAP's.
	 */
	public String getCharset()
	{
		return "UTF-8";
	}

	public Vector getAttributes()
	{
		return attributes;
	}

	public Vector getReturnAttributes()
	{
		return returnAttributes;
	}

	/**
	 * Kept only: the connection is made directly.
	 */
	public FirewallSettings getProxy()
	{
		return proxy;
	}

	public Certificate2 getClientCertificate()
	{
		return clientCert;
	}

	public void addClientCertificate(Certificate2 value)
	{
		clientCert = value;
	}

	/**
	 * Once a TLS connection has checked it, the server's certificate.
	 */
	public Certificate2 getServerCertificate()
	{
		// The adapter fills its certificate while it checks the server; context() and reset clear
		// it, and then the one stored here is returned.
		return (tls.serverCertificate != null) ? tls.serverCertificate : serverCert;
	}

	public void addServerCertificate(Certificate2 value)
	{
		serverCert = value;
	}

	/**
	 * The certificate the user trusts.
	 */
	public Certificate2 getCaCertificate()
	{
		return caCert;
	}

	// ---- the connection

	/**
	 * Connects and binds; an open connection is closed first. The request carries nothing the
	 * connection uses.
	 */
	public void connect(FirewallSettings request) throws SettingsException
	{
		drop();
		open();
	}

	/**
	 * Connects and binds when no connection is open.
	 */
	public void openConnection() throws SettingsException
	{
		// Unlike connect and reconnect, an open connection is kept.
		connection();
	}

	public void reconnect() throws SettingsException
	{
		drop();
		open();
	}

	/**
	 * Unbinds and closes the connection.
	 */
	public void closeConnection()
	{
		drop();
	}

	public void disconnect()
	{
		drop();
	}

	public void close()
	{
		drop();
	}

	/**
	 * Closes the connection and brings back the defaults.
	 */
	public void reset()
	{
		drop();
		defaults();
		// Clears the checked certificate so getServerCertificate returns the empty one from
		// defaults.
		tls.serverCertificate = null;
	}

	/**
	 * Nothing waits to be sent: each request goes to the server when it is made.
	 */
	public void flush()
	{
	}

	/**
	 * Nothing waits to be sent: each change goes to the server when it is made.
	 */
	public void commit()
	{
	}

	private LDAPConnection connection() throws SettingsException
	{
		// Also reopens a connection the server has closed.
		if (connection == null || !connection.isConnected())
			open();
		return connection;
	}

	private void open() throws SettingsException
	{
		String host = serverHost;
		int port = -1;
		int colon = host.indexOf(':');
		// A port is taken only after a single colon: "host:1389" gives host "host" and port 1389,
		// "host:" fails with PARAM_ERROR, and a name with several colons is kept whole with the
		// default port.
		if (colon >= 0 && colon == host.lastIndexOf(':'))
		{
			try
			{
				port = Integer.parseInt(host.substring(colon + 1).trim());
			}
			catch (NumberFormatException ex)
			{
				throw new SettingsException(ResultCode.PARAM_ERROR_INT_VALUE, "Invalid port in server host '" + host + "'.");
			}
			host = host.substring(0, colon);
		}
		// Examples: AUTOMATIC with TLS off and ":636" is secure and implicit; AUTOMATIC with TLS
		// on and no port is secure by StartTLS on 389; EXPLICIT with ":636" uses StartTLS on 636;
		// NONE is never secure.
		boolean secure = chaseMode == ConnectionSettings5.CM_IMPLICIT || chaseMode == ConnectionSettings5.CM_EXPLICIT
				|| (chaseMode == ConnectionSettings5.CM_AUTOMATIC && (tlsEnabled || port == 636));
		boolean implicit = secure && (chaseMode == ConnectionSettings5.CM_IMPLICIT || (chaseMode == ConnectionSettings5.CM_AUTOMATIC && port == 636));
		// With no port, 636 for TLS at connect, else 389.
		if (port < 0)
			port = implicit ? 636 : 389;

		LDAPConnectionOptions options = new LDAPConnectionOptions();
		// Responses are read on the calling thread, so the listener hears each event there.
		options.setUseSynchronousMode(true);
		options.setFollowReferrals(followReferrals);
		// Zero leaves the library's connect timeout.
		if (connectTimeout > 0)
			options.setConnectTimeoutMillis(connectTimeout * 1000);
		// The context is built only for TLS: at connect through its socket factory, later for
		// StartTLS.
		SSLContext context = secure ? context() : null;
		LDAPConnection c = implicit ? new LDAPConnection(context.getSocketFactory(), options) : new LDAPConnection(options);
		// With retryLimit 2 there are at most three attempts, each failure but the last reported
		// as "retry"; retryCount ends as the number of retries made.
		for (retryCount = 0;; retryCount++)
		{
			try
			{
				c.connect(host, port);
				break;
			}
			catch (LDAPException ex)
			{
				// A limit of zero or less gives one attempt.
				if (retryCount >= retryLimit)
					throw error(ex);
				events.reportStatusWithCode("retry", ex.getResultCode().intValue(), ex.getMessage());
			}
		}
		try
		{
			events.reportStatusWithCode("connected", 0, host + ":" + port);
			if (secure && !implicit)
			{
				// StartTLS runs before the bind, so the credentials travel over TLS; a refusal is
				// thrown like any other failure.
				ExtendedResult started = c.processExtendedOperation(new StartTLSExtendedRequest(context));
				if (started.getResultCode() != ResultCode.SUCCESS)
					throw new LDAPException(started);
			}
			// Null on a plain connection, so "tls" is reported only when TLS is up.
			SSLSession session = c.getSSLSession();
			if (session != null)
				events.reportStatusWithCode("tls", 0, session.getProtocol() + " " + session.getCipherSuite());
			// The SASL mechanisms bind with the login name where one is set; SIMPLE always binds
			// with the bind DN.
			String dn = (authMechanism == ConnectionSettings5.AUTH_DIGEST_MD5 || authMechanism == ConnectionSettings5.AUTH_NEGOTIATE
					|| authMechanism == ConnectionSettings5.AUTH_KERBEROS) && loginName.length() > 0 ? loginName : bindDn;
			report(c.bind(bindRequest(dn)), dn);
		}
		catch (LDAPException ex)
		{
			// A failed StartTLS or bind closes the new connection and reports the result under the
			// bind DN.
			c.close();
			report(ex.toLDAPResult(), bindDn);
			throw error(ex);
		}
		// Stored only after the bind succeeds, so a failed open leaves no connection and the next
		// request tries again.
		connection = c;
		events.reportStatus(0, "Connected to " + host + ":" + port);
	}

	private BindRequest bindRequest(String dn) throws LDAPException
	{
		switch (authMechanism)
		{
			case ConnectionSettings5.AUTH_DIGEST_MD5:
				// No authorisation ID and no realm, so the server's realm applies.
				return new DIGESTMD5BindRequest(dn, null, password, null);
			case ConnectionSettings5.AUTH_NEGOTIATE:
			case ConnectionSettings5.AUTH_KERBEROS:
				// The chosen name is the authentication ID for GSSAPI.
				return new GSSAPIBindRequest(new GSSAPIBindRequestProperties(dn, password));
			default:
				return new SimpleBindRequest(dn, password);
		}
	}

	/**
	 * The TLS context of the next connection: the client certificate where it holds a key, and
	 * the CA certificate as the one the user trusts.
	 */
	private SSLContext context() throws SettingsException
	{
		// Client mode with the client certificate, and the CA certificate as the trusted one; the
		// last checked server certificate is cleared so getServerCertificate cannot return a stale
		// one.
		tls.clientMode = true;
		tls.localCertificate = (clientCert.getKeyObject() != null) ? new LocalCertificate(clientCert) : null;
		tls.trustedCertificate = caCert.getX509();
		tls.serverCertificate = null;
		try
		{
			return tls.getSslContext(false);
		}
		catch (Exception ex)
		{
			throw new SettingsException(ResultCode.LOCAL_ERROR_INT_VALUE, ex.getMessage());
		}
	}

	private void drop()
	{
		// The field is cleared before closing, so connection() never hands out the closing
		// connection; "Disconnected" is reported only when one was open.
		if (connection != null)
		{
			LDAPConnection c = connection;
			connection = null;
			c.close();
			events.reportWarning(0, "Disconnected");
		}
	}

	// ---- requests

	/**
	 * Searches the search base with the filter, scope, alias dereferencing, limits and
	 * attributes-only setting, asking for the attributes the attribute list names (all user
	 * attributes where it names none); the names asked for become the return attributes. Each
	 * entry replaces the attribute list (a value each) and is reported; with a page size, each
	 * page is reported and the next one asked for until the listener cancels. A search that
	 * reached its size or time limit ends normally with that result code.
	 */
	public void refresh() throws SettingsException
	{
		LDAPConnection c = connection();
		Vector names = new Vector();
		returnAttributes.clear();
		for (int i = 0; i < attributes.size(); i++)
		{
			String name = ((Attribute)attributes.elementAt(i)).getName();
			// Names are kept once each by exact match: a list cn, cn, mail asks for cn and mail.
			if (name != null && name.length() > 0 && !names.contains(name))
			{
				names.add(name);
				returnAttributes.add(new ReturnAttribute(name));
			}
		}
		SearchResultListener found = new SearchResultListener()
		{
			public void searchEntryReturned(SearchResultEntry entry)
			{
				// Each entry replaces the whole list; an attribute without values, as with
				// attributes only, appears once by its name alone.
				attributes.clear();
				for (com.unboundid.ldap.sdk.Attribute a : entry.getAttributes())
				{
					if (!a.hasValue())
						attributes.add(new Attribute(a.getName()));
					for (byte[] value : a.getValueByteArrays())
						attributes.add(new Attribute(a.getName(), value));
				}
				// Reported after the list is filled, so the listener reads the entry's attributes
				// from it.
				events.reportInfo(entry.getMessageID(), entry.getDN());
			}

			public void searchReferenceReturned(SearchResultReference reference)
			{
				for (String url : reference.getReferralURLs())
					events.reportDetail(reference.getMessageID(), url);
			}
		};
		try
		{
			// Scope and alias dereferencing are given to the library as their numbers.
			SearchRequest request = new SearchRequest(found, searchBase, SearchScope.valueOf(scope), DereferencePolicy.valueOf(aliasDeref),
					sizeLimit, timeLimit, attributesOnly, filter.length() > 0 ? filter : "(objectClass=*)", (String[])names.toArray(new String[0]));
			ASN1OctetString cookie = null;
			SearchResult result;
			while (true)
			{
				if (pageSize > 0)
					request.setControls(new SimplePagedResultsControl(pageSize, cookie));
				try
				{
					result = c.search(request);
				}
				catch (LDAPSearchException ex)
				{
					// A search that fails, such as one over its size limit, still yields its
					// result, which is handled below like any other.
					result = ex.getSearchResult();
				}
				// Without a page size there is only one search.
				if (pageSize <= 0)
					break;
				boolean[] cancel = { false };
				// The listener sees each page's result and may set cancel[0] to stop.
				events.reportResult(result.getMessageID(), searchBase, result.getResultCode().intValue(), text(result), cancel);
				SimplePagedResultsControl page = SimplePagedResultsControl.get(result);
				// Paging stops on cancel, on a response without the paged control, when the server
				// has no more, or on a result other than SUCCESS.
				if (cancel[0] || page == null || !page.moreResultsToReturn() || result.getResultCode() != ResultCode.SUCCESS)
					break;
				// The server's cookie asks for the next page.
				cookie = page.getCookie();
			}
			// The last search's result is reported as the operation's, and its code decides
			// whether to throw.
			events.reportOperation(result.getMessageID(), searchBase, result.getResultCode().intValue(), text(result));
			ResultCode code = result.getResultCode();
			if (code != ResultCode.SUCCESS && code != ResultCode.SIZE_LIMIT_EXCEEDED && code != ResultCode.TIME_LIMIT_EXCEEDED)
				throw new SettingsException(code.intValue(), text(result));
		}
		catch (LDAPException ex)
		{
			throw error(ex);
		}
	}

	/**
	 * Adds the entry dn with the attribute list's values (a name given several times has several
	 * values).
	 */
	public void setDomain(String dn) throws SettingsException
	{
		Entry entry = new Entry(dn);
		for (int i = 0; i < attributes.size(); i++)
		{
			Attribute a = (Attribute)attributes.elementAt(i);
			// Attributes without a value are skipped; a repeated name adds another value to the
			// same attribute.
			if (a.getValue() != null)
				entry.addAttribute(a.getName(), a.getValue());
		}
		run(dn, c -> c.processOperation(new AddRequest(entry)));
	}

	/**
	 * Modifies the entry dn: each attribute of the list is a change of its type (0 add, 1 delete,
	 * 2 replace, 3 increment) with its value; neighbours of one name and type make one change.
	 */
	public void setUserAgent(String dn) throws SettingsException
	{
		Vector changes = new Vector();
		for (int i = 0; i < attributes.size(); i++)
		{
			Attribute a = (Attribute)attributes.elementAt(i);
			// An attribute without a value makes a change with no values.
			byte[][] values = (a.getValue() != null) ? new byte[][] { a.getValue() } : new byte[0][];
			Modification last = changes.isEmpty() ? null : (Modification)changes.lastElement();
			// Merges with the change before it: mail add x, mail add y, cn replace z become add
			// mail {x, y} and replace cn {z}; names match ignoring case and the later spelling is
			// kept.
			if (last != null && last.getAttributeName().equalsIgnoreCase(a.getName()) && last.getModificationType().intValue() == a.getType())
			{
				byte[][] joined = java.util.Arrays.copyOf(last.getValueByteArrays(), last.getValueByteArrays().length + values.length);
				System.arraycopy(values, 0, joined, joined.length - values.length, values.length);
				changes.set(changes.size() - 1, new Modification(last.getModificationType(), a.getName(), joined));
			}
			else
			{
				// The type number is mapped to the library's modification type.
				changes.add(new Modification(ModificationType.valueOf(a.getType()), a.getName(), values));
			}
		}
		run(dn, c -> c.processOperation(new ModifyRequest(dn, (Modification[])changes.toArray(new Modification[0]))));
	}

	/**
	 * Deletes the entry dn.
	 */
	public void setLocale(String dn) throws SettingsException
	{
		run(dn, c -> c.processOperation(new DeleteRequest(dn)));
	}

	/**
	 * Renames the entry dn: the first attribute of the list (name and value) is its new RDN, and
	 * the old RDN's value is removed. Returns the new DN.
	 */
	public String resolveName(String dn) throws SettingsException
	{
		Attribute a = first();
		RDN rdn = new RDN(a.getName(), a.getValue());
		// True removes the old RDN's value from the entry.
		run(dn, c -> c.processOperation(new ModifyDNRequest(dn, rdn.toString(), true)));
		try
		{
			DN parent = DN.getParent(dn);
			// Example: "cn=a,ou=b" renamed to "cn=c" gives "cn=c,ou=b"; an entry without a parent
			// gives the RDN alone; a DN that does not parse is thrown as its LDAP error.
			return (parent == null || parent.isNullDN()) ? rdn.toString() : rdn + "," + parent;
		}
		catch (LDAPException ex)
		{
			throw error(ex);
		}
	}

	/**
	 * Compares the first attribute of the list (name and value) with the entry dn: "true" where
	 * the entry holds that value, else "false".
	 */
	public String resolveAlias(String dn) throws SettingsException
	{
		Attribute a = first();
		// run accepts COMPARE_TRUE and COMPARE_FALSE, so a value the entry lacks is an answer, not
		// an error.
		LDAPResult result = run(dn, c -> c.processOperation(new CompareRequest(dn, a.getName(), a.getValue())));
		return String.valueOf(((CompareResult)result).compareMatched());
	}

	/**
	 * Sends the extended request oid with the value (null for none); the response is reported.
	 */
	public void storeSecret(String oid, byte[] value) throws SettingsException
	{
		LDAPConnection c = connection();
		try
		{
			// A null value sends the request without a value.
			ExtendedResult result = c.processExtendedOperation(oid, (value != null) ? new ASN1OctetString(value) : null);
			// The response is reported before its code is checked, so the listener sees failed
			// ones too; there is no DN, hence the empty string.
			events.reportResponse(result.getMessageID(), "", result.getResultCode().intValue(), text(result), result.getOID(),
					(result.getValue() != null) ? result.getValue().getValue() : null);
			if (result.getResultCode() != ResultCode.SUCCESS)
				throw new SettingsException(result.getResultCode().intValue(), text(result));
		}
		catch (LDAPException ex)
		{
			throw error(ex);
		}
	}

	/**
	 * One request sent on the given connection, so run can surround each kind with the same
	 * connect, report and error handling.
	 */
	private interface Request
	{
		LDAPResult send(LDAPConnection c) throws LDAPException;
	}

	/**
	 * Sends a request and reports its result; a failure is reported and thrown.
	 */
	private LDAPResult run(String dn, Request request) throws SettingsException
	{
		LDAPConnection c = connection();
		try
		{
			LDAPResult result = request.send(c);
			report(result, dn);
			ResultCode code = result.getResultCode();
			// The compare codes count as success along with SUCCESS.
			if (code != ResultCode.SUCCESS && code != ResultCode.COMPARE_TRUE && code != ResultCode.COMPARE_FALSE)
				throw new SettingsException(code.intValue(), text(result));
			return result;
		}
		catch (LDAPException ex)
		{
			// A failure inside the library is reported under the same DN before it is thrown.
			report(ex.toLDAPResult(), dn);
			throw error(ex);
		}
	}

	private Attribute first() throws SettingsException
	{
		// The name of the first attribute is not checked here; only a missing list or value is
		// refused.
		if (attributes.isEmpty() || ((Attribute)attributes.elementAt(0)).getValue() == null)
			throw new SettingsException(ResultCode.PARAM_ERROR_INT_VALUE, "The first attribute must hold a name and a value.");
		return (Attribute)attributes.elementAt(0);
	}

	private void report(LDAPResult result, String dn)
	{
		events.reportRequest(result.getMessageID(), dn, result.getResultCode().intValue(), text(result));
	}

	private static String text(LDAPResult result)
	{
		// The server's diagnostic message, else the result code's name.
		String message = result.getDiagnosticMessage();
		return (message != null && message.length() > 0) ? message : result.getResultCode().getName();
	}

	private static SettingsException error(LDAPException ex)
	{
		return new SettingsException(ex.getResultCode().intValue(), ex.getMessage());
	}

	// ---- SocketOwner

	public void tlsLog(String message)
	{
		// Every line of the TLS log is forwarded, with no debug check.
		events.reportMessage(message);
	}

	public void tlsError(Exception error)
	{
		events.reportError(ResultCode.LOCAL_ERROR_INT_VALUE, error.getMessage());
	}

	/**
	 * With certificate errors ignored the certificate comes to the listener accepted.
	 */
	public void verifyCertificate(byte[] pem, String subject, String issuer, String diagnostic, boolean[] accepted)
	{
		// Set before the listener is called, which can still set it back to false.
		if (ignoreCertErrors)
			accepted[0] = true;
		events.reportData(pem, subject, issuer, diagnostic, accepted);
	}
}
