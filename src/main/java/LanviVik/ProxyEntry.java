/*
 * An immutable value holding a proxy's type, host, port, credentials and timeout, set once through
 * the package-private constructor. getAddress and getDescription build display text from these
 * fields, and getName returns the host, as getHost does.
 */
package LanviVik;

/**
 * The proxy an SSH session is set to go through, as cSshClient.getProxyEntries lists it.
 */
public class ProxyEntry {

	private final int type;
	private final String host;
	private final int port;
	private final String user;
	private final String password;
	private final int timeout;

	ProxyEntry(int type, String host, int port, String user, String password, int timeout) {
		this.type = type;
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
		this.timeout = timeout;
	}

	public int getPort() {
		return port;
	}

	/**
	 * 1 TUNNEL, 2 SOCKS4, 3 SOCKS5, as SshClientFacade's PROXY_* constants.
	 */
	public int getType() {
		return type;
	}

	/**
	 * The session's timeout in milliseconds.
	 */
	public int getTimeout() {
		return timeout;
	}

	public String getHost() {
		return host;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * The type's name and the address, SOCKS5 proxy.example:1080 for example.
	 */
	public String getDescription() {
		String[] names = { "NONE", "TUNNEL", "SOCKS4", "SOCKS5" };
		// Index 0 is NONE and 1 through 3 name the proxy kinds; any other number is printed as
		// digits, so type 7 with host h and port 22 gives "7 h:22".
		return (type >= 0 && type < names.length ? names[type] : String.valueOf(type)) + " " + getAddress();
	}

	/**
	 * host:port.
	 */
	public String getAddress() {
		// String concatenation prints a null host as "null".
		return host + ":" + port;
	}

	/**
	 * The host name.
	 */
	public String getName() {
		return host;
	}
}
