/*
 * Holds one proxy configuration in six plain fields, each reachable through several getter and
 * setter names, so components that use different property names can share one object. Every alias
 * in a group reads and writes the same field, so a value set under one name is seen under all the
 * others: setRetries(3) makes getPort() and getAuthLevel() return 3. No setter checks or converts
 * its value.
 */
package LanviVik;

/**
 * The HTTP proxy a component connects through: the host and port, the user and password, the
 * authentication scheme and when the proxy is used for SSL.
 */
public class ListenerEntry
{
	/**
	 * Starts at 0, which is BASIC in the numbering documented below.
	 */
	private int authScheme = 0;

	/**
	 * Empty rather than null until set; the setters store whatever they get, null included.
	 */
	private String user = "";

	/**
	 * Defaults to 80 when no port is given; no range check is made, so 0 or negative values are
	 * kept as given.
	 */
	private int port = 80;

	/**
	 * Empty by default; the no-argument constructor leaves the host empty.
	 */
	private String server = "";

	/**
	 * Starts at 0, which is AUTOMATIC in the SSL numbering documented below.
	 */
	private int ssl = 0;

	/**
	 * Empty until set, and stored as given, like user.
	 */
	private String password = "";

	/**
	 * Leaves every field at its default: port 80, both int modes 0, all strings empty.
	 */
	public ListenerEntry()
	{
	}

	public ListenerEntry(String server, int port)
	{
		this.server = server;
		this.port = port;
	}

	public ListenerEntry(String server, int port, String user, String password)
	{
		// Delegates to the two-argument constructor so the server and port are set first;
		// authScheme and ssl keep their default of 0.
		this(server, port);
		this.user = user;
		this.password = password;
	}

	/**
	 * The proxy authentication scheme, 0 (BASIC) to 5 (NEGOTIATE). The components also call it
	 * AuthType, Scheme, AuthSchemeId, Type and Value.
	 */

	public int getAuthScheme()
	{
		return this.authScheme;
	}

	public void setAuthScheme(int value)
	{
		// Any of the six setters in this group overwrites the value the other five return; nothing
		// keeps the value within 0 to 5.
		this.authScheme = value;
	}

	public int getAuthType()
	{
		return this.authScheme;
	}

	public void setAuthType(int value)
	{
		this.authScheme = value;
	}

	public int getScheme()
	{
		return this.authScheme;
	}

	public void setScheme(int value)
	{
		this.authScheme = value;
	}

	public int getAuthSchemeId()
	{
		return this.authScheme;
	}

	public void setAuthSchemeId(int value)
	{
		this.authScheme = value;
	}

	public int getType()
	{
		return this.authScheme;
	}

	public void setType(int value)
	{
		this.authScheme = value;
	}

	public int getValue()
	{
		return this.authScheme;
	}

	public void setValue(int value)
	{
		this.authScheme = value;
	}

	/**
	 * Also called AuthUser and Name.
	 */

	public String getUser()
	{
		return this.user;
	}

	public void setUser(String value)
	{
		// setAuthUser, setName and setUserName further down all write this same field, so the last
		// call wins for every user name.
		this.user = value;
	}

	public String getAuthUser()
	{
		return this.user;
	}

	public void setAuthUser(String value)
	{
		this.user = value;
	}

	public String getName()
	{
		return this.user;
	}

	public void setName(String value)
	{
		this.user = value;
	}

	/**
	 * Also called Option, Retries, AuthFlags, Location and Level.
	 */

	public int getPort()
	{
		return this.port;
	}

	public void setPort(int value)
	{
		// The port is shared with the Option, Retries, AuthFlags, Location, Level and AuthLevel
		// names, so setting any of them also changes the port value.
		this.port = value;
	}

	public int getOption()
	{
		return this.port;
	}

	public void setOption(int value)
	{
		this.port = value;
	}

	public int getRetries()
	{
		return this.port;
	}

	public void setRetries(int value)
	{
		this.port = value;
	}

	public int getAuthFlags()
	{
		return this.port;
	}

	public void setAuthFlags(int value)
	{
		this.port = value;
	}

	public int getLocation()
	{
		return this.port;
	}

	public void setLocation(int value)
	{
		this.port = value;
	}

	public int getLevel()
	{
		return this.port;
	}

	public void setLevel(int value)
	{
		this.port = value;
	}

	/**
	 * The proxy host. Also called Realm, Domain, AuthRealm and Path.
	 */

	public String getServer()
	{
		return this.server;
	}

	public void setServer(String value)
	{
		// Realm, Domain, AuthRealm and Path writes all land in this field and change the host as
		// well.
		this.server = value;
	}

	public String getRealm()
	{
		return this.server;
	}

	public void setRealm(String value)
	{
		this.server = value;
	}

	public String getDomain()
	{
		return this.server;
	}

	public void setDomain(String value)
	{
		this.server = value;
	}

	public String getAuthRealm()
	{
		return this.server;
	}

	public void setAuthRealm(String value)
	{
		this.server = value;
	}

	public String getPath()
	{
		return this.server;
	}

	public void setPath(String value)
	{
		this.server = value;
	}

	/**
	 * When the proxy is used for SSL: 0 AUTOMATIC, 1 ALWAYS, 2 NEVER, 3 TUNNEL. Also called
	 * SslMode, AutoDetect, UseMode, AutoAuthId, SslVersion and Mode.
	 */

	public int getSsl()
	{
		return this.ssl;
	}

	public void setSsl(int value)
	{
		// Any int is stored, so values above 3 or below 0 are kept as given; all seven SSL names
		// and AccessMode write this one field.
		this.ssl = value;
	}

	public int getSslMode()
	{
		return this.ssl;
	}

	public void setSslMode(int value)
	{
		this.ssl = value;
	}

	public int getAutoDetect()
	{
		return this.ssl;
	}

	public void setAutoDetect(int value)
	{
		this.ssl = value;
	}

	public int getUseMode()
	{
		return this.ssl;
	}

	public void setUseMode(int value)
	{
		this.ssl = value;
	}

	public int getAutoAuthId()
	{
		return this.ssl;
	}

	public void setAutoAuthId(int value)
	{
		this.ssl = value;
	}

	public int getSslVersion()
	{
		return this.ssl;
	}

	public void setSslVersion(int value)
	{
		this.ssl = value;
	}

	public int getMode()
	{
		return this.ssl;
	}

	public void setMode(int value)
	{
		this.ssl = value;
	}

	/**
	 * Also called AuthPassword and Token.
	 */

	public String getPassword()
	{
		return this.password;
	}

	public void setPassword(String value)
	{
		// AuthPassword and Token write this same field; a null passed here replaces the empty
		// default.
		this.password = value;
	}

	public String getAuthPassword()
	{
		return this.password;
	}

	public void setAuthPassword(String value)
	{
		this.password = value;
	}

	public String getToken()
	{
		return this.password;
	}

	public void setToken(String value)
	{
		this.password = value;
	}

	/**
	 * HttpClientSettings calls the user UserName, the port AuthLevel and the SSL mode AccessMode.
	 */
	public String getUserName()
	{
		return this.user;
	}

	public void setUserName(String value)
	{
		// UserName is a further alias of user, so it returns the same value as getName and
		// getAuthUser.
		this.user = value;
	}

	public int getAuthLevel()
	{
		return this.port;
	}

	public void setAuthLevel(int value)
	{
		// AuthLevel shares the port field, so a level set here is also read back by getPort.
		this.port = value;
	}

	public int getAccessMode()
	{
		return this.ssl;
	}

	public void setAccessMode(int value)
	{
		// AccessMode shares the ssl field with SslMode and the other SSL aliases.
		this.ssl = value;
	}
}
