/*
 * Drives one TLS endpoint in one of two modes chosen at connect time. Socket mode opens or accepts
 * a plain socket, runs a proxy handshake where set, and has SslSocketFactoryAdapter wrap it in an
 * SSLSocket. Stream mode runs an SSLEngine over the caller's streams and keeps undecoded bytes in
 * pending between calls. In both modes a daemon thread reads incoming data and loops while the
 * reader field still points at it, so clearing or replacing that field stops it. Engine work is
 * synchronized on this object, and received data is appended under inputLock.
 */
package LanviVik;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * The work behind SslSettings: one TLS endpoint, client or server, over SslSocketFactoryAdapter.
 * <p>
 * With no SSL output stream set, connect makes a socket: as the client to the host name
 * ("host" or "host:port", port 443 by default), through the proxy where one is set, from the local
 * address and port where set; as the server it listens on the local address and port and takes one
 * connection. The adapter wraps that socket in an SSLSocket.
 * <p>
 * With an SSL output stream set, the endpoint speaks TLS through an SSLEngine over the caller's
 * transport: TLS records go out to the SSL output stream, and come in from the SSL input stream or
 * as bytes given to processInput.
 * <p>
 * Start modes: AUTOMATIC (0) and IMPLICIT (1) start TLS on connect; EXPLICIT (2) and NONE (3)
 * connect in plain text, and setEnabled(true) starts TLS later (STARTTLS). Data to send is given
 * to setOutputBytes; data received is added to the input bytes and raised as fireDataReceived.
 */
class SslCore implements SocketOwner, SecureComponent
{
	/**
	 * Error codes: TLS failures, connection failures, a wrong state, a wrong setting.
	 */
	static final int TLS_ERROR = 301;

	static final int CONNECTION_ERROR = 302;

	static final int STATE_ERROR = 303;

	static final int SETTING_ERROR = 304;

	/**
	 * Raised by the owner while it applies its defaults.
	 */
	public boolean initializing = false;

	private Object owner;

	private SslEventSink events;

	private SslSocketFactoryAdapter tls;

	private boolean clientMode = false;

	private String hostname = "";

	private int localPort = 0;

	private String localAddress = "";

	private int bufferSize = 0;

	private int startMode = 0;

	private int timeout = 60;

	private boolean enabled = false;

	private boolean verifyPeer = false;

	private boolean blocking = false;

	private boolean fullChain = false;

	private String logPath = "";

	private String configFile = "";

	private String lastError = "";

	private FirewallSettings proxy = new FirewallSettings();

	private Certificate2 clientCert = new Certificate2();

	private Certificate2 serverCert = new Certificate2();

	private Certificate2 caCert = new Certificate2();

	private InputStream sslIn = null;

	private OutputStream sslOut = null;

	private final Object inputLock = new Object();

	/**
	 * Always replaced by a new array, never changed in place, so an array returned by
	 * getInputBytes keeps its contents.
	 */
	private byte[] inputBytes = ByteArrays.EMPTY;

	// The connection.

	private volatile boolean connected = false;

	/**
	 * True from a finished handshake until shutdown or close. It is volatile because the reader
	 * thread and callers both read it.
	 */
	private volatile boolean secured = false;

	/**
	 * Set by connectStreams and cleared by close. It selects the engine path over the socket
	 * streams.
	 */
	private boolean streamMode = false;

	private ServerSocket listener = null;

	/**
	 * The plain socket. After TLS starts, in and out point at the SSLSocket's streams while this
	 * field still holds the underlying socket.
	 */
	private Socket socket = null;

	private InputStream in = null;

	private OutputStream out = null;

	/**
	 * Non-null only in stream mode, once TLS has started.
	 */
	private SSLEngine engine = null;

	/**
	 * TLS bytes received but not yet unwrapped, such as part of a record, kept for the next
	 * process call.
	 */
	private byte[] pending = ByteArrays.EMPTY;

	/**
	 * The error that ended a handshake inside process. awaitHandshake, possibly on another thread,
	 * rethrows it.
	 */
	private SettingsException failure = null;

	/**
	 * The only thread allowed to keep reading. A reader that finds it no longer matches stops.
	 */
	private volatile Thread reader = null;

	public SslCore(Object owner, SslEventSink events) throws SettingsException
	{
		this.owner = owner;
		this.events = events;
		try
		{
			// This object is passed as both of the adapter's owners, since it implements both
			// SocketOwner and SecureComponent.
			this.tls = new SslSocketFactoryAdapter(this, this);
		}
		catch (Exception ex)
		{
			throw new SettingsException(TLS_ERROR, message(ex));
		}
	}

	// ---- settings

	public boolean isClientMode()
	{
		return clientMode;
	}

	public void setClientMode(boolean value)
	{
		clientMode = value;
	}

	public boolean isServerMode()
	{
		return !clientMode;
	}

	public void setServerMode(boolean value)
	{
		clientMode = !value;
	}

	public String getHostname()
	{
		return hostname;
	}

	/**
	 * "host" or "host:port".
	 */
	public void setHostname(String value)
	{
		hostname = (value == null) ? "" : value;
	}

	/**
	 * Once a server listens, the port it listens on.
	 */
	public int getLocalPort()
	{
		return localPort;
	}

	public void setLocalPort(int value)
	{
		localPort = value;
	}

	public String getLocalAddress()
	{
		return localAddress;
	}

	public void setLocalAddress(String value)
	{
		localAddress = (value == null) ? "" : value;
	}

	/**
	 * The size of the buffer incoming data is read into; 0 for 16384.
	 */
	public int getBufferSize()
	{
		return bufferSize;
	}

	public void setBufferSize(int value)
	{
		bufferSize = value;
	}

	public int getStartMode()
	{
		return startMode;
	}

	public void setStartMode(int value)
	{
		// Only 0 to 3 are accepted: AUTOMATIC, IMPLICIT, EXPLICIT and NONE.
		if (value < 0 || value > 3)
			throw fail(SETTING_ERROR, "The Enum value '" + value + "' is invalid.");
		startMode = value;
	}

	/**
	 * Seconds allowed to connect, to accept and to go through the handshake; 0 waits for ever.
	 */
	public int getTimeout()
	{
		return timeout;
	}

	public void setTimeout(int value)
	{
		timeout = value;
	}

	/**
	 * In server mode, whether the client must present a certificate, decided like a server's.
	 */
	public boolean isVerifyPeer()
	{
		return verifyPeer;
	}

	public void setVerifyPeer(boolean value)
	{
		verifyPeer = value;
	}

	/**
	 * Whether connect (and setEnabled(true)) wait for the handshake when an SSL input stream
	 * feeds it.
	 */
	public void setBlocking(boolean value)
	{
		blocking = value;
	}

	public FirewallSettings getProxy()
	{
		return proxy;
	}

	/**
	 * Installs the proxy settings given and drops the TLS context, so the next connect builds a
	 * new one.
	 */
	public void resetContext(FirewallSettings value)
	{
		proxy = (value == null) ? new FirewallSettings() : value;
		tls.reset();
	}

	public Certificate2 getClientCert()
	{
		return clientCert;
	}

	/**
	 * The certificate presented in client mode.
	 */
	public void setClientCert(Certificate2 value)
	{
		clientCert = (value == null) ? new Certificate2() : value;
	}

	/**
	 * In server mode the certificate presented; in client mode, once the server's certificate
	 * has been checked, that certificate.
	 */
	public Certificate2 getServerCert()
	{
		// prepareTls clears tls.serverCertificate at each TLS start, so until the new peer is
		// checked this returns the configured certificate.
		return (clientMode && tls.serverCertificate != null) ? tls.serverCertificate : serverCert;
	}

	public void setServerCert(Certificate2 value)
	{
		serverCert = (value == null) ? new Certificate2() : value;
	}

	/**
	 * The certificate the user trusts: a peer presenting it is accepted although the platform
	 * does not trust it. It is changed in place.
	 */
	public Certificate2 getCaCert()
	{
		return caCert;
	}

	/**
	 * The options: SSLEnabledProtocols (the TLS version bits of TlsSocketProvider) and
	 * ReportFullChain (1: certificate decisions get the whole chain).
	 */
	public String getOption(String option)
	{
		if ("SSLEnabledProtocols".equalsIgnoreCase(option))
			return String.valueOf(tls.enabledProtocolFlags);
		if ("ReportFullChain".equalsIgnoreCase(option))
			return fullChain ? "1" : "0";
		throw fail(SETTING_ERROR, "Unknown option '" + option + "'.");
	}

	public void setOption(String option, int value)
	{
		if ("SSLEnabledProtocols".equalsIgnoreCase(option))
			tls.enabledProtocolFlags = value;
		else if ("ReportFullChain".equalsIgnoreCase(option))
			fullChain = (value != 0);
		else
			throw fail(SETTING_ERROR, "Unknown option '" + option + "'.");
	}

	public boolean isFullChainReported()
	{
		return fullChain;
	}

	/**
	 * The session cache size of the TLS context, for the client or the server side.
	 */
	public int getCacheSize()
	{
		try
		{
			SSLContext context = tls.getSslContext(true);
			return (clientMode ? context.getClientSessionContext() : context.getServerSessionContext())
					.getSessionCacheSize();
		}
		catch (Exception ex)
		{
			// Any failure to build the context reads as a cache size of 0.
			return 0;
		}
	}

	/**
	 * Log lines are added to this file as well; empty writes none.
	 */
	public void setLogPath(String value)
	{
		logPath = (value == null) ? "" : value;
	}

	/**
	 * Reads "option=value" lines from the file and sets each option.
	 */
	public void setConfigFile(String value)
	{
		configFile = (value == null) ? "" : value;
		if (configFile.length() == 0)
			return;
		try
		{
			List lines = Files.readAllLines(Paths.get(configFile));
			for (int i = 0; i < lines.size(); i++)
			{
				String line = ((String) lines.get(i)).trim();
				int at = line.indexOf('=');
				// A line needs a name before its '=', and lines starting with '#' are skipped. A
				// value that is not an integer stops reading with a setting error, and an unknown
				// option name throws from setOption. Lines applied before the failing one stay
				// applied.
				if (at > 0 && !line.startsWith("#"))
					setOption(line.substring(0, at).trim(), Integer.parseInt(line.substring(at + 1).trim()));
			}
		}
		catch (IOException | NumberFormatException ex)
		{
			throw fail(SETTING_ERROR, "Cannot read the config file: " + message(ex));
		}
	}

	public void setInputStream(InputStream value)
	{
		sslIn = value;
	}

	public void setOutputStream(OutputStream value)
	{
		sslOut = value;
	}

	public String getLastError()
	{
		return lastError;
	}

	public void clearErrors()
	{
		lastError = "";
	}

	// ---- data

	/**
	 * All data received since the input bytes were last set.
	 */
	public byte[] getInputBytes()
	{
		synchronized (inputLock)
		{
			return inputBytes;
		}
	}

	public void setInputBytes(byte[] value)
	{
		synchronized (inputLock)
		{
			inputBytes = (value == null) ? ByteArrays.EMPTY : value;
		}
	}

	/**
	 * Sends the data to the peer.
	 */
	public void setOutputBytes(byte[] value)
	{
		// Calls during initialization and empty data are ignored without an error.
		if (initializing || value == null || value.length == 0)
			return;
		if (!connected)
			throw fail(STATE_ERROR, "Not connected.");
		try
		{
			if (streamMode)
			{
				synchronized (this)
				{
					// In stream mode before TLS starts, data is written as is. Once the engine
					// exists but before the handshake ends, sending is refused rather than queued.
					if (engine == null)
						write(value, value.length);
					else if (!secured)
						throw fail(STATE_ERROR, "The TLS handshake is not complete.");
					else
						wrap(ByteBuffer.wrap(value));
				}
			}
			else
			{
				// out is the SSLSocket's stream once startSocketTls has run, and the plain
				// socket's stream before, so this path encrypts only after TLS starts.
				out.write(value);
				out.flush();
			}
		}
		catch (IOException ex)
		{
			throw fail(CONNECTION_ERROR, "Cannot send: " + message(ex));
		}
	}

	/**
	 * Takes TLS records (or plain data before TLS starts) from the peer.
	 */
	public void processInput(byte[] value)
	{
		if (!streamMode)
			throw fail(STATE_ERROR, "Not connected.");
		// While no engine exists, process hands the bytes straight to received as plain data.
		process((value == null) ? ByteArrays.EMPTY : value);
	}

	public void flush()
	{
		try
		{
			OutputStream o = streamMode ? sslOut : out;
			if (o != null)
				o.flush();
		}
		catch (IOException ex)
		{
			throw fail(CONNECTION_ERROR, "Cannot send: " + message(ex));
		}
	}

	// ---- connection

	public boolean isConnected()
	{
		return connected;
	}

	/**
	 * Connects when given true and closes when given false.
	 */
	public void setActive(boolean value)
	{
		// Nothing happens when the state already matches, so setting true twice does not
		// reconnect.
		if (initializing || value == connected)
			return;
		if (value)
			connect();
		else
			close();
	}

	/**
	 * Whether TLS is on. Set to true on a plain connection, it starts TLS; set to false, it shuts
	 * TLS down.
	 */
	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean value)
	{
		// When not connected, or already in the requested state, only the flag is stored. connect
		// resets enabled to false, and TLS starts only in a call made while connected.
		if (initializing || !connected || value == secured)
		{
			enabled = value;
			return;
		}
		if (!value)
		{
			shutdown();
		}
		else if (streamMode)
		{
			startEngine();
			if (blocking && sslIn != null)
				awaitHandshake();
		}
		else
		{
			// The plain reader must stop before the SSLSocket takes the socket over, or it would
			// consume handshake bytes. Clearing reader makes it exit at its next 250 ms read
			// timeout, and join waits up to 5 seconds for that.
			Thread r = reader;
			reader = null;
			join(r);
			try
			{
				startSocketTls();
			}
			catch (SettingsException ex)
			{
				// A failed handshake leaves the socket unusable, so the connection is closed
				// before the error is rethrown.
				close();
				throw ex;
			}
			// in now points at the SSLSocket's decrypted stream, so the new reader sees plain
			// data.
			startReader(in);
		}
	}

	public void connect()
	{
		// streamMode and socket are also checked, because a stream-mode connection waiting for its
		// handshake still has connected false.
		if (connected || streamMode || socket != null)
			throw fail(STATE_ERROR, "Already connected.");
		failure = null;
		secured = false;
		enabled = false;
		try
		{
			// Only an SSL output stream selects stream mode; an input stream alone does not.
			if (sslOut != null)
				connectStreams();
			else
				connectSocket();
		}
		catch (SettingsException ex)
		{
			// Any setting, connection or TLS error tears down whatever was opened before it is
			// rethrown.
			close();
			throw ex;
		}
	}

	private void connectSocket()
	{
		try
		{
			if (clientMode)
			{
				socket = openSocket();
			}
			else
			{
				// With a backlog of 1 and a single accept, the server serves one connection and
				// stops listening. Port 0 picks a free port, which is read back into localPort.
				listener = new ServerSocket(localPort, 1, (localAddress.length() > 0) ? InetAddress.getByName(localAddress) : null);
				localPort = listener.getLocalPort();
				// With a timeout of 0, accept waits without limit.
				listener.setSoTimeout(timeout * 1000);
				log(1, "Listening on port " + localPort + ".");
				socket = listener.accept();
				listener.close();
				listener = null;
			}
			in = socket.getInputStream();
			out = socket.getOutputStream();
			// AUTOMATIC (0) and IMPLICIT (1) start TLS at once, while EXPLICIT and NONE stay
			// plain.
			if (startMode <= 1)
				startSocketTls();
			else
				// Plain reads wake up now and then, so a later STARTTLS can take the socket over.
				socket.setSoTimeout(250);
		}
		catch (IOException ex)
		{
			throw fail(CONNECTION_ERROR, "Cannot connect: " + message(ex));
		}
		// In TLS start modes this runs only after the handshake, so a failed handshake never fires
		// Connected.
		connected = true;
		events.fireStatus(0, "Connected to " + socket.getRemoteSocketAddress() + ".");
		events.fireConnected();
		startReader(in);
	}

	private void connectStreams()
	{
		streamMode = true;
		// In TLS start modes, connected waits for handshakeFinished. In plain modes the caller's
		// streams count as connected at once.
		if (startMode <= 1)
		{
			startEngine();
		}
		else
		{
			connected = true;
			events.fireConnected();
		}
		// Without an SSL input stream the caller feeds records through processInput, and connect
		// returns without waiting.
		if (sslIn != null)
		{
			startReader(sslIn);
			if (blocking && engine != null)
				awaitHandshake();
		}
	}

	/**
	 * Sends TLS's close_notify; plain, ends the output.
	 */
	public void shutdown()
	{
		try
		{
			if (streamMode)
			{
				synchronized (this)
				{
					// After closeOutbound, wrapping an empty buffer makes the engine write its
					// close_notify record to sslOut.
					if (engine != null)
					{
						engine.closeOutbound();
						wrap(ByteBuffer.allocate(0));
					}
				}
			}
			else if (tls.tlsSocket != null && secured)
			{
				tls.tlsSocket.shutdownOutput();
			}
			else if (socket != null)
			{
				socket.shutdownOutput();
			}
		}
		catch (IOException ex)
		{
			throw fail(CONNECTION_ERROR, "Cannot shut down: " + message(ex));
		}
		// Only the secured state is cleared, so a later setEnabled(true) takes the TLS start path
		// again.
		secured = false;
		enabled = false;
		events.fireStatus(0, "TLS shut down.");
	}

	/**
	 * Ends the connection, with a close_notify where TLS is on, and closes the sockets and the SSL
	 * streams.
	 */
	public void close()
	{
		// Clearing reader first makes the reader thread stop quietly instead of reporting the
		// closed stream as an error.
		reader = null;
		// Captured before the fields are reset, so Disconnected is fired only when something was
		// open.
		boolean open = connected || streamMode || socket != null;
		synchronized (this)
		{
			// A close_notify is tried once, and any failure is ignored because the connection is
			// going away anyway.
			if (engine != null && !engine.isOutboundDone())
			{
				try
				{
					engine.closeOutbound();
					wrap(ByteBuffer.allocate(0));
				}
				catch (Exception ex)
				{
				}
			}
			engine = null;
			pending = ByteArrays.EMPTY;
			closeQuietly(listener);
			// The SSLSocket is closed only when a socket exists, and the caller's SSL streams only
			// in stream mode.
			closeQuietly((socket != null) ? tls.tlsSocket : null);
			closeQuietly(socket);
			closeQuietly(streamMode ? sslIn : null);
			closeQuietly(streamMode ? sslOut : null);
			listener = null;
			socket = null;
			in = null;
			out = null;
			connected = false;
			secured = false;
			enabled = false;
			streamMode = false;
			// Wakes awaitHandshake, which then finds engine null and ends with the recorded
			// failure or lastError.
			notifyAll();
		}
		if (open)
			events.fireStatus(0, "Disconnected.");
	}

	// ---- sockets

	/**
	 * A connected socket to the host, through the proxy where one is set.
	 */
	private Socket openSocket() throws IOException
	{
		String host = host();
		int port = port();
		if (host.length() == 0)
			throw new IOException("No host name is set.");
		Socket s = new Socket();
		// Binding is needed only for a fixed local address or port; otherwise the system picks
		// them when connecting.
		if (localAddress.length() > 0 || localPort > 0)
			s.bind(new InetSocketAddress((localAddress.length() > 0) ? InetAddress.getByName(localAddress) : null, localPort));
		// A proxy type of 0 or an empty proxy host means a direct connection.
		boolean proxied = proxy.getType() != 0 && proxy.getHost().length() > 0;
		log(1, "Connecting to " + host + ":" + port + (proxied ? " through " + proxy.getHost() + ":" + proxy.getPort() : "") + ".");
		// With a timeout of 0, Socket.connect waits without limit.
		s.connect(proxied ? new InetSocketAddress(proxy.getHost(), proxy.getPort()) : new InetSocketAddress(host, port), timeout * 1000);
		if (proxied)
		{
			// The read timeout covers only the proxy exchange and is removed afterwards.
			s.setSoTimeout(timeout * 1000);
			tunnel(s.getInputStream(), s.getOutputStream(), host, port);
			s.setSoTimeout(0);
		}
		return s;
	}

	/**
	 * The position of the port's colon in the host name, or -1.
	 */
	private int portAt()
	{
		int at = hostname.lastIndexOf(':');
		// Only a single colon, or a colon right after ']', marks a port. host:8443 and [::1]:8443
		// both give port 8443, while a bare IPv6 ::1 gives -1 and so port 443.
		return (at > 0 && (hostname.indexOf(':') == at || hostname.charAt(at - 1) == ']')) ? at : -1;
	}

	private String host()
	{
		int at = portAt();
		return (at < 0) ? hostname : hostname.substring(0, at);
	}

	private int port()
	{
		int at = portAt();
		try
		{
			// A non-number after the colon, such as host:abc, is a setting error.
			return (at < 0) ? 443 : Integer.parseInt(hostname.substring(at + 1));
		}
		catch (NumberFormatException ex)
		{
			throw fail(SETTING_ERROR, "The port of '" + hostname + "' is invalid.");
		}
	}

	/**
	 * Asks the proxy for a connection to host and port: TUNNEL (1) by HTTP CONNECT, SOCKS4 (2),
	 * SOCKS5 (3), with the proxy's user and password where set.
	 */
	private void tunnel(InputStream i, OutputStream o, String host, int port) throws IOException
	{
		byte[] user = proxy.getUser().getBytes(StandardCharsets.UTF_8);
		byte[] password = proxy.getPassword().getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		if (proxy.getType() == 1)
		{
			// The CONNECT request line and Host header both name host:port, and a Basic
			// Proxy-Authorization header is added only when the proxy has one.
			String target = host + ":" + port;
			String auth = proxy.getAuthorization();
			o.write(("CONNECT " + target + " HTTP/1.1\r\nHost: " + target + "\r\n"
					+ ((auth.length() > 0) ? "Proxy-Authorization: Basic " + auth + "\r\n" : "") + "\r\n")
					.getBytes(StandardCharsets.ISO_8859_1));
			String status = line(i);
			String[] parts = status.split(" ");
			// Only the status code is checked: "HTTP/1.1 200 Connection established" passes and
			// any other code fails. Then the headers are read up to the blank line.
			if (parts.length < 2 || !parts[1].equals("200"))
				throw new IOException("The proxy refused the tunnel: " + status);
			while (line(i).length() > 0)
				;
		}
		else if (proxy.getType() == 2)
		{
			// SOCKS4 carries an IPv4 address, so the host is resolved here. The request is version
			// 4, command 1, the port in big-endian order (8443 gives 0x20 0xFB), four address
			// bytes, the user name and a zero byte.
			byte[] ip = InetAddress.getByName(host).getAddress();
			b.write(new byte[] { 4, 1, (byte) (port >> 8), (byte) port }, 0, 4);
			b.write(ip, 0, 4);
			b.write(user, 0, user.length);
			b.write(0);
			o.write(b.toByteArray());
			byte[] reply = read(i, 8);
			// The reply is 8 bytes, and a second byte of 0x5A grants the request.
			if (reply[1] != 0x5A)
				throw new IOException("The SOCKS4 proxy refused the connection (" + (reply[1] & 0xFF) + ").");
		}
		else
		{
			// The SOCKS5 greeting offers method 0 (none), plus method 2 (user and password) when a
			// user is set. The proxy answers with the method it picked.
			o.write((user.length > 0) ? new byte[] { 5, 2, 0, 2 } : new byte[] { 5, 1, 0 });
			byte[] method = read(i, 2);
			if (method[1] == 2)
			{
				// The user and password step sends version 1, then the length-prefixed user and
				// password. A non-zero status byte in the reply is a refusal.
				b.write(1);
				b.write(user.length);
				b.write(user, 0, user.length);
				b.write(password.length);
				b.write(password, 0, password.length);
				o.write(b.toByteArray());
				b.reset();
				if (read(i, 2)[1] != 0)
					throw new IOException("The SOCKS5 proxy refused the user and password.");
			}
			else if (method[1] != 0)
			{
				throw new IOException("The SOCKS5 proxy accepts none of the authentication methods offered.");
			}
			// The connect request sends the host as a domain name (address type 3, with a length
			// prefix), so the proxy resolves it.
			byte[] name = host.getBytes(StandardCharsets.ISO_8859_1);
			b.write(new byte[] { 5, 1, 0, 3, (byte) name.length }, 0, 5);
			b.write(name, 0, name.length);
			b.write(port >> 8);
			b.write(port);
			o.write(b.toByteArray());
			byte[] reply = read(i, 4);
			if (reply[1] != 0)
				throw new IOException("The SOCKS5 proxy refused the connection (" + (reply[1] & 0xFF) + ").");
			// The bound address in the reply is skipped: 4 bytes for type 1, 16 for type 4, or
			// else a length byte and that many bytes, followed by 2 port bytes.
			int length = (reply[3] == 1) ? 4 : (reply[3] == 4) ? 16 : (read(i, 1)[0] & 0xFF);
			read(i, length + 2);
		}
		o.flush();
	}

	private static byte[] read(InputStream i, int length) throws IOException
	{
		// readNBytes blocks until length bytes arrive or the stream ends, so fewer bytes means the
		// proxy closed.
		byte[] b = i.readNBytes(length);
		if (b.length < length)
			throw new IOException("The proxy closed the connection.");
		return b;
	}

	private static String line(InputStream i) throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Reads one byte at a time so nothing past the line is taken from the stream the tunnel
		// then hands over. CR bytes are dropped.
		for (int c; (c = i.read()) != '\n';)
		{
			if (c < 0)
				throw new IOException("The proxy closed the connection.");
			if (c != '\r')
				b.write(c);
		}
		return b.toString(StandardCharsets.ISO_8859_1);
	}

	/**
	 * Has the adapter wrap the socket, and goes through the handshake.
	 */
	private void startSocketTls()
	{
		prepareTls();
		tls.wrapSocket(socket, clientMode ? host() : null, false, true);
		SSLSocket s = tls.tlsSocket;
		// The adapter leaves tlsSocket null on failure. The message thrown is the last error
		// recorded, for instance through tlsError.
		if (s == null)
			throw new SettingsException(TLS_ERROR, lastError);
		try
		{
			if (!clientMode && verifyPeer)
				s.setNeedClientAuth(true);
			// The handshake runs under the timeout. Reads then block without limit, so the reader
			// no longer wakes every 250 ms once TLS is on.
			socket.setSoTimeout(timeout * 1000);
			s.startHandshake();
			socket.setSoTimeout(0);
			in = s.getInputStream();
			out = s.getOutputStream();
		}
		catch (IOException ex)
		{
			throw fail(TLS_ERROR, message(ex));
		}
		secured(s.getSession());
	}

	private void prepareTls()
	{
		tls.clientMode = clientMode;
		Certificate2 own = clientMode ? clientCert : serverCert;
		// A certificate without a private key is not presented.
		tls.localCertificate = (own.getKeyObject() != null) ? new LocalCertificate(own) : null;
		tls.trustedCertificate = caCert.getX509();
		// Cleared so that a certificate from an earlier connection is not reported as this peer's.
		tls.serverCertificate = null;
	}

	private void secured(SSLSession session)
	{
		secured = true;
		enabled = true;
		events.fireSslEvent(session.getProtocol(), 0, session.getCipherSuite());
	}

	private void startReader(final InputStream source)
	{
		// A daemon thread, so a blocked read does not keep the JVM running.
		Thread t = new Thread(() -> read(source), "SslCore reader");
		t.setDaemon(true);
		reader = t;
		t.start();
	}

	/**
	 * The reader's loop: hands what comes in on, until the stream ends or another reader takes
	 * over.
	 */
	private void read(InputStream source)
	{
		// Each chunk is copied out before it is handed on, since the buffer is reused for the next
		// read.
		byte[] buffer = new byte[(bufferSize > 0) ? bufferSize : 16384];
		Thread self = Thread.currentThread();
		while (reader == self)
		{
			int n;
			try
			{
				n = source.read(buffer);
			}
			catch (SocketTimeoutException ex)
			{
				// A plain socket times out every 250 ms so the loop can check reader again.
				continue;
			}
			catch (IOException ex)
			{
				// A read error after close, or after another reader took over, is expected and is
				// not reported.
				if (reader == self)
				{
					fail(CONNECTION_ERROR, "Cannot receive: " + message(ex));
					close();
				}
				return;
			}
			if (n < 0)
			{
				if (reader == self)
					closedByPeer();
				return;
			}
			try
			{
				if (streamMode)
					process(Arrays.copyOf(buffer, n));
				else
					received(Arrays.copyOf(buffer, n));
			}
			catch (SettingsException ex)
			{
				// process has already closed the connection and fired the error, so the reader
				// only stops.
				return;
			}
		}
	}

	private static void join(Thread t)
	{
		try
		{
			// A thread joining itself would wait for ever, so a reader calling setEnabled skips
			// the wait. The 5-second limit keeps a stuck reader from blocking the caller without
			// end.
			if (t != null && t != Thread.currentThread())
				t.join(5000);
		}
		catch (InterruptedException ex)
		{
			Thread.currentThread().interrupt();
		}
	}

	// ---- SSLEngine

	private synchronized void startEngine()
	{
		prepareTls();
		try
		{
			SSLContext context = tls.getSslContext(false);
			// In client mode the host and port are given to the engine as hints for the peer's
			// name and for session reuse.
			engine = clientMode ? context.createSSLEngine(host(), port()) : context.createSSLEngine();
			engine.setUseClientMode(clientMode);
			if (!clientMode && verifyPeer)
				engine.setNeedClientAuth(true);
			// Only the TLS versions asked for that the runtime has.
			Vector names = new Vector();
			List supported = Arrays.asList(engine.getSupportedProtocols());
			for (int i = 0; i < tls.protocolFlags.length; i++)
				if ((tls.enabledProtocolFlags & tls.protocolFlags[i]) != 0 && supported.contains(tls.protocolNames[i]))
					names.addElement(tls.protocolNames[i]);
			// When no flag matches, the engine keeps its default protocols rather than getting an
			// empty list.
			if (names.size() > 0)
				engine.setEnabledProtocols((String[]) names.toArray(new String[names.size()]));
			engine.beginHandshake();
		}
		catch (Exception ex)
		{
			engine = null;
			throw fail(TLS_ERROR, message(ex));
		}
		// This empty call makes a client write its first handshake message at once, while a server
		// waits for the peer's.
		process(ByteArrays.EMPTY);
	}

	/**
	 * Runs the engine over the bytes received and those left from before: handshake steps,
	 * records to send, data to hand on.
	 */
	private synchronized void process(byte[] data)
	{
		if (engine == null)
		{
			if (data.length > 0)
				received(data);
			return;
		}
		// Leftover bytes go first so a record split across reads is joined up: 3 pending bytes
		// plus 10 new ones give one 13-byte buffer.
		byte[] all = new byte[pending.length + data.length];
		System.arraycopy(pending, 0, all, 0, pending.length);
		System.arraycopy(data, 0, all, pending.length, data.length);
		ByteBuffer src = ByteBuffer.wrap(all);
		boolean peerClosed = false;
		try
		{
			while (engine != null)
			{
				SSLEngineResult.HandshakeStatus status = engine.getHandshakeStatus();
				// Delegated tasks, such as certificate checks, run here on the calling thread.
				if (status == SSLEngineResult.HandshakeStatus.NEED_TASK)
				{
					for (Runnable task; (task = engine.getDelegatedTask()) != null;)
						task.run();
					continue;
				}
				if (status == SSLEngineResult.HandshakeStatus.NEED_WRAP)
				{
					// Stops when a wrap produces nothing and the engine still wants to wrap, so
					// the loop cannot spin.
					if (wrap(ByteBuffer.allocate(0)).bytesProduced() == 0
							&& engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NEED_WRAP)
						break;
					continue;
				}
				// Ends when nothing is left to unwrap or the peer has already closed its side.
				if (!src.hasRemaining() || engine.isInboundDone())
					break;
				// A buffer of the session's application size holds the plain text of one record.
				ByteBuffer dst = ByteBuffer.allocate(engine.getSession().getApplicationBufferSize());
				SSLEngineResult result = engine.unwrap(src, dst);
				if (dst.position() > 0)
					received(Arrays.copyOf(dst.array(), dst.position()));
				if (result.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.FINISHED)
					handshakeFinished();
				// An incomplete record stays in src and ends up in pending.
				if (result.getStatus() == SSLEngineResult.Status.BUFFER_UNDERFLOW)
					break;
				// The loop goes on so the engine can answer the peer's close_notify before the
				// connection is closed below.
				if (result.getStatus() == SSLEngineResult.Status.CLOSED)
					peerClosed = true;
			}
			// A handshake can end without a FINISHED result reaching this loop. An open engine
			// that is not secured and reports NOT_HANDSHAKING has finished.
			if (engine != null && !secured && !engine.isOutboundDone()
					&& engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING)
				handshakeFinished();
		}
		catch (Exception ex)
		{
			try
			{
				// The alert the engine has for the peer.
				wrap(ByteBuffer.allocate(0));
			}
			catch (Exception ignored)
			{
			}
			// Stored before close so that the awaitHandshake call woken by close's notifyAll finds
			// it.
			failure = fail(TLS_ERROR, message(ex));
			close();
			throw failure;
		}
		// Whatever unwrap did not consume is kept for the next call.
		pending = Arrays.copyOfRange(all, src.position(), all.length);
		if (peerClosed)
			closedByPeer();
	}

	private SSLEngineResult wrap(ByteBuffer src) throws IOException
	{
		SSLEngineResult result;
		// Loops while data remains and the status is OK, because one wrap emits at most one
		// record. A zero-length source, as for handshake or close, runs once.
		do
		{
			ByteBuffer dst = ByteBuffer.allocate(engine.getSession().getPacketBufferSize());
			result = engine.wrap(src, dst);
			if (dst.position() > 0)
				write(dst.array(), dst.position());
			if (result.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.FINISHED)
				handshakeFinished();
		}
		while (src.hasRemaining() && result.getStatus() == SSLEngineResult.Status.OK);
		return result;
	}

	private void write(byte[] data, int length) throws IOException
	{
		// Each record is flushed at once so the peer is not left waiting on a buffered handshake
		// message.
		sslOut.write(data, 0, length);
		sslOut.flush();
	}

	private synchronized void handshakeFinished()
	{
		// Guards against both wrap and unwrap reporting FINISHED for the same handshake.
		if (secured)
			return;
		secured(engine.getSession());
		// In TLS start modes this is when stream mode first counts as connected; with STARTTLS it
		// already was.
		if (!connected)
		{
			connected = true;
			events.fireConnected();
		}
		notifyAll();
	}

	private synchronized void awaitHandshake()
	{
		// A timeout of 0 waits for ever, and Long.MAX_VALUE / 2 keeps the sum with the current
		// time from overflowing. The default of 60 puts the end 60000 ms ahead.
		long end = System.currentTimeMillis() + ((timeout > 0) ? timeout * 1000L : Long.MAX_VALUE / 2);
		// Ends on success, on a failure recorded by process, or when close drops the engine.
		// notifyAll in handshakeFinished and in close wakes the wait.
		while (!secured && failure == null && engine != null)
		{
			long left = end - System.currentTimeMillis();
			if (left <= 0)
				throw fail(TLS_ERROR, "Timed out in the TLS handshake.");
			try
			{
				wait(left);
			}
			catch (InterruptedException ex)
			{
				throw fail(TLS_ERROR, "Interrupted in the TLS handshake.");
			}
		}
		if (!secured)
			throw (failure != null) ? failure : new SettingsException(TLS_ERROR, lastError);
	}

	// ---- events

	private void received(byte[] data)
	{
		synchronized (inputLock)
		{
			// Each receipt copies all data held so far into a new array rather than growing the
			// old one.
			byte[] all = Arrays.copyOf(inputBytes, inputBytes.length + data.length);
			System.arraycopy(data, 0, all, inputBytes.length, data.length);
			inputBytes = all;
		}
		// The flag tells whether this chunk ends in a newline. data is never empty here, since
		// callers pass only non-empty chunks.
		events.fireDataReceived(data, data[data.length - 1] == '\n');
	}

	private void closedByPeer()
	{
		events.fireMessage("The peer closed the connection.");
		close();
	}

	/**
	 * Returns the exception instead of throwing it, so call sites write throw fail(...) and the
	 * reader can report an error without throwing.
	 */
	private SettingsException fail(int code, String text)
	{
		lastError = text;
		events.fireError(code, text);
		return new SettingsException(code, text);
	}

	private void log(int level, String text)
	{
		events.fireLog(level, text);
		if (logPath.length() > 0)
		{
			// The file is opened in append mode for each line, and write failures are ignored so
			// logging does not interrupt the connection.
			try (FileWriter w = new FileWriter(logPath, true))
			{
				w.write(text + System.lineSeparator());
			}
			catch (IOException ex)
			{
			}
		}
	}

	private static String message(Exception ex)
	{
		return (ex.getMessage() != null) ? ex.getMessage() : ex.toString();
	}

	private static void closeQuietly(AutoCloseable c)
	{
		try
		{
			if (c != null)
				c.close();
		}
		catch (Exception ex)
		{
		}
	}

	// ---- SocketOwner

	public void tlsLog(String message)
	{
		// The provider's log lines go out at level 2, the detail level.
		log(2, message);
	}

	public void tlsError(Exception error)
	{
		// The provider's error is recorded as lastError and fired as an event, but nothing is
		// thrown here.
		fail(TLS_ERROR, message(error));
	}

	public void verifyCertificate(byte[] pem, String subject, String issuer, String diagnostic, boolean[] accepted)
	{
		// The diagnostic is logged before the event. The handler can change accepted[0], which the
		// provider then reads.
		log(2, diagnostic);
		events.fireCertificateRequest(pem, subject, issuer, diagnostic, accepted);
	}
}
